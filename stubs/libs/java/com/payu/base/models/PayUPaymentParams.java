// Stand-in for PayU CheckoutPro's PayUPaymentParams (library not served): the payment's details,
// set through its Builder and stored as given.
package com.payu.base.models;

/**
 * The Builder collects each payment field and build copies them into final fields. Only the amount
 * and the transaction id can be read back.
 */
public class PayUPaymentParams {

    private final String amount;
    private final boolean production;
    private final String productInfo;
    private final String key;
    private final String phone;
    private final String transactionId;
    private final String firstName;
    private final String email;
    private final String surl;
    private final String furl;
    private final String userCredential;

    private PayUPaymentParams(Builder b) {
        amount = b.amount;
        production = b.production;
        productInfo = b.productInfo;
        key = b.key;
        phone = b.phone;
        transactionId = b.transactionId;
        firstName = b.firstName;
        email = b.email;
        surl = b.surl;
        furl = b.furl;
        userCredential = b.userCredential;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public static class Builder {

        private String amount;
        private boolean production;
        private String productInfo;
        private String key;
        private String phone;
        private String transactionId;
        private String firstName;
        private String email;
        private String surl;
        private String furl;
        private String userCredential;

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setIsProduction(boolean production) {
            this.production = production;
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            this.productInfo = productInfo;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setSurl(String surl) {
            this.surl = surl;
            return this;
        }

        public Builder setFurl(String furl) {
            this.furl = furl;
            return this;
        }

        public Builder setUserCredential(String userCredential) {
            this.userCredential = userCredential;
            return this;
        }

        public PayUPaymentParams build() {
            return new PayUPaymentParams(this);
        }
    }
}
