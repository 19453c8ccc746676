/*
 * Holds one replication package's name, capture mode, frequency marker and site, status and date
 * arrays, which are public fields read directly. The constructor replaces each null argument with
 * an empty string or an empty array, so a newly built instance has no null fields.
 */
package com.ds.lcajlocation.lcajloccmds.object;

public class ReplicationPackage
{
    public String _name;
    public String _captureMode;
    public String _frequency;
    public String[] _sites;
    public String[] _statuses;
    public String[] _dates;
    
    /**
     * Constructor
     * 
     * @param iPackageName
     * @param iCaptureMode
     * @param iFrequency
     * @param iSites
     * @param iStatuses
     * @param iDates
     */
    public ReplicationPackage(String iPackageName,
    		                  String iCaptureMode,
    		                  String iFrequency,
                              String[] iSites,
                              String[] iStatuses,
                              String[] iDates)
    {
        if(iPackageName == null)
        {
            _name = "";
        }
        else
        {
            _name = iPackageName;
        }

        if(iCaptureMode == null)
        {
            _captureMode = "";
        }
        else
        {
            _captureMode = iCaptureMode;
        }
        
        // Frequency becomes a marker: exactly "y" gives "*", while null or any other value, such
        // as "Y" or "n", gives an empty string, because equals is case-sensitive.
        if(iFrequency == null)
        {
            _frequency = "";
        }
        else if(iFrequency.equals("y"))
        {
        	_frequency = "*";
        }
        else
        {
            _frequency = "";
        }
        
        // Non-null arrays are stored by reference rather than copied, so later changes the caller
        // makes to them show through here.
        if(iSites == null)
        {
            _sites = new String[0];
        }
        else
        {
            _sites = iSites;
        }
        
        if(iStatuses == null)
        {
            _statuses = new String[0];
        }
        else
        {
            _statuses = iStatuses;
        }
        
        if(iDates == null)
        {
            _dates = new String[0];
        }
        else
        {
            _dates = iDates;
        }
    }
}
