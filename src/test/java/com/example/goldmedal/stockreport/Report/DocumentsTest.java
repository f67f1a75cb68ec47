/*
 * Opens the scheme documents from the drawer and checks the rows and downloads against the stub
 * server's library, using the ContentScreens helpers. The first page is asked for with Count 10. A
 * document with no end date shows an empty field, and one whose file is emptied gives a toast
 * instead of a path.
 */
package com.example.goldmedal.stockreport.Report;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.download;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static org.junit.Assert.assertEquals;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;


/** Scheme documents (Brand & Loyalty > Documents): pages of ten and the PDFs; an open-ended one shows no end date. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void listsTheDocumentsAndDownloadsOne() throws Exception {
        Host host = Session.signIn();
        host.drawer("Documents");
        assertEquals(2, count(host, "rvDocumentsList"));
        // Count is the page size sent with the request; the two seeded documents fit on one page.
        assertEquals("10", StubServer.lastParams("document").get("Count"));
        assertEquals("Dealer code of conduct", text(row(host, "rvDocumentsList", 1), "tvSchemeNameValue"));
        // Row 1 is the open-ended document, so its end date is empty text.
        assertEquals("", text(row(host, "rvDocumentsList", 1), "tvToDateValue"));
        assertEquals("Download/Annual scheme booklet.pdf", download(host, "rvDocumentsList", 0, "imvDocuments"));
    }

    @Test
    public void aDocumentWithoutAFileSaysSo() throws Exception {
        Host host = Session.signIn();
        // The file is cleared before the drawer opens the list, so the first load already has no
        // file for that row.
        StubServer.setField("library", "title", "Dealer code of conduct", "file", "");
        host.drawer("Documents");
        assertEquals("", download(host, "rvDocumentsList", 1, "imvDocuments"));
        assertEquals("No File Found", toast());
    }
}
