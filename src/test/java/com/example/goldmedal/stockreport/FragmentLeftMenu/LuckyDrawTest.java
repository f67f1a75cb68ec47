/*
 * Plays the lucky draw through every remaining chance and checks that each spin stops on the gift
 * the server drew in advance, then that the ticket and winner screens reflect the spins. GIFTS
 * maps the resultid in the stub's luckyState table to the label the wheel should land on. Before
 * each spin the test reads the drawn id, taps spin, waits for the counter, and compares the
 * wheel's slot; afterwards it counts the tickets that won a gift to predict the length of the
 * winners list.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.dialogText;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.inDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.rows;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.settleUntil;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.shown;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.tapInDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.toast;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.wheelSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rubikstudio.library.LuckyWheelView;
import stubs.server.StubServer;
import stubs.start.Host;

/** Lucky draw: the wheel stops on the gift drawn in advance; my tickets; the winners. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

    /**
     * Index i is the label for resultid i, so this order must match the server's ids or every spin
     * compares the wrong label.
     */
    private static final String[] GIFTS = {"Try Again", "Grand i10", "Alto K10", "KWID", "Activa", "MI A1", "Flask"};

    @Test
    public void everyChanceSpinsToItsDrawnGiftAndLandsInTicketsAndWinners() throws Exception {
        Host host = Session.signIn();
        host.drawer("Lucky Draw");
        // One of the six chances is already used in the seed.
        assertEquals("1 / 6", text(host, "tvSpinsDetails"));
        assertEquals(Utility.getInstance().rupeeFormat("800"), text(host, "tvTotalAmountWon"));
        assertEquals("Flask", text(host, "tv_GiftWon"));
        // the amount lists the wins: the dealer's two Spin & Win spins and the Flask
        host.tap(host.byId("tvTotalAmountWon"));
        assertEquals(3, rows(inDialog(host, "rvSpinDetails")));
        assertTrue(dialogText().contains("800"));
        host.back();

        // Spins 2 to 6 use the five remaining chances, matching the five setSpinDataApi calls
        // checked after the loop.
        for (int spin = 2; spin <= 6; spin++) {
            // Read before the tap so the expectation is the result drawn for this spin.
            String drawn = GIFTS[new JSONArray(StubServer.table("luckyState")).getJSONObject(0).getInt("resultid")];
            host.tap(host.byId("rlSpin"));
            // Waits until the counter reads the new value before the wheel's slot is read.
            assertEquals(spin + " / 6", settleUntil(host, "tvSpinsDetails", spin + " / 6"));
            assertEquals(drawn, wheelSlot((LuckyWheelView) host.byId("luckyWheel")));
            // Only the first spin checks the result dialog's wording: Try Again gives the
            // better-luck message, any other gift the win message.
            if (spin == 2) assertTrue(dialogText().contains(drawn.equals("Try Again") ? "Better luck next time" : "You have won"));
            // A result dialog left open is closed so the next tap reaches the spin button.
            if (shown() != null) tapInDialog(host, "OK");
        }
        assertEquals("6 / 6", text(host, "tvSpinsDetails"));
        host.tap(host.byId("rlSpin"));
        // A seventh tap is refused with a toast.
        assertTrue(toast().startsWith("Oops! You've already claimed all your chances."));
        assertEquals(5, StubServer.calls("setSpinDataApi"));

        host.tap(host.byId("btn_Show_Ticket_List"));
        assertEquals(TicketListActivity.class, host.top().getClass());
        assertEquals(6, rows(host.byId("rv_Ticket_List")));
        host.back();

        JSONArray tickets = new JSONArray(StubServer.table("luckyTickets"));
        int gifts = 0;
        // Counts tickets whose gift is not Try Again; the winners list must show one more row than
        // that count.
        for (int i = 0; i < tickets.length(); i++) if (!tickets.getJSONObject(i).getString("gift").equals("Try Again")) gifts++;
        host.tap(host.byId("btn_Show_Winner_List"));
        assertEquals(LuckyDrawWinnerListActivity.class, host.top().getClass());
        assertEquals(1 + gifts, rows(host.byId("rv_Ticket_Winner_List")));
    }
}
