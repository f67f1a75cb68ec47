// Stand-in for PayU CheckoutPro's ErrorResponse (library not served): the error handed to
// PayUCheckoutProListener.onError.
package com.payu.base.models;

public class ErrorResponse {

    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
