/*
 * Drives the location dialogs the way a user would. Each test runs a command (GetLocations,
 * ImportLocation or UpdateLocation) on the logged-on session, then presses buttons, types into
 * fields or uploads files by widget name or caption. It then checks table columns, labels, the
 * status title and messages, and the fields of the LocationServer. Export writes a file named
 * lcaLocCert into the session's download folder. The import tests upload such a file, made by a
 * user of a second LocationServer whose current location is Lyon. One test holds the first of two
 * servlet requests at a latch while the second runs whole, so both are in flight in the one
 * ExportLocationServlet instance.
 */
package com.ds.lcajlocation.lcajloccmds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATUploadButton;
import com.dassault_systemes.catjsystem.CATSession;
import com.ds.lcajctntmgmt.lcajctntmgmtservlets.LCAServletRequestInfo;
import com.ds.lcajlocation.lcajloccmds.command.GetLocations;
import com.ds.lcajlocation.lcajloccmds.command.ImportLocation;
import com.ds.lcajlocation.lcajloccmds.command.UpdateLocation;
import com.ds.lcajlocation.lcajloccmds.servlet.ExportLocationServlet;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

import standin.LocationServer;
import standin.Start;

/**
 * Before each test SessionTestBase loads a new LocationServer from LocationServer.DATA and logs a
 * new session on as tester, so server changes made by one test do not reach the next.
 */
class LocationsTest extends SessionTestBase {
    /**
     * The OID of the server's current location, Headquarters; it appears in the current-location
     * labels but not among the table rows.
     */
    private static final String HQ = "3F2A9C10B4E11001";

    @Test
    void locationsShowTheServersLocationsAndSortByColumn() {
        // The rows first keep the server's order (Paris, Boston, Tokyo); column 0 holds OIDs and
        // column 1 names.
        new GetLocations().execute(session);
        CATTable table = widget("_allTable");
        assertEquals(List.of("3F2A9C10B4E12002", "3F2A9C10B4E13003", "3F2A9C10B4E14004"), column(table, 0));
        assertEquals(List.of("Paris", "Boston", "Tokyo"), column(table, 1));
        assertEquals("Headquarters", widget("_currentNameLabel").getTitle());
        assertEquals(HQ, widget("_currentOIDLabel").getTitle());
        // CATTable.clickColumnHeader sorts ascending when there was no earlier sort, so the first
        // click on column 1 gives Boston, Paris, Tokyo.
        table.clickColumnHeader(1);
        assertEquals(List.of("Boston", "Paris", "Tokyo"), column(table, 1));
        // A second click on the same column finds the last sort ascending, so it sorts descending:
        // Tokyo, Paris, Boston.
        table.clickColumnHeader(1);
        assertEquals(List.of("Tokyo", "Paris", "Boston"), column(table, 1));
    }

    @Test
    void theStartRefusesTheLicenceAndRunsNoCommand() throws Exception {
        // When Start.run answers false, no dialog may be stacked, which shows that GetLocations
        // was not executed.
        assertFalse(Start.run("GetLocations", session));
        assertTrue(session.getDocumentManager().getDialogs().isEmpty());
    }

    @Test
    void withoutLogonTheDialogStaysEmpty() {
        // A new CATSession has no logon token.
        CATSession loggedOff = new CATSession();
        new GetLocations().execute(loggedOff);
        // The dialog is still stacked, or get(0) would throw, but the table is given no key model.
        assertNull(((CATTable) loggedOff.getDocumentManager().getDialogs().get(0).find("_allTable")).getKeyModel());
    }

    @Test
    void exportSavesTheCurrentLocation() throws Exception {
        new GetLocations().execute(session);
        press("Export");
        assertEquals("<LCA><LOCATION OID=\"" + HQ + "\" NAME=\"Headquarters\"/></LCA>",
            Files.readString(session.getDownloadFolder().resolve("lcaLocCert")));
    }

