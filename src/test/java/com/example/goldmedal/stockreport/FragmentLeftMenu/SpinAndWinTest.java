/*
 * Plays the Spin & Win wheel against the StubServer. Each tap on rlSpin asks the server for a
 * prize, and the wheel must come to rest on the slot labelled with that prize, with the spin
 * counter and total following. Prizes are read back from the server's spins table, so amounts are
 * fixed in advance only where a test sets the next prize on purpose. A session starts with 2 of 10
 * spins used and 600 won. Using all 10 offers one credit note for the total, and a later visit
 * shows that claim again.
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
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.wrapped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rubikstudio.library.LuckyWheelView;
import stubs.server.StubServer;
import stubs.start.Host;

/** Spin & Win (FortuneWheelFragment): the stand-in draws each prize, the wheel stops on its slot. */
@RunWith(RobolectricTestRunner.class)
public class SpinAndWinTest {

    /**
     * Formats an amount through the app's own rupeeFormat, so the expected strings match the
     * screen however the figure is laid out.
     */
    private static String rupees(int amount) {
        return Utility.getInstance().rupeeFormat(String.valueOf(amount));
    }

    /**
     * Reads the prize of the latest spin as the last entry of the server's spins table, parsed as
     * JSON.
     */
    private static int lastPrize() throws Exception {
        JSONArray spins = new JSONArray(StubServer.table("spins"));
        return spins.getJSONObject(spins.length() - 1).getInt("amount");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does, for the popup's width
    public void aSpinStopsOnTheDrawnPrizeAndTheHistoryListsEverySpin() throws Exception {
        Host host = Session.signIn();
        host.drawer("Spin & Win");
        assertEquals("2 / 10", text(host, "tvSpinsDetails"));
        assertEquals(rupees(600), text(host, "tvTotalAmountWon"));

        host.tap(host.byId("rlSpin"));
        // The prize is read only after the tap, because the server draws it during the spin.
        int prize = lastPrize();
        assertEquals(rupees(prize), wheelSlot((LuckyWheelView) host.byId("luckyWheel")));
        assertTrue(dialogText().contains("Congratulations!!!"));
        tapInDialog(host, "OK");
        // settleUntil waits for the counter to change, since the updated totals arrive in a later
        // reply than the prize.
        assertEquals("3 / 10", settleUntil(host, "tvSpinsDetails", "3 / 10"));
        assertEquals(rupees(600 + prize), text(host, "tvTotalAmountWon"));

        host.tap(host.byId("btn_fortune_wheel_Spin_Details"));
        // Four rows: the two earlier spins, this spin and the Flask.
        assertEquals(4, rows(inDialog(host, "rvSpinDetails"))); // and the lucky draw's Flask
        assertTrue(dialogText().contains(String.valueOf(prize)));
        // Native graphics make getLineCount real, so any heading or cell that wraps would show up
        // in wrapped.
        assertEquals("", wrapped()); // wide enough: each heading and cell reads on one line
    }

    @Test
    public void afterTheLastSpinTheWinningsBecomeOneCreditNote() throws Exception {
        Host host = Session.signIn();
        host.drawer("Spin & Win");
        // Spins 3 to 10 use the eight left after the two already taken. Each prize dialog before
        // the last is dismissed when one shows, so the next spin can be tapped.
        for (int spin = 3; spin <= 10; spin++) {
            host.tap(host.byId("rlSpin"));
            assertEquals(spin + " / 10", settleUntil(host, "tvSpinsDetails", spin + " / 10"));
            if (spin < 10 && shown() != null) tapInDialog(host, "OK");
        }
        // The expected total is summed over every spin in the table, which is the figure the final
        // dialog and the credit note must carry.
        int won = 0;
        JSONArray spins = new JSONArray(StubServer.table("spins"));
        for (int i = 0; i < spins.length(); i++) won += spins.getJSONObject(i).getInt("amount");
        assertEquals("10 / 10", text(host, "tvSpinsDetails"));
        assertTrue(dialogText().contains("Your total earnings is Rs. " + won));

        // APPLY turns the total into one credit note, stored in the notes table with this
        // description and amount.
        tapInDialog(host, "APPLY");
        assertTrue(toast().startsWith("You've successfully applied for your CN"));
        JSONArray notes = new JSONArray(StubServer.table("notes"));
        JSONObject note = notes.getJSONObject(notes.length() - 1);
        assertEquals("Spin and Win prize", note.getString("desc"));
        assertEquals(won, note.getInt("amount"));

        // a spin with none left is refused on the spot
        host.tap(host.byId("rlSpin"));
        assertEquals("Oops! You've already claimed all your chances.", toast());
        // There are eight confirmations, one per spin taken in this test, because the refused tap
        // sent none.
        assertEquals(8, StubServer.calls("directDealerSpinAmountConfirmation"));

        // next visit: the claim is remembered
        host.drawer("Lucky Draw");
        host.drawer("Spin & Win");
        assertTrue(dialogText().contains("already applied for a CN worth Rs. " + won));
    }

    @Test
    public void appliancePrizesTakeTheirSlotsAndAPrizeWithoutASlotIsNotSpun() throws Exception {
        Host host = Session.signIn();
        host.drawer("Spin & Win");
        // The next prize is set to 150000, and the wheel must show it as the iPhone slot instead
        // of a rupee figure.
        StubServer.setField("spinState", "cin", Session.CIN, "next", 150000);
        host.tap(host.byId("rlSpin"));
        assertEquals("iPhone", wheelSlot((LuckyWheelView) host.byId("luckyWheel")));
        tapInDialog(host, "OK");

        StubServer.setField("spinState", "cin", Session.CIN, "next", 20000);
        host.tap(host.byId("rlSpin"));
        assertEquals("Fridge", wheelSlot((LuckyWheelView) host.byId("luckyWheel")));
        tapInDialog(host, "OK");

        StubServer.setField("spinState", "cin", Session.CIN, "next", 1000);
        host.tap(host.byId("rlSpin"));
        // 1000 has no slot on the wheel, so the spin is refused with an error and the wheel stays
        // where the Fridge spin left it.
        assertTrue(dialogText().contains("Oops... Something Went wrong"));
        assertEquals("Fridge", wheelSlot((LuckyWheelView) host.byId("luckyWheel")));
        tapInDialog(host, "OK");
        StubServer.setField("spinState", "cin", Session.CIN, "next", 250);
        host.tap(host.byId("rlSpin"));
        // 250 has a rupee slot, so after the refusal the wheel turns again and stops on it.
        assertEquals(rupees(250), wheelSlot((LuckyWheelView) host.byId("luckyWheel")));
    }
}
