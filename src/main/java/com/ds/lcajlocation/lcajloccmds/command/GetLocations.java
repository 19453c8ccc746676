/*
 * Menu command that stacks the dialog from the "locationDisplay" menu file. That is the same name
 * LocDisplayController uses as its message file.
 */
package com.ds.lcajlocation.lcajloccmds.command;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class GetLocations extends LCABaseCommand {

    /**
     * Standard constructor for the CATCommand
     */
    public GetLocations() {
    }

    public void execute(CATSession session) {
        String menuFile = "locationDisplay";
        stackDialog(session, menuFile, getCommandType(), false);
    }

}