    /**
     * Checks that the servlet keeps each request's location apart when a second request runs in
     * full while the first is paused.
     */
    @Test
    void twoUsersExportingAtOnceThroughTheOneServletEachGetTheirOwnLocation() throws Exception {
        ExportLocationServlet servlet = new ExportLocationServlet();
        CountDownLatch parsed = new CountDownLatch(1);
        CountDownLatch otherSent = new CountDownLatch(1);
        CATSession first = new CATSession() {
            @Override
            public Path getDownloadFolder() throws IOException {
                // Tells the main thread that the first request has reached the point of writing
                // its file.
                parsed.countDown();
                try {
                    // Holds the first request here until the second request has finished in the
                    // same servlet instance.
                    otherSent.await();
                } catch (InterruptedException e) {
                    // The overridden method may throw only IOException, so the interruption is
                    // wrapped.
                    throw new IOException(e);
                }
                // Returns this session's own download folder, created on the first call and reused
                // after that.
                return super.getDownloadFolder();
            }
        };
        first.setLogonToken(server.logon("tester"));
        FutureTask<Void> firstExport = new FutureTask<>(() -> {
            servlet.service(new LCAServletRequestInfo(first));
            return null;
        });
        new Thread(firstExport).start();
        // Waits until the first request is paused before sending the second one.
        parsed.await();
        CATSession second = userElsewhere();
        servlet.service(new LCAServletRequestInfo(second));
        // Lets the first request go on and write its file.
        otherSent.countDown();
        // get rethrows any failure of the first request as an ExecutionException, so it fails the
        // test.
        firstExport.get();
        assertEquals("<LCA><LOCATION OID=\"" + HQ + "\" NAME=\"Headquarters\"/></LCA>",
            Files.readString(first.getDownloadFolder().resolve("lcaLocCert")));
        assertEquals("<LCA><LOCATION OID=\"3F2A9C10B4E15005\" NAME=\"Lyon\"/></LCA>",
            Files.readString(second.getDownloadFolder().resolve("lcaLocCert")));
    }

    @Test
    void exportWithoutLogonShowsTheDownloadErrorPage() {
        new GetLocations().execute(session);
        // Logs the session off after the dialog is open. The command factory then fails with "Not
        // logged on.", which appears as the status message.
        session.setLogonToken(null);
        press("Export");
        assertStatus("The file could not be downloaded", "Not logged on.");
    }

