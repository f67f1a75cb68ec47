/*
 * Runs the OTP-entry screen for two flows, registration and payment, chosen by the "From" intent
 * extra. onCreate reads the extras, masks the email and mobile shown to the user, and fixes a
 * deadline fifteen minutes ahead. onResume starts a CountDownTimer toward that deadline, and each
 * tick updates the clock text and decides whether the resend link and verify button are visible.
 * Verify and resend taps post Volley requests, and the request name then selects the branch taken
 * in volleyResponse or errorResponse. Those branches move on to the next screen, show the server
 * message or retry the failed-payment check; when the deadline passes, the register flow closes
 * and the payment flow returns to HomeActivity.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.mukesh.OtpView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentOtpActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse {

    Button buttonVerify;
    /**
     * calledFrom holds the "From" extra; every branch in this class compares it case-insensitively
     * with "register" or "payment", and any other value matches no branch.
     */
    private String calledFrom, strMobile, strEmail;

    private TextView tvHeading, tvPaymentOtpTimer, tvPaymentResendOtp, tvPaymentMobile, tvPaymentEmail;
    private RelativeLayout rlBackArrow;
    /**
     * strCIN is the logged-in user's id and is sent as "CIN" on every user request;
     * strTransactionNo is set only in the payment flow.
     */
    private String strCIN = "", strTransactionNo;
    /**
     * Default to true and false, are overwritten only in the register flow, and are forwarded
     * unchanged to PayNowActivity after registration is verified.
     */
    private Boolean SequenceCheck, showFanFilter;
    /**
     * Shared by errorResponse and the failed-branch of volleyResponse, so the two paths together
     * trigger at most three failed-transaction checks.
     */
    int retryTransactionCount;
    CountDownTimer objTimer;
    private Bundle bundle;
    Boolean isResendOtpCalled;
    /**
     * Remaining-time mark, in ms, below which the resend link may show again after a resend; zero
     * means no resend has happened yet.
     */
    long ResendTimer;
    private OtpView otpView;
    /**
     * Absolute wall-clock deadline set once in onCreate; the timer is rebuilt from it on every
     * resume, so pausing does not extend the fifteen minutes.
     */
    private long maxTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_otp);

        buttonVerify = findViewById(R.id.buttonVerify);
        tvHeading = findViewById(R.id.tvHeading);
        tvPaymentOtpTimer = findViewById(R.id.tvPaymentOtpTimer);
        tvPaymentResendOtp = findViewById(R.id.tvPaymentResendOtp);
        tvPaymentMobile = findViewById(R.id.tvPaymentMobile);
        tvPaymentEmail = findViewById(R.id.tvPaymentEmail);
        rlBackArrow = findViewById(R.id.rlBackArrow);
        otpView = findViewById(R.id.otp_view);
        otpView.requestFocus();

        retryTransactionCount = 0;

        ResendTimer = 0;
        isResendOtpCalled = false;

        bundle = getIntent().getExtras();
        calledFrom = bundle.getString("From");
        SequenceCheck = true;
        showFanFilter = false;
        if (calledFrom != null) {
            if (calledFrom.equalsIgnoreCase("register")) {
                SequenceCheck = bundle.getBoolean("SequenceCheck");
                showFanFilter = bundle.getBoolean("showFanFilter");
                // Log a local analytics event with the code and tag shown, one per flow.
                Utility.addLocalAnalyticsData(PaymentOtpActivity.this, "52", "OUTSTANDING_OTP_REGISTRATION");
            } else if (calledFrom.equalsIgnoreCase("payment")) {
                strTransactionNo = bundle.getString("transactionId");
                Utility.addLocalAnalyticsData(PaymentOtpActivity.this, "53", "OUTSTANDING_OTP_PAYMENT");
            }
        }
        strMobile = bundle.getString("mobile");
        strEmail = bundle.getString("email");


        // Any exception here, such as a missing extra, an email with no '@' or a mobile shorter
        // than seven characters, is swallowed, and the views not yet set keep their layout text.
        try {
            if (!strEmail.trim().isEmpty()) {
                String email = strEmail.trim();
                String[] namedomain = email.split("@");
                // Local parts of up to four characters are shown in full; longer ones keep two
                // characters at each end, so "abcdefgh@host" becomes "abXXXXgh@host" (indices 2 to
                // 5 replaced).
                if (namedomain[0].length() <= 4) {
                    tvPaymentEmail.setText(strEmail);
                } else {
                    char[] emailname = namedomain[0].toCharArray();
                    for (Integer i = 2; i < emailname.length - 2; i++) {
                        emailname[i] = 'X';
                    }
                    tvPaymentEmail.setText(String.valueOf(emailname) + "@" + namedomain[1]);
                }
            }
            if (!strMobile.trim().isEmpty()) {
                // Keeps the first three characters and everything from index 7, so "9876543210" is
                // shown as "987XXXX210".
                tvPaymentMobile.setText(strMobile.substring(0, 3) + "XXXX" + strMobile.substring(7));
            }
        } catch (Exception e) {
        }


        strCIN = Utility.getInstance().getLoginData(PaymentOtpActivity.this).getUserlogid();
        buttonVerify.setOnClickListener(PaymentOtpActivity.this);

        rlBackArrow.setVisibility(View.GONE);
        tvHeading.setText("OTP Verification");

        // Fifteen minutes is 900000 ms; this deadline bounds both the countdown and the resend
        // window.
        maxTime = System.currentTimeMillis() + (1000 * 60 * 15);
        tvPaymentResendOtp.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return to the screen the countdown restarts with whatever time is left; if the
        // deadline has already passed, the flow ends exactly as it does in the timer's onFinish.
        if ((maxTime - System.currentTimeMillis()) > 0) {
            StartOtpCounter();
        } else if ((maxTime - System.currentTimeMillis()) <= 0) {
            tvPaymentOtpTimer.setText("00:00");

            if (calledFrom.equalsIgnoreCase("register")) {
                finish();
            } else if (calledFrom.equalsIgnoreCase("payment")) {
                Intent intent = new Intent(PaymentOtpActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("loadOutstanReport", true);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticks while the screen is hidden; onResume creates a fresh timer from maxTime.
        objTimer.cancel();
    }

    /**
     * Asks the server to re-check the current payment transaction; the reply arrives under "retry
     * freepay Transaction" and either returns to HomeActivity or, on failure, triggers another
     * check while the count is below three.
     */
    private void apiCheckFreePayFailedTranstions() {
        String mURL = Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getFreePayFailedTranstions();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("transactionid", strTransactionNo);

        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOtpActivity.this, "retry freepay Transaction", mURL, params, PaymentOtpActivity.this, null, null, 0);


    }

    /**
     * Resend for the payment flow carries the transaction id, while the registration resend below
     * sends only CIN and the client secret.
     */
    private void apiResendPaymentOtp() {
        String mURL = Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getResendPaymentRequestOTP();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("transactionid", strTransactionNo);

        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOtpActivity.this, "Payment Resend otp", mURL, params, PaymentOtpActivity.this, null, null, 0);


    }

    private void apiGetResendFreePayOTP() {
        String mURL = Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getResendFreePayOTP();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOtpActivity.this, "Register Resend otp", mURL, params, PaymentOtpActivity.this, null, null, 0);
    }

    /**
     * Sends the entered OTP with the transaction id and the device's ANDROID_ID; the reply is
     * handled under "Payment Otp verification".
     */
    private void apiVerifyPayment() {
        String mURL = Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getConfirmPaymentRequest();
        HashMap<String, String> params = new HashMap<>();

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("transactionid", strTransactionNo);
        params.put("otp", otpView.getText().toString());
        params.put("devicetype", "android");
        params.put("deviceid", android_id);

        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOtpActivity.this, "Payment Otp verification", mURL, params, PaymentOtpActivity.this, null, null, 0);


    }

    /**
     * Registration verification sends only CIN, the client secret and the OTP; success opens
     * PayNowActivity.
     */
    private void apiVerifyRegistration() {
        String mURL = Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getVerifyFreePayOTP();
        HashMap<String, String> params = new HashMap<>();

        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("otp", otpView.getText().toString());

        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOtpActivity.this, "Registration Otp verification", mURL, params, PaymentOtpActivity.this, null, null, 0);


    }


    @Override
    public void onClick(View view) {

        Log.d("", "onClick: ");
        if (view == buttonVerify) {
            // Fewer than four entered characters are rejected locally and no request is sent.
            if (otpView.getText().toString().length() < 4) {
                Toast.makeText(PaymentOtpActivity.this, "Enter Valid Otp", Toast.LENGTH_LONG).show();
            } else {
                if (calledFrom.equalsIgnoreCase("register")) {
                    apiVerifyRegistration();
                } else if (calledFrom.equalsIgnoreCase("payment")) {
                    apiVerifyPayment();
                }
            }
        } else if (view == tvPaymentResendOtp) {
            // The flag is read and cleared by the next timer tick, which turns it into a
            // ResendTimer mark; the link is hidden right away so it cannot be tapped twice.
            isResendOtpCalled = true;
            tvPaymentResendOtp.setVisibility(View.GONE);
            if (calledFrom.equalsIgnoreCase("register")) {
                apiGetResendFreePayOTP();
            } else if (calledFrom.equalsIgnoreCase("payment")) {
                apiResendPaymentOtp();
            }
        }
    }

    /**
     * Back is disabled, so the screen is left only through a verification result or the timer
     * running out.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }


    @Override
    public void volleyResponse(String response, String requestname) {
        try {
            // Expects a JSON array whose first object holds "result" and "message"; a reply that
            // does not parse is swallowed and nothing changes on screen.
            JSONArray jResponse = new JSONArray(response);
            JSONObject jObject = jResponse.optJSONObject(0);
            Boolean result = jObject.optBoolean("result");
            String message = jObject.optString("message");
            if (result) {
                if (requestname.equalsIgnoreCase("Payment Otp verification")) {
                    Intent intent = new Intent(PaymentOtpActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("loadOutstanReport", true);
                    startActivity(intent);
                    finish();
                } else if (requestname.equalsIgnoreCase("retry freepay Transaction")) {
                    Intent intent = new Intent(PaymentOtpActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("loadOutstanReport", true);
                    startActivity(intent);
                    finish();
                } else if (requestname.equalsIgnoreCase("Registration Otp verification")) {
                    Intent intent = new Intent(PaymentOtpActivity.this, PayNowActivity.class);
                    intent.putExtra("SequenceCheck", SequenceCheck);
                    intent.putExtra("showFanFilter", showFanFilter);
                    intent.putExtra("Calledfrom", "qwikpay");
                    startActivity(intent);
                    finish();
                } else if (requestname.equalsIgnoreCase("Cancel Transaction")) {
                    Toast.makeText(PaymentOtpActivity.this, "Transaction has been cancelled", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(PaymentOtpActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }

            } else {
                // A failed retry check sends another check until three attempts have been made,
                // then stops with no message; every other failed request shows the server message.
                if (requestname.equalsIgnoreCase("retry freepay Transaction")) {
                    if (retryTransactionCount < 3) {
                        retryTransactionCount = retryTransactionCount + 1;
                        apiCheckFreePayFailedTranstions();
                    }
                } else {
                    Toast.makeText(PaymentOtpActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts a vendor-category validation under the name "send otp"; volleyResponse has no success
     * branch for that name, so only a failure has a visible effect, the message toast.
     */
    private void apiValidateRequest() {

        String mURL = Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(PaymentOtpActivity.this).getValidateVendorPayment();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", "vendor@mail.example");
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("Category", "Vendor");

        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOtpActivity.this, "send otp", mURL, params, PaymentOtpActivity.this, null, null, 0);

    }

    @Override
    public void errorResponse(String response, String requestname) {

        Log.d("", "errorResponse: " + response);
        // Only a network or server error on payment verification leads to a failed-transaction
        // check; errors on every other request are only logged.
        if (requestname.equalsIgnoreCase("Payment Otp verification")) {
            try {
                if (retryTransactionCount < 3) {
                    retryTransactionCount = retryTransactionCount + 1;
                    apiCheckFreePayFailedTranstions();
                }

            } catch (Exception e) {

            }
        }
    }

    public void StartOtpCounter() {
        try {
            // Cancels any earlier timer so that only one of them ticks; on the first start
            // objTimer is still null, and the exception this raises is caught.
            objTimer.cancel();
        } catch (Exception e) {

        }
        objTimer = new CountDownTimer(maxTime - System.currentTimeMillis(), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // With 754321 ms left this gives minutes 12 and seconds 34, shown as "12 : 34".
                long minutes = (millisUntilFinished / (1000 * 60));
                long seconds = (millisUntilFinished / 1000) % 60;

                String timeText;
                timeText = (minutes < 10 && minutes >= 0) ? "0" + minutes : minutes + "";
                timeText = timeText + " : ";
                timeText = timeText + ((seconds < 10 && seconds >= 0) ? "0" + seconds : seconds + "");


                if (isResendOtpCalled) {

                    // The mark sits two minutes below the remaining time at the first tick after a
                    // resend; for example a resend at 720000 ms left gives 600000, so the link
                    // reappears once under 10:00 remains.
                    ResendTimer = (millisUntilFinished - (120 * 1000));
                    isResendOtpCalled = false;

                }

                // In the last two minutes both the resend link and the verify button are hidden,
                // so no OTP can be submitted before the timer ends.
                if (minutes * 60 + seconds <= 120) {
                    tvPaymentResendOtp.setVisibility(View.GONE);
                    buttonVerify.setVisibility(View.GONE);

                } else if (millisUntilFinished <= (12 * 65 * 1000)) {  // 13 minutes

                    if (ResendTimer > 0 && millisUntilFinished < ResendTimer) {

                        tvPaymentResendOtp.setVisibility(View.VISIBLE);
                    } else if (ResendTimer > 0 && millisUntilFinished >= ResendTimer) {

                        tvPaymentResendOtp.setVisibility(View.GONE);

                    } else {
                        tvPaymentResendOtp.setVisibility(View.VISIBLE);

                    }
                }
                tvPaymentOtpTimer.setText(timeText);
            }

            // Runs at the deadline: the register flow just closes, and the payment flow reopens
            // HomeActivity asking it to load the outstanding report.
            public void onFinish() {
                if (calledFrom.equalsIgnoreCase("register")) {
                    finish();
                } else if (calledFrom.equalsIgnoreCase("payment")) {
                    Intent intent = new Intent(PaymentOtpActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("loadOutstanReport", true);
                    startActivity(intent);
                    finish();
                }
            }
        };
        objTimer.start();

    }

}
