// Stand-in for the host's dialog framework: a dialog built from a view, holding its widgets and parameters.
package com.dassault_systemes.catjdialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class CATDialogBox extends CATDialog {
    private final Map<String, CATDialog> _widgets = new LinkedHashMap<>();
    private String _parameters;
    private String _view;

    public Map<String, CATDialog> getWidgets() { return _widgets; }

    public String getParameters() { return _parameters; }

    /** The name of the view the dialog was built from, which is also its message catalog. */
    public String getView() { return _view; }

    public void setup(String view, String parameters) {
        _view = view;
        _parameters = parameters;
    }

    /** Finds a widget of the dialog by its name or its title, as a user sees it. */
    @SuppressWarnings("unchecked")
    public <T extends CATDialog> T find(String nameOrTitle) {
        for (CATDialog widget : _widgets.values()) {
            if (widget.getName().equals(nameOrTitle) || widget.getTitle().equals(nameOrTitle)) {
                return (T) widget;
            }
        }
        throw new IllegalArgumentException(nameOrTitle);
    }
}
