/*
 * Tests ledger confirmation by Aadhaar e-sign: choosing a financial year and quarter loads that
 * quarter's ledger, Verify hands over to the e-sign activity's web page, and an OTP submitted
 * there returns to HomeActivity with the signed list read again. quarterTwoOfLastYear is the setup
 * shared by the two signing tests, and lastYear derives the year label from the device clock so
 * the tests keep passing as time moves on. The validation test checks the alerts that stop Verify
 * before any signing payload is requested.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.alert;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.rows;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;
import com.melrolix.esign.MelrolixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.server.StubServer;
import stubs.start.Host;

/** Ledger confirmation by Aadhaar e-sign: a quarter's ledger, signing it at the e-sign stand-in, the signed list. */
@RunWith(RobolectricTestRunner.class)
public class LedgerConfirmationTest {

    /** The financial year before the current one (all four quarters are offered for it). */
    static String lastYear() {
        // Financial years run April to March and Calendar.MONTH counts from 0, so months 0 to 2
        // still belong to the year that began in the previous calendar year. With the clock in
        // February of year Y the current year began in Y-1, so start is Y-2 and the label is
        // (Y-2)-(Y-1); from April of Y the label is (Y-1)-Y.
        Calendar c = Calendar.getInstance();
        int start = c.get(Calendar.MONTH) <= 2 ? c.get(Calendar.YEAR) - 2 : c.get(Calendar.YEAR) - 1;
        return start + "-" + (start + 1);
    }

    static Host quarterTwoOfLastYear() throws Exception {
        Host h = Session.signIn();
        h.drawer("Ledger Confirmation");
        assertEquals(1, rows(h, "rv_Aadhar_Signing_Ledger"));                    // the seed's signed quarter
        h.tap(h.byId("rl_Aadhar_Signing_Finacial_Year"));
        h.tap(h.byText(lastYear()));
        h.tap(h.byId("rl_Aadhar_Signing_Quarter"));
        h.tap(h.byText("Q2"));
        // Q2 begins in July of the year's first calendar year, so FromDate is 07/01 of that year,
        // in month/day/year order.
        String from = lastYear().substring(0, 4);
        assertEquals("07/01/" + from, StubServer.lastParams("ledgersignview").get("FromDate"));
        // With both year and quarter chosen, Verify is enabled and the amount is shown with a
        // rupee sign.
        assertTrue(h.byId("btn_Aadhar_Signing_Verify").isEnabled());
        assertTrue(text(h, "tv_Aadhar_Signing_Amount").startsWith("₹"));
        return h;
    }

    @Test
    public void signsAQuarterWithTheOtpOnTheSigningPage() throws Exception {
        Host h = quarterTwoOfLastYear();
        h.tap(h.byId("btn_Aadhar_Signing_Verify"));
        assertEquals(MelrolixActivity.class, h.top().getClass());
        assertTrue(h.webPage().contains("Enter the OTP sent to"));

        // Submitting the OTP the stub last issued finishes signing: control returns to
        // HomeActivity, the success alert shows, and verifysigndocument is called with StatusCode
        // 200.
        h.webSubmit("otp", StubServer.lastOtp());
        assertEquals(HomeActivity.class, h.top().getClass());
        assertEquals("Document signed successfully", alert());
        assertEquals("200", StubServer.lastParams("verifysigndocument").get("StatusCode"));
        // the list is read again for the chosen quarter: the one just signed
        assertEquals("07/01/" + lastYear().substring(0, 4), StubServer.lastParams("ledgersignviewreport").get("FromDate"));
        assertEquals(1, rows(h, "rv_Aadhar_Signing_Ledger"));
        assertEquals("Q2", text(h, "tv_Aadhar_Signing_Row_Quarter"));
        // Verify is disabled once the chosen quarter is signed.
        assertFalse(h.byId("btn_Aadhar_Signing_Verify").isEnabled());
    }

    @Test
    public void aWrongOtpLeavesTheLedgerUnsigned() throws Exception {
        Host h = quarterTwoOfLastYear();
        h.tap(h.byId("btn_Aadhar_Signing_Verify"));
        h.webPage();
        // Picks an OTP that cannot be the issued one: 000000, or 111111 when 000000 was issued.
        // The page must report a wrong OTP, the e-sign activity stays on top, and nothing is
        // verified.
        assertTrue(h.webSubmit("otp", "000000".equals(StubServer.lastOtp()) ? "111111" : "000000").contains("Wrong OTP"));
        assertEquals(MelrolixActivity.class, h.top().getClass());
        assertEquals(0, StubServer.calls("verifysigndocument"));
    }

    @Test
    public void verifyNeedsYearAndQuarter() throws Exception {
        Host h = Session.signIn();
        h.drawer("Ledger Confirmation");
        h.tap(h.byId("btn_Aadhar_Signing_Verify"));
        // With nothing chosen, Verify shows the year alert; after Ok and a year, it shows the
        // quarter alert, and no signing payload is requested either time.
        assertEquals("Please select financial year", alert());
        h.tap(h.byText("Ok"));
        h.tap(h.byId("rl_Aadhar_Signing_Finacial_Year"));
        h.tap(h.byText(lastYear()));
        h.tap(h.byId("btn_Aadhar_Signing_Verify"));
        assertEquals("Please select quarter", alert());
        assertEquals(0, StubServer.calls("makepayloadtosign"));
    }
}
