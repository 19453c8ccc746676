// Stand-in for the host's dialog framework: a text field.
package com.dassault_systemes.catjdialog;

public class CATTextField extends CATDialog {
    private String _text = "";

    public String getText() { return _text; }

    public void setText(String text) { _text = text == null ? "" : text; }

    /** User action: types the text into the field. */
    public void type(String text) { setText(text); }
}
