/*
 * Tests the Men In Blue gift screen, opened through ContentScreens.open with the title and tag
 * passed here. Raising a gift's quantity draws down a balance of 327 points; a gift can be taken
 * as a credit note, and Submit shows a confirmation page before the selection is saved and sent to
 * partyWisemeninblueGiftAdd. Reopening the screen must show the saved quantity and balance, and
 * the second test checks that an addition the balance cannot cover is refused.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.count;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.row;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.ContentScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Men In Blue (opened by nothing: its newInstance and replaceFragment): gifts or credit notes within the points, confirmed. */
@RunWith(RobolectricTestRunner.class)
public class MenInBlueTest {

    private static Host open() throws Exception {
        Host host = Session.signIn();
        ContentScreens.open(host, MenInBlueFragment.newInstance(), "Men In Blue", "MEN IN BLUE");
        return host;
    }

    /**
     * Reads a view on the screen itself, whereas ContentScreens.text looks inside a list row.
     */
    private static String shown(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    @Test
    public void takesGiftsAsCreditNotesWithinThePointsAndConfirms() throws Exception {
        Host host = open();
        assertEquals(3, count(host, "rv_Men_In_Blue_Gift_List"));
        assertEquals("327", shown(host, "tv_Men_In_Blue_Balanced_Points"));
        // Row 0 is switched to Credit Note before adding, then two taps on plus set its quantity
        // to 2.
        host.tap(view(row(host, "rv_Men_In_Blue_Gift_List", 0), "tv_New_Year_Scheme_Gift_Row_Seletion_Type"));
        host.tap(host.byText("Credit Note"));
        host.tap(view(row(host, "rv_Men_In_Blue_Gift_List", 0), "imv_New_Year_Scheme_Gift_Row_Plus"));
        host.tap(view(row(host, "rv_Men_In_Blue_Gift_List", 0), "imv_New_Year_Scheme_Gift_Row_Plus"));
        // Two units take 200 points: 327 - 200 = 127, and the credit note total ends in 10,000.
        assertEquals("127", shown(host, "tv_Men_In_Blue_Balanced_Points"));
        assertTrue(shown(host, "tv_Men_In_Blue_Total_Credit_Note").endsWith("10,000"));

        // Submit opens a confirmation listing the one selected gift with the same delivery
        // address.
        host.tap(host.byId("btn_Men_In_Blue_Submit"));
        assertEquals(1, count(host, "rv_Selected_Gifts"));
        assertEquals(shown(host, "tv_Men_In_Blue_Address"), shown(host, "tv_Gift_Confirm_Address"));
        host.tap(host.byId("btn_Gift_Confirm"));
        assertTrue(host.screenText().contains("Your gift selection is saved (200 of 327 points)"));
        // PriceDetails must carry qty 2 and iscn 1, with or without quotes around the numbers.
        assertTrue(StubServer.lastParams("partyWisemeninblueGiftAdd").get("PriceDetails").matches(".*\"qty\":\"?2\"?,\"iscn\":\"?1\"?.*"));

        // After going back, a fresh screen loads the saved selection from the server: quantity 2
        // and balance 127.
        host.back();
        ContentScreens.open(host, MenInBlueFragment.newInstance(), "Men In Blue", "MEN IN BLUE");
        assertEquals("2", text(row(host, "rv_Men_In_Blue_Gift_List", 0), "tv_New_Year_Scheme_Gift_Row_Qty"));
        assertEquals("127", shown(host, "tv_Men_In_Blue_Balanced_Points"));
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() throws Exception {
        Host host = open();
        // One unit of gift 1 leaves 27 points; gift 0 costs 100 a unit (200 for two in the first
        // test), so its plus is refused with a not-enough-points message, its quantity stays 0 and
        // the balance stays 27.
        host.tap(view(row(host, "rv_Men_In_Blue_Gift_List", 1), "imv_New_Year_Scheme_Gift_Row_Plus"));
        host.tap(view(row(host, "rv_Men_In_Blue_Gift_List", 0), "imv_New_Year_Scheme_Gift_Row_Plus"));
        assertTrue(host.screenText().contains("not enough points"));
        assertEquals("0", text(row(host, "rv_Men_In_Blue_Gift_List", 0), "tv_New_Year_Scheme_Gift_Row_Qty"));
        assertEquals("27", shown(host, "tv_Men_In_Blue_Balanced_Points"));
    }
}
