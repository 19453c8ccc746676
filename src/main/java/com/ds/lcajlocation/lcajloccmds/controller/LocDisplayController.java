package com.ds.lcajlocation.lcajloccmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATUploadButton;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.dassault_systemes.xmlparser.xmlutils.XMLReader;
import com.ds.lcajlocation.lcajloccmds.model.LocationTableModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * controller for the Location display dialog
 */
public class LocDisplayController extends LCABaseDialogController {
	  private static final String TRACE_NAME = "lcajlocation.lcajloccmds.LocDisplayController";
	  private static final String MSG_FILE = "locationDisplay";
	  private static final String LOC_EXPORT_SERVLET = "locationexport";  
	  private static final String EXPORT_LOCATION_SERVLET = "exportlocation";

		public CATDialogBox		_dialogBox;
		public CATLabel				_NameLabel;
		public CATLabel				_OIDLabel;
		public CATLabel			  _currentNameLabel;
		public CATLabel       _currentOIDLabel;
	  public CATUploadButton	_importButton;

	  public CATTable        	_allTable;
	  public LocationTableModel _model;

    /**
     * These hold the values of the last parsed upload. An empty OID means none was found; onUpload
     * clears both after stacking the import.
     */
    public String oidFromFile = "";
    public String nameFromFile = "";

	  public String[] locationTableColumnNames;	


		//Notification cards for updating UI
    protected LCAHookupNotification _updateNotif;
    protected LCAHookupNotification _importNotif;

