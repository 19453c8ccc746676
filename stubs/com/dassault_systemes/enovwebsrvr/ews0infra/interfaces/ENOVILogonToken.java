// Stand-in for the host's logon token: it carries a named command to the server the user is logged on to.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.List;
import java.util.Map;

public interface ENOVILogonToken {
    /** Runs the command with its parameters on the server, filling the results and the server's messages. */
    boolean send(String command, Map<String, Object> parameters, Map<String, Object> results, List<String> messages);
}
