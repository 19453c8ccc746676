// Stand-in for the host's trace of one method.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Logger;

public class WSTrace {
    private final Logger _logger;
    private final String _method;

    WSTrace(Logger logger, String method) {
        _logger = logger;
        _method = method;
    }

    public void println(String text) { _logger.fine(_method + ": " + text); }

    public void printError(String text) { _logger.warning(_method + ": " + text); }

    public void endMethod() { println("end"); }
}
