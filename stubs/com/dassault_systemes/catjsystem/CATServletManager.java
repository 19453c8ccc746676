// Stand-in for the host's servlet manager: servlets are those the module declares.
package com.dassault_systemes.catjsystem;

import standin.Declaration;

public class CATServletManager {
    /** The URI of a declared servlet, or null. */
    public static String getURI(CATSession session, String name) {
        return Declaration.attribute("servlet", name, "class") == null ? null : "/servlet/" + name;
    }
}
