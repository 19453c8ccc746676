package com.ds.lcajlocation.lcajloccmds.controller;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajlocation.lcajloccmds.model.RepPackageTableModel;
import com.ds.lcajlocation.lcajloccmds.model.RepRequestTableModel;
import com.ds.lcajlocation.lcajloccmds.object.ReplicationPackage;

import java.util.Vector;

/**
 * Controller class for management of Replication packages.<br>
 * Replication packages are retrieved from the server and displayed to the user.<br>
 * <b>Function:</b> View and manage Replication packages.<br>
 * User can display : <br>
 *<ul>
 * <li>package name</li>
 * <li>capture mode and replicate once setting</li>
 * <li>request status : new, active, inactive, failed</li>
 * <li>modification date of requests</li>
 * <li>locations where package is replicated or waiting for replication</li>
 *</ul>
 */ 
public class RepPackageDisplayController extends LCABaseDialogController {
  /** Trace name. */
  private static final String TRACE_NAME = "lcajlocation.lcajloccmds.RepPackageDisplayController";
  /** Message file for Replication Package. */
  private static final String MSG_FILE = "repPackageDisplay";

  /** Dialog of the Replication Package Display Dialog. */
  public CATDialogBox   _dialogBox;
  /** Web part containing the table showing requests of a package. */
  public CATWebPartFrame _requestWebPart;
  /** Table of packages. */
  public CATTable _packageTable;
  /** Table of requests of a package. */
  public CATTable _requestTable;
  /** Model of the package table. */
  public RepPackageTableModel _packageModel; 
  /** Model of the request table. */
  public RepRequestTableModel _requestModel;
  /** Delete button. */
  public CATButton	_deleteButton;
  /** Activate button. */
  public CATButton	_activateButton;
  /** Deactivate button. */
  public CATButton	_deactivateButton;
  /** Combo to filter by site. */
  public CATComboBox _siteCombo;
  /** Combo to set the number of rows to be displayed. */
  public CATComboBox _entriesCombo;
    
  /** Vector of Replication Package. */
  private Vector _packages = null;
    
  /** Column names for the package table. */
  private String[] _packageTableColumnNames;
  /** Column names for the request table. */
  private String[] _requestTableColumnNames;
  /** "New" request status. */
  private String 	_statusNew;
  /** "Active" request status. */
  private String	_statusActive;
  /** "Inactive" request status. */
  private String	_statusInactive;
  /** "Failed" request status. */
  private String	_statusFailed;
  /** "All Sites" label. */
  private String	_comboAllSites;
     
  /** Name of the package to delete. */
  private String  	_packageToDelete;

  /** Notification sent when a package has been deleted. */
  protected LCAHookupNotification _updateNotif;
  //----------------------------------------------
  // Constructor
  //----------------------------------------------
  /** Constructor. */
  public RepPackageDisplayController(){
    super();
    WSTraceMgr.startMethod(TRACE_NAME,"RepPackageDisplayController::RepPackageDisplayController").endMethod();
  }
  //----------------------------------------------
  // Overriden methods to be specified
  //----------------------------------------------
    
  /** Overriden method called when document is changed. */
  public void onDocumentChanged(CATDialog dialog, CATNotification n, Object userData){
  }
    
  /** Overriden method called at close of dialog box. */
  public void onCancel(CATDialog dialog, CATNotification n, Object userData){
    // The closed dialog no longer listens for deleted packages.
    if(_updateNotif != null){
      CATHookup.getHookup(_session).removeCallback(_updateNotif, this, "onCallback", null);
    }
    super.onCancel(dialog, n, userData);
  }
    
  //----------------------------------------------
  // Creation callback and related
  //----------------------------------------------

