// Stand-in for the host's download servlet: serves a request as a browser opens it.
package com.ds.lcajctntmgmt.lcajctntmgmtservlets;

import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;

import java.io.IOException;
import java.nio.file.Files;

public abstract class DownloadServletBase {
    protected abstract boolean parsePathInfo(LCAServletRequestInfo info);

    protected abstract String getMimeType(LCAServletRequestInfo info);

    protected abstract String getFilename(LCAServletRequestInfo info);

    protected abstract void sendData(LCAServletRequestInfo info) throws IOException;

    protected abstract String getMsgCatalog(LCAServletRequestInfo info);

    protected abstract boolean forceDownload(LCAServletRequestInfo info);

    /**
     * Sends the data of a parsed request, which the browser saves under its file name in the session's
     * download folder. A request that cannot be parsed shows the catalog's error title with the messages.
     */
    public void service(LCAServletRequestInfo info) throws IOException {
        if (!parsePathInfo(info)) {
            info._session.showStatus(JdgResourceManager.getStringValue(info._session, getMsgCatalog(info), "Error.Title", "Error"), false);
            return;
        }
        info._request = new LCAServletRequestInfo.Request(Files.newOutputStream(info._session.getDownloadFolder().resolve(getFilename(info))));
        sendData(info);
    }
}
