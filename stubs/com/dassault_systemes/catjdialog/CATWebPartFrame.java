// Stand-in for the host's dialog framework: a frame that can be shown or hidden.
package com.dassault_systemes.catjdialog;

public class CATWebPartFrame extends CATDialog {
    private boolean _visible = true;

    public void setVisibility(boolean visible) { _visible = visible; }

    public boolean isVisible() { return _visible; }
}
