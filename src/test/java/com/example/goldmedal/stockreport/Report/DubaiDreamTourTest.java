/*
 * Runs the Dubai Dream Tour screen. The credit note is chosen at first; switching to tour packages
 * limits their count by the total sale, and a confirmed submit is shown locked when the screen is
 * opened again. Going back to the credit note sends the whole amount it shows, and an invoice
 * unpaid over 120 days keeps the tour option off. Each case signs in fresh, so it starts from the
 * seeded sale and nothing submitted.
 */
package com.example.goldmedal.stockreport.Report;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.dialogText;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.tapInDialog;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.text;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.SchemeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.server.StubServer;
import stubs.start.Host;

/** Dubai Dream Tour: tour packages or a credit note, submitted once and shown locked after. */
@RunWith(RobolectricTestRunner.class)
public class DubaiDreamTourTest {

    /**
     * Expected amounts go through the app's own rupeeFormat, so they follow its grouping of
     * digits.
     */
    private static String rupees(int amount) {
        return Utility.getInstance().rupeeFormat(String.valueOf(amount));
    }

    private static Host open() throws Exception {
        Host host = Session.signIn();
        host.drawer("Dubai Dream Tour");
        return host;
    }

    @Test
    public void aTourPackageWithTheRestAsCreditNoteIsSavedAndLockedNextTime() throws Exception {
        Host host = open();
        // The credit note amounts agree with 2 % of the sale outside packages, cut to whole
        // rupees: 2 % of 617,590 is 12,351.8, and after one package of 600,000, 2 % of the 17,590
        // left is 351.8.
        assertEquals(rupees(617590), text(host, "tv_Dubai_Dream_Total_Sale"));
        assertEquals("600000", text(host, "tv_Dubai_Dream_Sales_Slab"));
        assertTrue(((RadioButton) host.byId("radioButton_Dubai_Dream_CN")).isChecked());
        assertEquals(rupees(12351), text(host, "tv_Dubai_Dream_Total_CN_Amount"));

        host.tap(host.byId("radioButton_Dubai_Dream_Gift"));
        assertEquals(View.VISIBLE, host.byId("cardView_Dubai_Tour_Gift_Container").getVisibility());
        host.tap(host.byId("btn_Dubai_Dream_Submit"));
        // Submitting packages with a quantity of 0 is refused.
        assertEquals("Please select valid quantity", toast());

        host.tap(host.byId("imv_Dubai_Dream_Plus"));
        assertEquals("1", text(host, "tv_Dubai_Dream_Qty"));
        assertEquals("600000", text(host, "tv_Dubai_Dream_Total_Per_Unit"));
        assertEquals(rupees(351), text(host, "tv_Dubai_Dream_Total_CN_Amount"));
        // a second package needs more sale than there is
        host.tap(host.byId("imv_Dubai_Dream_Plus"));
        // Two packages would need 1,200,000 of a 617,590 sale, so the count stays at 1.
        assertEquals("Not enought points", toast());
        assertEquals("1", text(host, "tv_Dubai_Dream_Total_Gift"));

        // Submit asks for confirmation first; only Yes saves and hides the button.
        host.tap(host.byId("btn_Dubai_Dream_Submit"));
        assertTrue(dialogText().contains("Are you sure you want to proceed?"));
        tapInDialog(host, "Yes");
        assertEquals("1 Dubai tour package(s) booked and a credit note of Rs 351 will be issued", toast());
        assertFalse(host.byId("btn_Dubai_Dream_Submit").isShown());

        // Leaving for another screen and coming back reloads the saved choice, now read-only.
        host.drawer("Star Reward Program");
        host.drawer("Dubai Dream Tour");
        assertTrue(((RadioButton) host.byId("radioButton_Dubai_Dream_Gift")).isChecked());
        assertEquals("1", text(host, "tv_Dubai_Dream_Qty"));
        assertEquals(rupees(351), text(host, "tv_Dubai_Dream_Total_CN_Amount"));
        assertFalse(host.byId("btn_Dubai_Dream_Submit").isShown());
        assertFalse(host.byId("radioButton_Dubai_Dream_CN").isClickable());
    }

    @Test
    public void backToTheCreditNoteSendsTheWholeCreditNoteItShows() throws Exception {
        Host host = open();
        host.tap(host.byId("radioButton_Dubai_Dream_Gift"));
        host.tap(host.byId("imv_Dubai_Dream_Plus"));
        // Going back to the credit note after adding a package restores the full 12,351, and
        // GiftCount is sent as 0.
        host.tap(host.byId("radioButton_Dubai_Dream_CN"));
        assertEquals(rupees(12351), text(host, "tv_Dubai_Dream_Total_CN_Amount"));
        host.tap(host.byId("btn_Dubai_Dream_Submit"));
        tapInDialog(host, "Yes");
        assertEquals("0", StubServer.lastParams("/api/AddDubaiTourData").get("GiftCount"));
        assertEquals("12351", StubServer.lastParams("/api/AddDubaiTourData").get("CnAmount"));
        assertEquals("Credit note of Rs 12351 will be issued", toast());
    }

    @Test
    public void anInvoiceUnpaidOver120DaysKeepsTheTourOff() throws Exception {
        Host host = Session.signIn();
        // The oldest invoice is backdated 150 days, past the 120-day limit, before the screen
        // loads.
        StubServer.setField("invoices", "no", "INV/26/10033", "date", LocalDate.now().minusDays(150).toString());
        host.drawer("Dubai Dream Tour");
        host.tap(host.byId("radioButton_Dubai_Dream_Gift"));
        // The tour option is refused with a dialog; after Ok the credit note stays checked and the
        // package card stays hidden.
        assertTrue(dialogText().contains("Your outstanding should be less than 120 to select this option"));
        tapInDialog(host, "Ok");
        assertTrue(((RadioButton) host.byId("radioButton_Dubai_Dream_CN")).isChecked());
        assertEquals(View.GONE, host.byId("cardView_Dubai_Tour_Gift_Container").getVisibility());
    }
}
