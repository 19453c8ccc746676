/*
 * Menu command that stacks the dialog from the "locationUpdate" menu file. LocDisplayController
 * also stacks this file, with OID, Name and External parameters.
 */
package com.ds.lcajlocation.lcajloccmds.command;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class UpdateLocation extends LCABaseCommand {

    /**
     * Standard constructor for the CATCommand
     */
    public UpdateLocation() {
    }

    public void execute(CATSession session) {
        String menuFile = "locationUpdate";
        stackDialog(session, menuFile, getCommandType(), false);
    }

}
