/*
 * Menu command that stacks the dialog from the "locationImport" menu file. LocDisplayController
 * also stacks this file after a file upload.
 */
package com.ds.lcajlocation.lcajloccmds.command;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class ImportLocation extends LCABaseCommand {

	 /**
	  *  Standard constructor for the CATCommand
	  */
	 public ImportLocation () {
	 }

	 public void
	 execute (CATSession session) {
			String menuFile = "locationImport";
			stackDialog (session, menuFile, getCommandType(), false);
	 }

}
