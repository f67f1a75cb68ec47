/*
 * Screen that lists the user's mandate deactivation history and lets them raise a new request.
 * initView binds the views and checks the connection, then either loads the list or shows the
 * "NET" state through ViewCommonData. The request button opens DialogDeleteMandate; when that
 * dialog is dismissed, the button is enabled again and the list reloads if the dialog reports
 * success. volleyResponse turns each data entry into a DeleteMandateData row and shows the rows
 * through AdapterDeleteMandateList.
 */
package com.example.goldmedal.stockreport.Payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DeleteMandateData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageFreepayMandateActivity extends AppCompatActivity implements View.OnClickListener, RetryAPICallBack, VolleyResponse {
    private TextView tvHeading;
    private RelativeLayout rlBackArrow;
    /**
     * Login id sent as CIN; it is set in initView before the first request.
     */
    private String strCIN = "";
    private ViewCommonData viewCommonData;
    private RelativeLayout rl_Content, rl_Overlay;

    private RecyclerView rv_Manage_Freepay_Mandate_Request_List;

    /**
     * Rebuilt from scratch on each successful list reply.
     */
    private ArrayList<DeleteMandateData> arrList;
    private Button btn_Request;
    private AdapterDeleteMandateList adapterDeleteMandateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_freepay_mandate);
        initView();
    }

    private void initView() {
        tvHeading = findViewById(R.id.tvHeading);
        rlBackArrow = findViewById(R.id.rlBackArrow);
        rl_Content = findViewById(R.id.rl_Manage_Freepay_Mandate_Content);
        rl_Overlay = findViewById(R.id.rl_Manage_Freepay_Mandate_Overlay);
        rv_Manage_Freepay_Mandate_Request_List = findViewById(R.id.rv_Manage_Freepay_Mandate_Request_List);
        btn_Request = findViewById(R.id.btn_Manage_Freepay_Mandate_Request);

        tvHeading.setText("Manage Mandate");
        // Created before any request or "NET" display, both of which depend on it.
        viewCommonData = new ViewCommonData(ManageFreepayMandateActivity.this, rl_Content, rl_Overlay, ManageFreepayMandateActivity.this);

        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();

        rlBackArrow.setOnClickListener(this);
        btn_Request.setOnClickListener(this);

        // Checks connectivity first, so no request is posted while offline.
        if (Utility.getInstance().checkConnection(ManageFreepayMandateActivity.this)) {
            apiGetDeleteMandateList();
        } else
            viewCommonData.show("NET");
    }

    /**
     * Posts CIN and ClientSecret under the tag "Delete Mandate List", which volleyResponse matches
     * case-insensitively.
     */
    private void apiGetDeleteMandateList() {
        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getDeactivateDealerBankHistory();
        HashMap<String, String> paramsObject = new HashMap<>();
        paramsObject.put("CIN", strCIN);
        paramsObject.put("ClientSecret", "ClientSecret");
        VConnectivity.getInstance().postVolleyDataStringObject(ManageFreepayMandateActivity.this, "Delete Mandate List", url, paramsObject, ManageFreepayMandateActivity.this, viewCommonData, rl_Overlay, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == rlBackArrow) {
            finish();
        } else if (v == btn_Request) {
            // Blocks further taps while the dialog is open, so a second dialog cannot be stacked;
            // the dismiss listener makes the button clickable again.
            btn_Request.setClickable(false);

            DialogDeleteMandate dialogDeleteMandate = new DialogDeleteMandate(ManageFreepayMandateActivity.this);
            dialogDeleteMandate.show();
            // The listener is attached after show(); it still covers the later dismissal by the
            // user.
            dialogDeleteMandate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btn_Request.setClickable(true);
                    // The list reloads only when the dialog reports success; a closed or failed
                    // dialog leaves the current rows in place.
                    if (dialogDeleteMandate.isSuccess()) {
                        if (Utility.getInstance().checkConnection(ManageFreepayMandateActivity.this)) {
                            apiGetDeleteMandateList();
                        } else
                            viewCommonData.show("NET");
                    }
                }
            });
        }
    }

    @Override
    public void retryPageLoad() {

    }

    @Override
    public void volleyResponse(String response, String api_tag) {

        try {

            // Reads the first object of the reply array for result, message and data. A
            // JSONException from malformed text is printed and logged, and the list is left
            // unchanged.
            JSONObject jObject = new JSONArray(response).optJSONObject(0);
            Boolean result = jObject.optBoolean("result");
            jObject.optString("message");
            JSONArray jsonArray = jObject.optJSONArray("data");

            if (api_tag.equalsIgnoreCase("Delete Mandate List")) {
                // A false result or a missing data array keeps whatever list is already shown.
                if (result && jsonArray != null) {
                    arrList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DeleteMandateData data = new DeleteMandateData();
                        JSONObject obj = jsonArray.optJSONObject(i);
                        data.setBanknm(obj.optString("banknm"));
                        data.setUtrn(obj.optString("utrn"));
                        data.setDate(obj.optString("date"));
                        data.setStatus(obj.optString("status"));
                        data.setRemark(obj.optString("remark"));
                        arrList.add(data);
                    }
                    // A new adapter replaces the old one, so the screen shows only rows from this
                    // reply.
                    adapterDeleteMandateList = new AdapterDeleteMandateList(ManageFreepayMandateActivity.this, arrList);
                    rv_Manage_Freepay_Mandate_Request_List.setAdapter(adapterDeleteMandateList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("TAG", "volleyResponse: " + e.toString());
        }
    }

    @Override
    public void errorResponse(String response, String api_tag) {

    }
}
