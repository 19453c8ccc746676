// Stand-in for the host's dialog framework: a push button.
package com.dassault_systemes.catjdialog;

public class CATButton extends CATDialog {
    private boolean _enabled = true;

    public void setEnable(boolean enabled) { _enabled = enabled; }

    public boolean isEnabled() { return _enabled; }

    /** User action: presses the button; a disabled button cannot be pressed. */
    public void press() {
        if (!_enabled) {
            throw new IllegalStateException(getName() + " is disabled");
        }
        fire("press");
    }
}