  /**
   * Overriden method called at creation of dialog.<br>
   * Manage callbacks, fill combos, build first page.
   */
  public void onCreate(final CATDialog dialog, final CATNotification n, final Object udata) {
    super.onCreate(dialog, n, udata);
    init(dialog, n, udata);
        
    // Without a logon, labels are never read and buildUI is never called, so the dialog stays
    // empty.
    if(!ensureLogon()){
      return;
    }
        
    // Callback to update control whenever a package is deleted
    if(_updateNotif != null){
      // Drops the callback left by a previous creation so that one deletion does not trigger
      // onCallback more than once.
      CATHookup.getHookup(_session).removeCallback(_updateNotif, this, "onCallback", null);
    }
    _updateNotif = new LCAHookupNotification(
                                             null, "RepPackageDeleted");
    CATHookup.getHookup(_session).addCallback(_updateNotif, this, "onCallback", null);    
        
    // Read labels from message file
    _packageTableColumnNames = new String[3];
    _packageTableColumnNames[0] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Name", "Name");
    _packageTableColumnNames[1] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.CaptureMode", "Capture Mode");
    _packageTableColumnNames[2] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.ReplicateOnce", "Replicate Once");
        
    _requestTableColumnNames = new String[3];
    _requestTableColumnNames[0] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Location", "Location");
    _requestTableColumnNames[1] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Status", "Status");
    _requestTableColumnNames[2] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Date", "Modification Date");
        
    _statusNew = JdgResourceManager.getStringValue(_session, MSG_FILE, "RequestStatus.New", "New");
    _statusActive = JdgResourceManager.getStringValue(_session, MSG_FILE, "RequestStatus.Active", "Active");
    _statusInactive = JdgResourceManager.getStringValue(_session, MSG_FILE, "RequestStatus.Inactive", "Inactive");
    _statusFailed = JdgResourceManager.getStringValue(_session, MSG_FILE, "RequestStatus.Failed", "Failed");
    _comboAllSites = JdgResourceManager.getStringValue(_session, MSG_FILE, "SiteFilter.AllSites", "All Sites");
         
    buildUI();       
  }

  /**
   * Callback called when a package has been deleted.<br>
   * Control is cleaned up and refreshed. Package which was deleted is removed from the list.   
   */
  public void onCallback(final CATDialog dialog, final CATNotification n, final Object udata){
    if(_packages != null){
      for(int i=0; i < _packages.size(); i++){
        final ReplicationPackage rp = (ReplicationPackage) _packages.elementAt(i);
        // _packageToDelete is set by doDelete, and is null in a display that asked for no delete,
        // which removes nothing; else only the first package with that name is removed before the rebuild.
        if(rp._name.equals(_packageToDelete)){
          _packages.removeElementAt(i);
          break;
        }
      }
    }
    buildUI();
  }

  /**
   * Call to server to retrieve packages information and stores them.<br>
   * Fills together the Package and the Request Tables. 
   */
  public void buildUI() {
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"RepPackageDisplayController::buildUI");
    // Server data and both combos are loaded only while _packages is null, so only the first call
    // reaches the server; later calls (site filter, row count, status change, deletion) rebuild
    // the table from the cached packages.
    if(_packages == null){
      // Call server the first time
      final ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("ELSGetReplicationPackageInfo", getLogonToken());
      // No command, display error
      if(command == null){
        showStatusMessage("Message.DisplayError.Title", false);
        return;
      }
      final boolean ok = command.execute();
      trace.println("ELSGetReplicationPackageInfo command ok = " + ok);
      // Command global status is not ok. Display error.
      if(!ok){
        MessageStack.pushMessages(command, _session) ;
        showStatusMessage("Message.DisplayError.Title", false);
        return;
      }
      // Retrieve results sent by server to fill out Replication Packages structure.
      final int nbPackages = command.getIntegerResult("PackageCount");
      _packages = new Vector();
      for(int i=0; i < nbPackages; i++){
        // Server result names use a 1-based suffix, so package i is read from keys such as
        // "Name1", "CaptureMode1" for i = 0.
        final String index = Integer.toString(i+1);
        final String name = command.getStringResult("Name" + index);
        final String captureMode = command.getStringResult("CaptureMode"+index);
        final String replicate = command.getStringResult("ReplicateOnce"+index);
        final String[] status = command.getStringResults("Status"+index);
        final String[] locations = command.getStringResults("Locations"+index);
        final String[] dates = command.getStringResults("Dates"+index);
        // One of the parameters is null : display error
        if((name == null) || (captureMode == null) || (replicate == null)|| (status == null) || (locations == null) || (dates == null)){
          trace.printError("One of the values returned from server is null");
          MessageStack.pushMessages(command, _session);
          showStatusMessage("Message.DisplayError.Title", false);
          return;
        }
        // Internationalisation
        final String captureModeLabel = JdgResourceManager.getStringValue(_session, MSG_FILE, captureMode, captureMode);
        // Store the package
        final ReplicationPackage rp = new ReplicationPackage(name, captureModeLabel, replicate, locations, status, dates);
        _packages.add(rp);
      }


	  // Read sites from server and fill combo box.
      final String[] sites = getSites();
      // "All Sites" goes in first, ahead of the server sites; a null site list from getSites
      // leaves it as the only entry.
      _siteCombo.addItem(_comboAllSites);
      if(sites != null){
	    for(int i=0; i<sites.length; i++){
		 _siteCombo.addItem(sites[i]);
        }
      }

	  // Fill entries combo box with predefined values.
	  _entriesCombo.addItem("10");
	  _entriesCombo.addItem("20");
	  _entriesCombo.addItem("30");
	  _entriesCombo.addItem("40");     
    }  

