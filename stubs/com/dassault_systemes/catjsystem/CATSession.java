// Stand-in for the host's session: the logon token, the dialog stack, the hook-up, the messages and the status shown.
package com.dassault_systemes.catjsystem;

import com.dassault_systemes.catjdialog.CATDocumentManager;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class CATSession {
    private final CATDocumentManager _documentManager = new CATDocumentManager(this);
    private final CATHookup _hookup = new CATHookup();
    private final List<String> _messages = new ArrayList<>();
    private ENOVILogonToken _token;
    private String _statusTitle;
    private List<String> _statusMessages = new ArrayList<>();
    private boolean _statusSuccess;
    private Path _downloads;

    public ENOVILogonToken getLogonToken() { return _token; }

    /** Signs the user on with a token got from the server, or off with null. */
    public void setLogonToken(ENOVILogonToken token) { _token = token; }

    public CATDocumentManager getDocumentManager() { return _documentManager; }

    public CATHookup getHookup() { return _hookup; }

    public void pushMessage(String message) { _messages.add(message); }

    /** Shows the title with the messages pushed since the last status. */
    public void showStatus(String title, boolean success) {
        _statusTitle = title;
        _statusSuccess = success;
        _statusMessages = new ArrayList<>(_messages);
        _messages.clear();
    }

    public String getStatusTitle() { return _statusTitle; }

    public List<String> getStatusMessages() { return _statusMessages; }

    public boolean isStatusSuccess() { return _statusSuccess; }

    /** The folder where the browser saves downloaded files. */
    public Path getDownloadFolder() throws IOException {
        if (_downloads == null) {
            _downloads = Files.createTempDirectory("downloads");
        }
        return _downloads;
    }
}
