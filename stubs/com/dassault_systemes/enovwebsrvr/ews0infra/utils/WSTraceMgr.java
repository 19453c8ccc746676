// Stand-in for the host's trace manager: traces go to java.util.logging.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Logger;

public class WSTraceMgr {
    public static WSTrace startMethod(String name, String method) {
        WSTrace trace = new WSTrace(Logger.getLogger(name), method);
        trace.println("start");
        return trace;
    }

    public static void println(String text) { Logger.getLogger("WSTraceMgr").fine(text); }
}
