/*
 * Shows a customer's outstanding invoices, lets the user decide how much to pay against them, and
 * passes the chosen amounts either to an in-app payment screen or to the PayU Checkout Pro SDK.
 * One outstanding-list fetch builds a two-section list: an Overdue header with its rows, then a
 * Due header with its rows. The public methods CheckUncheckList, UpdateAmount and showAmountPopup
 * take a list position and change the rows there, and LumsumAmountCalculation spreads one typed
 * total over the rows in list order. All of them update each row's paying and saving amounts and
 * the shared running totals, then refresh the summary views. Every network call goes through
 * VConnectivity with a tag string. volleyResponse branches on that tag to take the next step,
 * which moves from the outstanding list to the bank list, then payment details or the PayU
 * payload, and ends with a verify or cancel call that returns to the home screen.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.DialogTcsUpdate;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.ViewTooltip;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.model.BankDetails;
import com.example.goldmedal.stockreport.Payment.model.OutstandingPaymentData;
import com.example.goldmedal.stockreport.R;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PaymentMode;
import com.payu.base.models.PaymentType;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, retry callback and network response sink. View taps, retries
 * requested through ViewCommonData and every VConnectivity result all arrive at methods of this
 * one instance, and those methods share the fields below.
 */
public class PayNowActivity extends AppCompatActivity implements View.OnClickListener, RetryAPICallBack, VolleyResponse {

