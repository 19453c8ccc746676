package com.ds.lcajlocation.lcajloccmds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjsystem.CATSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import standin.LocationServer;

/** A user logged on to the server stand-in, past the licence check, as the host hands over. */
abstract class SessionTestBase {
    LocationServer server;
    CATSession session;

    @BeforeEach
    void logOn() throws Exception {
        server = LocationServer.load(LocationServer.DATA);
        session = new CATSession();
        session.setLogonToken(server.logon("tester"));
    }

    /** A widget of the active dialog, found by name or caption. */
    <T extends CATDialog> T widget(String name) {
        return ((CATDialogBox) session.getDocumentManager().getActiveCommand()).find(name);
    }

    void press(String button) {
        this.<CATButton>widget(button).press();
    }

    /** The cells of a table column as a user reads them. */
    static List<String> column(CATTable table, int col) {
        List<String> cells = new ArrayList<>();
        for (int row = 0; row < table.getKeyModel().getRowCount(); row++) {
            cells.add(table.getKeyModel().getCell(row, col).trim());
        }
        return cells;
    }

    void assertStatus(String title, String message) {
        assertEquals(title, session.getStatusTitle());
        assertEquals(List.of(message), session.getStatusMessages());
    }
}
