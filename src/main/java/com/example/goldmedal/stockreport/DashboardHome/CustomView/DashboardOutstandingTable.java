/*
 * Shows the outstanding-payment dashboard card: ledger, due and overdue totals, a per-division
 * list, and a pay button whose visibility and behaviour depend on flags returned by the server.
 * The attribute-set constructor inflates the layout, reads the CIN and wires the info tooltip and
 * the pay button. It then calls apiGetOutstanding when online, or shows ViewCommonData's "NDA"
 * state when offline. volleyResponse handles both requests by tag: the outstanding reply fills the
 * views and copies the payment flags into fields, and the FreePay registration reply opens either
 * PayNowActivity or PaymentOtpActivity. onClick and showAlertDialog branch on those stored fields,
 * so they act on the latest successful outstanding reply.
 */
package com.example.goldmedal.stockreport.DashboardHome.CustomView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.PaymentSelectionDialog;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.ViewTooltip;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterDashboardOutstandingPayment;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.PayNowActivity;
import com.example.goldmedal.stockreport.Payment.PaymentOtpActivity;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.SelectionClickEvent;
import com.example.goldmedal.stockreport.model.DashboardData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardOutstandingTable extends LinearLayout implements VolleyResponse, View.OnClickListener {

    Context mContext;

    String strCIN = "";

    private RecyclerView rvDashboardOutstandingPayment;
    AdapterDashboardOutstandingPayment adapterDashboardOutstandingPayment;
    private ArrayList<DashboardData> arrOutstandingPayment;
    RelativeLayout rlDashboardOutstanding;
    /**
     * Created on the first tap made while both gateways are active, then kept and reused for later
     * taps.
     */
    PaymentSelectionDialog paymentSelectionDialog;
    private TextView tvDashboardHeading;
    RelativeLayout rlDashBoardPay;
    private ViewCommonData viewCommonData;

    private ImageView imgInfo;
    /**
     * These flags are copied from data[0] of the outstanding reply and keep their defaults (false,
     * or null for the strings) until it arrives; duesquence and showFanFilter are forwarded to the
     * payment screens as SequenceCheck and showFanFilter.
     */
    private boolean duesquence;
    private boolean showFanFilter;
    private boolean isregistered;
    private boolean isActive;
    private boolean isFreepayActive;
    private boolean isPayuActive;
    private boolean channel;
    private boolean onlinePayment;
    private String errormsg;
    private String PayUMinAmt;

    public DashboardOutstandingTable(Context context) {
        super(context);
    }

    public DashboardOutstandingTable(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dashboard_outstanding_main, this, true);
        // The CIN is read first because both request methods put it in their maps.
        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();

        rlDashboardOutstanding = (RelativeLayout) view.findViewById(R.id.rlDashboardOutstanding);

        rvDashboardOutstandingPayment = (RecyclerView) view.findViewById(R.id.rv_dashboard_outstanding_payment);
        rlDashBoardPay = (RelativeLayout) view.findViewById(R.id.rlDashBoardPay);
        imgInfo = (ImageView) view.findViewById(R.id.imgOutstandingInfo);
        // Each tap builds a new tooltip below the icon; it fades in and out over 500 ms and hides
        // on tap or after 2500 ms.
        imgInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                ViewTooltip
                        .on(imgInfo)
                        .position(ViewTooltip.Position.BOTTOM)
                        .color(getContext().getResources().getColor(R.color.colorBlack))
                        .textColor(getContext().getResources().getColor(R.color.colorWhite))
                        .setTextGravity(Gravity.CENTER)
                        .text("Due amount is below 60 days & Overdue amount is above 60 days")
                        .clickToHide(true)
                        .autoHide(true, 2500)
                        .animation(new ViewTooltip.FadeTooltipAnimation(500))
                        .onDisplay(new ViewTooltip.ListenerDisplay() {
                            @Override
                            public void onDisplay(View view) {
                                Log.d("ViewTooltip", "onDisplay");
                            }
                        })
                        .onHide(new ViewTooltip.ListenerHide() {
                            @Override
                            public void onHide(View view) {
                                Log.d("ViewTooltip", "onHide");
                            }
                        })
                        .show();
            }
        });

        // Pay taps go to onClick, which decides the route from the stored flags.
        rlDashBoardPay.setOnClickListener(this);

        tvDashboardHeading = (TextView) view.findViewById(R.id.tvDashboardHeading);
        tvDashboardHeading.setText("Outstanding Payment");

        // Passed to the outstanding request and used for the offline state; the registration
        // request does not use it.
        viewCommonData = new ViewCommonData(getContext(), rlDashboardOutstanding, null, null);
        if (Utility.getInstance().checkConnection(mContext)) {

            apiGetOutstanding();
        } else {
            viewCommonData.show("NDA");
        }
    }

    /**
     * Posts CIN and ClientSecret under the tag "DASHBOARD OUTSTANDING", the tag volleyResponse
     * matches to update the card.
     */
    private void apiGetOutstanding() {

        String strBaseURL = "";
        strBaseURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOutstndingDivisionWise();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "201020");
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "DASHBOARD OUTSTANDING", strBaseURL, map, this, viewCommonData, null, 0);

    }

    /**
     * Asks the server whether the user is registered with FreePay; unlike apiGetOutstanding it
     * passes null where that method passes viewCommonData, and its failures are reported with a
     * toast in errorResponse.
     */
    private void apiGetFreePayOTP() {

        String strBaseURL = "";
        strBaseURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getFreePayOTP();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", "201020");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Register Freepay", strBaseURL, map, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String response, String Tag) {
        // Both requests share this callback, so the tag decides which branch parses the reply.
        if (Tag.equalsIgnoreCase("DASHBOARD OUTSTANDING")) {

            Log.d("Home Table :- ", "DASHBOARD OUTSTANDING :- " + response);

            try {

                JSONArray mainArray = new JSONArray(response);
                JSONObject mainObject = mainArray.optJSONObject(0);
                Boolean result = mainObject.optBoolean("result");
                JSONArray dataArray = mainObject.optJSONArray("data");

                // Nothing on the card changes unless result is true and a data array is present.
                if (result) {
                    if (dataArray != null) {
                        // The division list is parsed from the whole response string, while the
                        // totals and flags below are read directly from dataArray.
                        arrOutstandingPayment = CreateDataAccess.getInstance().getDashboardOutstandingPayment(response);

                        JSONObject objectData = dataArray.optJSONObject(0);
                        // The totals come from data[0].outstandingtotal[0] as strings, which
                        // rupeeFormat formats for display.
                        JSONArray jArrayTotal = objectData.optJSONArray("outstandingtotal");

                        JSONObject object2 = jArrayTotal.optJSONObject(0);
                        String strLedgerDueTotal = object2.optString("duetotal");
                        String strLedgerOverDueTotal = object2.optString("overduetotal");
                        String strLedgerTotal = object2.optString("outstandingtotal");

                        // These TextViews are looked up in this layout on each reply rather than
                        // kept as fields.
                        TextView tvLedger = (TextView) findViewById(R.id.tvLedgerBalanceCount);
                        TextView tvDue = (TextView) findViewById(R.id.tvDueCount);
                        TextView tvOverdue = (TextView) findViewById(R.id.tvOverdueCount);


                        // Parsing happens before any view is updated, so a non-numeric total
                        // throws NumberFormatException, caught below, and the totals, list and
                        // flags all stay unchanged; a zero total gives Infinity or NaN instead of
                        // an exception.
                        double dueRatio = Double.parseDouble(strLedgerDueTotal) / Double.parseDouble(strLedgerTotal) * 100;
                        double overdueRatio = Double.parseDouble(strLedgerOverDueTotal) / Double.parseDouble(strLedgerTotal) * 100;

                        tvLedger.setText(Utility.getInstance().rupeeFormat(strLedgerTotal));
                        tvDue.setText(Utility.getInstance().rupeeFormat(strLedgerDueTotal));
                        tvOverdue.setText(Utility.getInstance().rupeeFormat(strLedgerOverDueTotal));
                        // The adapter is set only for a non-empty list, so an empty reply leaves
                        // any earlier list in place.
                        if (arrOutstandingPayment.size() > 0) {
                            adapterDashboardOutstandingPayment = new AdapterDashboardOutstandingPayment(mContext, arrOutstandingPayment);
                            rvDashboardOutstandingPayment.setAdapter(adapterDashboardOutstandingPayment);
                        }
                        onlinePayment = objectData.optBoolean("onlinePayment");
                        isFreepayActive = objectData.optBoolean("freepay");
                        channel = objectData.optBoolean("channel");
                        isPayuActive = objectData.optBoolean("payu");
                        showFanFilter = objectData.optBoolean("fanfilter");
                        isregistered = objectData.optBoolean("isregistered");
                        isActive = objectData.optBoolean("isActive");
                        duesquence = objectData.optBoolean("duesquence");
                        errormsg = objectData.optString("errormsg");
                        // A missing payUMinAmt defaults to 0; the value is stored in Utility as a
                        // string, so 500 becomes "500".
                        Utility.getInstance().setPayUMinAmt(objectData.optInt("payUMinAmt", 0) + "");

                        // Example: channel true, onlinePayment true, payu false and freepay true
                        // shows the button; if channel or onlinePayment is false, it is hidden
                        // whatever the gateways are.
                        if (channel && onlinePayment && (isPayuActive || isFreepayActive)) {
                            rlDashBoardPay.setVisibility(VISIBLE);
                        } else {
                            rlDashBoardPay.setVisibility(GONE);
                        }
                    }
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (Tag.equalsIgnoreCase("Register Freepay")) {

            try {
                JSONArray mainArray = new JSONArray(response);
                JSONObject mainObject = mainArray.optJSONObject(0);

                boolean result = mainObject.optBoolean("result");
                JSONArray dataArray = mainObject.optJSONArray("data");
                String message = mainObject.optString("message");

                if (result) {
                    // A missing data array or first object throws inside this inner try, and the
                    // broad catch turns that into the generic toast.
                    try {
                        JSONObject object = dataArray.optJSONObject(0);
                        boolean isRegistered = object.optBoolean("isRegistered");
                        // Registered users go straight to PayNowActivity as a qwikpay call; others
                        // go to PaymentOtpActivity with the mobile and email from the reply so
                        // they can register.
                        if (isRegistered) {
                            Intent intent1 = new Intent(getContext(), PayNowActivity.class);
                            intent1.putExtra("SequenceCheck", duesquence);
                            intent1.putExtra("showFanFilter", showFanFilter);
                            intent1.putExtra("Calledfrom", "qwikpay");
                            getContext().startActivity(intent1);
                        } else {
                            Intent intent2 = new Intent(getContext(), PaymentOtpActivity.class);
                            intent2.putExtra("From", "register");
                            intent2.putExtra("SequenceCheck", duesquence);
                            intent2.putExtra("showFanFilter", showFanFilter);
                            intent2.putExtra("mobile", object.optString("mobile"));
                            intent2.putExtra("email", object.optString("email"));
                            getContext().startActivity(intent2);
                        }
                    } catch (Exception e) {


                        Toast.makeText(mContext, "Oops something went wrong..!!", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // When result is false, the server's own message is shown to the user.
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void errorResponse(String volleyError, String Tag) {
        Log.d("DASHBOARD OUTSTANDING", "errorResponse: " + volleyError);
        if (Tag.equalsIgnoreCase("Register Freepay")) {
            Toast.makeText(getContext(), "Oops something went wrong..!!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // With both gateways active the user chooses one in a dialog. With only FreePay active,
        // isActive and isregistered decide between the pay screen, the registration request and a
        // dialog showing errormsg. With only PayU active, the pay screen opens as a payu call;
        // with neither active, the tap does nothing.
        if (view == rlDashBoardPay) {

            if (isFreepayActive && isPayuActive) {
                showAlertDialog();
            } else {
                if (isFreepayActive) {

                    if (isActive) {
                        if (isregistered) {
                            Intent intent1 = new Intent(getContext(), PayNowActivity.class);
                            intent1.putExtra("SequenceCheck", duesquence);
                            intent1.putExtra("showFanFilter", showFanFilter);
                            intent1.putExtra("Calledfrom", "qwikpay");
                            getContext().startActivity(intent1);

                        } else {
                            // Not yet registered: the registration request runs, and its reply
                            // picks the next screen in volleyResponse under "Register Freepay".
                            apiGetFreePayOTP();
                        }
                    } else {
                        // An inactive FreePay account gets the server's errormsg in a dialog whose
                        // Ok button only dismisses it.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                        alertDialog.setMessage(errormsg);
                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog dial = alertDialog.create();
                        dial.show();
                    }
                } else {
                    if (isPayuActive) {
                        Intent intent1 = new Intent(getContext(), PayNowActivity.class);
                        intent1.putExtra("SequenceCheck", duesquence);
                        intent1.putExtra("showFanFilter", showFanFilter);
                        intent1.putExtra("Calledfrom", "payu");
                        getContext().startActivity(intent1);
                    }
                }
            }
        }
    }

    /**
     * Position 0 is taken as FreePay and follows the same steps as the FreePay-only branch of
     * onClick; any other position opens PayNowActivity as a payu call. The listener reads the flag
     * fields when a choice is made, not when the dialog is built, so the reused dialog acts on the
     * latest values.
     */
    private void showAlertDialog() {

        if (paymentSelectionDialog == null) {
            SelectionClickEvent clickevent = new SelectionClickEvent() {
                @Override
                public void clickevent(int position) {
                    if (position == 0) {

                        if (isActive) {
                            if (isregistered) {
                                Intent intent1 = new Intent(getContext(), PayNowActivity.class);
                                intent1.putExtra("SequenceCheck", duesquence);
                                intent1.putExtra("showFanFilter", showFanFilter);
                                intent1.putExtra("Calledfrom", "qwikpay");
                                getContext().startActivity(intent1);

                            } else {
                                apiGetFreePayOTP();
                            }
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                            alertDialog.setMessage(errormsg);
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog dial = alertDialog.create();
                            dial.show();
                        }
                    } else {
                        Intent intent1 = new Intent(getContext(), PayNowActivity.class);
                        intent1.putExtra("SequenceCheck", duesquence);
                        intent1.putExtra("showFanFilter", showFanFilter);
                        intent1.putExtra("Calledfrom", "payu");
                        getContext().startActivity(intent1);
                    }
                }
            };
            paymentSelectionDialog = new PaymentSelectionDialog(mContext, clickevent);
            paymentSelectionDialog.show();
        } else if (!paymentSelectionDialog.isShowing()) {
            paymentSelectionDialog.show();
        }
    }
}
