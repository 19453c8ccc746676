// Stand-in for the host's product licence check. The licence server cannot be had here: its stand-in always refuses.
package com.dassault_systemes.pprnblcabase.pprcommand;

import com.dassault_systemes.catjsystem.CATSession;

public class ProductLicenseCheck {
    /** Asks the licence server whether the session's user may run this product's commands. */
    public boolean isGranted(CATSession session) {
        return false;
    }
}
