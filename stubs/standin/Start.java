// The start: does the host's part. It logs a user on to the server stand-in, finds the command named on the
// command line in the module's declaration, asks its product rule, and runs it only if the licence is granted.
package standin;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.pprcommand.ProductLicenseCheck;

public class Start {
    public static void main(String[] args) throws Exception {
        CATSession session = new CATSession();
        session.setLogonToken(LocationServer.load(LocationServer.DATA).logon(System.getProperty("user.name")));
        run(args[0], session);
    }

    /** Runs the declared command if its product rule grants the licence; false when it does not run. */
    public static boolean run(String command, CATSession session) throws Exception {
        String commandClass = Declaration.attribute("command", command, "class");
        if (commandClass == null) {
            System.out.println("No command " + command + " is declared.");
            return false;
        }
        String rule = Declaration.attribute("command", command, "rule");
        ProductLicenseCheck check = (ProductLicenseCheck) Class.forName(Declaration.attribute("rule", rule, "class"))
            .getConstructor().newInstance();
        if (!check.isGranted(session)) {
            System.out.println("The licence of " + rule + " is refused: " + command + " does not run.");
            return false;
        }
        ((LCABaseCommand) Class.forName(commandClass).getConstructor().newInstance()).execute(session);
        System.out.println(command + " ran.");
        return true;
    }
}
