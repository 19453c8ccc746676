package com.ds.lcajlocation.lcajloccmds.command;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class GetRepPackages extends LCABaseCommand {

    /**
     * Standard constructor for the CATCommand
     */
    public GetRepPackages() {
    }

    public void execute(CATSession session) {
        String menuFile = "repPackageDisplay";
        // The name matches MSG_FILE in RepPackageDisplayController; keep the two in step.
        stackDialog(session, menuFile, getCommandType(), false);
    }

}
