/*
 * Menu command that stacks the dialog from the "repPackageDelete" menu file. That is the same name
 * RepPackageDeleteController uses as its message file.
 */
package com.ds.lcajlocation.lcajloccmds.command;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class DeleteRepPackage extends LCABaseCommand {

    /**
     * Standard constructor for the CATCommand
     */
    public DeleteRepPackage() {
    }

    public void execute(CATSession session) {
        String menuFile = "repPackageDelete";
        stackDialog(session, menuFile, getCommandType(), false);
    }

}
