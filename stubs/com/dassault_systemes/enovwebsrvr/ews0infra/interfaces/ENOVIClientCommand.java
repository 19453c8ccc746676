// Stand-in for the host's client command: a named command sent to the server, with typed results.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIClientCommand {
    void setParameter(String name, String value);

    void setParameter(String name, String[] values);

    boolean execute();

    String getStringResult(String name);

    String[] getStringResults(String name);

    int getIntegerResult(String name);

    byte[] getByteArrayResult(String name);

    /** The server's messages from the last execution. */
    String[] getMessages();
}
