package com.ds.lcajlocation.lcajloccmds.servlet;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import com.ds.lcajctntmgmt.lcajctntmgmtservlets.DownloadServletBase;
import com.ds.lcajctntmgmt.lcajctntmgmtservlets.LCAServletRequestInfo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Servlet that runs the location export command and downloads its result
 * as an XML file.
 */
public class ExportLocationServlet extends DownloadServletBase
{    
    /** Name of the trace */
    private static final String TRACE_NAME = 
                        "lcajlocation.lcajloccmds.ExportLocationServlet";

    /** CATStringHelper. Message file. */
    private static final String MSG_FILE = "wfDownloadXMLServlet";

    /**
     * Filled by parsePathInfo and written out by sendData, so sendData relies on an earlier
     * successful parsePathInfo of the same request. It is kept per request thread because one
     * instance serves every request.
     */
    private final ThreadLocal<byte[]> bStream = new ThreadLocal<byte[]>();
    
    /**
     * Constructor
     */
    public ExportLocationServlet()
    {
        super();
    }
    
    /**
     * Calls the ELSExportLocation command and keeps its result stream
     * 
     * @param aRequestInfo
     * 
     * @return The parse status
     */
    protected boolean parsePathInfo(LCAServletRequestInfo aRequestInfo) 
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
                              "ExportLocationServlet::request");
        try
        {
            // The request path is not read. The export depends only on the session's logon token.
            ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(
                                     "ELSExportLocation",
                                     LCAJDialogUtils.getLogonToken(aRequestInfo._session));

            boolean aCmdOK = cmd.execute();
            trace.println("ELSGetLocationInfo command ok = " + aCmdOK);
            
            // On failure the command's messages are pushed onto the session's message stack and
            // false is returned, with bStream left untouched.
            if (!aCmdOK)
            {
                MessageStack.pushMessages(cmd, aRequestInfo._session);
                return false;
            }
            
            // retrieve the result
            bStream.set(cmd.getByteArrayResult("Stream"));
            
            return true;
        }
        finally
        {
            trace.endMethod();
        }
    }

    /**
     * Returns the mime type of the data to read
     * 
     * @param iRequestInfo The parsed Request data 
     * 
     * @return A mime types such as "text/html"
     */
    protected String getMimeType(LCAServletRequestInfo iRequestInfo)
    {
        return "text/xml";
    }

    /**
     * Returns the filename of the file to retrieve if not then an empty string
     * 
     * @param iRequestInfo
     * 
     * @return The file name 
     */
    protected String getFilename(LCAServletRequestInfo iRequestInfo)
    {
        // Every export is offered under this same fixed name, independent of the request.
        return "lcaLocCert";
    }

    /**
     * Sends the data on output stream
     * 
     * @param iInfo  
     * 
     * @throws IOException 
     */
    protected void sendData(LCAServletRequestInfo iInfo) 
    throws IOException
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, 
                              "ExportLocationServlet::sendData");
        try
        {
            // The stream is closed right after the single write, so nothing can be written after
            // the XML. An IOException from write or close propagates once the trace has ended.
            OutputStream output = iInfo._request.getOutput();
            output.write(bStream.get());
            output.close();
        }
        finally
        {
            bStream.remove();
            trace.endMethod();
        }
    }

    /**
     * Returns the message catalog of the command
     * @param aRequestInfo
     * 
     * @return A string message catalog name.
     */
    protected String getMsgCatalog(LCAServletRequestInfo aRequestInfo)
    {
        return MSG_FILE;
    }
    
    /** 
     * Forces the download of the file.
     */
    protected boolean forceDownload(LCAServletRequestInfo iRequestInfo) 
    {
        return true;
    }
}
