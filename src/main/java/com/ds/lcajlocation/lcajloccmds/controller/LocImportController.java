package com.ds.lcajlocation.lcajloccmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * controller for the Location import dialog
 */
public class LocImportController extends LCABaseDialogController {
	 private static final String TRACE_NAME = "lcajlocation.lcajloccmds.LocImportController";
	 private static final String MSG_FILE = "locationImport";
	
	public CATDialogBox		_dialogBox;
	public CATLabel		_NameLabel;
	public CATLabel		_OIDLabel;
	public CATLabel      _newOIDLabel;
	public CATTextField		 _newNameText;


 /**
	* The sole constructor of the class
	*/
 public LocImportController() {
		WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "LocImportController::LocImportController");
		
		trace.endMethod();
 }
	
	
	
 public void
 onCancel (CATDialog source, CATNotification notification, Object data) {
			super.onCancel(source, notification, data);
 }

  //Creates a new location from the dialog's values; false when it was not created
 public boolean
 createLoc () {

		WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "LocImportController::createLoc");
	
		//Check if the Input Fields are empty
		boolean emptiesfound = checkForEmpties();
		if( emptiesfound ) {
				trace.println("One of the required fields is empty!");
				//show dialog box
				MessageStack.pushErrorMessage(MSG_FILE, "Message.EmptyInput.Msg", _session);
				showStatusMessage("Message.EmptyInput.Title", false);
	
				return false;
		}
		//Create a new location by calling the ELSImportLocation command
		ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("ELSImportLocation", getLogonToken());
		
		// The import command takes "newOID" and "newName". The update command takes "OID" instead
		// of "newOID".
		command.setParameter("newOID", _newOIDLabel.getTitle());
		command.setParameter("newName", _newNameText.getText());
		
	
		boolean ok = command.execute();
		System.out.println ("ELSImportLocation command ok = " + ok);
			
		if( !ok ) {
			MessageStack.pushMessages(command, _session);
			showStatusMessage("Message.ImportFailure.Title", false);
			return false;
		}
				
		trace.endMethod();
		return true;
 }
	
 public void
 onCreate (CATDialog source, CATNotification notification, Object data) {
		init (source, notification, data);

	//Get the values and set it as initial value for the Label and Text fields in the Dialog box
		_newOIDLabel.setTitle("");
		// The OID comes from the file uploaded in the display dialog and is shown in a label. Only
		// the name can be edited.
		_newOIDLabel.setTitle((String) getParameter("OID"));

		_newNameText.setText( (String ) getParameter("Name") );
 }

 public boolean checkForEmpties() {
   // This returns true when either the OID or the name is empty, and false only when both are
   // filled.
   if( !_newOIDLabel.getTitle().equals("") && !_newNameText.getText().equals("") )
	   return false;
   else
     return true;
	}
			
 public void
 onOK (CATDialog source, CATNotification notification, Object data) {
		 
		// createLoc reports its own failures and returns false; the dialog then stays open for a
		// correction, and neither the notification nor the unstack below runs.
		if( !createLoc() ) {
			return;
		}
		
		// "LocImported" makes LocDisplayController refetch its table.
		raiseLocImportedNotif();

	 unstack();
 }

 public void raiseLocImportedNotif() {

	CATHookup.getHookup(_session).sendNotification(
		 new LCAHookupNotification (null, "LocImported"));
 }

}
