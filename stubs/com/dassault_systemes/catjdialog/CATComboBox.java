// Stand-in for the host's dialog framework: a combo box.
package com.dassault_systemes.catjdialog;

import java.util.ArrayList;
import java.util.List;

public class CATComboBox extends CATDialog {
    private final List<String> _items = new ArrayList<>();
    private String _selection;

    public void addItem(String item) {
        _items.add(item);
        if (_selection == null) {
            _selection = item;
        }
    }

    public List<String> getItems() { return _items; }

    public String getSelection() { return _selection; }

    /** User action: chooses one of the items. */
    public void choose(String item) {
        if (!_items.contains(item)) {
            throw new IllegalArgumentException(item);
        }
        _selection = item;
        fire("select");
    }
}
