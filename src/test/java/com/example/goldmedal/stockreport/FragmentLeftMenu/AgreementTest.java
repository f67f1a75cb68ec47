/*
 * Drives the TOD agreement screen. The quarter spinner and the group tabs choose what is shown,
 * the submit button asks for confirmation, and a first acceptance also needs the terms ticked.
 * Each test signs in and opens the screen from the drawer. The stub server's todAcceptances table
 * decides which group is already accepted and whether the terms dialog appears.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.alert;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.example.goldmedal.stockreport.support.Session;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.start.Host;

/** TOD agreement: targets against sales per group and quarter, accepting a group, the summary. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void acceptsAnotherGroupAndSummarisesTheAcceptedOnes() throws Exception {
        Host h = Session.signIn();
        h.drawer("Agreement (TOD)");
        assertEquals("Wire & Cable", text(h, "tvTODGroupName"));
        assertEquals(View.VISIBLE, h.byId("tvSubmitTODGroup").getVisibility());   // accepted in the seed

        ((Spinner) h.byId("spinnerTodQuarter")).setSelection(1);
        // settle lets the quarter reload finish; index 1 is the quarter whose first month is JULY.
        h.settle();
        assertEquals("JULY", text(h, "tvQuarterHeaderOne"));
        assertEquals("₹ 75,000", text(h, "tvTodTargetAmtQuarter"));             // a quarter of 300,000

        ((TabLayout) h.byId("tablayoutTOD")).getTabAt(1).select();
        // Tab 1 is the Lights group, still open to accept, unlike the first group.
        h.settle();
        assertEquals("Lights", text(h, "tvTODGroupName"));
        h.tap(h.byId("btnSubmitTODGroup"));
        assertTrue(alert().contains("Accept this TOD for Lights"));
        h.tap(h.byText("yes"));                                                  // terms were accepted before: no terms dialog
        assertEquals("TOD agreement accepted", ShadowToast.getTextOfLatestToast());
        // The stored acceptance records the group as "5", the id behind the Lights tab.
        assertTrue(StubServer.table("todAcceptances").contains("\"group\":\"5\""));
        assertEquals("JULY", text(h, "tvQuarterHeaderOne"));                    // the reload keeps the chosen quarter

        h.drawer("Agreement (TOD)");                                             // the summary is read when the screen opens
        h.tap(h.byId("btnTodSummary"));
        String popup = h.screenText();
        // The popup lists each accepted group under a Group Name header, so both groups must
        // appear.
        assertTrue(popup, popup.contains("Wire & Cable") && popup.contains("Lights") && popup.contains("Group Name"));
    }

    @Test
    public void aFirstAcceptanceNeedsTheTermsTicked() throws Exception {
        Host h = Session.signIn();
        // Moving this user's acceptances to another CIN leaves none on record, which makes the
        // terms dialog follow the confirmation.
        StubServer.setField("todAcceptances", "cin", Session.CIN, "cin", "GM10003");
        h.drawer("Agreement (TOD)");
        h.tap(h.byId("btnSubmitTODGroup"));
        h.tap(h.byText("yes"));
        CheckBox terms = (CheckBox) h.byId("checkboxTodTerms");
        View proceed = h.byId("btnTodTermsProceed");
        h.tap(proceed);                                                          // not ticked
        assertEquals("Please Accept Terms and Condition", alert());
        h.tap(h.byText("Ok"));
        // No request was sent while the box was unticked.
        assertEquals(0, StubServer.calls("submitGroupTOD"));

        // With the box ticked, the retry sends group 4, the first tab's group, and the accepted
        // marker then shows.
        terms.setChecked(true);
        h.tap(proceed);
        assertEquals("4", StubServer.lastParams("submitGroupTOD").get("groupid"));
        assertEquals(View.VISIBLE, h.byId("tvSubmitTODGroup").getVisibility());
    }
}
