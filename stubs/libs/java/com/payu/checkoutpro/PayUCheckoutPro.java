// Stand-in for PayU CheckoutPro's PayUCheckoutPro (library not served): billing, so a plain
// stand-in that takes no payment. open() answers on the next turn of the main looper, and by
// default the answer is unpaid: the user left the checkout before a transaction began
// (onPaymentCancel(false)). Only a test's own call to setTestResult can make one answer
// otherwise, including success.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayUCheckoutPro {

    /** The answers a test can ask for. */
    public enum TestResult {
        CANCEL,
        FAILURE,
        SUCCESS,
        ERROR
    }

    private static TestResult nextResult = TestResult.CANCEL;

    private PayUCheckoutPro() {
    }

    /**
     * For tests only: the answer of the next open() call. It is used once; later calls answer
     * CANCEL again.
     */
    public static synchronized void setTestResult(TestResult result) {
        nextResult = result == null ? TestResult.CANCEL : result;
    }

    private static synchronized TestResult takeResult() {
        TestResult result = nextResult;
        nextResult = TestResult.CANCEL;
        return result;
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
                            final PayUCheckoutProListener listener) {
        final TestResult result = takeResult();
        final String txnId = params == null ? null : params.getTransactionId();
        final String amount = params == null ? null : params.getAmount();
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (result) {
                case SUCCESS:
                    listener.onPaymentSuccess(response(txnId, amount, "success"));
                    break;
                case FAILURE:
                    listener.onPaymentFailure(response(txnId, amount, "failure"));
                    break;
                case ERROR:
                    listener.onError(new ErrorResponse("Payment could not be started"));
                    break;
                default:
                    listener.onPaymentCancel(false);
                    break;
            }
        });
    }

    private static String response(String txnId, String amount, String status) {
        try {
            return new JSONObject()
                    .put("txnid", txnId == null ? "" : txnId)
                    .put("amount", amount == null ? "" : amount)
                    .put("status", status)
                    .toString();
        } catch (JSONException e) {
            return status;
        }
    }
}
