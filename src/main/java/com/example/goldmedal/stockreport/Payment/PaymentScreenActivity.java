/*
 * Shows a discounted invoice payment summary passed in through the intent, lets the user pick one
 * of the bank accounts loaded at splash, and then either requests the payment or cancels the
 * pending transaction on the server. onCreate parses the "apiResponse" extra into totals, the
 * transaction number and invoice rows, and fixes a deadline fifteen minutes ahead. onResume starts
 * a countdown toward that deadline, and when it runs out the transaction is cancelled. Server
 * replies arrive in volleyResponse and errorResponse, which tell requests apart by the tag string
 * each api method passes, and lead to the OTP screen or back to the home screen. strUTRN and
 * PaymentLimit are shared state between the bank picker and the pay button, so a bank must be
 * chosen before a payment request is sent.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.AppLifecycleListener;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.mpin;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.model.BankDetails;
import com.example.goldmedal.stockreport.Payment.model.InvoicesDetailsData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own Volley callback and click listener, so every network reply and every tap
 * on the three clickable views lands in methods of this class.
 */
public class PaymentScreenActivity extends AppCompatActivity implements VolleyResponse, View.OnClickListener {
    private RelativeLayout rlBackArrow, rlPaymentListContent;
    RecyclerView rvPaymentlist;
    AdapterPaymentScreen adapterPaymentScreen;
    TextView tvPayOutstanding, tvCancelPayment;
    Bundle bundle;
    CountDownTimer objTimer;
    /**
     * Discounted total parsed from "withdiscountamounttotal"; it stays 0.0 when parsing in
     * onCreate fails.
     */
    Double amountPayable;
    /**
     * Spending cap of the selected bank account; it stays 0.0 until a bank is chosen or
     * preselected.
     */
    private Double PaymentLimit;
    private TextView tvPaymentTimer, tvPaymentScreenLimitAmount, tvHeading;
    private TextView tvPaymentScreenTotalAmount, tvPaymentScreenPaymentAmount, tvPaymentScreenAmountSaved, tvPaymentScreenBanksName;
    /**
     * strUTRN holds the selected bank's UTRN and is sent as payBankCode; an empty value means no
     * bank is chosen yet, which the pay button checks first.
     */
    private String strCIN = "", strTransactionNo = "", strUTRN = "", strFreepayTransactionId, strFreePayStatusCode;
    JSONObject apiData;
    JSONArray apiResponse, arrInvoices;
    ArrayList<String> datasetBanks;
    ArrayList<InvoicesDetailsData> arrPaymentList;
    private mpin mPin;
    /**
     * Allows one user-confirmed retry after a failed payment request; a second failure sends the
     * user home instead of asking again.
     */
    private boolean RetryPayment;
    /**
     * Absolute wall-clock deadline in milliseconds; because the countdown is rebuilt from it, a
     * paused and resumed screen continues with only the time that is left rather than a fresh
     * fifteen minutes.
     */
    private long maxTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_screen);
        rlBackArrow = findViewById(R.id.rlBackArrow);
        rlPaymentListContent = findViewById(R.id.rlPaymentListContent);
        rvPaymentlist = findViewById(R.id.rvPaymentlist);
        tvPayOutstanding = findViewById(R.id.btnPayOutstanding);
        tvCancelPayment = findViewById(R.id.btnCancelPayment);
        tvPaymentTimer = findViewById(R.id.tvPaymentTimer);
        tvPaymentScreenLimitAmount = findViewById(R.id.tvPaymentScreenLimitAmount);
        tvHeading = findViewById(R.id.tvHeading);
        tvPaymentScreenTotalAmount = findViewById(R.id.tvPaymentScreenTotalAmount);
        tvPaymentScreenPaymentAmount = findViewById(R.id.tvPaymentScreenPaymentAmount);
        tvPaymentScreenAmountSaved = findViewById(R.id.tvPaymentScreenAmountSaved);
        tvPaymentScreenBanksName = findViewById(R.id.tvPaymentScreenBanksName);

        // With the back arrow hidden and onBackPressed empty, the screen can only be left by
        // paying, cancelling or timing out.
        rlBackArrow.setVisibility(View.GONE);
        tvHeading.setText("Payment Details");
        //Onclick
        tvPaymentScreenBanksName.setOnClickListener(this);
        tvPayOutstanding.setOnClickListener(this);
        tvCancelPayment.setOnClickListener(this);


        bundle = getIntent().getExtras();
        // Login id of the dealer, sent as CIN in every request made here.
        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
        mPin = new mpin(this);
        // Both start at 0.0 so the limit label reads zero until a bank is selected.
        PaymentLimit = amountPayable = 0.0;
        datasetBanks = new ArrayList<>();
        strUTRN = "";
        RetryPayment = false;
        // payment session expires after 15 minutes
        maxTime = System.currentTimeMillis() + 15 * 60 * 1000;
        tvPaymentScreenLimitAmount.setText(Utility.getInstance().rupeeFormat(String.valueOf(PaymentLimit)));

        // Names are copied in the same order as SplashActivity.arrBankList, so a position chosen
        // in the picker indexes both lists alike.
        for (int i = 0; i < SplashActivity.arrBankList.size(); i++) {
            BankDetails bankData = SplashActivity.arrBankList.get(i);
            datasetBanks.add(bankData.getBankname());
        }
        // With exactly one bank it is preselected here, and the picker in onClick never opens
        // because it needs more than one entry.
        if (SplashActivity.arrBankList.size() == 1) {
            PaymentLimit = SplashActivity.arrBankList.get(0).getAmount();
            tvPaymentScreenBanksName.setText(SplashActivity.arrBankList.get(0).getBankname());
            tvPaymentScreenLimitAmount.setText(Utility.getInstance().rupeeFormat(String.valueOf(PaymentLimit)));
            strUTRN = SplashActivity.arrBankList.get(0).getUtrn();
        }


        // All summary values come from the first element of the JSON array string; if the extra is
        // missing or malformed the exception is printed, arrInvoices stays null and
        // getInvoicesArray then returns an empty list.
        try {
            apiResponse = new JSONArray(bundle.getString("apiResponse"));
            apiData = apiResponse.getJSONObject(0);
            arrInvoices = apiData.optJSONArray("invoices");
            tvPaymentScreenTotalAmount.setText(Utility.getInstance().rupeeFormat(apiData.optString("grandtotal")));
            tvPaymentScreenPaymentAmount.setText(Utility.getInstance().rupeeFormat(apiData.optString("withdiscountamounttotal")));
            tvPaymentScreenAmountSaved.setText(Utility.getInstance().rupeeFormat(apiData.optString("savedamounttotal")));
            strTransactionNo = apiData.optString("transno");
            // An empty or non-numeric value throws NumberFormatException here, caught below,
            // leaving amountPayable at 0.0.
            amountPayable = Double.valueOf(apiData.optString("withdiscountamounttotal"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        arrPaymentList = getInvoicesArray(arrInvoices);
        adapterPaymentScreen = new AdapterPaymentScreen(arrPaymentList, this);
        rvPaymentlist.setAdapter(adapterPaymentScreen);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the deadline still lies ahead the countdown restarts with the remaining time;
        // otherwise the label shows zero and the transaction is cancelled as "Connection Timeout",
        // or, without a connection, the screen just closes.
        if ((maxTime - System.currentTimeMillis()) > 0) {
            StartCounter();
        } else if ((maxTime - System.currentTimeMillis()) <= 0) {
            tvPaymentTimer.setText("00:00");
            if (Utility.getInstance().checkConnection(this)) {
                apiCancelTransaction("Connection Timeout");
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        // When "wasPasswordEntered" is true the PIN dialog appears only after the app came back
        // from the background and if not already visible; when false it appears on every resume.
        // The flag is reset so switching between screens inside the app does not prompt again.
        if (mPin != null) {
            SharedPreferences pref = getSharedPreferences("mPinPwd", Context.MODE_PRIVATE);
            boolean isPasswordEntered = pref.getBoolean("wasPasswordEntered", false);
            if (isPasswordEntered) {
                if (AppLifecycleListener.appReturnedFromBackground && !mPin.isShowing())
                    mPin.show();
            } else
                mPin.show();
            AppLifecycleListener.appReturnedFromBackground = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timer keeps onFinish from firing while the screen is not visible; onResume
        // builds a new one from maxTime, and dismissing the PIN dialog lets onResume show it
        // again.
        objTimer.cancel();
        if (mPin != null)
            mPin.dismiss();
    }

    /**
     * Empty override swallows the back key so the pending transaction cannot be abandoned without
     * a cancel request.
     */
    @Override
    public void onBackPressed() {

    }


    private void apiGetBanksDetails() {
        String apiUrl = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getDealerBankDetails();
        HashMap<String, String> apiHashMap = new HashMap<>();
        apiHashMap.put("CIN", strCIN);
        apiHashMap.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Bank Details", apiUrl, apiHashMap, this, null, null, 0);
    }

    /**
     * Sends the transaction number and the given reason under tag "Cancel Transaction"; both its
     * reply and its error path return to the home screen.
     */
    private void apiCancelTransaction(String resoneOfFailed) {
        String apiUrl = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getCancelFreePayTranstions();
        HashMap<String, String> apiHashMap = new HashMap<>();
        apiHashMap.put("CIN", strCIN);
        apiHashMap.put("ClientSecret", "YOUR_CLIENT_SECRET");
        apiHashMap.put("transactionid", strTransactionNo);
        apiHashMap.put("reasonoffailed", resoneOfFailed);
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Cancel Transaction", apiUrl, apiHashMap, this, null, null, 0);
    }

    /**
     * Asks the server to start the payment for this transaction from the selected bank, passing
     * the device's ANDROID_ID; the reply comes back under tag "Payment".
     */
    private void apiFreepayPayment() {
        String apiUrl = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getPaymentFreepayRequest();
        HashMap<String, String> apiHashMap = new HashMap<>();
        String deviceId = Settings.Secure.getString((this).getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        apiHashMap.put("CIN", strCIN);
        apiHashMap.put("ClientSecret", "YOUR_CLIENT_SECRET");
        apiHashMap.put("transactionid", strTransactionNo);
        apiHashMap.put("payBankCode", strUTRN);
        apiHashMap.put("devicetype", "android");
        apiHashMap.put("deviceid", deviceId);
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Payment", apiUrl, apiHashMap, this, null, null, 0);
    }

    /**
     * Builds one InvoicesDetailsData per invoice object by copying six string fields. getString
     * throws on a missing key, so one bad invoice ends the loop and the list keeps only the
     * invoices before it; a null array gives an empty list.
     */
    public ArrayList<InvoicesDetailsData> getInvoicesArray(JSONArray jsonArrayObject) {
        ArrayList<InvoicesDetailsData> objArrayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        try {
            String payDate = "" + calendar.get(Calendar.DATE) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR);
            JSONObject payResControl = new JSONObject();
            payResControl.put("payId", strTransactionNo);
            payResControl.put("payAmount", amountPayable);
            payResControl.put("payBankCode", strUTRN);
            payResControl.put("payDate", payDate);
            for (int i = 0; i < jsonArrayObject.length(); i++) {
                JSONObject jsonObject = jsonArrayObject.optJSONObject(i);
                InvoicesDetailsData obj = new InvoicesDetailsData();
                obj.setInvoiceId(jsonObject.getString("invoiceId"));
                obj.setDiscountedAmount(jsonObject.getString("discountedAmount"));
                obj.setEnteredAmount(jsonObject.getString("enteredAmount"));
                obj.setSavedAmount(jsonObject.getString("savedAmount"));
                obj.setOutstandingAmount(jsonObject.getString("outstandingAmount"));
                obj.setPer(jsonObject.getString("per"));
                objArrayList.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objArrayList;
    }

    @Override
    public void volleyResponse(String apiResponseString, String tag_string_req) {
        // Replies are routed by the tag given when the request was made, compared without regard
        // to case.
        if (tag_string_req.equalsIgnoreCase("Bank Details")) {

        } else if (tag_string_req.equalsIgnoreCase("Cancel Transaction")) {
            // The server message is shown only when "result" is false, but the home screen with
            // loadOutstanReport set opens either way; CLEAR_TOP with SINGLE_TOP reuses an existing
            // HomeActivity instead of stacking a new one.
            try {
                JSONArray apiResponse = new JSONArray(apiResponseString);
                JSONObject Object = apiResponse.optJSONObject(0);
                Boolean apiStatus = Object.optBoolean("result");
                String apiMessage = Object.optString("message");
                if (!apiStatus) {
                    Toast.makeText(this, apiMessage, Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("loadOutstanReport", true);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag_string_req.equalsIgnoreCase("Freepay response update")) {
            // This screen closes only when the update reports a true result; otherwise it stays
            // open.
            try {
                JSONArray apiResponse = new JSONArray(apiResponseString);
                JSONObject Object = apiResponse.optJSONObject(0);
                Boolean apiStatus = Object.optBoolean("result");
                String apiMessage = Object.optString("message");
                if (apiStatus) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag_string_req.equalsIgnoreCase("Payment")) {
            // On success the first element of "data" supplies the mobile and email for the OTP
            // screen, together with the transaction number; on failure the message is shown and
            // home opens without the outstanding report flag.
            try {
                JSONArray apiResponse = new JSONArray(apiResponseString);
                JSONObject Object = apiResponse.optJSONObject(0);
                Boolean apiStatus = Object.optBoolean("result");
                String apiMessage = Object.optString("message");
                if (apiStatus) {
                    JSONObject jsonObject = Object.optJSONArray("data").optJSONObject(0);
                    Intent intent = new Intent(this, PaymentOtpActivity.class);
                    intent.putExtra("From", "payment");
                    intent.putExtra("transactionId", strTransactionNo);
                    intent.putExtra("mobile", jsonObject.optString("mobile"));
                    intent.putExtra("email", jsonObject.optString("email"));
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, apiMessage, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void errorResponse(String errorResponseString, String tag_string_req) {
        Log.d("", "errorResponse: " + errorResponseString);
        // Matches the "Payment" tag case-insensitively. The first failure shows a non-cancelable
        // dialog whose only button retries; a failure after that sends the user home with the
        // outstanding report flag.
        if (tag_string_req.equalsIgnoreCase("payment")) {
            if (!RetryPayment) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Oops... Something went wrong, Retry Transaction?");
                builder.setCancelable(false);
                builder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Set before the request is sent, so if the retry also fails this
                                // method takes the else branch instead of asking again.
                                RetryPayment = true;
                                if (Utility.getInstance().checkConnection(PaymentScreenActivity.this)) {
                                    apiFreepayPayment();
                                } else {
                                    Toast.makeText(PaymentScreenActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
                builder.create().show();
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("loadOutstanReport", true);
                startActivity(intent);
                finish();
            }

        } else if (tag_string_req.equalsIgnoreCase("Cancel Transaction")) {
            {
                // A failed cancel request still leaves the screen and opens home with the
                // outstanding report, the same as a successful one.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("loadOutstanReport", true);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The picker opens only when there is more than one bank; the tapped position indexes
        // SplashActivity.arrBankList directly, which matches because datasetBanks was built in the
        // same order.
        if (view == tvPaymentScreenBanksName) {
            if (datasetBanks.size() > 1) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
                builderSingle.setItems(datasetBanks.toArray(new String[datasetBanks.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        PaymentLimit = SplashActivity.arrBankList.get(position).getAmount();
                        tvPaymentScreenBanksName.setText(SplashActivity.arrBankList.get(position).getBankname());
                        tvPaymentScreenLimitAmount.setText(Utility.getInstance().rupeeFormat(String.valueOf(PaymentLimit)));
                        strUTRN = SplashActivity.arrBankList.get(position).getUtrn();
                    }
                });
                builderSingle.show();
            }
        } else if (view == tvPayOutstanding) {
            // Checks run in order: a bank is selected, the amount fits its limit, then a
            // connection exists. Example: amountPayable 50000.0 against PaymentLimit 40000.0 shows
            // the limit toast and sends nothing.
            if (strUTRN.isEmpty()) {
                Toast.makeText(this, "Please select Bank account", Toast.LENGTH_SHORT).show();
            } else if (amountPayable > PaymentLimit) {
                Toast.makeText(this, "you've max limit of " + PaymentLimit + " for this bank account", Toast.LENGTH_SHORT).show();
            } else {
                if (Utility.getInstance().checkConnection(PaymentScreenActivity.this)) {
                    apiFreepayPayment();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        } else if (view == tvCancelPayment) {
            // Confirmation before cancelling; "No" only closes the dialog and the countdown keeps
            // running.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure, You want to Cancel this payment ?");
            builder.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (Utility.getInstance().checkConnection(PaymentScreenActivity.this)) {
                                apiCancelTransaction("User Cancelled ");
                            } else {
                                Toast.makeText(PaymentScreenActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Any earlier timer is cancelled first so two countdowns never run at once; the try absorbs
     * the failure when no timer has been created yet, as on the first resume.
     */
    public void StartCounter() {
        try {
            objTimer.cancel();
        } catch (Exception e) {

        }

        // Counts down the milliseconds left until maxTime, ticking once per second.
        objTimer = new CountDownTimer((maxTime - System.currentTimeMillis()), 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: 754000 ms left gives 754 s, so minutes 12 and seconds 34, shown as "12
                // : 34"; values under 10 get a leading zero, as in "05 : 07".
                long minutes = (millisUntilFinished / 1000) / 60;
                long seconds = (millisUntilFinished / 1000) % 60;
                String time = "" + ((minutes < 10 && minutes >= 0) ? ("0" + minutes) : (minutes)) + " : " + ((seconds < 10 && seconds >= 0) ? ("0" + seconds) : seconds);
                Log.d("-==-=-===-==-=-=-=-  ", time);
                tvPaymentTimer.setText(time);
            }

            // Expiry is handled the same way as an already passed deadline in onResume: cancel on
            // the server, or close the screen when offline.
            public void onFinish() {
                if (Utility.getInstance().checkConnection(PaymentScreenActivity.this)) {
                    apiCancelTransaction("Connection Timeout");
                } else {
                    Toast.makeText(PaymentScreenActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }.start();
    }
}
