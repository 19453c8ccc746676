package com.ds.lcajlocation.lcajloccmds.rules;

import com.dassault_systemes.pprnblcabase.pprcommand.ProductLicenseCheck;

/**
 * Product identification class. Used to check that the license is available to
 * run the command.
 */
public class SYAProduct extends ProductLicenseCheck
{
    /**
     * Constructor
     */
    public SYAProduct()
    {
        // All license checking is inherited from ProductLicenseCheck, and this class adds no
        // behaviour.
        super();
    }
}
