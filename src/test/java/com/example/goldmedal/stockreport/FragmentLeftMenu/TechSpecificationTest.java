/*
 * Drives a cold start from a tapped notification through the splash screen to the home screen and
 * checks the technical-specs list it lands on. Session.signIn first leaves a signed-in dealer, the
 * stub server's library table is then edited, and a fresh Host relaunches the splash with the
 * notification extras, so Home must pick the screen from those extras alone. The ContentScreens
 * helpers then read the list rows and what tapping each row's icon requests.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.download;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.start.Host;

/** Technical specifications: only a "technical specs" notification opens them. */
@RunWith(RobolectricTestRunner.class)
public class TechSpecificationTest {

    @Test
    public void aNotificationOpensTheSpecificationsToDownload() throws Exception {
        Session.signIn();
        // Empties the file of the entry with this title, so one row of the list has nothing to
        // download and the "No File Found" branch is reached.
        StubServer.setField("library", "title", "1.0 sq mm FR Wire", "file", "");
        Host host = new Host(); // the user taps the notification: the system starts the app with its data
        host.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("CallFromNotification", true).putExtra("RedirectScreen", "Technical Specs"));
        // The splash has to run through its own steps and video before the home activity can be on
        // top, which the next assertion needs.
        host.settle();
        host.endVideo();
        assertEquals(HomeActivity.class, host.top().getClass());
        assertEquals(2, count(host, "rvTechlist"));
        assertEquals("GM1011", text(row(host, "rvTechlist", 0), "tvTechCodeValue").toUpperCase());
        assertEquals("Download/6A 1-Way Switch.pdf", download(host, "rvTechlist", 0, "imvTechList"));
        // The second row's tap gives an empty result from download, and the toast is then the only
        // visible outcome.
        assertEquals("", download(host, "rvTechlist", 1, "imvTechList"));
        assertEquals("No File Found", toast());
    }
}