    private TextView tvHeading, tvCalculationDue, tvCalculationOverDue,
            tvCalculationOutstanding, tvCalculationBalance, tvCalculationTotalSaving, tvAmountPayable, tvLumsumAmount, tvSelectedCat;
    private String strCIN = "";
    /**
     * Sent unchanged as the OutstangingDays field of every outstanding request. Nothing in this
     * class reassigns it.
     */
    private String strOutstanding = "2500";
    /**
     * Sent as Index. It stays at PAGE_START, so with COUNT at 5000 each fetch asks for one large
     * first page and no later pages are requested. A static final constant declared further down
     * can be read here.
     */
    private int currentPage = PAGE_START;
    private RecyclerView rvOutstCalculation;
    private RelativeLayout rlBackArrow, rlOutstCalculationContent, rlOutstCalculationOverlay, rlPayNowButton, rlSelectedCat;
    AdapterPaymentCalculation adapterPaymentCalculation;
    private ViewCommonData viewCommonData;
    ArrayList<OutstandingPaymentData> arrOutstandingList, arrAllOutstandingList, arrFanPaymentScreenList, arrPaymentScreenList;
    private static final int COUNT = 5000;
    private static final int PAGE_START = 0;
    boolean isPartialPayment = false;
    Bundle bundle;
    /**
     * Read from the launching intent. When it is true, due rows follow the same top-down rule as
     * overdue rows: unchecking a row or paying part of it clears every row after it, and a row can
     * be picked only when the one above it is green.
     */
    boolean SequenceCheck;
    // <------------- PaymentGatewayValues ------------>
    private PayUPaymentParams payUPaymentParams;
    /**
     * The key is also combined with the CIN in onCreate to form userCredential for the PayU
     * builder. The salt is appended to the SDK's hash strings in generateHash.
     */
    private String merchantKey = "YOUR_MERCHANT_KEY", userCredential;
    private String salt = "YOUR_MERCHANT_SALT", strPaymentHash = "";
    /**
     * Success and failure return URLs passed unchanged to the PayU params builder in
     * preparePayUBizParams.
     */
    private String strSurl = "https://api.merchant.example/PayN/PayUSuccess.aspx", strFurl = "https://api.merchant.example/PayN/PayUFailure.aspx";
    // <------------- PaymentGatewayValues Ends ------------>
    private int BalanceAmount, AmountLumsum = 0, Saving = 0, extraSaving = 0, TotalSaving = 0, TotalPayable = 0, TotalOutstanding = 0,
            lastOverDueIndex = -1;
    private RelativeLayout rl_Pay_Now_Menu;
    ImageView imvSavingInfoIcon, imvCategoryDropdown;
    /**
     * strTransId holds the txnid from the PayU payload. The SDK callbacks send it to the verify or
     * cancel endpoint, so it must be set before the checkout opens.
     */
    private String strHashData = "", strCalledFrom = "", strTransId = "", strHashData1 = "";
    private PopupMenu popup;
    private String strInvAmnt, strDue, strOverDue, strOutstandingAmnt;
    RadioGroup radioGroup_Paynow_Category;
    /**
     * Taken from the first record's days field and quoted in the alert shown when a Fan choice is
     * refused.
     */
    private int minDays = 0;
    /**
     * checkMinimumDays is true when the first record's dueDays is at most its days value. It
     * controls whether the Fan radio choice and the division dialog work at all.
     * isFanFilterSelected limits the list to divisions starting with FAN.
     */
    private boolean showFanFilter = false, isFanFilterSelected, checkMinimumDays;
    LinearLayout ll_Paynow_Category_Filter;
    CheckBox checkboxOutstCalculationFan;
    /**
     * Rebuilt on every list load, with "All" first followed by each distinct non-empty division
     * name in the order the server returns them.
     */
    private ArrayList<String> arrFilter;
    /**
     * The current division choice. "All" matches every division, and any other value must equal a
     * record's divisionName (ignoring case) for that record to be listed.
     */
    private String strFilter = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_now);

        // The extras bundle is read further down for SequenceCheck, showFanFilter and Calledfrom.
        // These drive the heading, the filter row and the selection rules.
        bundle = getIntent().getExtras();
        tvHeading = findViewById(R.id.tv_Pay_Now_Header);
        tvCalculationDue = findViewById(R.id.tvCalculationDue);
        tvCalculationOverDue = findViewById(R.id.tvCalculationOverDue);
        tvCalculationOutstanding = findViewById(R.id.tvCalculationOutstanding);
        tvCalculationBalance = findViewById(R.id.tvCalculationBalance);
        rlBackArrow = findViewById(R.id.rl_Pay_Now_BackArrow);
        rlOutstCalculationContent = findViewById(R.id.rlOutstCalculationContent);
        rlOutstCalculationOverlay = findViewById(R.id.rlOutstCalculationOverlay);
        rlPayNowButton = findViewById(R.id.rlPayNowButton);
        rl_Pay_Now_Menu = findViewById(R.id.rl_Pay_Now_Menu);
        rlSelectedCat = findViewById(R.id.rlSelectedCat);

        rvOutstCalculation = findViewById(R.id.rvOutstCalculation);
        tvLumsumAmount = findViewById(R.id.tvLumsumAmount);
        tvCalculationTotalSaving = findViewById(R.id.tvCalculationTotalSaving);
        tvAmountPayable = findViewById(R.id.tvAmountPayable);
        tvSelectedCat = findViewById(R.id.tvSelectedCat);
        imvSavingInfoIcon = findViewById(R.id.imvSavingInfoIcon);
        imvCategoryDropdown = findViewById(R.id.imvCategoryDropdown);

        checkboxOutstCalculationFan = findViewById(R.id.checkboxOutstCalculationFan);
        radioGroup_Paynow_Category = findViewById(R.id.radioGroup_Paynow_Category);
        ll_Paynow_Category_Filter = findViewById(R.id.ll_Paynow_Category_Filter);

        // The logged-in user's id is sent as CIN in every request and is also part of the PayU
        // user credential.
        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
        arrOutstandingList = new ArrayList<OutstandingPaymentData>();
        arrAllOutstandingList = new ArrayList<OutstandingPaymentData>();
        arrFanPaymentScreenList = new ArrayList<OutstandingPaymentData>();
        isFanFilterSelected = false;
        checkMinimumDays = false;
        // Totals start at zero so the summary texts below show zero savings and zero payable.
        // BalanceAmount is still 0 here, so the balance reads 0 until the first list is parsed.
        AmountLumsum = 0;
        Saving = 0;
        extraSaving = 0;
        TotalSaving = 0;
        TotalPayable = 0;
        TotalOutstanding = 0;
        lastOverDueIndex = -1;

        rl_Pay_Now_Menu.setOnClickListener(this);
        rlBackArrow.setOnClickListener(this);
        tvLumsumAmount.setOnClickListener(this);
        rlPayNowButton.setOnClickListener(this);
        rlSelectedCat.setOnClickListener(this);
        imvSavingInfoIcon.setOnClickListener(this);

        // Built as key, colon, CIN. It is passed to setUserCredential when the PayU params are
        // prepared.
        userCredential = merchantKey + ":" + strCIN;

        // Must be set before the first fetch, because getOutstandingCalculationList compares every
        // record's division against it while parsing.
        strFilter = "All";

        // Receives the content and overlay layouts plus this activity as retry callback. The
        // outstanding request passes it on to VConnectivity, and the response handler shows "NDA"
        // through it when the list is empty.
        viewCommonData = new ViewCommonData(this, rlOutstCalculationContent, rlOutstCalculationOverlay, this);
        // Savings text format used throughout: the CD part (TotalSaving minus extraSaving) comes
        // first, and " + " followed by the extra online discount is appended only when extraSaving
        // is positive. With 300 total and 100 extra, the text is the formatted 200, then " + ",
        // then the formatted 100.
        String strTotalSaving = Utility.getInstance().rupeeFormat(String.valueOf(TotalSaving - extraSaving));
        if (extraSaving > 0) {
            strTotalSaving = strTotalSaving + " + ";
            strTotalSaving = strTotalSaving + Utility.getInstance().rupeeFormat(String.valueOf(extraSaving));
        }
        tvCalculationTotalSaving.setText(strTotalSaving);
        tvCalculationBalance.setText(Utility.getInstance().rupeeFormat(String.valueOf(BalanceAmount - AmountLumsum)));
        TotalPayable = AmountLumsum - TotalSaving;
        tvAmountPayable.setText("Actual Payable : " + Utility.getInstance().rupeeFormat(String.valueOf(TotalPayable)));

        SequenceCheck = bundle.getBoolean("SequenceCheck");
        showFanFilter = bundle.getBoolean("showFanFilter");
        strCalledFrom = bundle.getString("Calledfrom");
        // Any Calledfrom value other than qwikpay, compared ignoring case, gets the PayU heading
        // and hides the mandate menu. The same value later decides which payment path the Pay Now
        // button takes.
        if (strCalledFrom != null) {
            if (strCalledFrom.equalsIgnoreCase("qwikpay")) {
                tvHeading.setText("QwikPay");
                rl_Pay_Now_Menu.setVisibility(View.VISIBLE);
            } else {
                tvHeading.setText("PayU");
                rl_Pay_Now_Menu.setVisibility(View.GONE);
            }
        }
        //creating a popup menu
        popup = new PopupMenu(this, rl_Pay_Now_Menu);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Items are matched by their title text, so only the Delete Mandate item does
                // anything. Any other item is still reported as handled by returning true.
                if (item.getTitle().toString().equalsIgnoreCase("Delete Mandate")) {
                    popup.dismiss();
                    Intent intent = new Intent(PayNowActivity.this, ManageFreepayMandateActivity.class);
                    startActivity(intent);
                }

                return true;
            }
        });

        radioGroup_Paynow_Category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d("", "onCheckedChanged: " + checkedId);
                // Reads the checked id from the group itself and looks the button up by that id,
                // so the button's text decides the filter.
                checkedId = radioGroup_Paynow_Category.getCheckedRadioButtonId();
                RadioButton fanRadioButton = group.findViewById(checkedId);
                Log.d("", "group: " + fanRadioButton.getText());
                // When the minimum-days rule passes, picking a button switches the Fan filter.
                // Because the Fan filter is applied while the list is parsed, the totals and
                // summary texts are cleared and the list is fetched again.
                if (checkMinimumDays) {
                    isFanFilterSelected = fanRadioButton.getText().toString().equalsIgnoreCase("Fan") ? true : false;

                    AmountLumsum = 0;
                    Saving = 0;
                    extraSaving = 0;
                    TotalPayable = 0;
                    TotalSaving = 0;
                    TotalOutstanding = 0;
                    lastOverDueIndex = -1;

                    tvLumsumAmount.setText("0");
                    tvAmountPayable.setText("Actual Payable : " + Utility.getInstance().rupeeFormat(String.valueOf(TotalPayable)));
                    tvCalculationTotalSaving.setText(Utility.getInstance().rupeeFormat("0"));

                    apiPaymentOutStanding();
                } else {
                    // Otherwise a Fan pick is undone. Checking the group's first child fires this
                    // listener again with that button, and as long as its text is not Fan, the
                    // nested call does nothing. The alert then states the minimum days.
                    if (fanRadioButton.getText().toString().equalsIgnoreCase("Fan")) {
                        fanRadioButton.setChecked(false);
                        RadioButton childRadioButton = (RadioButton) radioGroup_Paynow_Category.getChildAt(0);
                        childRadioButton.setChecked(true);

                        AlertDialog.Builder builder = new AlertDialog.Builder(PayNowActivity.this);
                        builder.setMessage("Your Outstanding Days are greater than " + minDays + " Days");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();

                    }

                }
            }
        });

        // Shown on entry without checking its result. Only the Pay Now path waits for this
        // dialog's success before going on.
        DialogTcsUpdate dialogTcsUpdate = new DialogTcsUpdate(this);
        dialogTcsUpdate.show();

        // First load of the outstanding list. The reply is handled under the PAYMENT OUTSTANDING
        // tag in volleyResponse.
        apiPaymentOutStanding();
    }

    /**
     * Requests the outstanding list for this CIN. Unlike the other requests, it passes
     * viewCommonData, the overlay and currentPage to VConnectivity, while the others pass null and
     * 0. The reply rebuilds arrOutstandingList and the adapter.
     */
    private void apiPaymentOutStanding() {

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(this).getFreepayOutstandingReport();
        HashMap<String, String> mapPostData = new HashMap<>();
        mapPostData.put("CIN", strCIN);
        mapPostData.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mapPostData.put("Division", "0");
        // The Calledfrom extra is sent as PayType, so the server sees which payment path opened
        // this screen.
        mapPostData.put("PayType", strCalledFrom);
        mapPostData.put("OutstangingDays", strOutstanding);
        mapPostData.put("Index", "" + currentPage);
        mapPostData.put("Count", COUNT + "");

        VConnectivity.getInstance().postVolleyDataStringObject(this, "PAYMENT OUTSTANDING", url, mapPostData, this, viewCommonData, rlOutstCalculationOverlay, currentPage);

    }

    /**
     * Reports a PayU attempt that never started or hit an SDK error. strTransId must already be
     * set by preparePayUBizParams. Whatever the reply says, the Cancel Transaction branch sends
     * the user to the home screen.
     */
    private void apiCancelTransaction(String strFailedReason) {

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(this).getCancelFreePayTranstions();
        HashMap<String, String> mapPostData = new HashMap<>();
        mapPostData.put("CIN", strCIN);
        mapPostData.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mapPostData.put("transactionid", strTransId);
        mapPostData.put("reasonoffailed", strFailedReason);

        VConnectivity.getInstance().postVolleyDataStringObject(this, "Cancel Transaction", url, mapPostData, this, null, null, 0);
    }

    /**
     * Sends the transaction id to the verify endpoint. The SDK listener calls this for success,
     * for failure and for a cancel after the transaction started, so all three outcomes end up
     * here. The reply, or an error reply, then returns to home.
     */
    private void apiPayUTransactionSuccess(String strTnxId) {

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(this).getPayupaymentverify();
        HashMap<String, String> mapPostData = new HashMap<>();
        mapPostData.put("CIN", strCIN);
        mapPostData.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mapPostData.put("txnid", strTnxId);

        VConnectivity.getInstance().postVolleyDataStringObject(this, "Success Transaction", url, mapPostData, this, null, null, 0);
    }

    /**
     * Sends the current selection for the in-app payment path. A successful reply opens
     * PaymentScreenActivity with the returned data.
     */
    private void apiCheckOutsatngPaymentDetails() {

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(this).getCheckOutstandingPaymentDetails();
        HashMap<String, String> mapPostData = new HashMap<>();


        JSONArray jsonArrayOrderDetails = new JSONArray();
        // Rebuilt on each call so that it holds exactly the rows written into the JSON array, in
        // the same order.
        arrPaymentScreenList = new ArrayList<OutstandingPaymentData>();

        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Walks the whole list. Headers and rows with nothing being paid are skipped, so only rows
        // with a positive paying amount are sent.
        for (int i = 0; i < arrOutstandingList.size(); i++) {
            OutstandingPaymentData data = arrOutstandingList.get(i);
            if (data.isRow()) {
                if (data.getAmountPaying() > 0) {
                    JSONObject orderItem = new JSONObject();
                    try {
                        int EnteredAmt = data.getAmountPaying();
                        // This local shadows the TotalSaving field inside the loop and holds only
                        // this row's saving. After the loop, the field again means the grand total
                        // used for savedamounttotal.
                        int TotalSaving = data.getTotalSaving();
                        // If percent or extraper cannot be parsed as a double, the exception is
                        // caught before anything is added, so that row is left out of both the
                        // JSON array and arrPaymentScreenList. Example: percent 2 and extraper 1
                        // give Per 3.0, and paying 10000 with saving 300 gives DiscountedAmount
                        // 9700.
                        Double TotalPer = Double.parseDouble(data.getPercent()) + Double.parseDouble(data.getExtraper());

                        orderItem.put("EnteredAmount", data.getAmountPaying());
                        orderItem.put("DiscountedAmount", (EnteredAmt - TotalSaving));
                        orderItem.put("DueDate", data.getCddate());
                        orderItem.put("InvoiceAmount", data.getInvoiceAmt());
                        orderItem.put("Per", TotalPer);
                        orderItem.put("InvoiceId", data.getInvoiceId());
                        orderItem.put("SavedAmount", TotalSaving);
                        orderItem.put("OutstandingAmount", data.getOuststandingAmt());
                        orderItem.put("CatId", data.getCatId());

                        jsonArrayOrderDetails.put(orderItem);
                        arrPaymentScreenList.add(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        mapPostData.put("CIN", strCIN);
        mapPostData.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The header totals come from the running fields kept by the selection methods, not from
        // the loop. withdiscountamounttotal is TotalPayable, which is AmountLumsum minus
        // TotalSaving.
        mapPostData.put("grandtotal", "" + AmountLumsum);
        mapPostData.put("savedamounttotal", "" + TotalSaving);
        mapPostData.put("withdiscountamounttotal", "" + TotalPayable);
        mapPostData.put("Category", "Party");
        // The item list travels as a JSON string inside the form map, next to the plain key/value
        // fields.
        mapPostData.put("OrderDetails", jsonArrayOrderDetails.toString());
        mapPostData.put("devicetype", "android");
        mapPostData.put("deviceid", deviceId);

        Log.d("", "apiCheckOutsatngPaymentDetails: " + jsonArrayOrderDetails);
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Payment Details", url, mapPostData, this, null, null, 0);
    }

    /**
     * Builds the same request body as apiCheckOutsatngPaymentDetails, but for the PayU payload
     * endpoint under the PayU Details tag. That reply carries the fields passed to
     * preparePayUBizParams.
     */
    private void apiGeneratePayUPayload() {

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(this).getPayUOutStandingPayload();
        HashMap<String, String> mapPostData = new HashMap<>();


        JSONArray jsonArrayOrderDetails = new JSONArray();
        arrPaymentScreenList = new ArrayList<OutstandingPaymentData>();

        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        for (int i = 0; i < arrOutstandingList.size(); i++) {
            OutstandingPaymentData data = arrOutstandingList.get(i);
            if (data.isRow()) {
                if (data.getAmountPaying() > 0) {
                    JSONObject orderItem = new JSONObject();
                    try {
                        int EnteredAmt = data.getAmountPaying();
                        int TotalSaving = data.getTotalSaving();
                        Double TotalPer = Double.parseDouble(data.getPercent()) + Double.parseDouble(data.getExtraper());

                        orderItem.put("EnteredAmount", data.getAmountPaying());
                        orderItem.put("DiscountedAmount", (EnteredAmt - TotalSaving));
                        orderItem.put("DueDate", data.getCddate());
                        orderItem.put("InvoiceAmount", data.getInvoiceAmt());
                        orderItem.put("Per", TotalPer);
                        orderItem.put("InvoiceId", data.getInvoiceId());
                        orderItem.put("SavedAmount", TotalSaving);
                        orderItem.put("OutstandingAmount", data.getOuststandingAmt());
                        orderItem.put("CatId", data.getCatId());

                        jsonArrayOrderDetails.put(orderItem);
                        arrPaymentScreenList.add(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        mapPostData.put("CIN", strCIN);
        mapPostData.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mapPostData.put("grandtotal", "" + AmountLumsum);
        mapPostData.put("savedamounttotal", "" + TotalSaving);
        mapPostData.put("withdiscountamounttotal", "" + TotalPayable);
        mapPostData.put("Category", "Party");
        mapPostData.put("OrderDetails", jsonArrayOrderDetails.toString());
        mapPostData.put("devicetype", "android");
        mapPostData.put("deviceid", deviceId);

        Log.d("", "apiCheckOutsatngPaymentDetails: " + jsonArrayOrderDetails);
        VConnectivity.getInstance().postVolleyDataStringObject(this, "PayU Details", url, mapPostData, this, null, null, 0);
    }

    /**
     * Loads the dealer bank list into the shared SplashActivity list. The BANK LIST branch then
     * continues to the payment-details call when something is payable.
     */
    public void apiGetBanksDetailsPayNow() {

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(this).getDealerBankDetails();
        HashMap<String, String> mapPostData = new HashMap<>();
        mapPostData.put("CIN", strCIN);
        mapPostData.put("ClientSecret", "YOUR_CLIENT_SECRET");

        VConnectivity.getInstance().postVolleyDataStringObject(this, "BANK LIST", url, mapPostData, this, null, null, 0);
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the stored references, so only the six views
        // registered in onCreate are handled here.
        if (v == rlBackArrow) {
            finish();
        } else if (v == tvLumsumAmount) {
            EnterAmountDialog enterAmountDialog = new EnterAmountDialog(PayNowActivity.this);
            enterAmountDialog.show();
            enterAmountDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The amount is applied only when it is zero or more and a list has loaded. An
                    // amount of 0 sets every row's paying amount to 0 through
                    // LumsumAmountCalculation.
                    if (enterAmountDialog.getAmount() >= 0 && arrOutstandingList.size() > 0) {
                        tvLumsumAmount.setText(String.valueOf(enterAmountDialog.getAmount()));
                        LumsumAmountCalculation(String.valueOf(enterAmountDialog.getAmount()));
                    }
                }
            });
        } else if (v == rl_Pay_Now_Menu) {
            popup.show();
        } else if (v == rlPayNowButton) {
            // Stops further taps while the TCS dialog is up. Clicks are allowed again on dismiss,
            // whatever the dialog's result.
            rlPayNowButton.setClickable(false);

            final DialogTcsUpdate dialogTcsUpdate = new DialogTcsUpdate(this);
            dialogTcsUpdate.show();
            dialogTcsUpdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rlPayNowButton.setClickable(true);
                    if (dialogTcsUpdate.isSuccess()) {
                        // QwikPay path. A list that exists but is empty is fetched first and the
                        // bank reply continues the flow. A null or non-empty list goes straight to
                        // payment details. No request is made when TotalPayable is zero or less.
                        if (strCalledFrom.equalsIgnoreCase("qwikpay")) {
                            if (SplashActivity.arrBankList != null && SplashActivity.arrBankList.size() == 0) {
                                apiGetBanksDetailsPayNow();
                            } else {
                                if (TotalPayable > 0) {
                                    apiCheckOutsatngPaymentDetails();
                                }
                            }
                        } else {
                            // PayU path. The minimum comes from Utility as a string and is parsed
                            // as a double. For example, with a minimum of 100, a payable of 99
                            // shows the alert and a payable of 100 requests the PayU payload.
                            if (TotalPayable < Double.parseDouble(Utility.getInstance().getPayUMinAmt())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayNowActivity.this);
                                builder.setMessage("Minimum amount to proceed with PayU is " + Utility.getInstance().getPayUMinAmt());
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {
                                apiGeneratePayUPayload();
                            }
                        }
                    }
                }
            });

        } else if (v == imvSavingInfoIcon) {
            // Explains the two parts of the savings text built from TotalSaving minus extraSaving
            // and extraSaving. The tooltip hides on tap or after 2500 ms and fades over 500 ms.
            ViewTooltip
                    .on(imvSavingInfoIcon)
                    .position(ViewTooltip.Position.BOTTOM)
                    .color(getResources().getColor(R.color.colorBlack))
                    .textColor(getResources().getColor(R.color.colorWhite))
                    .setTextGravity(Gravity.CENTER)
                    .text("Amount on left side is CD Amount & amount on right side is Online payment discount amount")
                    .clickToHide(true)
                    .autoHide(true, 2500)
                    .animation(new ViewTooltip.FadeTooltipAnimation(500))
                    .onDisplay(new ViewTooltip.ListenerDisplay() {
                        @Override
                        public void onDisplay(View view) {
                            Log.d("ViewTooltip", "onDisplay");
                        }
                    }).onHide(new ViewTooltip.ListenerHide() {
                @Override
                public void onHide(View view) {
                    Log.d("ViewTooltip", "onHide");
                }
            }).show();
        } else if (v == rlSelectedCat) {
            // The division dialog opens only when arrFilter holds "All" plus at least two
            // divisions and the minimum-days rule passed. This is the same condition that shows
            // the dropdown icon. Otherwise the tap is ignored.
            if (arrFilter != null && arrFilter.size() > 2 && checkMinimumDays) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayNowActivity.this);
                builder.setTitle("Select Division");

                final ArrayAdapter<String> arrayAdapterPaynowFilter = new ArrayAdapter<String>(PayNowActivity.this, android.R.layout.select_dialog_item);
                for (int i = 0; i < arrFilter.size(); i++) {
                    arrayAdapterPaynowFilter.add(arrFilter.get(i));
                }

                builder.setNegativeButton(
                        "cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.setAdapter(
                        arrayAdapterPaynowFilter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Choosing a division stores it in strFilter, clears totals and
                                // texts, and fetches again. The new filter is applied while the
                                // fresh list is parsed.
                                tvSelectedCat.setText(arrFilter.get(which));

                                strFilter = arrFilter.get(which);

                                AmountLumsum = 0;
                                Saving = 0;
                                extraSaving = 0;
                                TotalPayable = 0;
                                TotalSaving = 0;
                                TotalOutstanding = 0;
                                lastOverDueIndex = -1;

                                tvLumsumAmount.setText("0");
                                tvAmountPayable.setText("Actual Payable : " + Utility.getInstance().rupeeFormat(String.valueOf(TotalPayable)));
                                tvCalculationTotalSaving.setText(Utility.getInstance().rupeeFormat("0"));

                                apiPaymentOutStanding();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rlSelectedCat.setClickable(true);
                    }
                });

                if (!alertDialog.isShowing()) {
                    // The row stays unclickable while the dialog is up, and the dismiss listener
                    // above makes it clickable again.
                    rlSelectedCat.setClickable(false);
                    alertDialog.show();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Called through RetryAPICallBack. It repeats the outstanding fetch with the current filter
     * and page values.
     */
    @Override
    public void retryPageLoad() {
        apiPaymentOutStanding();
    }

    // <--- Payment gateway code & Methods Start --->

    // SHA-512 of the given string as lowercase hex
    private String calculateHash(String hashString) {
        try {
            StringBuilder hash = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            // getBytes without a charset uses the platform default encoding, so the digest is over
            // those bytes.
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();
            for (byte hashByte : mdbytes) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, so
                // each byte yields exactly two lowercase digits. For example, byte 0x0a becomes
                // 266, which is "10a" in hex, which becomes "0a".
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
            return hash.toString();
        } catch (Exception e) {
        }
        // Reached only when the digest cannot be created or computed. generateHash passes this
        // text on as the hash value.
        return "ERROR";
    }

    /**
     * Checkout settings for the SDK: the toolbar and SMS permission are off, OTP auto-select is
     * off, auto-approve is on, and the exit confirmation appears on the checkout screen but not on
     * the payment screen. The mode order puts net banking ahead of UPI.
     */
    private PayUCheckoutProConfig getCheckoutProConfig() {
        PayUCheckoutProConfig checkoutProConfig = new PayUCheckoutProConfig();
        checkoutProConfig.setShowCbToolbar(false);
        checkoutProConfig.setMerchantSmsPermission(false);
        checkoutProConfig.setAutoSelectOtp(false);
        checkoutProConfig.setAutoApprove(true);
        checkoutProConfig.setSurePayCount(1);
        checkoutProConfig.setShowExitConfirmationOnPaymentScreen(false);
        checkoutProConfig.setShowExitConfirmationOnCheckoutScreen(true);
        checkoutProConfig.setMerchantName("Sample Merchant");
        checkoutProConfig.setMerchantLogo(R.drawable.dashboard_logo);
        ArrayList<PaymentMode> paymentModes = new ArrayList<>();
        paymentModes.add(new PaymentMode(PaymentType.NB));
        paymentModes.add(new PaymentMode(PaymentType.UPI));
        checkoutProConfig.setPaymentModesOrder(paymentModes);
        return checkoutProConfig;
    }

    @Override
    public void volleyResponse(String response, String callingMethod) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            Boolean isSuccess = jsonObject.optBoolean("result");
            String strMessage = jsonObject.optString("message");
            if (callingMethod.equalsIgnoreCase("PAYMENT OUTSTANDING")) {
                if (isSuccess) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        JSONObject objData = dataArray.optJSONObject(0);

                        // The summary comes from the first element of totaloutstanding. The
                        // balance text set here is replaced when getOutstandingCalculationList
                        // runs below, which shows the sum of the filtered rows instead.
                        JSONArray OutstangingData = objData.optJSONArray("totaloutstanding");
                        if (OutstangingData != null && OutstangingData.length() > 0) {
                            JSONObject obj = OutstangingData.optJSONObject(0);
                            strInvAmnt = obj.optString("invoiceAmt");
                            strOutstandingAmnt = obj.optString("ouststandingAmt");
                            TotalOutstanding = Integer.parseInt(strOutstandingAmnt);
                            tvCalculationBalance.setText(Utility.getInstance().rupeeFormat(strOutstandingAmnt));
                            tvCalculationOutstanding.setText(Utility.getInstance().rupeeFormat(strOutstandingAmnt));
                        }
                        JSONArray DueOverDue = objData.optJSONArray("totaldueoverdue");
                        if (DueOverDue != null && DueOverDue.length() > 0) {
                            JSONObject obj = DueOverDue.optJSONObject(0);
                            strDue = obj.optString("due");
                            strOverDue = obj.optString("overDue");
                            tvCalculationDue.setText(Utility.getInstance().rupeeFormat(strDue));
                            tvCalculationOverDue.setText(Utility.getInstance().rupeeFormat(strOverDue));
                        }
                        // The parsed list replaces the arrOutstandingList field and gets a new
                        // adapter, so all later selection methods work on this list and its header
                        // layout.
                        JSONArray OutstangingArray = objData.optJSONArray("outstandingdata");
                        if (OutstangingArray != null && OutstangingArray.length() > 0) {

                            arrOutstandingList = getOutstandingCalculationList(OutstangingArray);

                            adapterPaymentCalculation = new AdapterPaymentCalculation(PayNowActivity.this, arrOutstandingList);
                            rvOutstCalculation.setAdapter(adapterPaymentCalculation);
                        } else {
                            // The "NDA" state is shown through viewCommonData only when the data
                            // block exists but outstandingdata is missing or empty.
                            viewCommonData.show("NDA");
                        }
                    }
                } else {
                    Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (callingMethod.equalsIgnoreCase("Hash On Server")) {
                // Stores the hash field from the first data element when the reply succeeds, and
                // otherwise shows the message.
                if (isSuccess) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {

                        JSONObject objPayload = dataArray.optJSONObject(0);

                        strHashData1 = objPayload.optString("hash");
                    }
                } else {
                    Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (callingMethod.equalsIgnoreCase("Success Transaction")) {
                // Runs whatever the result is. CLEAR_TOP with SINGLE_TOP returns to an existing
                // HomeActivity in the task, and the loadOutstanReport extra goes with it. This
                // screen then finishes.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("loadOutstanReport", true);
                startActivity(intent);
                finish();
            } else if (callingMethod.equalsIgnoreCase("Cancel Transaction")) {

                try {

                    // A failed cancel only adds a toast, and the user returns home either way.
                    if (isSuccess) {

                    } else {
                        Toast.makeText(this, strMessage, Toast.LENGTH_LONG).show();
                    }

                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("loadOutstanReport", true);
                    startActivity(intent);
                    finish();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (callingMethod.equalsIgnoreCase("PayU Details")) {
                // The payload is read from the first element of data, then the first element of
                // its payload array. Building the params also stores strTransId, and then the SDK
                // opens.
                if (isSuccess) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        JSONObject objData = dataArray.optJSONObject(0);
                        JSONArray payloadArr = objData.optJSONArray("payload");
                        JSONObject objPayload = payloadArr.optJSONObject(0);

                        PayUPaymentParams payUPaymentParams = preparePayUBizParams(objPayload);
                        initUiSdk(payUPaymentParams);

                    }
                } else {
                    Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (callingMethod.equalsIgnoreCase("Payment Details")) {
                // On success the raw data array is passed as a string to PaymentScreenActivity.
                // This activity is not finished, so going back returns here with the selection
                // intact. On failure the user is sent home.
                if (isSuccess) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    Intent intent = new Intent(this, PaymentScreenActivity.class);
                    intent.putExtra("apiResponse", dataArray.toString());
                    intent.putExtra("showFanFilter", showFanFilter);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("loadOutstanReport", true);
                    startActivity(intent);
                    finish();
                }
            } else if (callingMethod.equalsIgnoreCase("BANK LIST")) {


                try {
                    Boolean result = jsonObject.optBoolean("result");
                    String strMsg = jsonObject.optString("message");
                    if (result) {
                        JSONArray BankData = jsonObject.optJSONArray("data");
                        // The shared list is replaced before it is filled. If an amount fails to
                        // parse, the catch below leaves a partly filled list and skips the
                        // payment-details call.
                        SplashActivity.arrBankList = new ArrayList<BankDetails>();
                        for (int i = 0; i < BankData.length(); i++) {
                            BankDetails bankDetails = new BankDetails();
                            JSONObject jsonObjectProductList = BankData.getJSONObject(i);
                            bankDetails.setBankname(jsonObjectProductList.optString("bankname"));
                            bankDetails.setUtrn(jsonObjectProductList.optString("utrn"));
                            bankDetails.setAmount(Double.valueOf(jsonObjectProductList.optString("amount")));
                            SplashActivity.arrBankList.add(bankDetails);
                        }
                        // After the banks load, the QwikPay flow continues as if the list had
                        // already been present, and only when something is payable.
                        if (TotalPayable > 0) {
                            apiCheckOutsatngPaymentDetails();
                        }
                    } else {
                        Toast.makeText(PayNowActivity.this, "Sorry... Unable to get bank details", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(PayNowActivity.this, "Sorry... Unable to get bank details", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String callingMethod) {
        try {
            if (callingMethod.equalsIgnoreCase("Success Transaction")) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("loadOutstanReport", true);
                startActivity(intent);
                finish();
            } else if (callingMethod.equalsIgnoreCase("Payment Details")) {
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Spreads one lump sum across the listed rows in list order, which puts overdue rows before
     * due rows. Each row takes the smaller of the remaining amount and its outstanding amount, and
     * its savings are then recomputed from that share. Running totals are rebuilt from zero and
     * the summary texts refreshed. A value that is not an integer falls into the catch and changes
     * nothing.
     */
    public void LumsumAmountCalculation(String Amount) {
        try {
            int amount = Integer.parseInt(Amount);
            AmountLumsum = amount;
            Saving = 0;
            extraSaving = 0;
            TotalPayable = 0;
            TotalSaving = 0;
            // Only AmountLumsum and its text are capped at BalanceAmount. The local amount keeps
            // its full value, but no row can take more than its own outstanding amount, so the
            // rows together receive at most their combined outstanding.
            if (amount > BalanceAmount) {
                AmountLumsum = BalanceAmount;
                tvLumsumAmount.setText(String.valueOf(BalanceAmount));
            }
            for (int i = 0; i < arrOutstandingList.size(); i++) {
                OutstandingPaymentData data = arrOutstandingList.get(i);
                if (data.isRow()) {
                    // Rows were already filtered by division when the list was built, so with the
                    // same strFilter every data row passes this test.
                    if (strFilter.equalsIgnoreCase("all") || strFilter.equalsIgnoreCase(data.getDivisionName())) {
                        int Outstanding = Integer.parseInt(data.getOuststandingAmt());
                        // Example: a sum of 15000 over rows with outstanding 10000, 8000 and 5000
                        // pays 10000, then 5000, then 0, and the remaining amount reaches 0.
                        if (amount <= Outstanding) {
                            data.setAmountPaying(amount);
                            amount = 0;
                        } else {
                            data.setAmountPaying(Outstanding);
                            amount = amount - Outstanding;
                        }
                        Double percent = Double.parseDouble(data.getPercent());
                        Double extraper = Double.parseDouble(data.getExtraper());
                        Double amountPaying = Double.valueOf(data.getAmountPaying());
                        data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                        // Each saving is rounded separately. Paying 150 at 1.5 and 1.5 percent
                        // gives total round(4.5) = 5, saving round(2.25) = 2 and extra 2. The
                        // displayed CD part (total minus extra) is therefore 3, one more than
                        // Saving.
                        data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                        if (percent > 0) {
                            data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                        } else {
                            data.setSavingAmount(0);
                        }
                        if (extraper > 0) {
                            data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                        } else {
                            data.setExtraSaving(0);
                        }
                        Saving = Saving + data.getSavingAmount();
                        extraSaving = extraSaving + data.getExtraSaving();
                        TotalSaving = TotalSaving + data.getTotalSaving();
                    }
                    // This block runs for every list entry, headers included, so the texts follow
                    // the running totals. The last pass leaves the final values.
                    String strTotalSaving = Utility.getInstance().rupeeFormat(String.valueOf(TotalSaving - extraSaving));
                    if (extraSaving > 0) {
                        strTotalSaving = strTotalSaving + " + ";
                        strTotalSaving = strTotalSaving + Utility.getInstance().rupeeFormat(String.valueOf(extraSaving));
                    }
                    tvCalculationTotalSaving.setText(strTotalSaving);
                    tvCalculationBalance.setText(Utility.getInstance().rupeeFormat(String.valueOf(BalanceAmount - AmountLumsum)));
                    TotalPayable = AmountLumsum - TotalSaving;
                    tvAmountPayable.setText("Actual Payable : " + Utility.getInstance().rupeeFormat(String.valueOf(TotalPayable)));
                }
            }
            // Not reached if an exception occurs part way through. In that case rows already
            // processed keep their new values, and later rows and the view stay as they were.
            adapterPaymentCalculation.notifyDataSetChanged();

        } catch (Exception ex) {
            Log.d("TAG", "LumsumAmountCalculation: " + ex.toString());
        }

    }

    /**
     * Toggles the row at a list position. It reads position - 1, so it needs a data row index of 1
     * or more, and for due rows it also needs a loaded list so that lastOverDueIndex is 0 or more.
     * A green or gray row is cleared along with every row after it, and a row of any other status
     * is paid in full when the ordering rules allow.
     */
    public void CheckUncheckList(int position) {
        boolean isOverdue = arrOutstandingList.get(position).getDuestatus().equalsIgnoreCase("overdue");
        OutstandingPaymentData data = arrOutstandingList.get(position);
        OutstandingPaymentData prevData = arrOutstandingList.get((position) - 1);
        if (isOverdue) {
            // Unchecking an overdue row rebuilds the totals from the rows above it and clears this
            // row and every row below it. This keeps the selection a contiguous run from the top.
            if (data.getImageStatus().equalsIgnoreCase("green") || data.getImageStatus().equalsIgnoreCase("gray")) {
                AmountLumsum = 0;
                Saving = 0;
                extraSaving = 0;
                TotalPayable = 0;
                TotalSaving = 0;
                for (int i = 0; i < arrOutstandingList.size(); i++) {
                    OutstandingPaymentData data1 = arrOutstandingList.get(i);
                    if (data1.isRow()) {
                        if (i < position) {
                            AmountLumsum = AmountLumsum + data1.getAmountPaying();
                            Saving = Saving + data1.getSavingAmount();
                            extraSaving = extraSaving + data1.getExtraSaving();
                            TotalSaving = TotalSaving + data1.getTotalSaving();
                        } else {
                            data1.setAmountPaying(0);
                            data1.setSavingAmount(0);
                            data1.setExtraSaving(0);
                            data1.setTotalSaving(0);
                        }
                    }
                }


            } else {
                // An unselected overdue row can be picked only if it is first in the list or the
                // row above it is green. Headers are green, so the first row after a header
                // passes. Otherwise the tap changes nothing.
                if (position == 1 || prevData.getImageStatus().equalsIgnoreCase("green")) {
                    int balance = Integer.parseInt(data.getOuststandingAmt());
                    AmountLumsum = AmountLumsum + balance;
                    data.setAmountPaying(Integer.parseInt(data.getOuststandingAmt()));
                    Double percent = Double.parseDouble(data.getPercent());
                    Double extraper = Double.parseDouble(data.getExtraper());
                    Double amountPaying = Double.valueOf(data.getAmountPaying());
                    data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                    data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                    if (percent > 0) {
                        data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                    } else {
                        data.setSavingAmount(0);
                    }
                    if (extraper > 0) {
                        data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                    } else {
                        data.setExtraSaving(0);
                    }
                    Saving = Saving + data.getSavingAmount();
                    extraSaving = extraSaving + data.getExtraSaving();
                    TotalSaving = TotalSaving + data.getTotalSaving();
                }

            }
        } else {
            // This is the last overdue row, or the Due header when there are no overdue rows.
            // Either way it tells whether every overdue row has been cleared.
            OutstandingPaymentData lastData = arrOutstandingList.get(lastOverDueIndex);

            if (SequenceCheck) {
                if (data.getImageStatus().equalsIgnoreCase("green") || data.getImageStatus().equalsIgnoreCase("gray")) {
                    AmountLumsum = 0;
                    Saving = 0;
                    extraSaving = 0;
                    TotalPayable = 0;
                    TotalSaving = 0;
                    for (int i = 0; i < arrOutstandingList.size(); i++) {
                        OutstandingPaymentData data1 = arrOutstandingList.get(i);
                        if (data1.isRow()) {
                            if (i < position) {
                                AmountLumsum = AmountLumsum + data1.getAmountPaying();
                                Saving = Saving + data1.getSavingAmount();
                                extraSaving = extraSaving + data1.getExtraSaving();
                                TotalSaving = TotalSaving + data1.getTotalSaving();
                            } else {
                                data1.setAmountPaying(0);
                                data1.setSavingAmount(0);
                                data1.setExtraSaving(0);
                                data1.setTotalSaving(0);
                            }
                        }
                    }
                } else {
                    Log.d("", "CheckUncheckList: ");
                    // Example with three overdue rows at 1 to 3, the Due header at 4 and due rows
                    // from 5: picking row 5 needs row 3 to be green, and row 4 is the green
                    // header. When there are no overdue rows, the first due row sits at position
                    // 1.
                    if (position == 1 || (lastData.getImageStatus().equalsIgnoreCase("green") && prevData.getImageStatus().equalsIgnoreCase("green"))) {
                        int balance = Integer.parseInt(data.getOuststandingAmt());
                        AmountLumsum = AmountLumsum + balance;
                        data.setAmountPaying(Integer.parseInt(data.getOuststandingAmt()));
                        Double percent = Double.parseDouble(data.getPercent());
                        Double extraper = Double.parseDouble(data.getExtraper());
                        Double amountPaying = Double.valueOf(data.getAmountPaying());
                        data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                        data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                        if (percent > 0) {
                            data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                        } else {
                            data.setSavingAmount(0);
                        }
                        if (extraper > 0) {
                            data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                        } else {
                            data.setExtraSaving(0);
                        }
                        Saving = Saving + data.getSavingAmount();
                        extraSaving = extraSaving + data.getExtraSaving();
                        TotalSaving = TotalSaving + data.getTotalSaving();
                    } else if (lastOverDueIndex > 0 && !lastData.getImageStatus().equalsIgnoreCase("green")) {
                        Toast.makeText(this, "Clear all Over Due/s", Toast.LENGTH_LONG).show();
                    } else if (prevData.getImageStatus().equalsIgnoreCase("green")) {

                    }
                }

            } else {
                // Without SequenceCheck, a red due row is paid in full once all overdue rows are
                // green. Any row that is not red is cleared on its own, so due rows toggle
                // independently and nothing after them changes.
                if (data.getImageStatus().equalsIgnoreCase("red")) {
                    if (lastOverDueIndex == 0 || lastData.getImageStatus().equalsIgnoreCase("Green")) {
                        int balance = Integer.parseInt(data.getOuststandingAmt());
                        AmountLumsum = AmountLumsum + balance;
                        data.setAmountPaying(Integer.parseInt(data.getOuststandingAmt()));
                        Double percent = Double.parseDouble(data.getPercent());
                        Double extraper = Double.parseDouble(data.getExtraper());
                        Double amountPaying = Double.valueOf(data.getAmountPaying());
                        data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                        data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                        if (percent > 0) {
                            data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                        } else {
                            data.setSavingAmount(0);
                        }
                        if (extraper > 0) {
                            data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                        } else {
                            data.setExtraSaving(0);
                        }
                        Saving = Saving + data.getSavingAmount();
                        extraSaving = extraSaving + data.getExtraSaving();
                        TotalSaving = TotalSaving + data.getTotalSaving();
                    } else {
                        Toast.makeText(this, "Please Clear all OverDue/s", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Removes only this row's share from the running totals, leaving the other
                    // rows untouched.
                    Saving = Saving - data.getSavingAmount();
                    extraSaving = extraSaving - data.getExtraSaving();
                    AmountLumsum = AmountLumsum - data.getAmountPaying();
                    TotalSaving = TotalSaving - data.getTotalSaving();
                    data.setSavingAmount(0);
                    data.setExtraSaving(0);
                    data.setAmountPaying(0);
                    data.setTotalSaving(0);
                }
            }
        }
        // The summary texts are refreshed from the running totals on every path, including paths
        // that change nothing, and TotalPayable is recomputed here.
        tvLumsumAmount.setText(String.valueOf(AmountLumsum));
        String strTotalSaving = Utility.getInstance().rupeeFormat(String.valueOf(TotalSaving - extraSaving));
        if (extraSaving > 0) {
            strTotalSaving = strTotalSaving + " + ";
            strTotalSaving = strTotalSaving + Utility.getInstance().rupeeFormat(String.valueOf(extraSaving));
        }
        tvCalculationTotalSaving.setText(strTotalSaving);
        tvCalculationBalance.setText(Utility.getInstance().rupeeFormat(String.valueOf(BalanceAmount - AmountLumsum)));
        TotalPayable = AmountLumsum - TotalSaving;
        tvAmountPayable.setText("Actual Payable : " + Utility.getInstance().rupeeFormat(String.valueOf(TotalPayable)));
        adapterPaymentCalculation.notifyDataSetChanged();
    }

    /**
     * Applies an amount the user typed for one row. A partial amount on an overdue row, or on any
     * row when SequenceCheck is on, becomes the last selected row: rows above keep their amounts
     * and rows below are cleared. An amount at or above the outstanding pays the row in full, so
     * typing 9000 on an 8000 row pays 8000.
     */
    public void UpdateAmount(int Amount, int position) {
        boolean isOverdue = arrOutstandingList.get(position).getDuestatus().equalsIgnoreCase("overdue");
        OutstandingPaymentData data = arrOutstandingList.get(position);
        if (isOverdue || SequenceCheck) {
            if (Amount < Integer.parseInt(data.getOuststandingAmt())) {
                AmountLumsum = 0;
                Saving = 0;
                extraSaving = 0;
                TotalPayable = 0;
                TotalSaving = 0;
                for (int i = 0; i < arrOutstandingList.size(); i++) {
                    OutstandingPaymentData data1 = arrOutstandingList.get(i);
                    if (data1.isRow()) {
                        if (i < position) {
                            AmountLumsum = AmountLumsum + data1.getAmountPaying();
                            Saving = Saving + data1.getSavingAmount();
                            extraSaving = extraSaving + data1.getExtraSaving();
                            TotalSaving = TotalSaving + data1.getTotalSaving();
                        } else if (i == position) {
                            data1.setAmountPaying(Amount);
                            Double percent = Double.parseDouble(data1.getPercent());
                            Double extraper = Double.parseDouble(data1.getExtraper());
                            Double amountPaying = Double.valueOf(data1.getAmountPaying());
                            data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                            data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                            if (percent > 0) {
                                data1.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                            } else {
                                data1.setSavingAmount(0);
                            }
                            if (extraper > 0) {
                                data1.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                            } else {
                                data1.setExtraSaving(0);
                            }
                            AmountLumsum = AmountLumsum + data1.getAmountPaying();
                            Saving = Saving + data1.getSavingAmount();
                            extraSaving = extraSaving + data1.getExtraSaving();
                            TotalSaving = TotalSaving + data1.getTotalSaving();
                        } else {
                            data1.setAmountPaying(0);
                            data1.setSavingAmount(0);
                            data1.setExtraSaving(0);
                            data1.setTotalSaving(0);
                        }
                    }
                }
            } else {
                // Full payment swaps the row's old share for its whole outstanding amount, so
                // other rows keep their values.
                AmountLumsum = AmountLumsum - data.getAmountPaying();
                Saving = Saving - data.getSavingAmount();
                extraSaving = extraSaving - data.getExtraSaving();
                TotalSaving = TotalSaving - data.getTotalSaving();
                data.setAmountPaying(Integer.parseInt(data.getOuststandingAmt()));
                Double percent = Double.parseDouble(data.getPercent());
                Double extraper = Double.parseDouble(data.getExtraper());
                Double amountPaying = Double.valueOf(data.getAmountPaying());
                data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                if (percent > 0) {
                    data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                } else {
                    data.setSavingAmount(0);
                }
                if (extraper > 0) {
                    data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                } else {
                    data.setExtraSaving(0);
                }
                AmountLumsum = AmountLumsum + data.getAmountPaying();
                Saving = Saving + data.getSavingAmount();
                extraSaving = extraSaving + data.getExtraSaving();
                TotalSaving = TotalSaving + data.getTotalSaving();
            }

        } else {
            // Due rows without SequenceCheck can be edited only when there are no overdue rows or
            // the last one is green. Otherwise the amount is ignored without a message.
            OutstandingPaymentData lastData = arrOutstandingList.get(lastOverDueIndex);
            if (lastOverDueIndex == 0 || lastData.getImageStatus().equalsIgnoreCase("Green")) {
                if (Amount < Integer.parseInt(data.getOuststandingAmt())) {
                    // A partial amount is accepted only while no row in the list has gray status.
                    // The first gray row found blocks any further partial payment and shows the
                    // toast.
                    if (getPartialPaymentIndex() < 0) {
                        AmountLumsum = AmountLumsum - data.getAmountPaying();
                        Saving = Saving - data.getSavingAmount();
                        extraSaving = extraSaving - data.getExtraSaving();
                        TotalSaving = TotalSaving - data.getTotalSaving();
                        data.setAmountPaying(Amount);
                        Double percent = Double.parseDouble(data.getPercent());
                        Double extraper = Double.parseDouble(data.getExtraper());
                        Double amountPaying = Double.valueOf(data.getAmountPaying());
                        data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                        data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                        if (percent > 0) {
                            data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                        } else {
                            data.setSavingAmount(0);
                        }
                        if (extraper > 0) {
                            data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                        } else {
                            data.setExtraSaving(0);
                        }
                        AmountLumsum = AmountLumsum + data.getAmountPaying();
                        Saving = Saving + data.getSavingAmount();
                        extraSaving = extraSaving + data.getExtraSaving();
                        TotalSaving = TotalSaving + data.getTotalSaving();
                    } else {

                        Toast.makeText(this, "Only one partial Payment is allowed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    AmountLumsum = AmountLumsum - data.getAmountPaying();
                    Saving = Saving - data.getSavingAmount();
                    extraSaving = extraSaving - data.getExtraSaving();
                    TotalSaving = TotalSaving - data.getTotalSaving();
                    data.setAmountPaying(Integer.parseInt(data.getOuststandingAmt()));
                    Double percent = Double.parseDouble(data.getPercent());
                    Double extraper = Double.parseDouble(data.getExtraper());
                    Double amountPaying = Double.valueOf(data.getAmountPaying());
                    data.setTotalPer((Float.parseFloat(data.getPercent())) + (Float.parseFloat(data.getExtraper())));
                    data.setTotalSaving((int) Math.round((amountPaying * data.getTotalPer()) / 100));
                    if (percent > 0) {
                        data.setSavingAmount((int) Math.round((amountPaying * percent) / 100));
                    } else {
                        data.setSavingAmount(0);
                    }
                    if (extraper > 0) {
                        data.setExtraSaving((int) Math.round((amountPaying * extraper) / 100));
                    } else {
                        data.setExtraSaving(0);
                    }
                    AmountLumsum = AmountLumsum + data.getAmountPaying();
                    Saving = Saving + data.getSavingAmount();
                    extraSaving = extraSaving + data.getExtraSaving();
                    TotalSaving = TotalSaving + data.getTotalSaving();
                }
            }
        }
        tvLumsumAmount.setText(String.valueOf(AmountLumsum));
        String strTotalSaving = Utility.getInstance().rupeeFormat(String.valueOf(TotalSaving - extraSaving));
        if (extraSaving > 0) {
            strTotalSaving = strTotalSaving + " + ";
            strTotalSaving = strTotalSaving + Utility.getInstance().rupeeFormat(String.valueOf(extraSaving));
        }
        tvCalculationTotalSaving.setText(strTotalSaving);
        tvCalculationBalance.setText(Utility.getInstance().rupeeFormat(String.valueOf(BalanceAmount - AmountLumsum)));
        TotalPayable = AmountLumsum - TotalSaving;
        tvAmountPayable.setText("Actual Payable : " + Utility.getInstance().rupeeFormat(String.valueOf(TotalPayable)));
        adapterPaymentCalculation.notifyDataSetChanged();
    }

    /**
     * Returns the index of the first row whose status is gray (ignoring case), or -1. Headers are
     * set to green, so they never match.
     */
    public int getPartialPaymentIndex() {
        int index = -1;
        for (int i = 0; i < arrOutstandingList.size(); i++) {
            OutstandingPaymentData data = arrOutstandingList.get(i);
            if (data.getImageStatus().equalsIgnoreCase("Gray")) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Decides whether the amount dialog may open for a position, using the same ordering rules as
     * CheckUncheckList. It returns false, with a toast for uncleared overdue rows, when the row
     * may not be edited yet.
     */
    public boolean showAmountPopup(int position) {
        boolean isOverdue = arrOutstandingList.get(position).getDuestatus().equalsIgnoreCase("overdue");
        OutstandingPaymentData data = arrOutstandingList.get(position);
        OutstandingPaymentData prevData = arrOutstandingList.get((position) - 1);
        // Fetched before any check, so lastOverDueIndex must be 0 or more, meaning a list has
        // loaded, and position must be at least 1 for prevData.
        OutstandingPaymentData lastData = arrOutstandingList.get(lastOverDueIndex);
        boolean canShowPopup = true;

        if (isOverdue) {
            if (position == 1 || prevData.getImageStatus().equalsIgnoreCase("green")) {

            } else {
                canShowPopup = false;
            }
        } else {
            if (SequenceCheck) {
                // With SequenceCheck, position 1 is the first row of the first section and opens
                // freely. Later due rows need the row above to be green, and also the last overdue
                // row when overdue rows exist.
                if (position == 1) {

                } else {
                    if (lastOverDueIndex == 0) {
                        if (prevData.getImageStatus().equalsIgnoreCase("green")) {

                        } else {
                            canShowPopup = false;
                        }
                    } else {
                        if (lastData.getImageStatus().equalsIgnoreCase("green")) {
                            if (prevData.getImageStatus().equalsIgnoreCase("green")) {

                            } else {
                                canShowPopup = false;
                            }
                        } else {
                            Toast.makeText(this, "Please clear all Over Due/s ", Toast.LENGTH_LONG).show();
                            canShowPopup = false;
                        }
                    }
                }

            } else {
                // Without SequenceCheck, a due row opens once every overdue row is cleared. There
                // is no need for the row above it to be selected.
                if (lastOverDueIndex == 0 || lastData.getImageStatus().equalsIgnoreCase("green")) {

                } else {
                    Toast.makeText(this, "Please clear all Over Due/s ", Toast.LENGTH_LONG).show();
                    canShowPopup = false;
                }
            }

        }
        Log.d("", "showAmountPopup: " + canShowPopup);
        return canShowPopup;
    }

    /**
     * Parses the server rows into the two-section list and recomputes BalanceAmount, arrFilter,
     * minDays, checkMinimumDays and lastOverDueIndex. A non-integer ouststandingAmt throws out to
     * volleyResponse's catch, leaving the old list shown.
     */
    public ArrayList<OutstandingPaymentData> getOutstandingCalculationList(JSONArray jsonArray) {
        // This local shadows the field. The caller assigns the returned list to the field.
        ArrayList<OutstandingPaymentData> arrOutstandingList = new ArrayList<>();
        ArrayList<OutstandingPaymentData> arrayOverDueList = new ArrayList<>();
        ArrayList<OutstandingPaymentData> arrayDueList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            BalanceAmount = 0;

            arrFilter = new ArrayList<>();
            arrFilter.add("All");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                OutstandingPaymentData outstandingPaymentData = new OutstandingPaymentData();
                outstandingPaymentData.setRow(true);
                outstandingPaymentData.setInvoiceId(obj.optString("invoiceId"));
                outstandingPaymentData.setInvoiceNo(obj.optString("invoiceNo"));
                outstandingPaymentData.setInvoiceDate(obj.optString("invoiceDate"));
                outstandingPaymentData.setDivisionName(obj.optString("divisionName"));
                outstandingPaymentData.setInvoiceAmt(obj.optString("invoiceAmt"));
                outstandingPaymentData.setInvoiceAmt(obj.optString("invoiceAmt"));
                outstandingPaymentData.setOuststandingAmt(obj.optString("ouststandingAmt"));
                outstandingPaymentData.setDueDays(obj.optString("dueDays"));
                outstandingPaymentData.setCddate(obj.optString("cddate"));
                outstandingPaymentData.setPercent(obj.optString("percent"));
                outstandingPaymentData.setDuestatus(obj.optString("duestatus"));
                outstandingPaymentData.setExtraper(obj.optString("extraper"));
                outstandingPaymentData.setCatId(obj.optString("catId"));

                // Division choices are collected from every record before the Fan and division
                // filters apply, so the dialog offers all divisions whatever the current choice.
                if (!arrFilter.contains(obj.optString("divisionName")) && (!obj.optString("divisionName").isEmpty())) {
                    arrFilter.add(obj.optString("divisionName"));
                }

                // Only the first record sets minDays and checkMinimumDays. With dueDays 30 and
                // days 45, the rule passes and the Fan and division choices are enabled.
                if (i == 0) {
                    int dueDays = obj.optInt("dueDays");
                    minDays = obj.optInt("days");
                    checkMinimumDays = dueDays <= minDays;
                }

                // Checks the trimmed, upper-cased division for a FAN prefix. While the Fan filter
                // is on, other divisions are dropped and add nothing to BalanceAmount.
                boolean isFan = obj.optString("divisionName").trim().toUpperCase().startsWith("FAN");
                if (isFanFilterSelected && !isFan) {
                    continue;
                }

                if (strFilter.equalsIgnoreCase("all")) {
                    BalanceAmount = BalanceAmount + Integer.parseInt(obj.optString("ouststandingAmt"));
                    // Only a duestatus of Due (ignoring case) goes to the due section. Any other
                    // value is placed under Overdue, while the selection methods test for the
                    // exact word overdue.
                    if (obj.optString("duestatus").equalsIgnoreCase("Due")) {
                        arrayDueList.add(outstandingPaymentData);
                        Log.d("TAG", "getOutstandingCalculationList arrayDueList : " + outstandingPaymentData.getDueDays() + " : " + outstandingPaymentData.getDuestatus());
                    } else {
                        arrayOverDueList.add(outstandingPaymentData);
                        Log.d("TAG", "getOutstandingCalculationList arrayOverDueList : " + outstandingPaymentData.getDueDays() + " : " + outstandingPaymentData.getDuestatus());
                    }
                } else if (obj.optString("divisionName").equalsIgnoreCase(strFilter)) {
                    BalanceAmount = BalanceAmount + Integer.parseInt(obj.optString("ouststandingAmt"));
                    if (obj.optString("duestatus").equalsIgnoreCase("Due")) {
                        arrayDueList.add(outstandingPaymentData);
                    } else {
                        arrayOverDueList.add(outstandingPaymentData);
                    }
                }

            }

            // Uses the same condition as the division dialog in onClick, so the icon shows exactly
            // when a tap on the selected category would open it.
            if (arrFilter != null && arrFilter.size() > 2 && checkMinimumDays) {
                imvCategoryDropdown.setVisibility(View.VISIBLE);
            } else {
                imvCategoryDropdown.setVisibility(View.GONE);
            }

            // Hide Show Filter
            ll_Paynow_Category_Filter.setVisibility(showFanFilter ? View.VISIBLE : View.GONE);


            tvCalculationBalance.setText(Utility.getInstance().rupeeFormat(String.valueOf(BalanceAmount)));
            // Resulting layout: Overdue header at 0, then overdue rows, then the Due header, then
            // due rows. Both headers are non-row entries with green status, which lets the first
            // row of each section pass the "previous row is green" checks.
            if (arrayOverDueList.size() > 0) {
                OutstandingPaymentData data = new OutstandingPaymentData();
                data.setRow(false);
                data.setImageStatus("green");
                data.setSection("Overdue");
                arrOutstandingList.add(data);
                arrOutstandingList.addAll(arrayOverDueList);
                // With the header at 0, the overdue count is also the index of the last overdue
                // row. Three overdue rows give 3, and rows 1 to 3 are overdue.
                lastOverDueIndex = arrayOverDueList.size();
            } else {
                // With no overdue rows, 0 points at the Due header, which is green. The due-row
                // rules then treat every overdue row as cleared.
                lastOverDueIndex = 0;
            }

            if (arrayDueList.size() > 0) {
                OutstandingPaymentData data = new OutstandingPaymentData();
                data.setRow(false);
                data.setImageStatus("green");
                data.setSection("Due");
                if (arrayOverDueList.size() > 0) {
                    lastOverDueIndex = arrayOverDueList.size();
                } else {
                    lastOverDueIndex = 0;
                }
                arrOutstandingList.add(data);
                arrOutstandingList.addAll(arrayDueList);
            }
        }
        // Shows the current AmountLumsum, which the callers have reset to 0 before a filter change
        // reload.
        tvLumsumAmount.setText(String.valueOf(AmountLumsum));
        return arrOutstandingList;
    }

    // <---- Payment gateway code & Methods End --->

    // <---------------- PayU Sdk Methods -------------------------->
    private void initUiSdk(PayUPaymentParams payUPaymentParams) {
        // Opens the SDK's checkout with the prepared params and config. The listener below sends
        // each outcome to the verify or cancel API, and both lead back to the home screen.
        PayUCheckoutPro.open(
                this,
                payUPaymentParams,
                getCheckoutProConfig(),
                new PayUCheckoutProListener() {

                    @Override
                    public void onPaymentSuccess(Object response) {
                        Log.d("TAG", "onPaymentSuccess Payu : " + response.toString());
                        // Success and failure both call the verify API with the stored id.
                        apiPayUTransactionSuccess(strTransId);
                    }

                    @Override
                    public void onPaymentFailure(Object response) {
                        apiPayUTransactionSuccess(strTransId);
                    }

                    @Override
                    public void onPaymentCancel(boolean isTxnInitiated) {
                        // A cancel after the transaction started is verified like a completed one.
                        // A cancel before it started is reported as cancelled by the user.
                        if (isTxnInitiated) {
                            apiPayUTransactionSuccess(strTransId);
                        } else {
                            apiCancelTransaction("Cancelled By User");
                        }

                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        String errorMessage = errorResponse.getErrorMessage();
                        // SDK errors are reported to the cancel API, with the SDK's message as the
                        // reason.
                        apiCancelTransaction(errorMessage);
                    }

                    @Override
                    public void setWebViewProperties(WebView webView, Object o) {
                    }

                    @Override
                    public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
                        // The SDK supplies a hash name and the string to hash. The reply maps that
                        // name to the SHA-512 of the string with the salt appended, and no reply
                        // is sent when either value is empty.
                        String hashName = valueMap.get("hashName");
                        String hashData = valueMap.get("hashString");
                        if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
                            String hash = calculateHash(hashData + salt);
                            HashMap<String, String> dataMap = new HashMap<>();
                            dataMap.put(hashName, hash);
                            hashGenerationListener.onHashGenerated(dataMap);
                        }
                    }
                });
    }

    /**
     * Builds the SDK params from the server payload. Amount, product info, phone, txnid, first
     * name and email come from the payload, while the key, return URLs and user credential come
     * from this class. It also stores the txnid that later callbacks report.
     */
    private PayUPaymentParams preparePayUBizParams(JSONObject objPayload) {
        HashMap<String, Object> additionalParams = new HashMap<>();

        additionalParams.put("udf1", "udf1");
        additionalParams.put("udf2", "udf2");
        additionalParams.put("udf3", "udf3");
        additionalParams.put("udf4", "udf4");
        additionalParams.put("udf5", "udf5");

        strTransId = objPayload.optString("txnid");

        PayUPaymentParams.Builder payUPaymentParamsBuilder = new PayUPaymentParams.Builder();
        // The amount is passed as the payload's string exactly as received, and the production
        // flag is set to true.
        payUPaymentParamsBuilder.setAmount(objPayload.optString("amount"))
                .setIsProduction(true)
                .setProductInfo(objPayload.optString("productinfo"))
                .setKey(merchantKey)
                .setPhone(objPayload.optString("phone"))
                .setTransactionId(objPayload.optString("txnid"))
                .setFirstName(objPayload.optString("firstname"))
                .setEmail(objPayload.optString("email"))
                .setSurl(strSurl)
                .setFurl(strFurl)
                .setUserCredential(userCredential);

        return payUPaymentParamsBuilder.build();
    }

// <---------------- PayU Sdk Methods Ends -------------------------->
}
