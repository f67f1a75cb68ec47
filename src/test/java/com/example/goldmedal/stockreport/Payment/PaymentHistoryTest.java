/*
 * Runs the payment history for the signed-in dealer: widening the from date, filtering by status,
 * retrying a failed payment and cancelling that retry, then raising a dispute on the new
 * transaction. Every step is checked by list counts and the stub server's payments and disputes
 * tables.
 */
package com.example.goldmedal.stockreport.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import stubs.server.StubServer;
import stubs.start.Host;

/** The app payment history: dates, status filter, retry of a failed payment and a dispute. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PaymentHistoryTest {

    @Test
    public void theHistoryFiltersByStatusRetriesAFailedPaymentAndStoresADispute() throws Exception {
        Host host = Session.signIn();
        host.drawer("Qwik Pay Payment History");
        // The default range shows nothing; the two seeded payments appear only once the from date
        // moves 200 days back.
        assertEquals(0, Pay.count(host, "rvPaymentReportList"));

        // Calendar.MONTH is zero based, which matches the month0 that Pay.pickDate hands to
        // updateDate.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -200);
        host.tap(host.byId("tvFromDatePaymentReport"));
        Pay.pickDate(host, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE));
        assertEquals(2, Pay.count(host, "rvPaymentReportList"));

        Spinner status = (Spinner) host.byId("spinnerPaymentStatus");
        assertEquals(3, status.getCount()); // ALL, Failed, Success
        // Position 1 is Failed, as the count of three shows; settle lets the list reload before it
        // is counted.
        status.setSelection(1);
        host.settle();
        assertEquals(1, Pay.count(host, "rvPaymentReportList"));
        assertEquals("Failed", status.getSelectedItem());

        // The retry opens a new transaction, QP200001 with status Initiated, instead of reusing
        // QP199002.
        host.tap(Pay.row(host, "rvPaymentReportList", "QP199002").findViewById(host.byId("btnRetryPayment").getId()));
        assertEquals(PaymentScreenActivity.class, host.top().getClass());
        assertTrue(StubServer.table("payments").contains("\"transno\":\"QP200001\",\"type\":\"Qwik Pay\",\"status\":\"Initiated\""));
        host.tap(host.byId("btnCancelPayment"));
        host.tap(host.textInDialog("yes"));
        assertTrue(StubServer.table("payments").contains("\"transno\":\"QP200001\",\"type\":\"Qwik Pay\",\"status\":\"Cancelled\""));

        assertEquals(1, Pay.count(host, "rvPaymentReportList")); // back in the history of the last month
        // The dispute is raised on the cancelled retry, QP200001, not on the older failed payment.
        host.tap(Pay.row(host, "rvPaymentReportList", "QP200001").findViewById(host.byId("btnDispute").getId()));
        host.tap(host.inDialog("btnSubmitDispute"));
        assertEquals("Please describe the issue", Pay.toast()); // the first reason is preset, the details are empty
        // The reason is changed by opening the spinner and tapping the entry's text, as the user
        // would.
        host.tap(host.inDialog("spinDisputeReason"));
        host.tap(host.textInDialog("Debited twice"));
        host.type(host.inDialog("etDisputeDetails"), "Debited twice on the same day");
        host.tap(host.inDialog("btnSubmitDispute"));
        assertTrue(host.screenText().contains("Dispute Id DSP200001"));
        assertTrue(StubServer.table("disputes").contains("\"no\":\"DSP200001\",\"transno\":\"QP200001\",\"type\":\"2\""));
    }
}