    private void upload(String xml) throws Exception {
        // The name must end in an extension that the Import button accepts, or CATUploadButton
        // throws. The bytes go to the button's target stream between the activate and upload
        // notifications.
        this.<CATUploadButton>widget("Import").upload("loc.xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** A user of another server, whose current location is Lyon. */
    private static CATSession userElsewhere() throws Exception {
        // A separate LocationServer loaded from the same data, so giving it Lyon as current
        // location leaves the test's server untouched.
        LocationServer other = LocationServer.load(LocationServer.DATA);
        other.curOID = "3F2A9C10B4E15005";
        other.curName = "Lyon";
        CATSession elsewhere = new CATSession();
        elsewhere.setLogonToken(other.logon("other"));
        return elsewhere;
    }

    /** The file that a user of another server, whose current location is Lyon, exports. */
    private String exportedElsewhere() throws Exception {
        CATSession elsewhere = userElsewhere();
        new GetLocations().execute(elsewhere);
        ((CATButton) elsewhere.getDocumentManager().getDialogs().get(0).find("Export")).press();
        return Files.readString(elsewhere.getDownloadFolder().resolve("lcaLocCert"));
    }

    @Test
    void importFromAFileAddsTheLocation() throws Exception {
        String file = exportedElsewhere();
        new GetLocations().execute(session);
        // The uploaded file carries Lyon and its OID, and the dialog shows both before OK is
        // pressed.
        upload(file);
        assertEquals("3F2A9C10B4E15005", widget("_newOIDLabel").getTitle());
        CATTextField name = widget("_newNameText");
        assertEquals("Lyon", name.getText());
        // Typing replaces the proposed name, so the location is stored under the edited name.
        name.type("Lyon West");
        press("OK");
        // server.external maps OIDs to names.
        assertEquals("Lyon West", server.external.get("3F2A9C10B4E15005"));
        // The imported location is appended after the three existing rows.
        assertEquals(List.of("Paris", "Boston", "Tokyo", "Lyon West"), column(widget("_allTable"), 1));
    }

    @Test
    void importReportsTheFileAndInputMistakes() throws Exception {
        new GetLocations().execute(session);
        // A file with a location but no OID is reported differently from a file that is not XML at
        // all.
        upload("<LCA><LOCATION NAME=\"Lyon\"/></LCA>");
        assertStatus("The file could not be imported", "The file holds no location OID.");
        upload("not xml");
        assertStatus("The file could not be imported", "The file is not a location file.");
        upload("<LCA><LOCATION OID=\"3F2A9C10B4E15005\" NAME=\"Lyon\"/></LCA>");
        // The file was read, but the emptied name field still blocks OK.
        this.<CATTextField>widget("_newNameText").type("");
        press("OK");
        assertStatus("Missing input", "Both the OID and the name are required.");
        this.<CATTextField>widget("_newNameText").type("Lyon");
        // This import of Lyon succeeds; the check at the end of the test proves it.
        press("OK");
        press("Export");
        // Re-imports this session's own export, which holds the current location HQ, and OK is
        // then refused as a duplicate.
        upload(Files.readString(session.getDownloadFolder().resolve("lcaLocCert")));
        press("OK");
        assertStatus("The location could not be imported", "The location " + HQ + " is already known.");
        // After the refusal, the dialog still shows the rejected OID.
        assertEquals(HQ, widget("_newOIDLabel").getTitle());
        // Only the one good import added a name; the refused HQ import added nothing.
        assertEquals(List.of("Paris", "Boston", "Tokyo", "Lyon"), List.copyOf(server.external.values()));
    }

    @Test
    void importFromTheMenuOpensEmptyAndImportsNothing() {
        // Opened from the menu there is no file, so the OID label starts empty and OK must be
        // refused.
        new ImportLocation().execute(session);
        assertEquals("", widget("_newOIDLabel").getTitle());
        press("OK");
        assertStatus("Missing input", "Both the OID and the name are required.");
        assertEquals(3, server.external.size());
    }

    @Test
    void updateRenamesTheSelectedExternalLocation() {
        new GetLocations().execute(session);
        press("Update");
        assertStatus("No location selected", "Select a location in the table first.");
        // selectRow(1) stores the key "1", which is Boston in the unsorted server order.
        this.<CATTable>widget("_allTable").selectRow(1);
        press("Update");
        // Update proposes the selected location's current name.
        assertEquals("Boston", this.<CATTextField>widget("_newNameText").getText());
        this.<CATTextField>widget("_newNameText").type("");
        press("OK");
        assertStatus("Missing input", "Both the OID and the name are required.");
        this.<CATTextField>widget("_newNameText").type("Boston East");
        press("OK");
        // Boston's OID is the second value of column 0.
        assertEquals("Boston East", server.external.get("3F2A9C10B4E13003"));
        assertEquals(List.of("Paris", "Boston East", "Tokyo"), column(widget("_allTable"), 1));
    }

    @Test
    void updateCurrentRenamesTheCurrentLocation() {
        new GetLocations().execute(session);
        // Update current opens the same editor on the current location rather than on a table row.
        press("Update current");
        this.<CATTextField>widget("_newNameText").type("Main Site");
        press("OK");
        assertEquals("Main Site", server.curName);
        // After OK, the current-name label is refreshed from the server.
        assertEquals("Main Site", widget("_currentNameLabel").getTitle());
    }

    @Test
    void updateFromTheMenuOpensEmptyAndChangesNothing() {
        // Opened from the menu with no location, so OK is refused and the current name stays
        // Headquarters.
        new UpdateLocation().execute(session);
        assertEquals("", this.<CATTextField>widget("_newNameText").getText());
        press("OK");
        assertStatus("Missing input", "Both the OID and the name are required.");
        assertEquals("Headquarters", server.curName);
    }
}
