/*
 * Drives the New Year scheme screen in Robolectric, starting from a signed-in host. The test adds
 * gifts and watches the points balance drop, then checks that a gift costing more than what is
 * left is refused. It then submits and confirms the selection. Finally it opens a fresh fragment
 * instance, which shows the saved quantity and balance again, so the choice is loaded anew rather
 * than kept in the first fragment.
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

import stubs.start.Host;

/** New Year scheme (opened by nothing: its newInstance and replaceFragment): points per division, gifts confirmed and kept. */
@RunWith(RobolectricTestRunner.class)
public class NewYearSchemeTest {

    /**
     * Returns a TextView's text by its id name without trimming it, so the point figures must
     * match exactly.
     */
    private static String shown(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    @Test
    public void choosesGiftsWithinThePointsConfirmsAndKeepsThem() throws Exception {
        Host host = Session.signIn();
        ContentScreens.open(host, NewYearSchemeFragment.newInstance(), "New Year Scheme", "NEW YEAR SCHEME");
        assertEquals(2, count(host, "rv_New_Year_Scheme_Division_List"));
        assertEquals("198", shown(host, "tv_New_Year_Scheme_Balanced_Points"));
        // Adding one of the gift in row 1 takes the balance from 198 to 48, so that gift costs 150
        // points.
        host.tap(view(row(host, "rv_New_Year_Scheme_Gift_List", 1), "imv_New_Year_Scheme_Gift_Row_Plus"));
        assertEquals("48", shown(host, "tv_New_Year_Scheme_Balanced_Points"));
        host.tap(view(row(host, "rv_New_Year_Scheme_Gift_List", 0), "imv_New_Year_Scheme_Gift_Row_Plus"));
        // Row 0 costs more than the 48 points left, so the add is refused with a message rather
        // than taking the balance below zero.
        assertTrue(host.screenText().contains("not enough points"));
        host.back();
        // Dismissing the refusal leaves the balance where the earlier add put it.
        assertEquals("48", shown(host, "tv_New_Year_Scheme_Balanced_Points"));

        host.tap(host.byId("btn_New_Year_Scheme_Submit"));
        // Only one gift was added, so the confirmation list holds one row, the Microwave from row
        // 1.
        assertEquals("Microwave", text(row(host, "rv_Selected_Gifts", 0), "tv_New_Year_Scheme_Gift_Row_Product_Name"));
        host.tap(host.byId("btn_Gift_Confirm"));
        assertTrue(host.screenText().contains("Your gift selection is saved (150 of 198 points)"));

        host.back();
        ContentScreens.open(host, NewYearSchemeFragment.newInstance(), "New Year Scheme", "NEW YEAR SCHEME");
        // A new fragment instance shows quantity 1 and 48 points again, which proves the confirmed
        // choice was stored and read back.
        assertEquals("1", text(row(host, "rv_New_Year_Scheme_Gift_List", 1), "tv_New_Year_Scheme_Gift_Row_Qty"));
        assertEquals("48", shown(host, "tv_New_Year_Scheme_Balanced_Points"));
    }
}
