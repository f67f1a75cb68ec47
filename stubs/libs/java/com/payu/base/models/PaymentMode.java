// Stand-in for PayU CheckoutPro's PaymentMode (library not served): one entry of the checkout's
// payment-mode order.
package com.payu.base.models;

public class PaymentMode {

    private final PaymentType type;

    public PaymentMode(PaymentType type) {
        this.type = type;
    }
}
