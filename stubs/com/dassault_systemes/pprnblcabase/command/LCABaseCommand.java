// Stand-in for the host's base command: the host runs execute(session) from its menu.
package com.dassault_systemes.pprnblcabase.command;

import com.dassault_systemes.catjsystem.CATSession;

public abstract class LCABaseCommand {
    public abstract void execute(CATSession session);

    public String getCommandType() { return getClass().getSimpleName(); }

    /** Stacks the dialog of that view, with no parameters. */
    public void stackDialog(CATSession session, String name, String commandType, boolean modal) {
        session.getDocumentManager().stack(name, "");
    }
}
