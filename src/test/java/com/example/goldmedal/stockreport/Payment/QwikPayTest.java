/*
 * Pays outstanding invoices through the ll_QuickPay gateway in three cases. One is a lump sum by a
 * registered dealer without TDS details, which fills the TDS form, picks a bank and verifies the
 * OTP. Another registers an unregistered dealer by OTP. The last requests a mandate deletion from
 * the pay-now menu. Each case starts from Pay.outstandingList with the registered and TDS flags it
 * needs and ends by checking the screen and the stub server's tables.
 */
package com.example.goldmedal.stockreport.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.goldmedal.stockreport.Home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import stubs.start.Host;

/** Paying outstanding invoices by Qwik Pay (Freepay): amount, TDS, bank, OTP; registration and mandates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class QwikPayTest {

    @Test
    public void aLumpSumIsPaidWithTheTdsDetailsTheBankAndTheOtpAndShowsInTheHistory() throws Exception {
        // tdsFilled is false, so pay-now opens with the TDS form, which the back-arrow tap puts
        // off.
        Host host = Pay.outstandingList(true, false);
        Pay.payWith(host, "ll_QuickPay");
        assertEquals(PayNowActivity.class, host.top().getClass());
        host.tap(host.inDialog("rlBackArrow")); // TDS form: later

        // The amount dialog is confirmed empty to get the toast; back closes it before
        // Pay.enterAmount opens it again.
        host.tap(host.byId("tvLumsumAmount"));
        host.tap(host.inDialog("tvQuantityChange"));
        assertEquals("Please enter amount", Pay.toast());
        host.back();
        Pay.enterAmount(host, "60000");
        assertEquals("Actual Payable : ₹ 60,000", ((TextView) host.byId("tvAmountPayable")).getText().toString());

        // The TDS details were put off, so Pay Now leads to a question and, after No, to the TDS
        // fields; the payment screen opens only after their submit.
        host.tap(host.byId("rlPayNowButton"));
        host.tap(host.textInDialog("No"));
        host.type(host.inDialog("et_Tcs_Pan"), "AABCS1234F");
        host.type(host.inDialog("et_Tcs_Designation"), "Proprietor");
        host.type(host.inDialog("et_Tcs_Email"), "ramesh@example.com");
        host.tap(host.inDialog("btn_Tcs_Submit"));
        assertEquals(PaymentScreenActivity.class, host.top().getClass());
        // The split adds up to the amount: 26,880 + 33,120 = 60,000.
        assertEquals(2, Pay.count(host, "rvPaymentlist")); // the oldest invoices first: 26,880 and 33,120 of 41,000

        // Paying before a bank is picked is refused with a toast, so the bank must come first.
        host.tap(host.byId("btnPayOutstanding"));
        assertEquals("Please select Bank account", Pay.toast());
        host.tap(host.byId("tvPaymentScreenBanksName"));
        host.tap(host.textInDialog("HDFC Bank"));
        host.tap(host.byId("btnPayOutstanding"));
        assertEquals(PaymentOtpActivity.class, host.top().getClass());

        // A code that is too short gets "Enter Valid Otp", a different message from the wrong full
        // code in the registration case.
        host.type(host.byId("otp_view"), "12");
        host.tap(host.byId("buttonVerify"));
        assertEquals("Enter Valid Otp", Pay.toast());
        host.type(host.byId("otp_view"), StubServer.lastOtp());
        host.tap(host.byId("buttonVerify"));

        assertEquals(HomeActivity.class, host.top().getClass());
        assertNull(Host.dialog()); // the Home of the login got the intent: no second Home asking the MPIN
        assertTrue(StubServer.table("payments").contains("\"transno\":\"QP200001\",\"type\":\"Qwik Pay\",\"status\":\"Success\""));
        // INV/26/10190 stays in the table because only 33,120 of its 41,000 was paid.
        assertTrue(StubServer.table("invoices").contains("\"no\":\"INV/26/10190\",\"date\""));
        assertTrue(Pay.row(host, "rvPaymentReportList", "QP200001") != null);
    }

    @Test
    public void registeringForQwikPayTakesTheOtpAndOpensPayNow() throws Exception {
        // registered is false, so Pay leads to the registration OTP instead of pay-now.
        Host host = Pay.outstandingList(false, true);
        Pay.payWith(host, "ll_QuickPay");
        assertEquals(PaymentOtpActivity.class, host.top().getClass());
        // Picks whichever of two codes differs from the one sent, so the wrong-OTP path always
        // runs.
        host.type(host.byId("otp_view"), "0000".equals(StubServer.lastOtp()) ? "1111" : "0000");
        host.tap(host.byId("buttonVerify"));
        assertEquals("Invalid OTP", Pay.toast());
        host.type(host.byId("otp_view"), StubServer.lastOtp());
        host.tap(host.byId("buttonVerify"));
        assertEquals(PayNowActivity.class, host.top().getClass());
        // The regex pulls the isregistered value out of the stored payment JSON; it was seeded
        // false.
        assertEquals("true", StubServer.dealer("GM10001", "payment").replaceAll(".*\"isregistered\":(\\w+).*", "$1"));
    }

    @Test
    public void aMandateIsAskedToBeDeletedFromThePayNowMenu() throws Exception {
        Host host = Pay.outstandingList(true, true);
        Pay.payWith(host, "ll_QuickPay");
        host.tap(host.byId("rl_Pay_Now_Menu"));
        host.tap(host.byText("Delete Mandate"));
        assertEquals(ManageFreepayMandateActivity.class, host.top().getClass());

        // Submitting with no bank only shows a message; after Ok the delete dialog is still there
        // for the bank, the remark and a second submit.
        host.tap(host.byId("btn_Manage_Freepay_Mandate_Request"));
        host.tap(host.inDialog("btn_Delete_Mandate_Submit"));
        assertTrue(host.screenText().contains("Please Select Bank Account"));
        host.tap(host.textInDialog("Ok"));
        host.tap(host.inDialog("tv_Dialog_Delete_Mandate_Bank_Name"));
        host.tap(host.textInDialog("State Bank of India"));
        host.type(host.inDialog("et_Delete_Mandate_Remark"), "Account closed");
        host.tap(host.inDialog("btn_Delete_Mandate_Submit"));
        assertTrue(host.screenText().contains("G Parivaar"));
        host.tap(host.textInDialog("Ok"));
        assertTrue(Pay.row(host, "rv_Manage_Freepay_Mandate_Request_List", "Account closed") != null);
        // The request only marks the mandate as Deactivation Requested, and its row is found by
        // the remark typed above.
        assertTrue(StubServer.table("mandates").contains("\"utrn\":\"SBIN0000987654321\",\"limit\":100000,\"status\":\"Deactivation Requested\""));
    }
}
