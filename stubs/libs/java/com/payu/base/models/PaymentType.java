// Stand-in for PayU CheckoutPro's PaymentType (library not served): the payment modes the app
// lists, net banking and UPI.
package com.payu.base.models;

public enum PaymentType {
    NB,
    UPI
}
