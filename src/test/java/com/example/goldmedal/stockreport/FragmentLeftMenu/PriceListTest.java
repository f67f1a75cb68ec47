/*
 * Checks the price list's paging and its PDF downloads through the system download service.
 * Scrolling to the last row triggers a request for the next page, whose Index parameter the
 * StubServer records. Tapping a row's icon queues a download, and completeDownloads finishes it
 * into the public Downloads folder. A range whose file is blank gets a message and queues nothing.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import stubs.server.StubServer;
import stubs.start.Host;

/** Price list: pages of five, the PDF of a range through the download service. */
@RunWith(RobolectricTestRunner.class)
public class PriceListTest {

    @Test
    public void listsEveryPageAndDownloadsTheRangesPdf() throws Exception {
        Host host = Session.signIn();
        host.drawer("Price List");
        // Reaching the last of the first page's five rows loads the next page, so the count goes
        // from 5 to 6.
        row(host, "rvPricelist", count(host, "rvPricelist") - 1); // to the end of the list: the next page loads
        assertEquals(6, count(host, "rvPricelist"));
        // Index is the offset of the next page, which is 5 after the first five rows.
        assertEquals("5", StubServer.lastParams("priceList").get("Index"));
        View first = row(host, "rvPricelist", 0);
        assertEquals("Wiring Devices", text(first, "tvBrandNameValue"));
        assertEquals("Pvc Conduit Pipes", text(row(host, "rvPricelist", 5), "tvRangeNameValue"));

        host.tap(view(row(host, "rvPricelist", 0), "imvPriceList"));
        assertEquals("PDF Download Started", toast());
        // completeDownloads finishes the queued downloads and returns their files, so the app's
        // completion toast only comes after this call.
        List<File> files = host.completeDownloads();
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Curve and Classic ranges.pdf"), files.get(0));
        // A non-empty file shows that content was actually written, not just a name reserved.
        assertTrue(files.get(0).length() > 0);
        assertEquals("Download complete", toast());
    }

    @Test
    public void aRangeWithoutAFileSaysSo() throws Exception {
        Host host = Session.signIn();
        // Blanking the file of the Lights library entry leaves row 2 with nothing to fetch, so the
        // tap only toasts and queues no download.
        StubServer.setField("library", "title", "Lights", "file", "");
        host.drawer("Price List");
        host.tap(view(row(host, "rvPricelist", 2), "imvPriceList"));
        assertEquals("No File Found", toast());
        assertTrue(host.completeDownloads().isEmpty());
    }
}
