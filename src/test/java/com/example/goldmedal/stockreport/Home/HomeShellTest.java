/*
 * Exercises the home activity that hosts every signed-in screen: what its start-up requests store
 * and send, the toolbar title and cart badge, each drawer entry, and Back down to exit. Most tests
 * start from Session.signIn and read the top activity through Host. DRAWER holds (group, child,
 * title) rows that one test feeds in order to HomeSteps.drawer on the same activity, so each step
 * starts from the screen the previous one left. idOf resolves view ids by name at run time.
 */
package com.example.goldmedal.stockreport.Home;

import static com.example.goldmedal.stockreport.Home.HomeSteps.drawer;
import static com.example.goldmedal.stockreport.Home.HomeSteps.title;
import static com.example.goldmedal.stockreport.Home.HomeSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;
import stubs.start.Host;

/** The home shell: start-up calls, toolbar, cart badge, drawer, Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @Test
    public void startUpCallsStoreTheMastersAndSendTheLocation() throws Exception {
        // The server is started and a location given before signing in, so the start-up request
        // that reports the location has coordinates to send.
        Host.startServer();
        new Host().giveLocation(19.1136, 72.8697);
        Host host = HomeSteps.signIn(Session.CIN, Session.PASSWORD, Session.MPIN);
        // This sign-in path brings up the MPIN dialog, which must be answered before the home
        // activity is on top.
        HomeSteps.unlock(host, Session.MPIN);
        HomeActivity home = (HomeActivity) host.top();

        // The state list, the stored return reasons and the bank list all come from start-up
        // master requests and are checked against the stub's seeded counts and texts.
        assertEquals(3, Utility.getInstance().getStateList(home).size());
        assertTrue(home.getSharedPreferences("salesreturnreason", 0).getAll().toString().contains("Wrong item supplied"));
        assertEquals(2, SplashActivity.arrBankList.size());
        assertEquals("HDFC Bank", SplashActivity.arrBankList.get(0).getBankname());
        // The Aadhaar details request must be made exactly once on start-up.
        assertEquals(1, StubServer.calls("/api/GetAadharDetailsForLedgerConfirmation"));
        // The coordinates arrive as the same decimal strings given to giveLocation, together with
        // the dealer's CIN.
        Map<String, String> hit = StubServer.lastParams("userdataadd");
        assertEquals("19.1136", hit.get("Lat"));
        assertEquals("72.8697", hit.get("lng"));
        assertEquals(Session.CIN, hit.get("CIN"));
        // the in-app update check finds no Play Store on this host: the dashboard stays, nothing opens
        assertTrue(host.externalIntents().stream().noneMatch(i -> String.valueOf(i.getData()).startsWith("market:")));
    }

    @Test
    public void withoutALocationNothingIsSent() throws Exception {
        Session.signIn();
        // With no giveLocation call, the location request is never made.
        assertEquals(0, StubServer.calls("userdataadd"));
    }

    @Test
    public void refusingNotificationsWhenTheSystemAsksIsToldOnTheScreen() throws Exception {
        Host host = Session.signIn();
        // answerPermission returns true only if the app had asked; refusing must raise the toast
        // checked next.
        assertTrue(host.answerPermission(android.Manifest.permission.POST_NOTIFICATIONS, false));
        assertEquals("Notification will not be shown without permission.", toast());
    }

    @Test
    public void toolbarShowsTheLogoOnTheDashboardAndTheCartCount() throws Exception {
        Host host = Session.signIn();
        // An empty title means the title view is hidden and the dashboard's logo shows instead.
        assertEquals("", title(host));
        assertEquals("0", HomeSteps.text(host, "tvCartCount"));
        host.tap(host.byId("toolbar_cart"));
        assertEquals("Order Cart", title(host));

        // two items put in the cart (the order screens' job): the next Home shows them on the badge
        List<OrderItemData> cart = new ArrayList<>(Arrays.asList(new OrderItemData(), new OrderItemData()));
        // The cart is written straight into storage and a new HomeActivity launched, because the
        // badge count is read when Home is built: two stored items give "2".
        Utility.getInstance().saveCartItemList(host.top(), new ArrayList<>(cart));
        host.launch(HomeActivity.class, new Intent());
        host.settle();
        assertEquals("2", HomeSteps.text(host, "tvCartCount"));
    }

    /** Every drawer entry but the two logouts, with the title its screen gets; null = locked. */
    static final Object[][] DRAWER = {
            {1, 0, "Order"}, {1, 1, "Order Summary"},
            {2, 0, "Star Rewards"}, {2, 1, "Documents"},
            {3, 0, "Division Wise Sales"}, {3, 1, "Dispatched Material"}, {3, 2, "Pending Order"}, {3, 3, "Outstanding"},
            {3, 4, "Payment Receipt"}, {3, 5, "Credit / Debit Note"}, {3, 6, "App Payment History"}, {3, 7, null},
            {3, 8, "Dubai Dream Tour"}, {3, 9, "Fan Dhamaka Scheme"},
            {4, 0, "Price List"}, {4, 1, "Catalogue"}, {4, 2, "Active Scheme"}, {4, 3, "Policy"}, {4, 4, "Technical Specs"},
            {4, 5, "Dhan Barse"}, {4, 6, "Qwik Pay"},
            {5, 0, "Log New Complaint"}, {5, 1, "Logged Complaint"},
            {6, 0, "Fan Combo Order"}, {6, 1, "Lucky Draw"}, {6, 2, "Spin And Win"}, {6, 3, "Points Scheme"},
            {7, -1, "Channel Finance"}, {8, -1, "Stock Availability"}, {9, -1, "Agreement (TOD)"}, {10, -1, "POD"},
            {11, 0, "Enquiry"}, {11, 1, null}, {12, -1, null},
            {13, 0, "Combo Scheme"}, {13, 1, "Combo Summary Report"}, {13, 2, "Target Scheme"},
            {14, 0, "Videos"}, {14, 1, "Dhan Barse"}, {14, 2, "Qwik Pay"},
            {15, -1, "Ledger Confirmation"}, {16, -1, "Notification"}, {17, -1, "Feedback"}, {18, -1, "Contact Us"},
            {19, -1, "About Us"}, {20, -1, "Terms Of Use"}, {0, -1, ""},
    };

    @Test
    public void everyDrawerEntryOpensItsScreenAndTheLockedOnesStayLocked() throws Exception {
        Host host = Session.signIn();
        HomeActivity home = (HomeActivity) host.top();
        // The title and the fragment in flContainerFragment are taken before each tap, so a locked
        // entry can be shown to change neither.
        for (Object[] e : DRAWER) {
            String before = title(host);
            Object screenBefore = home.getSupportFragmentManager().findFragmentById(idOf(host, "flContainerFragment"));
            // Resetting the toast shadow keeps an earlier "Coming soon..." toast from passing a
            // later locked entry.
            ShadowToast.reset();
            drawer(host, (Integer) e[0], (Integer) e[1]);
            // Failures are labelled group/child, for example "3/7" for the first locked entry.
            String where = e[0] + "/" + e[1];
            if (e[2] == null) {
                assertEquals(where, "Coming soon...", toast());
                assertEquals(where, before, title(host));
                // Identity comparison: a locked entry must leave the very same fragment instance
                // in the container.
                assertTrue(where, screenBefore == home.getSupportFragmentManager().findFragmentById(idOf(host, "flContainerFragment")));
            } else {
                assertEquals(where, e[2], title(host));
                // Every entry that opens a screen must also close the drawer.
                assertFalse(where, ((DrawerLayout) host.byId("drawerLayout")).isDrawerOpen(android.view.Gravity.LEFT));
            }
        }
        // The table's last row {0, -1, ""} is the dashboard header, so the loop ends back on the
        // dashboard, checked here by tag.
        assertEquals("Dashboard", home.getTag());
    }

    @Test
    public void channelFinanceIsComingSoonWhileTheConfigHidesIt() throws Exception {
        Session.signIn();
        // The config is switched off after the first sign-in and the app relaunched from the
        // splash, so Home reads the new value.
        StubServer.setConfig("cfdisplay", false);
        Host host = new Host();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        host.settle();
        host.endVideo();
        // Group 7 opens Channel Finance in DRAWER; with cfdisplay off it gives the toast, and the
        // title stays "" because the dashboard remains.
        drawer(host, 7, -1);
        assertEquals("Coming soon...", toast());
        assertEquals("", title(host));
    }

    @Test
    public void backReturnsToTheDashboardWhichAsksBeforeExit() throws Exception {
        Host host = Session.signIn();
        drawer(host, 16, -1);
        assertEquals("Notification", title(host));
        // Back from a drawer screen returns to the dashboard rather than leaving the app.
        host.back();
        HomeActivity home = (HomeActivity) host.top();
        assertEquals("Dashboard", home.getTag());
        assertEquals("", title(host));
        assertNotNull(host.byText("Current year sales:"));

        host.back();
        AlertDialog ask = (AlertDialog) Host.dialog();
        assertNotNull(host.byText("Are you sure, You want to exit?"));
        // The negative button dismisses the exit question and the activity must keep running.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(home.isFinishing());

        host.back();
        ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        // After the positive button no activity is left on top.
        assertNull(host.top());
    }

    /**
     * getIdentifier looks the name up in the top activity's package and returns 0 for an unknown
     * name.
     */
    static int idOf(Host host, String name) {
        return host.top().getResources().getIdentifier(name, "id", host.top().getPackageName());
    }
}
