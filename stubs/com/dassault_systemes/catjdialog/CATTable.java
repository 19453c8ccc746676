// Stand-in for the host's dialog framework: a table shown through its key model.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.pprnblcabase.model.TableModelBase;

public class CATTable extends CATDialog {
    private TableModelBase _model;
    private String[] _selectedKeys;
    private CATColumnSort _lastSort;
    private int _height;

    public void setKeyModel(TableModelBase model) { _model = model; }

    public TableModelBase getKeyModel() { return _model; }

    public CATNotification getColumnSortNotification() { return new CATNotification("columnSort"); }

    public CATNotification getRowSelectNotification() { return new CATNotification("rowSelect"); }

    /** A user selects one row at a time here, so there is nothing to set. */
    public void setMultipleSelection(boolean multiple) { }

    public String[] getSelectedKeys() { return _selectedKeys; }

    public void setSelectedKeys(String[] keys) { _selectedKeys = keys; }

    public void setHeight(int height) { _height = height; }

    public int getHeight() { return _height; }

    public CATColumnSort getLastSort() { return _lastSort; }

    /** User action: selects the row with this index. */
    public void selectRow(int row) {
        if (row < 0 || row >= _model.getRowCount()) {
            throw new IndexOutOfBoundsException(row);
        }
        _selectedKeys = new String[] {Integer.toString(row)};
        fire("rowSelect");
    }

    /** User action: clicks a column header; a second click on the same column sorts the other way. */
    public void clickColumnHeader(int col) {
        boolean ascending = _lastSort == null || _lastSort._col != col || !_lastSort._ascending;
        _lastSort = new CATColumnSort(col, ascending);
        fire("columnSort");
    }
}
