/*
 * Shows a paged list of a customer's outstanding payments, filtered by division and by days
 * outstanding, with total, due and overdue amounts, and sends the pay button to one of two payment
 * flows. Both filter spinners and the scroll listener reset or advance currentPage and then call
 * apiPaymentOutStanding. That method posts the login CIN, the filters, a row offset and the page
 * size. The reply comes back in volleyResponse under the "PAYMENT OUTSTANDING" tag, where rows are
 * appended to arrPaymentOutStanding and isLoading decides whether scrolling may ask for more. The
 * pay flow depends on flags from the launching intent. For an unregistered user it also sends a
 * "Register Freepay" request, which leads to the pay screen or an OTP screen. An mpin dialog is
 * shown on resume and dismissed on pause.
 */
package com.example.goldmedal.stockreport.Report;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterPaymentOutstanding;
import com.example.goldmedal.stockreport.Common.AppLifecycleListener;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaginationScrollListener;
import com.example.goldmedal.stockreport.Common.PaymentSelectionDialog;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.mpin;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.PayNowActivity;
import com.example.goldmedal.stockreport.Payment.PaymentOtpActivity;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DivisionData;
import com.example.goldmedal.stockreport.model.ReportData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentOutStandingActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse, RetryAPICallBack {
    RecyclerView rvPaymentOutstanding;
    /**
     * Accumulates every page loaded for the current filter pair. Both spinner listeners clear it
     * before reloading from offset 0.
     */
    ArrayList<ReportData> arrPaymentOutStanding;
    /**
     * Holds only the rows parsed from the latest response. volleyResponse uses its size to find
     * where the new rows start in arrPaymentOutStanding.
     */
    ArrayList<ReportData> newArrPaymentOutStanding;
    AdapterPaymentOutstanding adapterPaymentOutstanding;
    /**
     * All of these come from the launching intent's extras and only steer the pay button's
     * visibility and which payment screen opens.
     */
    private boolean isFreepayActive, isPayuActive, channel, isregistered, isActive;
    private String strCIN = "", errormsg;
    private TextView tvHeading, tvCalcDivisionValue, tvCalcOutsAmntValue;
    private TextView tvDueValue, tvOverDueValue;
    private RelativeLayout rlBackArrow, rlPay, rlPaymentOutstandingList, rlPaymentOutstandingMain, rlPaymentOutstandingOverlay;
    private ViewCommonData viewCommonData;
    private mpin mPin;
    private Bundle bundle;
    private LinearLayout llPaymentContentMain;
    private boolean onlinePayment, duesquence, showFanFilter;
    /**
     * isLoading also acts as the stop signal. It stays true after a page reports no more data, so
     * the scroll listener asks for nothing further. isLastPage is only ever read here.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * currentPage is a row offset, not a page number. It steps by COUNT, so the requests go 0, 10,
     * 20 and so on.
     */
    private int TOTAL_PAGES = 100, currentPage = PAGE_START;
    private static final int PAGE_START = 0, COUNT = 10;
    String strDue = "", strOverDue = "", strInvAmnt = "", strOutstandingAmnt = "";
    PaymentSelectionDialog paymentSelectionDialog;
    /**
     * These are the filter values sent before the user picks anything. "2500" is the same value
     * the outstanding spinner sends for its "ALL" entry.
     */
    String strDivId = "0", strDivName = "ALL", strOutstanding = "2500";
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_outstanding);

        NiceSpinner spDivision = findViewById(R.id.spinDivision);
        rlPaymentOutstandingMain = findViewById(R.id.rlPaymentOutstandingMain);
        rlPaymentOutstandingList = findViewById(R.id.rlPaymentOutstandingList);
        rlPaymentOutstandingOverlay = findViewById(R.id.rlPaymentOutstandingOverlay);
        rvPaymentOutstanding = findViewById(R.id.rvPaymentOutstanding);

        // The spinner shows division names in list order, so a selected position maps straight
        // back to the same index in divisionList to get the division number.
        final ArrayList<DivisionData> divisionList = Utility.getInstance().getDivisionList(PaymentOutStandingActivity.this);
        ArrayList<String> names = new ArrayList<>();

        // Every extra is read with getBoolean/getString, so a missing boolean key reads as false
        // and hides the pay button and its flows.
        bundle = getIntent().getExtras();
        onlinePayment = bundle.getBoolean("onlinePayment");
        isregistered = bundle.getBoolean("isregistered");
        isActive = bundle.getBoolean("isActive");
        errormsg = bundle.getString("errormsg");
        duesquence = bundle.getBoolean("duesquence");
        isFreepayActive = bundle.getBoolean("isFreepayActive");
        isPayuActive = bundle.getBoolean("isPayuActive");
        channel = bundle.getBoolean("channel");
        showFanFilter = bundle.getBoolean("showFanFilter");

        for (int i = 0; i < divisionList.size(); i++) {
            names.add(divisionList.get(i).getDivname());
        }

        spDivision.attachDataSource(names);
        spDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing division restarts paging: the accumulated rows are cleared and the
                // offset returns to PAGE_START before the first page is requested again.
                strDivId = divisionList.get(position).getDivNo();
                strDivName = divisionList.get(position).getDivname();
                arrPaymentOutStanding.clear();
                currentPage = PAGE_START;
                apiPaymentOutStanding();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        NiceSpinner spOutstanding = findViewById(R.id.spinOutstanding);
        List<String> listSpin = new LinkedList<>(Arrays.asList("ALL", "BELOW 15", "BELOW 30", "BELOW 45", "BELOW 60"));
        spOutstanding.attachDataSource(listSpin);
        spOutstanding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the spinner position to the day limit sent as OutstangingDays. For example,
                // position 2 ("BELOW 30") sends "30", and position 0 ("ALL") sends "2500". Any
                // position above 3 falls through to "60".
                strOutstanding = position == 0 ? "2500" : position == 1 ? "15" : position == 2 ? "30" : position == 3 ? "45" : "60";
                arrPaymentOutStanding.clear();
                currentPage = PAGE_START;
                apiPaymentOutStanding();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tvHeading = findViewById(R.id.tvHeading);
        rlBackArrow = findViewById(R.id.rlBackArrow);
        rlPay = findViewById(R.id.rlPay);
        tvDueValue = findViewById(R.id.tvDueValue);
        tvOverDueValue = findViewById(R.id.tvOverDueValue);
        llPaymentContentMain = findViewById(R.id.llPaymentContentMain);
        tvCalcDivisionValue = findViewById(R.id.tvCalcDivisionValue);
        tvCalcOutsAmntValue = findViewById(R.id.tvCalcOutsAmntValue);

        rlBackArrow.setOnClickListener(this);
        rlPay.setOnClickListener(this);

        tvHeading.setText("Payment Outstanding");

        // The pay button appears only when channel and onlinePayment are both true and at least
        // one gateway flag is set. Every other combination hides it.
        if (channel) {
            if (onlinePayment && (isPayuActive || isFreepayActive)) {
                rlPay.setVisibility(View.VISIBLE);
            } else {
                rlPay.setVisibility(View.GONE);
            }
        } else {
            rlPay.setVisibility(View.GONE);
        }
        // The CIN sent with every request is the logged-in user's login id.
        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
        mPin = new mpin(this);

        // ViewCommonData gets this activity as its retry callback, which is how retryPageLoad gets
        // invoked. Offline, it is asked to show its "NET" state instead of sending the first
        // request.
        viewCommonData = new ViewCommonData(this, rlPaymentOutstandingList, rlPaymentOutstandingOverlay, this);
        if (Utility.getInstance().checkConnection(this)) {
            apiPaymentOutStanding();
        } else {
            viewCommonData.show("NET");
        }

        arrPaymentOutStanding = new ArrayList<>();
        newArrPaymentOutStanding = new ArrayList<>();

        // The cast assumes the RecyclerView's layout manager, set outside this method, is a
        // LinearLayoutManager. The listener reads isLoading and isLastPage to decide when
        // loadMoreItems may fire.
        rvPaymentOutstanding.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) rvPaymentOutstanding.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                if (Utility.getInstance().checkConnection(PaymentOutStandingActivity.this)) {
                    // isLoading is set before the offset moves, so further scroll events are
                    // ignored until volleyResponse clears it. When offline, nothing changes and
                    // the same offset is tried on the next scroll.
                    isLoading = true;
                    currentPage += COUNT;
                    apiPaymentOutStanding();
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(PaymentOutStandingActivity.this);
        // Records this screen for Firebase Analytics on each resume.
        mFirebaseAnalytics.setCurrentScreen(this, "PAYMENT OUTSTANDING SCREEN", null);
        if (mPin != null) {
            // The mpin dialog is forced open whenever no password has been entered yet. Otherwise
            // it opens only when the app has just come back from the background and it is not
            // already showing. The shared flag is then cleared so later resumes within the app do
            // not prompt again.
            SharedPreferences getSavedMpinPassword = getSharedPreferences("mPinPwd", MODE_PRIVATE);
            if (getSavedMpinPassword.getBoolean("wasPasswordEntered", false)) {
                if (AppLifecycleListener.appReturnedFromBackground && !mPin.isShowing()) {
                    mPin.show();
                }

            } else {
                mPin.show();
            }
            AppLifecycleListener.appReturnedFromBackground = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPin != null) {
            // Dismissing on pause means that after a background return onResume decides afresh
            // whether the lock must show.
            mPin.dismiss();
        }
    }

    private void apiPaymentOutStanding() {
        // The endpoint is the base API plus the outstanding-report path, both read from the stored
        // initial API data.
        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getOutstandingReport();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("Division", strDivId);
        map.put("OutstangingDays", strOutstanding);
        // Index carries the row offset and Count the page size.
        map.put("Index", "" + currentPage); // initial index will be 0
        map.put("Count", "" + COUNT);
        // The tag "PAYMENT OUTSTANDING" is what volleyResponse matches, ignoring case, to route
        // this reply. The overlay, viewCommonData and currentPage are passed along with the
        // request.
        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOutStandingActivity.this, "PAYMENT OUTSTANDING", url, map, this, viewCommonData, rlPaymentOutstandingOverlay, currentPage);
    }

    private void apiGetFreePayOTP() {
        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getFreePayOTP();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // Sent under the "Register Freepay" tag with no overlay or common view, so the only
        // failure feedback is the toast in errorResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(PaymentOutStandingActivity.this, "Register Freepay", url, map, this, null, null, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == rlBackArrow) {
            finish();
        } else if (v == rlPay) {
            // Routing: with both gateways active, the user picks one in a dialog. With only
            // Freepay, an active and registered user goes straight to PayNowActivity, an active
            // but unregistered user triggers the registration/OTP request, and an inactive user
            // sees errormsg. With only PayU, PayNowActivity opens in "payu" mode.
            if (isFreepayActive && isPayuActive) {
                showAlertDialog();
            } else if (isFreepayActive) {
                if (isActive) {
                    if (isregistered) {
                        Intent payNowFreepay = new Intent(this, PayNowActivity.class);
                        payNowFreepay.putExtra("SequenceCheck", duesquence);
                        payNowFreepay.putExtra("showFanFilter", showFanFilter);
                        payNowFreepay.putExtra("Calledfrom", "qwikpay");
                        startActivity(payNowFreepay);
                    } else {
                        apiGetFreePayOTP();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(errormsg);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.create().show();
                }
            } else if (isPayuActive) {
                Intent payNowFreepay = new Intent(this, PayNowActivity.class);
                payNowFreepay.putExtra("SequenceCheck", duesquence);
                payNowFreepay.putExtra("showFanFilter", showFanFilter);
                payNowFreepay.putExtra("Calledfrom", "payu");
                startActivity(payNowFreepay);
            }
        }
    }

    @Override
    public void volleyResponse(String response, String from) {
        // Both request types arrive here and are told apart by the from tag. Any JSON parse
        // failure or null access drops to the catch block below.
        Log.d(from, "url :- " + response);
        Boolean isMoreData = false;
        try {
            if (from.equalsIgnoreCase("payment outstanding")) {
                JSONArray jsonArray = new JSONArray(response);
                // Only the first element of the top-level array is read. It carries result, data
                // and message.
                JSONObject object = jsonArray.optJSONObject(0);
                Boolean result = object.optBoolean("result");
                JSONArray dataArray = object.optJSONArray("data");
                String message = object.optString("message");
                if (dataArray != null) {
                    JSONObject dataObject = dataArray.optJSONObject(0);
                    // ismore comes from the first data object and decides below whether more pages
                    // may be requested.
                    isMoreData = dataObject.optBoolean("ismore");
                    JSONArray totOutsAmntArray = dataObject.optJSONArray("totaloutstanding");
                    // If either summary array is missing or empty, the previous strInvAmnt,
                    // strOutstandingAmnt, strDue and strOverDue values stay and are shown again.
                    if (totOutsAmntArray != null) {
                        if (totOutsAmntArray.length() > 0) {
                            JSONObject totObj = totOutsAmntArray.optJSONObject(0);
                            strInvAmnt = totObj.optString("invoiceAmt");
                            strOutstandingAmnt = totObj.optString("ouststandingAmt");
                        }
                    }
                    // The header values are refreshed on every page, not only the first, so they
                    // always show the latest response's totals.
                    tvCalcDivisionValue.setText(Utility.getInstance().toTitleCase(strDivName));
                    tvCalcOutsAmntValue.setText(Utility.getInstance().rupeeFormat(strOutstandingAmnt));

                    JSONArray duesAmntArray = dataObject.optJSONArray("totaldueoverdue");
                    if (duesAmntArray != null) {
                        if (duesAmntArray.length() > 0) {
                            JSONObject totObj = duesAmntArray.optJSONObject(0);
                            strDue = totObj.optString("due");
                            strOverDue = totObj.optString("overDue");
                        }
                    }
                    tvDueValue.setText(Utility.getInstance().rupeeFormat(strDue));
                    tvOverDueValue.setText(Utility.getInstance().rupeeFormat(strOverDue));


                    if (from.equalsIgnoreCase("PAYMENT OUTSTANDING")) {
                        if (result) {
                            if (dataArray != null) {
                                newArrPaymentOutStanding.clear();
                                // CreateDataAccess parses the whole raw response into row objects.
                                // Those rows are then appended, so earlier pages of the same
                                // filter stay in the list.
                                newArrPaymentOutStanding = CreateDataAccess.getInstance().getPaymentOutStanding(response);
                                arrPaymentOutStanding.addAll(newArrPaymentOutStanding);
                                if (arrPaymentOutStanding.size() > 0) {
                                    // A new adapter is built over the full list each time.
                                    // Scrolling then moves to the first row of the new page: with
                                    // 10 rows already shown and 10 arriving, the list holds 20 and
                                    // scrolls to position 10.
                                    adapterPaymentOutstanding = new AdapterPaymentOutstanding(PaymentOutStandingActivity.this, arrPaymentOutStanding);
                                    rvPaymentOutstanding.setAdapter(adapterPaymentOutstanding);
                                    rvPaymentOutstanding.scrollToPosition(arrPaymentOutStanding.size() - newArrPaymentOutStanding.size());
                                    rvPaymentOutstanding.setItemAnimator(new DefaultItemAnimator());
                                }

                                // no more pages: keep the loading flag set so pagination stops
                                if (!isMoreData) {
                                    isLoading = true;
                                } else {
                                    isLoading = false;
                                }
                            }
                        }
                    }
                } else {
                    // A reply without a data array shows N/A in the header. The row list and
                    // isLoading are left as they were.
                    tvCalcDivisionValue.setText(" N/A ");
                    tvCalcOutsAmntValue.setText(" N/A ");
                }
                // Refreshes any existing adapter so a cleared list from a filter change is redrawn
                // even when no new rows arrived.
                if (adapterPaymentOutstanding != null) {
                    adapterPaymentOutstanding.notifyDataSetChanged();
                }

            } else if (from.equalsIgnoreCase("Register Freepay")) {
                JSONArray jsonArray = new JSONArray(response);
                JSONObject object = jsonArray.optJSONObject(0);
                Boolean result = object.optBoolean("result");
                JSONArray dataArray = object.optJSONArray("data");
                String message = object.optString("message");
                // A successful registration check either opens PayNowActivity in "qwikpay" mode
                // and closes this screen, or opens the OTP screen. The OTP screen gets the mobile
                // and email returned by the server.
                if (result) {
                    JSONObject dataobject = dataArray.optJSONObject(0);
                    Boolean isRegistered = dataobject.optBoolean("isRegistered");
                    if (isRegistered) {
                        Intent payNow = new Intent(PaymentOutStandingActivity.this, PayNowActivity.class);
                        payNow.putExtra("SequenceCheck", duesquence);
                        payNow.putExtra("showFanFilter", showFanFilter);
                        payNow.putExtra("Calledfrom", "qwikpay");
                        startActivity(payNow);
                        finish();
                    } else {
                        Intent payotp = new Intent(PaymentOutStandingActivity.this, PaymentOtpActivity.class);
                        payotp.putExtra("SequenceCheck", duesquence);
                        payotp.putExtra("showFanFilter", showFanFilter);
                        payotp.putExtra("From", "register");
                        payotp.putExtra("mobile", dataobject.optString("mobile"));
                        payotp.putExtra("email", dataobject.optString("email"));
                        startActivity(payotp);
                    }

                } else {
                    // When result is false, the server's message is shown as-is.
                    Toast.makeText(PaymentOutStandingActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (from.equalsIgnoreCase("payment outstanding")) {
                // A failed load-more steps the offset back by COUNT so the next scroll re-requests
                // the same rows. Clearing isLoading lets that scroll happen. For example, a
                // failure at offset 20 returns currentPage to 10 before loadMoreItems adds 10
                // again.
                if (isLoading && currentPage > PAGE_START) {
                    currentPage -= COUNT;
                }
                isLoading = false;
                tvCalcDivisionValue.setText(" N/A ");
                tvCalcOutsAmntValue.setText(" N/A ");
                if (adapterPaymentOutstanding != null) {
                    adapterPaymentOutstanding.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void errorResponse(String response, String from) {
        Log.d("OUTSTANDING ERROR:- ", "url :- " + response);
        // For the outstanding report, this method only logs the error.
        if (from.equalsIgnoreCase("Register Freepay")) {
            Toast.makeText(PaymentOutStandingActivity.this, "Oops something went wrong..!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super.onBackPressed() makes sure the activity closes.
        finish();
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(this)) {
            apiPaymentOutStanding();
        }
    }

    private void showAlertDialog() {
        // The dialog and its click handler are created once and reused. Later taps only re-show it
        // if it is not already open.
        if (paymentSelectionDialog == null) {
            SelectionClickEvent selectionClickEvent = new SelectionClickEvent() {
                @Override
                public void clickevent(int position) {
                    // Position 0 runs the same Freepay checks as the single-gateway path in
                    // onClick. Any other position opens PayNowActivity in "payu" mode.
                    if (position == 0) {
                        if (isActive) {
                            if (isregistered) {
                                Intent payNowFreepay = new Intent(PaymentOutStandingActivity.this, PayNowActivity.class);
                                payNowFreepay.putExtra("SequenceCheck", duesquence);
                                payNowFreepay.putExtra("showFanFilter", showFanFilter);
                                payNowFreepay.putExtra("Calledfrom", "qwikpay");
                                startActivity(payNowFreepay);
                            } else {
                                apiGetFreePayOTP();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentOutStandingActivity.this);
                            builder.setMessage(errormsg);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        Intent payNowFreepay = new Intent(PaymentOutStandingActivity.this, PayNowActivity.class);
                        payNowFreepay.putExtra("SequenceCheck", duesquence);
                        payNowFreepay.putExtra("showFanFilter", showFanFilter);
                        payNowFreepay.putExtra("Calledfrom", "payu");
                        startActivity(payNowFreepay);
                    }
                }
            };
            paymentSelectionDialog = new PaymentSelectionDialog(PaymentOutStandingActivity.this, selectionClickEvent);
            paymentSelectionDialog.show();
        } else {
            if (!paymentSelectionDialog.isShowing()) {
                paymentSelectionDialog.show();
            }
        }
    }
}
