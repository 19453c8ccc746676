// Stand-in for the host's dialog utilities.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class LCAJDialogUtils {
    public static ENOVILogonToken getLogonToken(CATSession session) { return session.getLogonToken(); }
}
