// Stand-in for the host's dialog framework: the column and direction of a table sort.
package com.dassault_systemes.catjdialog;

public class CATColumnSort {
    public int _col;
    public boolean _ascending;

    public CATColumnSort(int col, boolean ascending) {
        _col = col;
        _ascending = ascending;
    }
}
