// Stand-in for the host's base dialog controller.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.ds.lcajctntmgmt.lcajctntmgmtservlets.DownloadServletBase;
import com.ds.lcajctntmgmt.lcajctntmgmtservlets.LCAServletRequestInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.Declaration;

public class LCABaseDialogController {
    protected CATSession _session;
    private CATDialogBox _dialog;
    private final Map<String, String> _parameters = new HashMap<>();

    public void onCreate(CATDialog source, CATNotification notification, Object data) {
    }

    /** Closes the dialog. */
    public void onCancel(CATDialog source, CATNotification notification, Object data) {
        unstack();
    }

    /** Binds the session, the widgets to the public fields of the same name, and the parameters. */
    public void init(CATDialog source, CATNotification notification, Object data) {
        _dialog = (CATDialogBox) source;
        _session = _dialog.getSession();
        for (Map.Entry<String, CATDialog> widget : _dialog.getWidgets().entrySet()) {
            try {
                getClass().getField(widget.getKey()).set(this, widget.getValue());
            } catch (NoSuchFieldException e) {
                // a widget that only the view knows, such as a button wired to a callback
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String pair : _dialog.getParameters().split("&")) {
            if (pair.contains("=")) {
                _parameters.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public boolean ensureLogon() { return _session.getLogonToken() != null; }

    public ENOVILogonToken getLogonToken() { return _session.getLogonToken(); }

    /** The parameter the dialog was stacked with, or null. */
    public Object getParameter(String name) { return _parameters.get(name); }

    public void addParameter(String name, String value, StringBuffer parameters) {
        if (value != null) {
            parameters.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8)).append('&');
        }
    }

    public void stack(String name, String parameters) { _session.getDocumentManager().stack(name, parameters); }

    public void unstack() { _session.getDocumentManager().unstack(_dialog); }

    /** Shows the title from the dialog's catalog with the messages pushed on the session. */
    public void showStatusMessage(String key, boolean success) {
        _session.showStatus(JdgResourceManager.getStringValue(_session, _dialog.getView(), key, key), success);
    }

    /** Opens the URL of a declared servlet as a browser would. */
    public void showURL(CATSession session, String url) {
        try {
            ((DownloadServletBase) Class.forName(Declaration.attribute("servlet", url.substring(url.lastIndexOf('/') + 1), "class"))
                .getConstructor().newInstance()).service(new LCAServletRequestInfo(session));
        } catch (Exception e) {
            throw new IllegalStateException("cannot open " + url, e);
        }
    }
}
