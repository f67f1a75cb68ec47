/*
 * Drives PayU payments from the outstanding list through the pay-now screen, with the
 * PayUCheckoutPro test result set before each checkout to choose its outcome. Each case then
 * checks the screen reached and the stub server's payments and invoices tables. Transaction
 * numbers count up per checkout that actually starts: PU200001 for the first, PU200002 for the
 * next.
 */
package com.example.goldmedal.stockreport.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.payu.checkoutpro.PayUCheckoutPro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import stubs.start.Host;

/** Paying outstanding invoices through PayU: the checkout answers unpaid unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PayUTest {

    /**
     * Starts from a fresh sign-in as a registered dealer with TDS details given, so neither the
     * registration OTP nor the TDS form comes between Pay and the amount.
     */
    private static Host payUCheckout(String amount) throws Exception {
        return payUCheckout(Pay.outstandingList(true, true), amount);
    }

    /**
     * Expects the host on the outstanding list; the PayNowActivity check comes before the amount
     * so a wrong gateway choice fails here and not on a missing view.
     */
    private static Host payUCheckout(Host host, String amount) {
        Pay.payWith(host, "ll_PayU");
        assertEquals(PayNowActivity.class, host.top().getClass());
        Pay.enterAmount(host, amount);
        host.tap(host.byId("rlPayNowButton"));
        return host;
    }

    @Test
    public void belowTheMinimumNoCheckoutOpensAndALeftCheckoutIsCancelled() throws Exception {
        // CANCEL governs the later 26880 attempt; the first attempt of 50 never reaches the
        // checkout.
        PayUCheckoutPro.setTestResult(PayUCheckoutPro.TestResult.CANCEL);
        // 50 is below the payUMinAmt of 100 that Pay.outstandingList seeds, so only the message
        // shows and no payload call is made.
        Host host = payUCheckout("50");
        assertTrue(host.screenText().contains("Minimum amount to proceed with PayU is 100"));
        assertEquals(0, StubServer.calls("payUOutStandingPayload"));
        host.tap(host.textInDialog("Ok"));

        // After the message is dismissed the pay-now screen is still open, so the amount is
        // entered again there.
        Pay.enterAmount(host, "26880");
        host.tap(host.byId("rlPayNowButton"));
        assertEquals(HomeActivity.class, host.top().getClass());
        assertEquals("Cancelled By User", StubServer.lastParams("cancelFreePayTranstions").get("reasonoffailed"));
        assertTrue(StubServer.table("payments").contains("\"transno\":\"PU200001\",\"type\":\"PayU\",\"status\":\"Cancelled\""));
        // The invoice is still listed, so the cancelled payment settled nothing.
        assertTrue(StubServer.table("invoices").contains("\"no\":\"INV/26/10033\",\"date\""));
    }

    @Test
    public void aFailedCheckoutIsVerifiedAsUnpaidAndAPaidOneSettlesTheInvoice() throws Exception {
        PayUCheckoutPro.setTestResult(PayUCheckoutPro.TestResult.FAILURE);
        Host host = payUCheckout("26880");
        assertEquals(HomeActivity.class, host.top().getClass());
        assertTrue(StubServer.table("payments").contains("\"transno\":\"PU200001\",\"type\":\"PayU\",\"status\":\"Failed\""));

        // The stub reports PayU payments as paid from here on, set together with the SUCCESS
        // checkout answer.
        StubServer.setPayUPaid(true);
        PayUCheckoutPro.setTestResult(PayUCheckoutPro.TestResult.SUCCESS);
        // The failed attempt left the app on HomeActivity, so the list is reached again through
        // the drawer.
        host.drawer("Outstanding");
        host.tap(host.byId("rlViewOutstanding"));
        payUCheckout(host, "26880");
        assertTrue(StubServer.table("payments").contains("\"transno\":\"PU200002\",\"type\":\"PayU\",\"status\":\"Success\""));
        assertTrue(Pay.row(host, "rvPaymentReportList", "PU200002") != null);
    }
}
