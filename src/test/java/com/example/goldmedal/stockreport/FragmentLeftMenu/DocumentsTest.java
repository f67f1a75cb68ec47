/*
 * Checks three document screens opened from the drawer: technical specifications grouped by
 * division with search and download, the Dhan Barse and Qwik Pay PDF lists, and their video lists.
 * Each test signs in fresh, navigates with drawer or drawerChild, and reads rows, text and
 * lastDownload from the Screens helper together with the parameters the StubServer last received.
 * The Type parameter, 1 for Dhan Barse and 2 for Qwik Pay, is what tells apart the two screens
 * that share each endpoint.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.drawerChild;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.lastDownload;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.rows;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SearchView;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Technical specifications, Dhan Barse and Qwik Pay documents and videos. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Test
    public void techSpecsByDivisionSearchAndDownload() throws Exception {
        Host h = Session.signIn();
        h.drawer("Tech Specification");
        assertEquals("Technical Specs", text(h, "toolbar_tvTitle"));
        assertTrue(rows(h, "rvOrderDocumentHome") > 1);                           // a section per division
        h.tap(h.byId("imvCategory"));
        // lastDownload is also passed as the assertion message, so a failure prints what was
        // actually downloaded; it must start with the group and series of the tapped item.
        assertTrue(lastDownload(), lastDownload().startsWith("G Parivaar\nCurve Series | "));

        ((SearchView) h.byId("searchvwOrderDocument")).setQuery("BULB", false);
        h.settle();
        assertEquals(1, rows(h, "rvOrderDocumentHome"));
        assertEquals("Bulbs", text(h, "tvOrderItemCategory"));
        ((SearchView) h.byId("searchvwOrderDocument")).setQuery("no such series", false);
        h.settle();
        assertEquals(0, rows(h, "rvOrderDocumentHome"));
    }

    @Test
    public void dhanBarseAndQwikPayDocuments() throws Exception {
        Host h = Session.signIn();
        h.drawer("Dhan Barse");
        assertEquals("1", StubServer.lastParams("dhanbarseQwikpayPriceList").get("Type"));
        assertEquals(2, rows(h, "rvDhanBarselist"));
        h.tap(h.byId("imvDhanbarse"));                                           // the newest first
        assertTrue(lastDownload(), lastDownload().startsWith("G Parivaar\nSlabs Dhan Barse payout slabs | "));
        // The downloaded file's name closes the download text.
        assertTrue(lastDownload().endsWith("DhanBarse_Slabs.pdf"));

        h.drawer("Qwik Pay");
        assertEquals("2", StubServer.lastParams("dhanbarseQwikpayPriceList").get("Type"));
        assertEquals(2, rows(h, "rvQwikPaylist"));
    }

    @Test
    public void dhanBarseAndQwikPayVideos() throws Exception {
        Host h = Session.signIn();
        // Child 1 under Videos is the Dhan Barse list; the screen must report the player showing
        // that list's video.
        drawerChild(h, "Videos", 1);
        assertEquals("1", StubServer.lastParams("dhanbarseQwikpayVideo").get("Type"));
        assertEquals(2, rows(h, "rvDhanbarseVideoRowList"));
        assertTrue(h.screenText().contains("Playing video L_jWHffIx5E"));

        // Child 2 reuses the same list id and layout but is loaded with Type 2 and plays a
        // different video.
        drawerChild(h, "Videos", 2);
        assertEquals("2", StubServer.lastParams("dhanbarseQwikpayVideo").get("Type"));
        assertEquals(2, rows(h, "rvDhanbarseVideoRowList"));
        assertTrue(h.screenText().contains("Playing video fJ9rUzIMcZQ"));
    }
}
