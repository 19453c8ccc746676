// Stand-in for the host's servlet request: the session and the response the browser receives.
package com.ds.lcajctntmgmt.lcajctntmgmtservlets;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.OutputStream;

public class LCAServletRequestInfo {
    public CATSession _session;
    public Request _request;

    public LCAServletRequestInfo(CATSession session) { _session = session; }

    public static class Request {
        private final OutputStream _output;

        Request(OutputStream output) { _output = output; }

        public OutputStream getOutput() { return _output; }
    }
}
