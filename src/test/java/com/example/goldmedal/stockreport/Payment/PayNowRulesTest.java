package com.example.goldmedal.stockreport.Payment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.start.Host;

/** The pay-now rules: overdue invoices first, unticking, and the cash discount with the online extra. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PayNowRulesTest {

    private static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    private static void tick(Host host, String invoiceNo) {
        host.tap(Pay.row(host, "rvOutstCalculation", invoiceNo).findViewById(host.byId("imvPaymentStatus").getId()));
    }

    @Test
    public void overduesComeFirstAndADueInvoicePaidInFullSavesItsCashDiscountPlusTheOnlineExtra() throws Exception {
        Host host = Pay.outstandingList(true, true);
        Pay.payWith(host, "ll_QuickPay");

        tick(host, "INV/26/10377"); // due (20 days): 1 % cash discount, 0.25 % online extra
        assertEquals("Please Clear all OverDue/s", Pay.toast());
        assertEquals("0", text(host, "tvLumsumAmount"));

        tick(host, "INV/26/10033"); // the oldest overdue, then the next one
        tick(host, "INV/26/10190");
        assertEquals("67880", text(host, "tvLumsumAmount"));
        tick(host, "INV/26/10033"); // unticking an invoice drops it and every later one
        assertEquals("0", text(host, "tvLumsumAmount"));

        Pay.enterAmount(host, "99999999999");                  // more digits than an amount takes
        assertEquals("Please enter a valid amount", Pay.toast());
        host.type(host.inDialog("etPopupQty"), String.valueOf(103390 + 67400)); // all overdue, then INV/26/10377 in full
        host.tap(host.inDialog("tvQuantityChange"));
        assertEquals("₹ 674 + ₹ 169", text(host, "tvCalculationTotalSaving"));
        assertEquals("Actual Payable : ₹ 169,947", text(host, "tvAmountPayable"));
        assertEquals("₹ 79,850", text(host, "tvCalculationBalance"));
    }
}
