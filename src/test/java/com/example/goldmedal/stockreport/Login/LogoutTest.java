/*
 * Opens each logout entry from the drawer on a signed-in session and checks that the login screen
 * returns with the stored login data cleared. The all-devices path first lists the dealer's active
 * sessions from the stub server, then one activeDeviceLogout request marks the dealer record
 * forced before the login screen shows.
 */
package com.example.goldmedal.stockreport.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Logout and log out from all devices, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutClearsTheLoginAndShowsTheLoginScreen() throws Exception {
        Host host = Session.signIn();
        host.drawer("Logout");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("Logout Successfully", LoginTest.toast());
        // Null login data means the saved login was removed on the device.
        assertNull(Utility.getInstance().getLoginData(host.top()));
    }

    @Test
    public void logoutFromAllDevicesListsThemFirst() throws Exception {
        Host host = Session.signIn();
        host.drawer("Logout All Devices");
        RecyclerView list = (RecyclerView) host.byId("rvAllDevicesDetails");
        // The three seeded sessions are listed before anything is logged out.
        assertEquals(3, list.getAdapter().getItemCount());
        String screen = host.screenText();
        assertTrue(screen, screen.contains("ANDROID / Samsung - SM-M315F"));
        assertTrue(screen, screen.contains("ANDROID / Xiaomi - Redmi Note 10"));

        host.tap(host.byId("btn_logoutAll"));
        assertEquals(1, StubServer.calls("activeDeviceLogout"));
        assertEquals(LoginActivity.class, host.top().getClass());
        assertNull(Utility.getInstance().getLoginData(host.top()));
        // The stub's dealers table records the forced logout as "forced":true.
        assertTrue(StubServer.table("dealers").contains("\"forced\":true"));
    }
}
