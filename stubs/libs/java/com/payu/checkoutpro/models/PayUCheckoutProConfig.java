// Stand-in for PayU CheckoutPro's PayUCheckoutProConfig (library not served): the checkout
// screen settings the app makes, stored. The stand-in shows no checkout screen.
package com.payu.checkoutpro.models;

import com.payu.base.models.PaymentMode;

import java.util.ArrayList;

/**
 * Each setter only stores its value and nothing in this stub reads a field back, whereas in the
 * library these settings shape the checkout screens it shows.
 */
public class PayUCheckoutProConfig {

    private boolean showCbToolbar;
    private boolean merchantSmsPermission;
    private boolean autoSelectOtp;
    private boolean autoApprove;
    private int surePayCount;
    private boolean showExitConfirmationOnPaymentScreen;
    private boolean showExitConfirmationOnCheckoutScreen;
    private String merchantName;
    private int merchantLogo;
    private ArrayList<PaymentMode> paymentModesOrder = new ArrayList<>();

    public void setShowCbToolbar(boolean show) {
        this.showCbToolbar = show;
    }

    public void setMerchantSmsPermission(boolean permission) {
        this.merchantSmsPermission = permission;
    }

    public void setAutoSelectOtp(boolean autoSelect) {
        this.autoSelectOtp = autoSelect;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public void setSurePayCount(int count) {
        this.surePayCount = count;
    }

    public void setShowExitConfirmationOnPaymentScreen(boolean show) {
        this.showExitConfirmationOnPaymentScreen = show;
    }

    public void setShowExitConfirmationOnCheckoutScreen(boolean show) {
        this.showExitConfirmationOnCheckoutScreen = show;
    }

    public void setMerchantName(String name) {
        this.merchantName = name;
    }

    public void setMerchantLogo(int drawableRes) {
        this.merchantLogo = drawableRes;
    }

    public void setPaymentModesOrder(ArrayList<PaymentMode> modes) {
        this.paymentModesOrder = modes;
    }
}
