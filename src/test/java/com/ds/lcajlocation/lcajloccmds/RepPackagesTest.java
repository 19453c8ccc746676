/*
 * Exercises the replication-package dialog that GetRepPackages opens before each test. It covers
 * the package table with its site filter, rows-shown choice and column sort, and the request table
 * shown in a frame once a package is selected. It also covers activating a request and deleting a
 * package through a confirmation dialog. Checks read tables through column(), the enabled state of
 * buttons, the status line, and the packages held by the LocationServer.
 */
package com.ds.lcajlocation.lcajloccmds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.ds.lcajlocation.lcajloccmds.command.DeleteRepPackage;
import com.ds.lcajlocation.lcajloccmds.command.GetRepPackages;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RepPackagesTest extends SessionTestBase {
    /**
     * Fetched once per test; later contents are read through this same widget object after
     * filtering, sorting and deleting, even while another dialog is on top.
     */
    private CATTable packages;

    @BeforeEach
    void open() {
        new GetRepPackages().execute(session);
        packages = widget("_packageTable");
    }

    /**
     * Looked up by name on each call, from whichever dialog is then on top of the stack.
     */
    private CATTable requests() {
        return widget("_requestTable");
    }

    private boolean enabled(String button) {
        return this.<CATButton>widget(button).isEnabled();
    }

    @Test
    void packagesShowFilterResizeAndSort() {
        assertEquals(List.of("Engine", "Chassis", "Wiring"), column(packages, 0));
        assertEquals(List.of("Automatic", "Manual", "Automatic"), column(packages, 1));
        // Only Engine has "*" in column 2; the cells are trimmed by column().
        assertEquals(List.of("*", "", ""), column(packages, 2));
        CATComboBox sites = widget("Site");
        assertEquals(List.of("All Sites", "Paris", "Boston", "Tokyo"), sites.getItems());
        // Tokyo keeps only Chassis, while Paris keeps Engine and Chassis, so a package may belong
        // to more than one site.
        sites.choose("Tokyo");
        assertEquals(List.of("Chassis"), column(packages, 0));
        sites.choose("Paris");
        assertEquals(List.of("Engine", "Chassis"), column(packages, 0));
        CATComboBox rows = widget("Rows shown");
        assertEquals(List.of("10", "20", "30", "40"), rows.getItems());
        rows.choose("30");
        // The chosen row count becomes the table height.
        assertEquals(30, packages.getHeight());
        // Resets the filter so that the sort below sees all three packages.
        sites.choose("All Sites");
        packages.clickColumnHeader(0);
        assertEquals(List.of("Chassis", "Engine", "Wiring"), column(packages, 0));
        packages.clickColumnHeader(0);
        assertEquals(List.of("Wiring", "Engine", "Chassis"), column(packages, 0));
    }

    @Test
    void aPackageShowsItsRequestsAndTheActionsTheyAllow() {
        // The request frame stays hidden until a package is selected.
        assertFalse(this.<CATWebPartFrame>widget("_requestWebPart").isVisible());
        packages.selectRow(1);
        assertTrue(this.<CATWebPartFrame>widget("_requestWebPart").isVisible());
        assertEquals(List.of("Paris", "Tokyo"), column(requests(), 0));
        assertEquals(List.of("Active", "Inactive"), column(requests(), 1));
        assertEquals(List.of("2026-10-14", "2026-10-20"), column(requests(), 2));
        // With Chassis selected, Delete is disabled; with Engine, whose two requests are both New,
        // it is enabled.
        assertFalse(enabled("Delete"));
        requests().selectRow(1);
        // Row 1 is the Inactive request, so only Activate is enabled.
        assertTrue(enabled("Activate"));
        assertFalse(enabled("Deactivate"));
        requests().selectRow(0);
        // Row 0 is the Active request, so only Deactivate is enabled.
        assertFalse(enabled("Activate"));
        assertTrue(enabled("Deactivate"));
        packages.selectRow(0);
        assertEquals(List.of("New", "New"), column(requests(), 1));
        assertTrue(enabled("Delete"));
    }

    @Test
    void activateChangesTheRequestStatusKeepingSortAndSelection() {
        packages.clickColumnHeader(0);
        // After the ascending sort, row 0 is Chassis, so row indexes follow the sorted order.
        packages.selectRow(0);
        press("Activate");
        assertStatus("No request selected", "Select a request first.");
        requests().selectRow(1);
        press("Activate");
        assertStatus("Status changed", "The status of the request has been changed.");
        assertTrue(session.isStatusSuccess());
        // In each request array, index 1 holds the status and index 2 a date that activation sets
        // to today.
        assertEquals("Active", server.find("Chassis").requests.get(1)[1]);
        assertEquals(LocalDate.now().toString(), server.find("Chassis").requests.get(1)[2]);
        // The sort and the package selection survive the refresh after activation.
        assertEquals(List.of("Chassis", "Engine", "Wiring"), column(packages, 0));
        assertEquals(List.of("Active", "Active"), column(requests(), 1));
    }

    @Test
    void deleteRemovesTheSelectedPackage() {
        press("Delete");
        assertStatus("No package selected", "Select a replication package first.");
        packages.selectRow(0);
        // Opens a confirmation dialog on top that shows the selected package's name.
        press("Delete");
        assertEquals("Engine", widget("_NameLabel").getTitle());
        press("OK");
        assertNull(server.find("Engine"));
        // The package table of the first dialog drops Engine.
        assertEquals(List.of("Chassis", "Wiring"), column(packages, 0));
    }

    @Test
    void deleteOfAPackageAlreadyGoneIsRefused() {
        packages.selectRow(0);
        press("Delete");
        // Removes the package on the server between opening the confirmation and pressing OK.
        server.packages.remove(server.find("Engine"));
        press("OK");
        assertStatus("The replication package could not be deleted", "There is no replication package Engine.");
        // After the refusal, the confirmation dialog stays on top and the table is unchanged.
        assertEquals("Engine", widget("_NameLabel").getTitle());
        assertEquals(List.of("Engine", "Chassis", "Wiring"), column(packages, 0));
    }

    @Test
    void deleteFromTheMenuDeletesNothing() {
        // Opened from the menu with no package, so the name label is empty.
        new DeleteRepPackage().execute(session);
        assertEquals("", widget("_NameLabel").getTitle());
        press("OK");
        assertEquals(3, server.packages.size());
        // Two dialogs were stacked before OK; OK closes the confirmation dialog without deleting
        // anything.
        assertEquals(1, session.getDocumentManager().getDialogs().size());
        assertEquals(List.of("Engine", "Chassis", "Wiring"), column(packages, 0));
    }
}