	// Fill Package list with all packages filtered by selected site
    final Vector data = new Vector();
    final String site = _siteCombo.getSelection();
    boolean included;
    for(int i=0; i < _packages.size(); i++) {
      final ReplicationPackage rp = (ReplicationPackage) _packages.elementAt(i);
      included = true;
      // With "All Sites" every package is kept; otherwise a package is kept only if one of its
      // sites equals the selected site exactly.
      if(!site.equals(_comboAllSites)){
        included = false;
        for(int j=0; j < rp._sites.length; j++){
          if(site.equals(rp._sites[j])){
            included = true;
            break;
          }	
        }
      }
      if(included){
        final String[] row = new String[3];
        row[0] = rp._name;
        row[1] = rp._captureMode;
        row[2] = rp._frequency;
        data.addElement(row);
      }
    }
    // A new model is built on each call, so any earlier column sort is lost and must be re-applied
    // by the caller.
    _packageModel = new RepPackageTableModel(data, _packageTableColumnNames);
    _packageTable.setKeyModel(_packageModel);
    // The callbacks of the previous build are dropped so that each event runs its handler once.
    _packageTable.removeCallback(_packageTable.getRowSelectNotification(), this, "onRowSelect", null);
    _packageTable.removeCallback(_packageTable.getColumnSortNotification(), this, "onPackageSort", null);
    _packageTable.addCallback(_packageTable.getRowSelectNotification(), this, "onRowSelect", null);
    _packageTable.addCallback(_packageTable.getColumnSortNotification(), this, "onPackageSort", null);

