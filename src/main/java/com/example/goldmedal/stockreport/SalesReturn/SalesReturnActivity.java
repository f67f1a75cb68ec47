/*
 * Loads one sales return request by its serial number and lets the user edit it or add its billing
 * details, depending on the screen type and level passed in. onCreate reads the extras and the
 * login id, binds the views, puts the shared SalesReturnForm into edit or view mode, then calls
 * retryPageLoad for the first fetch. All three posts reply to volleyResponse, which branches on
 * the flag string each post passes. A show reply fills the screen, an update reply closes it on
 * success, and a billing reply reloads the request. strBillDate carries the picked bill date from
 * the picker to the billing post.
 */
package com.example.goldmedal.stockreport.SalesReturn;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One sales return request, opened from AdapterSalesReturnList with the extras ScreenType
 * ("View"/"Edit"), LevelId and SlNo. The request is loaded from salereturnrequestshows.
 * "Edit" (offered at level 1 only) lets the dealer change the request fields and posts them to
 * salereturnrequestupdates. "View" shows them read-only; past level 1 it also shows the billing
 * details, which can be entered once (salerequestbillingupdate) while no bill number is saved.
 */
public class SalesReturnActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse, RetryAPICallBack {

    private RelativeLayout rlBackArrow, rlSalesReturnContent, rlSalesReturnOverlay;
    private TextView tvHeading, tvRequestNo, tvRequestDate, tvStatus, tvBillDate;
    private SalesReturnForm form;
    private EditText etBillNo;
    private Button btnUpdate, btnBilling;
    private LinearLayout llBilling;
    private ViewCommonData viewCommonData;
    /**
     * strSlNo identifies the request in every post; strLevelId is used only to decide whether
     * billing is shown.
     */
    private String strCIN, strScreenType, strLevelId, strSlNo;
    /**
     * Stays empty until a date is picked on this screen, and the billing click refuses to post
     * while it is empty, even when the loaded request already showed a date.
     */
    private String strBillDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);

        Bundle bundle = getIntent().getExtras();
        // Only "Edit" (any case) turns on the update button and editable fields; billing checks
        // for "View" separately, so any other screen type shows neither the update button nor
        // billing.
        strScreenType = bundle.getString("ScreenType", "View");
        strLevelId = bundle.getString("LevelId", "");
        strSlNo = bundle.getString("SlNo", "");
        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();

        rlBackArrow = findViewById(R.id.rlBackArrow);
        tvHeading = findViewById(R.id.tvHeading);
        rlSalesReturnContent = findViewById(R.id.rlSalesReturnContent);
        rlSalesReturnOverlay = findViewById(R.id.rlSalesReturnOverlay);
        tvRequestNo = findViewById(R.id.tvSalesReturnRequestNo);
        tvRequestDate = findViewById(R.id.tvSalesReturnDate);
        tvStatus = findViewById(R.id.tvSalesReturnStatus);
        form = new SalesReturnForm(rlSalesReturnContent);
        btnUpdate = findViewById(R.id.btnUpdateSalesReturn);
        llBilling = findViewById(R.id.llSalesReturnBilling);
        etBillNo = findViewById(R.id.etSalesReturnBillNo);
        tvBillDate = findViewById(R.id.tvSalesReturnBillDate);
        btnBilling = findViewById(R.id.btnSalesReturnBilling);

        rlBackArrow.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnBilling.setOnClickListener(this);
        tvBillDate.setOnClickListener(this);

        boolean isEdit = strScreenType.equalsIgnoreCase("Edit");
        tvHeading.setText(isEdit ? "Edit Sales Return" : "View Sales Return");
        btnUpdate.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        form.setEnabled(isEdit);

        // Built before the first load because apiShowRequest hands it to the show post and
        // retryPageLoad uses it for the no-network state.
        viewCommonData = new ViewCommonData(this, rlSalesReturnContent, rlSalesReturnOverlay, this);
        retryPageLoad();
    }

    @Override
    public void retryPageLoad() {
        // Without a connection, only the "NET" state is shown and no request is posted.
        if (Utility.getInstance().checkConnection(this)) {
            apiShowRequest();
        } else {
            viewCommonData.show("NET");
        }
    }

    /**
     * Joins the stored base address with an endpoint name taken from the same initial API data.
     */
    private String getUrl(String apiName) {
        return Utility.getInstance().getInitialAPIData(this).getBaseApi() + apiName;
    }

    private void apiShowRequest() {
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        param.put("slno", strSlNo);

        // "Sales Return Show" must match its branch in volleyResponse; only this post passes
        // viewCommonData, while the update and billing posts pass null.
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Sales Return Show",
                getUrl(Utility.getInstance().getInitialAPIData(this).getSalereturnrequestshows()), param, this, viewCommonData, null, 0);
    }

    private void apiUpdateRequest() {
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        param.put("slno", strSlNo);
        // putFields reads spinner positions, so it must run only after form.check() has returned
        // null, as onClick ensures.
        form.putFields(param);

        VConnectivity.getInstance().postVolleyDataStringObject(this, "Sales Return Update",
                getUrl(Utility.getInstance().getInitialAPIData(this).getSalereturnrequestupdates()), param, this, null, null, 0);
    }

    private void apiBillingUpdate() {
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        param.put("slno", strSlNo);
        param.put("BillNo", etBillNo.getText().toString().trim());
        // strBillDate is in month/day/year order, as the date picker callback builds it.
        param.put("BillDate", strBillDate);

        VConnectivity.getInstance().postVolleyDataStringObject(this, "Sales Return Billing",
                getUrl(Utility.getInstance().getInitialAPIData(this).getSalerequestbillingupdate()), param, this, null, null, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == rlBackArrow) {
            finish();
        } else if (v == btnUpdate) {
            // check() also tests the connection, so a missing network shows its toast here and
            // nothing is posted.
            String problem = form.check();
            if (problem != null) {
                Toast.makeText(this, problem, Toast.LENGTH_SHORT).show();
            } else {
                apiUpdateRequest();
            }
        } else if (v == tvBillDate) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker counts monthOfYear from 0, hence the +1. The label is
                    // day/month/year while the posted value is month/day/year: picking the 5th of
                    // March shows 5/3/year and stores 3/5/year.
                    tvBillDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    strBillDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Caps the picker at the current time, so no future bill date can be chosen.
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            datePickerDialog.show();
        } else if (v == btnBilling) {
            // Checks run in order: bill number, bill date, connection. The first failure shows its
            // toast and nothing is posted.
            if (etBillNo.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "Please enter Bill No", Toast.LENGTH_SHORT).show();
            } else if (strBillDate.length() == 0) {
                Toast.makeText(this, "Please select Bill Date", Toast.LENGTH_SHORT).show();
            } else if (!Utility.getInstance().checkConnection(this)) {
                Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            } else {
                apiBillingUpdate();
            }
        }
    }

    /**
     * Fills the screen from data[0] of salereturnrequestshows.
     */
    private void showRequest(JSONObject request) {
        // optString gives an empty string for a missing key, so a missing field shows only its
        // label.
        tvRequestNo.setText("Request No : " + request.optString("requestno"));
        tvRequestDate.setText("Date : " + request.optString("requestdt"));
        tvStatus.setText("Status : " + request.optString("level"));

        form.show(request);

        // Billing belongs to requests past level 1, and only when viewing; a saved bill is read-only.
        if (strScreenType.equalsIgnoreCase("View") && !strLevelId.equals("1")) {
            llBilling.setVisibility(View.VISIBLE);
            String billNo = request.optString("billno");
            // An empty bill number means none is saved yet, so the fields stay editable and the
            // button shows; otherwise both fields lock and the button is hidden.
            boolean canBill = billNo.length() == 0;
            etBillNo.setText(billNo);
            tvBillDate.setText(request.optString("billdt"));
            etBillNo.setEnabled(canBill);
            tvBillDate.setEnabled(canBill);
            btnBilling.setVisibility(canBill ? View.VISIBLE : View.GONE);
        } else {
            llBilling.setVisibility(View.GONE);
        }
    }

    @Override
    public void volleyResponse(String response, String flag) {
        try {
            // A reply is a JSON array whose first object carries result, message and, for the show
            // call, data. A reply that is not an array, or an empty one, throws or leaves objRes
            // null and ends in the catch.
            JSONObject objRes = new JSONArray(response).optJSONObject(0);
            boolean blResult = objRes.optBoolean("result");
            String strMsg = objRes.optString("message");
            if (flag.equalsIgnoreCase("Sales Return Show")) {
                JSONArray data = objRes.optJSONArray("data");
                // A successful reply with no data rows leaves the screen unchanged and shows no
                // toast.
                if (blResult && data != null && data.length() > 0) {
                    showRequest(data.optJSONObject(0));
                } else if (!blResult) {
                    Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
                }
            } else if (flag.equalsIgnoreCase("Sales Return Update")) {
                if (blResult) {
                    Toast.makeText(this, strMsg.length() > 0 ? strMsg : "Sales return request updated successfully", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; after a failure the edited fields stay
                    // for another try.
                    finish();
                } else {
                    Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
                }
            } else if (flag.equalsIgnoreCase("Sales Return Billing")) {
                if (blResult) {
                    Toast.makeText(this, strMsg.length() > 0 ? strMsg : "Billing details updated successfully", Toast.LENGTH_SHORT).show();
                    // Reloading after the bill is saved refills the screen; if the reply now has a
                    // bill number, showRequest locks the billing fields.
                    apiShowRequest();
                } else {
                    Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any parse or null error while handling a reply, for any flag, ends here.
            Toast.makeText(this, "OOPS Something went wrong.... Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorResponse(String volleyError, String flag) {
        // Every network error on this screen logs its text and shows the same toast; the flag is
        // not used.
        Log.d("SALES RETURN", "errorResponse: " + volleyError);
        Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show();
    }
}
