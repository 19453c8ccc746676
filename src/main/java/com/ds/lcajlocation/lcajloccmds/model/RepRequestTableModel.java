package com.ds.lcajlocation.lcajloccmds.model;

import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

import java.util.Vector;

/**
 * Table model over a Vector of String[] rows, one array per row, indexed by column.
 */
public class RepRequestTableModel extends TableModelBase
{
    private static final String TRACE_NAME = "RepRequestTableModel";
    
    protected Vector _data = null;
    protected String[] _columnNames = null;
    protected CATDialog _dialog;
    protected ENOVILogonToken _token;
    
    /**
     * Constructor
     * 
     * @param iDialog
     * @param iData
     * @param iToken 
     */
    public RepRequestTableModel(CATDialog iDialog,
                            Vector iData,
                            ENOVILogonToken iToken)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "RepPackageTableModel");
        try
        {
            _dialog = iDialog;
            _data = iData;
            _token = iToken;
        }
        finally
        {
            trace.endMethod();
        }
    }
    
    /**
     * Constructor
     * 
     * @param iData The data in the table as a Vector of String[]
     * @param iColumnNames The column names
     */
    public RepRequestTableModel(Vector iData,
    		String[] iColumnNames)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LocationTableModel");
        try
        {
            _columnNames = iColumnNames;
            _data = iData;
        }
        finally
        {
            trace.endMethod();
        }
    }
       
    /**
     * Called when the model is started.
     * 
     * @param iSession 
     */
    public void start(CATSession iSession)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LocationTableModel.start");
        trace.endMethod();
    }

    /**
     * Called when the model is stopped.
     * 
     * @param iSession 
     */
    public void stop(CATSession iSession)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LocationTableModel.stop");
        trace.endMethod();
    }

    /**
     * Returns the value of the cell at row and col
     * 
     * @param iRow The row index
     * @param iCol The column index
     * 
     * @return The cell value
     */
    public String getCell(int iRow,
                          int iCol)
    {
        // Every value comes back with five trailing spaces appended, and a null cell yields "null
        // " through string concatenation. Sorting compares the raw values without this padding.
        String[] aRow = (String[])_data.elementAt(iRow);
        return aRow[iCol] + "     ";
    }

    /**
     * Returns the number of columns of the table model
     * 
     * @return The number of columns of the table model
     */
    public int getColumnCount()
    {
        // Fixed at three columns whatever the length of _columnNames, so each row array needs at
        // least three entries.
        return 3;
    }

    /**
     * Returns the title of a column
     * 
     * @param iIndex The column index
     * 
     * @return The column title, or an empty string if unknown
     */
    public String getColumnTitle(int iIndex)
    {
        // A title past the end of _columnNames comes back empty. So does every title when the
        // first constructor left it null.
        String aValue = "";
        if((_columnNames != null) &&
           (_columnNames.length > iIndex))
        {
            aValue = _columnNames[iIndex];
        }
        
        return aValue;
    }

    /**
     * Returns the number of row of the table model
     * 
     * @return The number of row of the table model
     */
    public int getRowCount()
    {
        int aCount = 0;
        if(_data != null)
        {
            aCount = _data.size();
        }
        
        return aCount;
    }
    
    /**
     * Retrieve the data into a Vector
     * 
     * @return A Vector of String[]
     */
    public Vector getData()
    {
        // Returns the model's own Vector, so changes made by the caller show in the table. After
        // sortColumn this is a different Vector from the one given to the constructor.
        return _data;
    }
    
    /**
     * Indicates if a given column can be sorted
     * 
     * @param iCol The column index
     * 
     * @return true if the column can be sorted
     */
    public boolean isColumnSortable(int iCol)
    {
        return true;
    }
   
    /**
     * Sorts the rows on the given column, in ascending or descending order.
     * 
     * @param iSort The column of the table on which the sort has to be
     *             performed
     */
    public void sortColumn(CATColumnSort iSort)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "LocationTableModel.sortColumn");
        try
        {
            if(iSort == null)
            {
                return;
            }
            
            boolean aUp = iSort._ascending;
            int aCol = iSort._col;
            Vector aNewData = new Vector();
            // Read once before the loop because each pass removes one row, so _data.size() shrinks
            // while aNewData grows.
            int aMaxLoop = _data.size();
            
            // Selection sort: each pass moves the smallest (ascending) or largest (descending)
            // remaining row to the end of aNewData. Example, ascending on "b","a","c": the passes
            // pick "a", then "b", then "c".
            for(int i = 0; i < aMaxLoop; i++)
            {
                // String.compareTo orders by UTF-16 code unit and is case-sensitive, so "Z" sorts
                // before "a".
                String aSmallestValue = ((String[])_data.elementAt(0))[aCol];
                int aSmallestIndex = 0;
                
                for(int j = 1; j < _data.size(); j++)
                {
                    String[] aRow = (String[])_data.elementAt(j);
                    if(aUp)
                    {
                        // Strict comparison keeps the earliest of equal values, so rows with equal
                        // keys keep their relative order.
                        if(aSmallestValue.compareTo(aRow[aCol]) > 0)
                        {
                            aSmallestValue = aRow[aCol];
                            aSmallestIndex = j;
                        }
                    }
                    else
                    {
                        if(aSmallestValue.compareTo(aRow[aCol]) < 0)
                        {
                            aSmallestValue = aRow[aCol];
                            aSmallestIndex = j;
                        }
                    }
                }
                
                aNewData.addElement(_data.elementAt(aSmallestIndex));
                // Removes the row from the Vector shared with the caller, which is empty once
                // every pass has run.
                _data.removeElementAt(aSmallestIndex);
            }
            
            // With no rows the loop is skipped and _data becomes a new empty Vector.
            _data = aNewData;
        }
        catch (Throwable e)
        {
            // Any failure, such as a row with no entry at aCol, is printed and swallowed, and the
            // method returns normally.
            e.printStackTrace();
        }
        finally
        {
            trace.endMethod();
        }
    }
}
