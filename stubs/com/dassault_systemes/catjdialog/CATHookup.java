// Stand-in for the host's dialog framework: the session's hook-up, where dialogs exchange notifications.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

public class CATHookup extends CATDialog {
    public static CATHookup getHookup(CATSession session) { return session.getHookup(); }
}
