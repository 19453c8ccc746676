// Stand-in for the host's dialog framework: a named notification.
package com.dassault_systemes.catjdialog;

public class CATNotification {
    private final String _name;

    public CATNotification(String name) { _name = name; }

    public String getName() { return _name; }
}
