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
 * controller for the Location update dialog
 */
public class LocUpdateController extends LCABaseDialogController {
	 private static final String TRACE_NAME = "lcajlocation.lcajloccmds.LocUpdateController";
	 private static final String MSG_FILE = "locationUpdate";
	
	public CATDialogBox		_dialogBox;
	public CATLabel	_NameLabel;
	public CATLabel	_OIDLabel;
	public CATLabel      _newOIDLabel;
	public CATTextField		 _newNameText;


 /**
	* The sole constructor of the class
	*/
 public LocUpdateController() {
		WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "LocUpdateController::LocUpdateController");
		
		trace.endMethod();
 }
	
	
	
 public void
 onCancel (CATDialog source, CATNotification notification, Object data) {
			super.onCancel(source, notification, data);
 }

 public boolean
 updateLoc () {

		WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "LocUpdateController::createLoc");
	
		//Check if the Input Fields are empty
		boolean emptiesfound = checkForEmpties();
		if( emptiesfound ) {
				trace.println("One of the required fields is empty!");
				//show dialog box
				MessageStack.pushErrorMessage(MSG_FILE, "Message.EmptyInput.Msg", _session);
				showStatusMessage("Message.EmptyInput.Title", false);
	
				return false;
		}
		//Update the location by calling the ELSUpdateLocation command
		ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("ELSUpdateLocation", getLogonToken());
		
		// The OID is shown in a label and cannot be edited, so it identifies which location is
		// renamed.
		command.setParameter("OID", _newOIDLabel.getTitle());
		command.setParameter("newName", _newNameText.getText());
		// "External" is forwarded as received: "True" from the display table, "False" from the
		// current location.
		command.setParameter("External", (String) getParameter("External"));
		
	
		boolean ok = command.execute();
		trace.println ("ELSUpdateLocation command ok = " + ok);
			
		if( !ok ) {
			MessageStack.pushMessages(command, _session);
			showStatusMessage("Message.UpdateError.Title", false);
			return false;
		}
				
		trace.endMethod();
		return true;
 }
	
 public void
 onCreate (CATDialog source, CATNotification notification, Object data) {
		init (source, notification, data);

		//make sure user logged on
		if (!ensureLogon()) {
			return;
		}

	//Get the values and set it as initial value for the Label and Text fields in the Dialog box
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

		// updateLoc reports its own failures and returns false; the dialog then stays open for a
		// correction, and neither the notification nor the unstack below runs.
		if( !updateLoc() ) {
			return;
		}
		
		// "LocUpdated" makes LocDisplayController refetch its table and current-location labels.
		raiseLocUpdatedNotif();
	 unstack();
 }


 public void raiseLocUpdatedNotif() {

	CATHookup.getHookup(_session).sendNotification(
		 new LCAHookupNotification (null, "LocUpdated"));
 }

}
