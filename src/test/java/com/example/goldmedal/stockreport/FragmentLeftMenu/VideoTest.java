/*
 * Opens the Videos screen from the drawer and checks that each category tab lists its rows and
 * that the player text names the picked video. The first test walks the default tab, a row touch
 * and the tvAds tab in turn. The second cuts the network through ContentScreens.online after the
 * screen has loaded, so only the tab switch meets the offline check and the list must keep the
 * earlier tab's rows.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.start.Host;

/** Videos by category: this year's videos per tab; the player cues the one picked. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void thePlayerCuesThePickedVideoOfEachCategory() throws Exception {
        Host host = Session.signIn();
        host.drawer("Videos", "Videos");
        assertEquals(2, count(host, "rvVideoRowList"));
        // On opening, the player already names a video before any row is touched.
        assertTrue(host.screenText().contains("Playing video dQw4w9WgXcQ"));
        assertEquals("Showroom launch", text(row(host, "rvVideoRowList", 1), "tvTitle"));

        // Touching row 1, whose title was checked just above, must change the cued video id.
        host.touch(row(host, "rvVideoRowList", 1));
        assertTrue(host.screenText().contains("Playing video M7lc1UVf-VE"));

        host.tap(host.byId("tvAds"));
        assertEquals(1, count(host, "rvVideoRowList"));
        assertEquals("Curve switches TV ad", text(row(host, "rvVideoRowList", 0), "tvTitle"));
        assertTrue(host.screenText().contains("Playing video 9bZkp7q19f0"));
    }

    @Test
    public void offlineTheTabStaysAsItWas() throws Exception {
        Host host = Session.signIn();
        host.drawer("Videos", "Videos");
        ContentScreens.online(false);
        host.tap(host.byId("tvTechnical"));
        assertEquals("No Internet Connection Available", toast());
        // Row 0 still carries the default tab's title, which shows the list was not replaced by
        // the refused tab.
        assertEquals("Dealer meet 2026", text(row(host, "rvVideoRowList", 0), "tvTitle"));
    }
}
