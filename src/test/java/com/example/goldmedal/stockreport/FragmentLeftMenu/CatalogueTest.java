/*
 * Checks the catalogue list opened from the drawer, its row order and one download. It also checks
 * that with the network reported off no request is made until Retry is tapped online.
 * ContentScreens.online sets the connectivity the screen sees; it is set before the drawer opens
 * because the screen checks on opening.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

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


/** Catalogue: the current catalogues, newest first, and their PDFs; offline it waits for a retry. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void listsTheCataloguesAndDownloadsOne() throws Exception {
        Host host = Session.signIn();
        host.drawer("Catalogue");
        assertEquals(2, count(host, "rvCataloguelist"));
        assertEquals("Lighting 2026", text(row(host, "rvCataloguelist", 0), "tvRangeNameValue"));
        assertEquals("Modular Switches 2026", text(row(host, "rvCataloguelist", 1), "tvRangeNameValue"));
        // The saved name comes from the file, not from the row title; its case differs.
        assertEquals("Download/Modular switches 2026.pdf", download(host, "rvCataloguelist", 1, "imvPriceList"));
        assertEquals("Download complete", toast());
    }

    @Test
    public void offlineItAsksNothingUntilRetriedOnline() throws Exception {
        Host host = Session.signIn();
        ContentScreens.online(false);
        host.drawer("Catalogue");
        // No catalogue request is made while offline; the screen shows the message instead.
        assertEquals(0, StubServer.calls("catalogue"));
        assertEquals("No Internet connection. Please check your internet setting.",
                ((android.widget.TextView) host.byId("tvNoDataAvailable")).getText().toString());
        ContentScreens.online(true);
        // Retry loads again once online is restored, filling the same two rows.
        host.tap(host.byId("btnRetry"));
        assertEquals(2, count(host, "rvCataloguelist"));
    }
}
