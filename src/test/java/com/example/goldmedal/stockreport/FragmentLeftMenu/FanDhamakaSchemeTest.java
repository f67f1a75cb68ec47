/*
 * Exercises the Fan Dhamaka scheme screen, reached from the dashboard's SCHEME tab in one test and
 * from the drawer in the other. The first test checks the division, sale, points, bonus and slab
 * prizes computed from the seeded invoices, then the points summary dialog, and that opening it a
 * second time reuses the list already loaded. The second moves both seeded invoices to division 1
 * through StubServer.setField so no fan points are earned, and expects zero points, no current
 * prize, the first slab as next prize, and a toast in place of the dialog.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.dialogText;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.inDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.rows;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.shown;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Fan Dhamaka scheme (NewYearDhamakaSchemeFragment) and its points summary. */
@RunWith(RobolectricTestRunner.class)
public class FanDhamakaSchemeTest {

    @Test
    public void theDashboardSchemeTabOpensTheStandingAndItsPointsSummary() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byText("SCHEME"));
        host.tap(host.byId("btn_Tab_Scheme_Fragment_View_Scheme"));
        assertEquals("FANS", text(host, "tv_Fan_Dhamaka_Scheme_Division"));
        assertEquals("77900", text(host, "tv_Fan_Dhamaka_Scheme_Sale"));
        assertEquals("190", text(host, "tv_Fan_Dhamaka_Scheme_Points"));
        assertEquals("38", text(host, "tv_Fan_Dhamaka_Scheme_Bonus_Points"));
        // The total is points plus bonus: 190 + 38 = 228.
        assertEquals("228", text(host, "tv_Fan_Dhamaka_Scheme_Total_points"));
        assertEquals("Gold Coin", text(host, "tv_Fan_Dhamaka_Scheme_Current_Slab_Prize"));
        assertEquals("LED TV", text(host, "tv_Fan_Dhamaka_Scheme_Next_Slab_Prize"));

        host.tap(host.byId("btn_Fan_Dhamaka_Scheme_View_Points_Summary"));
        // The summary dialog lists three entries, one of them invoice INV/26/09390.
        assertEquals(3, rows(inDialog(host, "rv_Fan_Dhamaka_Point_Summary")));
        assertTrue(dialogText().contains("INV/26/09390"));
        shown().dismiss();
        // the summary is kept: a second look asks the stand-in no more
        host.tap(host.byId("btn_Fan_Dhamaka_Scheme_View_Points_Summary"));
        assertEquals(3, rows(inDialog(host, "rv_Fan_Dhamaka_Point_Summary")));
        // The endpoint count is still 1 after both openings.
        assertEquals(1, StubServer.calls("/api/GetNewYearDhamakaOfferPointList"));
    }

    @Test
    public void withoutFanPurchasesThereIsNoRewardAndTheSummarySaysWhy() throws Exception {
        Host host = Session.signIn();
        // Division 1 takes both invoices out of the fan totals for this test.
        StubServer.setField("invoices", "no", "INV/26/10190", "division", "1");
        StubServer.setField("invoices", "no", "INV/26/09390", "division", "1");
        host.drawer("Fan Dhamaka Scheme");
        assertEquals("0", text(host, "tv_Fan_Dhamaka_Scheme_Total_points"));
        assertEquals("", text(host, "tv_Fan_Dhamaka_Scheme_Current_Slab_Prize"));
        assertEquals("Silver Coin", text(host, "tv_Fan_Dhamaka_Scheme_Next_Slab_Prize"));

        host.tap(host.byId("btn_Fan_Dhamaka_Scheme_View_Points_Summary"));
        assertEquals("No fan purchases in the offer period", toast());
        // The toast appears instead of the summary, so no dialog may be showing.
        assertNull(shown());
    }
}
