// Stand-in for the host's dialog framework: a button that uploads a file into a target stream.
package com.dassault_systemes.catjdialog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class CATUploadButton extends CATButton {
    private String[] _extensions = new String[0];
    private OutputStream _target;

    public void setAcceptedExtensions(String[] extensions) { _extensions = extensions; }

    public void setTargetStream(OutputStream target) { _target = target; }

    public OutputStream getTargetStream() { return _target; }

    /** User action: activates the button, chooses a file of an accepted extension and uploads it. */
    public void upload(String fileName, byte[] contents) throws IOException {
        if (!Arrays.asList(_extensions).contains(fileName.substring(fileName.lastIndexOf('.') + 1))) {
            throw new IllegalArgumentException(fileName);
        }
        fire("activate");
        _target.write(contents);
        fire("upload");
    }
}
