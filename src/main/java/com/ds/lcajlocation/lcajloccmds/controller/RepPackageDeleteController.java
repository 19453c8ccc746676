/*
 * Confirms and deletes the single replication package named by the "PackageName" dialog parameter.
 * onCreate runs the base creation and init, stops if the user has no logon, and otherwise calls
 * buildUI to show the name. onOK passes that name to the server command
 * ELSDeleteReplicationPackage. If the command fails, onOK shows the server's messages and keeps
 * the dialog open. Otherwise it announces "RepPackageDeleted" on the session hookup and unstacks.
 */
package com.ds.lcajlocation.lcajloccmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * controller for the Replication Package Delete dialog
 */
public class RepPackageDeleteController extends LCABaseDialogController {
	 private static final String TRACE_NAME = "lcajlocation.lcajloccmds.RepPackageDeleteController";
	 private static final String MSG_FILE = "repPackageDelete";
	
  public CATDialogBox    		    _dialogBox;
  /**
   * Holds the package name; only buildUI sets its title.
   */
  public CATLabel									_NameLabel;


	//Notification card for updating UI
	protected LCAHookupNotification     _updateNotif;


  /**
	* The sole constructor of the class
	*/
 public RepPackageDeleteController() {
		WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "RepPackageDeleteController::RepPackageDeleteController");
		
		trace.endMethod();
 }
	
 public void
 onCancel (CATDialog source, CATNotification notification, Object data) {
 	 super.onCancel(source, notification, data);
 }

 public void
 onOK (CATDialog source, CATNotification notification, Object data) {

   // If this parameter is null, no server call is made, yet the notification below is still sent
   // and the dialog unstacked.
   String packageName = (String) getParameter( "PackageName" );

	 if( packageName != null ) {

       // The server command takes a list of names, so the one package is wrapped in a one-element
       // array.
       String[] names = new String [1];
       names[0] = packageName;

       ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("ELSDeleteReplicationPackage", getLogonToken());

       // A null command skips the delete just as a null name does, and still ends in the
       // notification and the unstack.
       if( command != null ) {

            command.setParameter("Names" , names );

            boolean ok = command.execute();
                                                                                                                             
            if( !ok ) {
              // The command's own messages go onto the session stack before the status box with
              // the DeleteError title shows them.
              MessageStack.pushMessages(command, _session);
              showStatusMessage("Message.DeleteError.Title", false);
              return;
          }
       }
     }

		// "RepPackageDeleted" is sent unless the server refused the delete, which keeps the dialog open.
		raiseDeletePackageNotif();
	  unstack();
 }

 public void raiseDeletePackageNotif() {

	  // Sent with a null source on the session hookup. Callbacks added there for this name receive
	  // it, the same way LocDisplayController listens for LocUpdated.
	  CATHookup.getHookup(_session).sendNotification(
		    new LCAHookupNotification (null, "RepPackageDeleted"));
 }

 public void onCreate(CATDialog source, CATNotification notification, Object data) {
   super.onCreate( source, notification, data );
   init (source, notification, data);
   // Without a logon, buildUI is skipped and the label keeps its default title.
   if (!ensureLogon()) {
            return;
   }

   buildUI();
 }

 public void buildUI () {

    // Traced under the onCreate name, since onCreate is the only caller shown.
    WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "RepPackageDeleteController::onCreate");

    String packageName = (String) getParameter( "PackageName" );
    // This is the same parameter onOK deletes, so the label names the package that OK removes.
    _NameLabel.setTitle( packageName );

    trace.endMethod();
  }
}