	//Set parameters of the table
    _packageTable.setMultipleSelection(false);
	// Diselect anything.
    _packageTable.setSelectedKeys(null);
	// The request WWP should be empty at startup
    _requestWebPart.setVisibility(false);      
	trace.endMethod();
  }

  //----------------------------------------------
  // Callbacks for Table of package
  //----------------------------------------------

  /**
   * Callback called when the column sort in the package table is changed.<br>
   * Calls the sort method from the model of the package table.   
   */
  public void onPackageSort(final CATDialog dialog, final CATNotification n, final Object userData){
    _packageModel.onColumnSort(dialog, n, userData);
    // Sorting reorders the rows behind the index keys, so the current selection would no longer
    // match its package and is dropped.
    _packageTable.setSelectedKeys(null);

	// The request WWP should be empty if no line is selected in the package table
	_requestWebPart.setVisibility(false);      
  }

  /** 
   * Callback called when a row is selected in the Package table.<br>
   * This method merely calls doShowRequest.
   */
  public void onRowSelect(final CATDialog dialog, final CATNotification n, final Object userData){
    doShowRequest(dialog, n, userData);
  }

  //----------------------------------------------
  // Callback for Table of requests
  //----------------------------------------------

  /** 
   * Callback called when a row in the request table is selected.<br>
   * Activate or deactivate correct button according to status.   
   */
  public void onReqRowSelect(final CATDialog dialog, final CATNotification n, final Object userData){
    final WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"RepPackageDisplayController::onReqRowSelect");
    // Deactivate buttons
    _activateButton.setEnable(false);
    _deactivateButton.setEnable(false);  

    // Enable button according to status of selected request
    final String status = getSelectedRequestStatus();
    if(status != null){
      // The comparison is against the localized "Inactive" label; any other status, including New
      // and Failed, enables Deactivate instead.
      if(status.equals(_statusInactive)){
        _activateButton.setEnable(true);
      }
      else{
        _deactivateButton.setEnable(true);
      }
    }
    else{
      trace.printError("selected is null");
    }
    trace.endMethod();
  }    

  //----------------------------------------------
  // Utilities
  //----------------------------------------------

  /** Returns the name of the selected package or null if no package is selected. */
  public String getSelectedPackageName(){
    final String[] selected = _packageTable.getSelectedKeys();
    if((selected == null) || (selected.length != 1)){
      return null;
    }
    // The selected key is the row index, as a string, into the model data; column 0 holds the
    // package name.
    final String[] data = (String[]) _packageModel.getData().elementAt(Integer.parseInt(selected[0]));
    if((data == null) || (data.length == 0)){
      return null;
    }
    else{
      return data[0];
    }
  }

  /** Returns the site of selected request or null if no request is selected. */
  public String getSelectedRequestSite(){
    final String[] selected = _requestTable.getSelectedKeys();
    if((selected == null) || (selected.length != 1)){
      return null;
    }
    final String[] data = (String[]) _requestModel.getData().elementAt(Integer.parseInt(selected[0]));
    if((data == null) || (data.length == 0)){
      return null;
    }
    else{
      return data[0];
    }
  }

  /** Returns the status of selected request or null if no request is selected. */
  public String getSelectedRequestStatus(){
    final String[] selected = _requestTable.getSelectedKeys();
    if((selected == null) || (selected.length != 1)){
      return null;
    }
    final String[] data = (String[]) _requestModel.getData().elementAt(Integer.parseInt(selected[0]));
    if((data == null) || (data.length == 0)){
      return null;
    }
    else{
      // Column 1 holds the status, already converted to its localized label by doShowRequest.
      return data[1];
    }
  }    
    
  //----------------------------------------------
  // Button callbacks
  //---------------------------------------------- 

  /** Callback called when Delete button is pressed. */
  public void doDelete(final CATDialog dialog, final CATNotification n, final Object userData){
    // Kept in a field because onCallback runs later, on the "RepPackageDeleted" notification, and
    // uses it to remove the package from the cache.
    _packageToDelete = getSelectedPackageName();
    if(_packageToDelete != null){
      final StringBuffer parameters = new StringBuffer() ;
      addParameter("PackageName", _packageToDelete, parameters);
      stack("repPackageDelete", parameters.toString()) ;
    }
    else{
      MessageStack.pushErrorMessage(MSG_FILE, "Message.NoPackageSelected.Msg", _session) ;
      showStatusMessage("Message.NoPackageSelected.Title", false);
    }
  }

  /** Callback called when user chooses another site in the site filter. */
  public void doFilterBySite(final CATDialog dialog, final CATNotification n, final Object userData){
    buildUI();
  }

  /** Callback called when user chooses another value in the number of rows combo. */
  public void doMaxEntries(final CATDialog dialog, final CATNotification n, final Object userData){
    // The combo holds only "10" to "40", so the parse cannot fail; the value sets the package
    // table height.
    final int height = Integer.parseInt(_entriesCombo.getSelection());
    _packageTable.setHeight(height);
    buildUI();
  }

  /**
   * Called when user wants to change status of a request.<br>
   * Call the server to change the status and display correct message according to exit state.<br>
   * Update the model and refresh UI accordingly. Change displayed status according to 
   * new status.  
   */
  public void doChangeStatus(final CATDialog dialog, final CATNotification n, final Object userData){
    final String site = getSelectedRequestSite();
    // Display error if no request is selected
    if(site == null){
      MessageStack.pushErrorMessage(MSG_FILE, "Message.NoRequestSelected.Msg", _session) ;
      showStatusMessage("Message.NoRequestSelected.Title", false);
      return;
    }
    // Display error if no package is selected
    final String selectedPkg = getSelectedPackageName();
    if(selectedPkg == null){
      MessageStack.pushErrorMessage(MSG_FILE, "Message.NoPackageSelected.Msg", _session) ;
      showStatusMessage("Message.NoPackageSelected.Title", false);
      return;
    }    
    // Saved now because buildUI clears the package table selection.
    final String[] selectedKeysPkg = _packageTable.getSelectedKeys();
    // Call server to change status
    final ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("ELSChangeStatusRequest", getLogonToken());
    if(command == null){
      showStatusMessage("Message.DisplayError.Title", false);
      return;
    }
    command.setParameter("Name", selectedPkg);
    command.setParameter("Site", site);         
    if(!command.execute()){
      MessageStack.pushMessages(command, _session) ;
      showStatusMessage("Message.ChangeStatusError.Title", false);
      return;
    }
    // A success message is pushed through the error message call; the true flag marks the status
    // display as a success.
    MessageStack.pushErrorMessage(MSG_FILE, "Message.ChangeStatusSuccess.Msg", _session) ;
    showStatusMessage("Message.ChangeStatusSuccess.Title", true);

	// Update model and buildUI
    final String newStatus = command.getStringResult("newStatus");
    if((_packages != null) && (newStatus != null)){
      for(int i=0; i < _packages.size(); i++){
        final ReplicationPackage rp = (ReplicationPackage) _packages.elementAt(i);
        // Select package
        if(selectedPkg.equals(rp._name)){
          // Select site
          for(int j=0; j < rp._sites.length; j++){
            if(site.equals(rp._sites[j])){
              // The server status is localized before storing, matching what doShowRequest shows
              // and what onReqRowSelect compares against.
              rp._statuses[j] = getExternalStatus(newStatus);
			  //End of loop
              i = _packages.size()+1;
              break;
            }
	      }
	    }
      }
    }
    // Update UI
    // Save current sort and selection
    final CATColumnSort sort = _packageTable.getLastSort();
    buildUI();
    // Re-set sort and selection
    if(sort != null){
      _packageModel.sortColumn(sort);
    }        
    // Update selection in package table
    _packageTable.setSelectedKeys(selectedKeysPkg);
    // Notify to refresh requests in lower table and re-set selection of request table
    onRowSelect( dialog, n, userData);
  }

  /**
   * Called when user selects a package and asks to display its replication requests.<br>
   * Fill the request table with the requests of the selected package.  
   */
  public void doShowRequest(final CATDialog dialog, final CATNotification n, final Object userData){
    // Get selected package name : should not be null
    final String selected = getSelectedPackageName();
    if(selected != null){
      // Show the request part and enable action buttons related to requests
      _requestWebPart.setVisibility(true);
      // Both buttons are enabled until a request row is chosen; onReqRowSelect then leaves only
      // the one that fits the status.
      _activateButton.setEnable(true);
      _deactivateButton.setEnable(true);

      // Initialise data structure for requests of a package
      String[] sites = new String[0];
      String[] status = new String[0];
      String[] dates = new String[0];
      // Fill data structure according to selected package
      for(int i=0; i < _packages.size(); i++){
        final ReplicationPackage rp = (ReplicationPackage) _packages.elementAt(i);
        if(rp._name.equals(selected)){
          sites = rp._sites;
          status = rp._statuses;
          for(int j=0; j < status.length; j++){
            // The conversion writes into the package's own status array, so cached statuses become
            // localized labels; getExternalStatus returns unknown values unchanged, so later
            // passes leave them as they are.
            status[j] = getExternalStatus(status[j]);
          }
          dates = rp._dates;
          break;
        }
      }
    
      // Default : Delete is enabled. It will be disabled if a request with status != 'New' is found
      _deleteButton.setEnable(true);

	  // Fill Request model
      final Vector model = new Vector();
      for(int i=0; i < sites.length; i++){
        final String[] row = new String[3];
        row[0] = sites[i];
        row[1] = status[i];
        row[2] = dates[i];
		//Delete is enabled only if every status = 'New'
        if(!row[1].equals(_statusNew)){
          _deleteButton.setEnable(false);
        }
        model.addElement(row);
      }      
      // The callbacks of the previous request table are dropped so that each event runs its handler once.
      if(_requestModel != null){
        _requestTable.removeCallback(_requestTable.getColumnSortNotification(), _requestModel, "onColumnSort", null);
      }
      _requestTable.removeCallback(_requestTable.getRowSelectNotification(), this, "onReqRowSelect", null);
      _requestModel = new RepRequestTableModel(model, _requestTableColumnNames);    
      _requestTable.setKeyModel(_requestModel);
      _requestTable.addCallback(_requestTable.getColumnSortNotification(), _requestModel, "onColumnSort", null);
      _requestTable.addCallback(_requestTable.getRowSelectNotification(), this, "onReqRowSelect", null);

	  //Define table parameters
      _requestTable.setMultipleSelection(false);
	  // No row selected
      _requestTable.setSelectedKeys(null);
    }
    else{
      MessageStack.pushErrorMessage(MSG_FILE, "Message.NoPackageSelected.Msg", _session) ;
      showStatusMessage("Message.NoPackageSelected.Title", false);
    }
  }

  /** Modifies status according to its internationalized equivalent. */
  public String getExternalStatus(final String status){
    // The status must be non-null; any value other than the four server keywords is returned as
    // is.
    if(status.equals("New")){
      return _statusNew;
    }
    if(status.equals("Active")){
      return _statusActive;
    }
    if(status.equals("Inactive")){
      return _statusInactive;
    }
    if(status.equals("Failed")){
      return _statusFailed;
    }
    return status;
  }

  /** Returns the location names known by the server, or null if the call fails. */
  public String[] getSites() {
    // Call server
    final ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("ELSGetLocationInfo", getLogonToken());
    final boolean ok = command.execute();
    if(!ok){
      return null;
    }
    // A null return makes buildUI show only "All Sites" in the site combo.
    return command.getStringResults("extLocNameList");
  }

}