	 /**
		* The sole constructor of the class
		*/
	 public LocDisplayController() {
			WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "LocDisplayController::LocDisplayController");
      trace.endMethod();
	 }

  public void onDocumentChanged(CATDialog source, CATNotification notification, Object data) {
  }

	 public void
	 onCancel (CATDialog source, CATNotification notification, Object data) {
      // The closed dialog no longer listens for LocUpdated and LocImported.
      if( _updateNotif != null ) {
        CATHookup.getHookup(_session).removeCallback(_updateNotif, this, "onCallback", null);
        CATHookup.getHookup(_session).removeCallback(_importNotif, this, "onCallback", null);
      }
            super.onCancel(source, notification, data);
	 }

	 public void
	 onCreate (CATDialog source, CATNotification notification, Object data) {
      super.onCreate(source, notification, data);
			init (source, notification, data);

			//check auth
			if (!ensureLogon()) {
				return;
			}

			//initialize the file upload button
			String [] exts = { "xml" };
			_importButton.setAcceptedExtensions(exts);

      //register for LocUpdated notif
      if( _updateNotif != null ) {
	      CATHookup.getHookup(_session).removeCallback(_updateNotif,
		        this, "onCallback", null);
      }

      // This name must match the one sent by LocUpdateController.raiseLocUpdatedNotif.
      _updateNotif = new LCAHookupNotification (null, "LocUpdated");
      CATHookup.getHookup(_session).addCallback(_updateNotif,
				this, "onCallback", null);

      //register for LocImported notif
      if( _importNotif != null ) {
	      CATHookup.getHookup(_session).removeCallback(_importNotif,
		        this, "onCallback", null);
      }

      // This name must match the one sent by LocImportController.raiseLocImportedNotif.
      _importNotif = new LCAHookupNotification (null,"LocImported");
      CATHookup.getHookup(_session).addCallback(_importNotif,
				this, "onCallback", null);

      // programmatically obtain names of labels for the _allTable Table
      locationTableColumnNames = new String[2];
      locationTableColumnNames[0] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.OID", "Object ID");
      locationTableColumnNames[1] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Name", "Name");

      // This must run after the column names are set, because buildUI passes them to the table
      // model.
      buildUI();

	 }


  /**
   * Both LocUpdated and LocImported arrive here, and each causes a full refetch from the server.
   */
  public void onCallback(CATDialog source, CATNotification notification, Object data) {

    //rebuild the UI after a location import/update
    buildUI();
    }

  public void buildUI () {		

    //trace
    WSTrace trace = WSTraceMgr.startMethod (TRACE_NAME, "LocDisplayController::onCreate");
                
    //exec the command to fetch location info
    ENOVIClientCommand command = ENOVCommandFactory.createClientCommand ("ELSGetLocationInfo", getLogonToken());
    boolean ret = command.execute();
    trace.println("ELSGetLocationInfo command ok = " + ret);
      
    // On failure the table and the current-location labels keep their previous contents.
    if( !ret ) {
	    MessageStack.pushMessages(command, _session);
  	  showStatusMessage("Message.LocationFailure.Title", false );
    	return;
    }

    // Bind the results in to the _allTable Table
    Vector data = new Vector();

    String[] names = command.getStringResults("extLocNameList");
    String[] oids = command.getStringResults("extLocOIDList");
    // The two arrays are paired by index. For example, names {"A","B"} with oids {"1","2"} give
    // rows {"1","A"} and {"2","B"}. If either result is missing, the table is rebuilt empty.
    if( names != null && oids != null) {
   			for( int i = 0 ; i < names.length ; i++ ) {
    			String[] row = {oids[i],names[i]};
    			data.addElement(row);
    		}
    } else {
      trace.printError("No results from ELSGetExtLocations command");
    }
    // The sort callback of the previous model is dropped so that a click sorts only the model shown.
    if( _model != null ) {
      _allTable.removeCallback( _allTable.getColumnSortNotification(),  _model, "onColumnSort", null);
    }
  	_model = new LocationTableModel(data, locationTableColumnNames);
		_allTable.setKeyModel(_model);

    // sort when a column header is clicked
  	_allTable.addCallback( _allTable.getColumnSortNotification(),  _model, "onColumnSort", null);

		//Set Single Select for the Table in the dialog box
		_allTable.setMultipleSelection(false);
		

    // set the _currentNameLabel and OID labels for the current location
    String curName = command.getStringResult("curLocName");
		// doUpdateCur reads these label titles back as the OID and Name to update.
		_currentNameLabel.setTitle(curName);
    String curOID = command.getStringResult("curLocOID");
		_currentOIDLabel.setTitle(curOID);
		
    trace.endMethod();
  }

  //Called when the export button on the dialog box is pressed

	 public void
	 doExport (CATDialog source, CATNotification notification, Object data) {
      showDownloadURL();
	 }

	 public void
	 onUploadButtonActivated (CATDialog source, CATNotification notification, Object data) {
    	// A fresh buffer on each activation keeps an earlier upload's bytes out. onUpload casts
    	// the target stream to ByteArrayOutputStream, so it has to be set here.
    	_importButton.setTargetStream(new ByteArrayOutputStream());
    }

	/**
	 * Called when a list has been uploaded from the web gui
	 */
     public void
	 onUpload (CATDialog source, CATNotification notification, Object data) {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LocImportController::onUploadDone");
		try {
		    // unstack the active command if it is not this dialog
		    CATDocumentManager docManager = CATDocumentManager.getDocumentManager(_importButton);
		    if (docManager != null) {
		        Object obj = docManager.getActiveCommand();
			if( obj != _dialogBox ) {
			    docManager.unstack();
                        }
                    }

				//read the uploaded content
			ByteArrayOutputStream targetStream = (ByteArrayOutputStream)_importButton.getTargetStream();
			byte[] contents = targetStream.toByteArray();
		
			// Convert to process using input stream to parser
			ByteArrayInputStream byteInput = new ByteArrayInputStream(contents);

			//read content and get parser
			XMLReader xmlReader = new XMLReader();
			
			//Get the values from the xmlfile
			Document doc = xmlReader.parseDocument(byteInput);
					
			//call GetValuesFromFile to get the Location name and OID and check if the OID field is empty.
			if (doc != null) {
                           // A false result means getValuesFromFile has already reported the
                           // error. A true result can still leave the OID empty when the file held
                           // no matching LOCATION.
                           if( getValuesFromFile( doc ) ) {
					
							//check if a OID value exists
							if(oidFromFile.equals("")) {

								trace.println("OID value not found in imported file");
								MessageStack.pushErrorMessage(MSG_FILE, "Message.NoOID.Msg", _session);
								showStatusMessage("Message.FileError.Title", false);			
					
							} else {

								//launch locationImport file with parameters
							StringBuffer params = new StringBuffer();
				
							// LocImportController.onCreate reads these back under the same keys,
							// "OID" and "Name".
							addParameter("OID", oidFromFile, params);
							addParameter("Name", nameFromFile, params);

							stack("locationImport", params.toString());
							
							//Reset the OID and Name value so that the same value doesn't get accidentally imported.
							oidFromFile = "";
							nameFromFile = "";
					
							 }
						}
                        }
						
		} catch (Exception e) {
				MessageStack.pushErrorMessage(MSG_FILE, "Message.FileError.Msg", _session);
				showStatusMessage("Message.FileError.Title", false);
			 
		} finally {
            trace.endMethod();
        }
	 }

  /**
   * Only direct children of a root element named "LCA" are read. In each LOCATION child the
   * attributes "OID" and "NAME" are read, in upper case. With several LOCATION elements the last
   * one wins. Both fields are cleared first, so nothing of an earlier file is kept.
   */
  public boolean getValuesFromFile( Document doc ) {

      try {             
			oidFromFile = "";
			nameFromFile = "";

			Node rootElement = doc.getDocumentElement();
			
			//Only files whose root element is LCA are read
			if(rootElement.hasChildNodes() && (rootElement.getNodeName()).equals("LCA")) {

				NodeList nl = rootElement.getChildNodes();
				for(int i = 0; i < nl.getLength(); i++) {
					if(nl.item(i).getNodeName().equals("LOCATION")) {
						Node node = nl.item(i);
						NamedNodeMap nnm = node.getAttributes();
						
						for(int k = 0; k < nnm.getLength(); k++) {
							if(nnm.item(k).getNodeName().equals("OID")) {
								oidFromFile = nnm.item(k).getNodeValue();
							}
							if(nnm.item(k).getNodeName().equals("NAME")) {
								nameFromFile = nnm.item(k).getNodeValue();
							}
						}
					} 
				}

			}

			// This returns true even when nothing matched; callers test oidFromFile for that case.
			return true;

          } catch( Exception e ) {

		MessageStack.pushErrorMessage(MSG_FILE, "Message.FileError.Msg", _session);
		showStatusMessage("Message.FileError.Title", false);
		return false;
          }
    }


	 public void
	 doUpdateExt (CATDialog source, CATNotification notification, Object data) {
			//Fetch the Selected Location

			String[] selectedkeys = _allTable.getSelectedKeys();

			if (selectedkeys != null) {

				String selectedkey = selectedkeys[0];
				// The selected key is parsed as a row index into the model's data vector.
				int keyindex = Integer.parseInt(selectedkey);
		
				String[] LocationFields = ((String[]) _model.getData().elementAt(keyindex));	
				String LocOID = LocationFields[0];
					System.out.println("Selected OID is :" + LocOID);
				String LocName = LocationFields[1];
					System.out.println("Selected Name is :" + LocName);
		
				//launch locationUpdate file with parameters
				StringBuffer params = new StringBuffer();
		
				addParameter("OID", LocOID, params);
				addParameter("Name", LocName, params);
				// "True" here and "False" in doUpdateCur are passed unchanged by
				// LocUpdateController to ELSUpdateLocation.
				addParameter("External","True", params);

				stack("locationUpdate", params.toString());
			} else {

			  MessageStack.pushErrorMessage(MSG_FILE, "Message.NoLocationSelected.Msg", _session);
			  showStatusMessage("Message.NoLocationSelected.Title", false);

			}
	 }

  public void
  doUpdateCur (CATDialog source, CATNotification notification, Object data) {

    StringBuffer params = new StringBuffer();
		
    addParameter("OID", _currentOIDLabel.getTitle(), params);
    addParameter("Name", _currentNameLabel.getTitle(), params);
    addParameter("External", "False", params);

    stack("locationUpdate", params.toString());
  }


	 public void showDownloadURL() {
    //calculate url of the export servlet
	  String link = CATServletManager.getURI (_session, EXPORT_LOCATION_SERVLET);

	  WSTraceMgr.println("url = " + link);

    showURL(_session, link);
    }

}
