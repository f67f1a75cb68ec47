/*
 * Drives the points scheme screen end to end in Robolectric. Each test signs in, opens the screen
 * from the drawer, picks a scheme and taps through the gift groups, then reads points and credit
 * note totals back from the views. The helpers find gift list rows by position and views inside
 * them by resource name, so they work on whatever rows the list has bound at that moment.
 * StubServer's recorded parameters and call counts show what the screen sent.
 */
package com.example.goldmedal.stockreport.AdapterLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.inDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.tapInDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import java.lang.reflect.Field;

import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Points scheme (JalsaSchemeFragment): the standing, gifts or credit notes per group, the address, submit. */
@RunWith(RobolectricTestRunner.class)
public class PointsSchemeTest {

    /** Types the scheme's first letter and taps the scheme in the drop-down list. */
    static void pick(Host host, String scheme) throws Exception {
        // Typing one letter filters the suggestions, and showDropDown builds the popup so its list
        // exists before the loop reads it.
        AutoCompleteTextView ac = (AutoCompleteTextView) host.byId("autoComplete_Jalsa_Scheme");
        host.type(ac, scheme.substring(0, 1));
        ac.showDropDown();
        // AutoCompleteTextView keeps its popup in the private field mPopup, so reflection is used
        // here to reach the ListView and click an entry as a user would.
        Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
        f.setAccessible(true);
        ListView list = ((ListPopupWindow) f.get(ac)).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The loop does not stop at the first match: every entry whose text equals the scheme
            // name is clicked.
            if (list.getAdapter().getItem(i).toString().equals(scheme)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // settle lets the loads that the pick starts finish before the caller reads the screen.
        host.settle();
    }

    /** The gift group row at this position of the gift list. */
    static View group(Host host, int position) {
        // getChildAt counts only the rows the RecyclerView has laid out, so a position beyond them
        // gives null.
        return ((RecyclerView) host.byId("rv_Jalsa_Gift_List")).getChildAt(position);
    }

    /**
     * Resolves the id from its name at run time with getIdentifier and reads that TextView inside
     * the given row only, so the same id in another row is not touched.
     */
    static String in(View row, String id) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()))).getText().toString();
    }

    static void tapIn(Host host, View row, String id) {
        host.tap(row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())));
    }

    /** Ticks the product with this name in a gift group. */
    static void choose(Host host, int position, String gift) {
        // Several products share one group row. Each is a child of this container, told apart by
        // its gift_description text, and every product that matches is tapped.
        ViewGroup products = (ViewGroup) group(host, position).findViewById(com.example.goldmedal.stockreport.R.id.ll_Jalsa_Scheme_Gift_Row_Product_Container);
        for (int i = 0; i < products.getChildCount(); i++) {
            if (in(products.getChildAt(i), "gift_description").equals(gift)) tapIn(host, products.getChildAt(i), "imv_Jalsa_Scheme_Gift_Selection");
        }
    }

    @Test
    public void theChosenGiftsCreditNoteAndAddressAreSavedAndShownNextTime() throws Exception {
        Host host = Session.signIn();
        host.drawer("Points Scheme");
        pick(host, "Jalsa Points Scheme 2026");
        // Starting figures for the first scheme: 273 points earned, shown again as the balance
        // 273.0 before anything is chosen.
        assertEquals("273", text(host, "tv_Jalsa_Earned_Points"));
        assertEquals("Smart TV 32in", text(host, "tv_Jalsa_Current_Slab_Prize"));
        assertEquals("Goa Trip", text(host, "tv_Jalsa_Next_Slab_Prize"));
        assertEquals("273.0", text(host, "tv_Jalsa_Balanced_Points"));

        // nothing chosen yet: submit is refused
        host.tap(host.byId("btn_Jalsa_Submit"));
        assertEquals("Please Select Gifts To Proceed", toast());

        // plus needs a product picked in the group first
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Plus");
        assertEquals("Please select Gift to Proceed", toast());
        // the group's second product, as a credit note
        choose(host, 0, "Dinner Set");
        tapIn(host, group(host, 0), "tv_Points_Scheme_Gift_Row_Seletion_Type");
        tapInDialog(host, "Credit Note");
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Plus");
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Plus");
        // Worked numbers: two units of this product cost 100.0 points, so the balance falls from
        // 273 to 173.0.
        assertEquals("2", in(group(host, 0), "tv_Jalsa_Scheme_Gift_Row_Qty"));
        assertEquals("100.0", in(group(host, 0), "tv_Jalsa_Scheme_Gift_Row_Total_Per_Unit"));
        assertEquals("173.0", text(host, "tv_Jalsa_Balanced_Points"));

        choose(host, 1, "Smart TV 32in");
        tapIn(host, group(host, 1), "imv_Jalsa_Scheme_Gift_Row_Plus");
        // One unit of the second group's product takes the balance from 173.0 to 23.0, which is
        // 150 points. As a gift it leaves the credit note total at the 5000 from group 0.
        assertEquals("23.0", text(host, "tv_Jalsa_Balanced_Points"));
        assertEquals(Utility.getInstance().rupeeFormat("5000"), text(host, "tv_Jalsa_Total_CN_Value"));

        // the Goa trip needs 400 points: more than the balance
        choose(host, 2, "Goa Trip");
        tapIn(host, group(host, 2), "imv_Jalsa_Scheme_Gift_Row_Plus");
        assertEquals("You don't have enough points!", toast());
        // A refused plus leaves the quantity at 0, so no points are taken.
        assertEquals("0", in(group(host, 2), "tv_Jalsa_Scheme_Gift_Row_Qty"));

        host.tap(host.byId("btn_Jalsa_Change_Address"));
        host.type(inDialog(host, "et_Address_One"), "Shop 4");
        host.type(inDialog(host, "et_Address_Two"), "Link Road");
        host.type(inDialog(host, "et_Address_PinCode"), "400069");
        host.tap(inDialog(host, "et_Submit_Address"));
        String address = "Shop 4, Link Road, Andheri, Mumbai Suburban, Maharashtra-400069";
        // The shown address joins the two typed lines, then the city, district and state that the
        // pincode gives, with the pincode after a dash.
        assertEquals(address, text(host, "tv_Jalsa_Address"));

        host.tap(host.byId("btn_Jalsa_Submit"));
        // The 250 in the message is the 100 of group 0 plus the 150 of group 1. Points carries the
        // 273 earned, and PriceDetails holds one entry per group with a quantity, two here.
        assertEquals("Your gift selection is saved (250 of 273 points)", toast());
        assertEquals("273", StubServer.lastParams("/api/partyWisepointschemeGiftAdd").get("Points"));
        JSONArray sent = new JSONArray(StubServer.lastParams("/api/partyWisepointschemeGiftAdd").get("PriceDetails"));
        assertEquals(2, sent.length());

        // next time: the choice comes back from the stand-in and can't be submitted again
        host.drawer("Lucky Draw");
        host.drawer("Points Scheme");
        pick(host, "Jalsa Points Scheme 2026");
        // Moving to another screen and back reloads the scheme. These values show what the saved
        // selection restores: the quantities, the gift or credit note type per group, the balance,
        // the credit note total and the address.
        assertEquals("2", in(group(host, 0), "tv_Jalsa_Scheme_Gift_Row_Qty"));
        assertEquals("1", in(group(host, 1), "tv_Jalsa_Scheme_Gift_Row_Qty"));
        assertEquals("Credit Note", in(group(host, 0), "tv_Points_Scheme_Gift_Row_Seletion_Type"));
        assertEquals("Gift", in(group(host, 1), "tv_Points_Scheme_Gift_Row_Seletion_Type"));
        assertEquals("23.0", text(host, "tv_Jalsa_Balanced_Points"));
        assertEquals(Utility.getInstance().rupeeFormat("5000"), text(host, "tv_Jalsa_Total_CN_Value"));
        assertEquals(address, text(host, "tv_Jalsa_Address"));
        // With a selection already saved, submit is not shown.
        assertFalse(host.byId("btn_Jalsa_Submit").isShown());

        // "U" hides the first scheme from the suggestions: the second one is the one that loads
        pick(host, "Utsav Points Scheme 2026");
        // Both the header details and the gift list are requested with the second scheme's id.
        assertEquals("U1", StubServer.lastParams("/api/GetPointSchemeHeadGParivardetails").get("SchemeId"));
        assertEquals("U1", StubServer.lastParams("/api/PointSchemeGiftListForSelection").get("SchemeId"));
    }

    @Test
    public void takingAGroupAsGiftAgainOrLoweringItsQuantityTakesItsCreditNoteOff() throws Exception {
        Host host = Session.signIn();
        host.drawer("Points Scheme");
        pick(host, "Jalsa Points Scheme 2026");
        choose(host, 0, "Mixer Grinder");
        tapIn(host, group(host, 0), "tv_Points_Scheme_Gift_Row_Seletion_Type");
        tapInDialog(host, "Credit Note");
        for (int i = 0; i < 3; i++) tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Plus");
        // Worked numbers: three units as credit note give 7500, so one unit is worth 2500. The row
        // total shows it with a decimal, the screen total without.
        assertEquals(Utility.getInstance().rupeeFormat("7500"), text(host, "tv_Jalsa_Total_CN_Value"));
        assertEquals(Utility.getInstance().rupeeFormat("7500.0"), in(group(host, 0), "tv_Jalsa_Scheme_Gift_Row_Total_CN_Per_Unit"));
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Minus");
        // Minus takes one unit off the total, 7500 − 2500 = 5000, and the balance is 273 less 100
        // for the two units left.
        assertEquals(Utility.getInstance().rupeeFormat("5000"), text(host, "tv_Jalsa_Total_CN_Value"));
        assertEquals("173.0", text(host, "tv_Jalsa_Balanced_Points"));
        tapIn(host, group(host, 0), "tv_Points_Scheme_Gift_Row_Seletion_Type");
        tapInDialog(host, "Gift");
        // Turning the group back to Gift clears its credit note share, so the total shows 0.
        assertEquals(Utility.getInstance().rupeeFormat("0"), text(host, "tv_Jalsa_Total_CN_Value"));

        // down to none: the pick is dropped and plus asks for one again
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Minus");
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Minus");
        // Two more minus taps bring the quantity from 2 to 0 and return all 273 points.
        assertEquals("273.0", text(host, "tv_Jalsa_Balanced_Points"));
        tapIn(host, group(host, 0), "imv_Jalsa_Scheme_Gift_Row_Plus");
        assertEquals("Please select Gift to Proceed", toast());
        // Nothing was submitted in this test, so the save endpoint was never called.
        assertTrue(StubServer.calls("/api/partyWisepointschemeGiftAdd") == 0);
    }
}
