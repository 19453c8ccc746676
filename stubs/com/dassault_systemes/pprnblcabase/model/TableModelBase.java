// Stand-in for the host's table model base: what a table reads, and the sort on a column click.
package com.dassault_systemes.pprnblcabase.model;

import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;

public abstract class TableModelBase {
    public abstract String getCell(int row, int col);

    public abstract int getColumnCount();

    public abstract String getColumnTitle(int index);

    public abstract int getRowCount();

    public abstract void sortColumn(CATColumnSort sort);

    /** Sorts the model by the last sort of the table whose header was clicked. */
    public void onColumnSort(CATDialog source, CATNotification notification, Object data) {
        sortColumn(((CATTable) source).getLastSort());
    }
}
