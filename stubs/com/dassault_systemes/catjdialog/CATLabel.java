// Stand-in for the host's dialog framework: a label.
package com.dassault_systemes.catjdialog;

public class CATLabel extends CATDialog {
}
