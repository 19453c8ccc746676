// Stand-in for the host's notification sent through the session's hook-up.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATNotification;

public class LCAHookupNotification extends CATNotification {
    public LCAHookupNotification(Object source, String name) { super(name); }
}
