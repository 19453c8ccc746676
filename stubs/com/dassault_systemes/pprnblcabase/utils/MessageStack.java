// Stand-in for the host's message stack: messages wait on the session until a status shows them.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;

public class MessageStack {
    public static void pushMessages(ENOVIClientCommand command, CATSession session) {
        for (String message : command.getMessages()) {
            session.pushMessage(message);
        }
    }

    public static void pushErrorMessage(String catalog, String key, CATSession session) {
        session.pushMessage(JdgResourceManager.getStringValue(session, catalog, key, key));
    }
}
