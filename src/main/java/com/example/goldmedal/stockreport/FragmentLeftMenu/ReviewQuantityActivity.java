/*
 * Screen that shows the total quantity for the combo orders held in Utility's ComboOrder list.
 * onCreate binds the views, creates the mpin dialog and viewCommonData, and records an analytics
 * entry. If online, it then posts every combo id with its selected quantity. volleyResponse fills
 * the total quantity text and a RecyclerView from the first data element. onResume and onPause
 * show and dismiss the mpin dialog as the screen becomes visible or hidden, using a saved
 * preference and the AppLifecycleListener background flag.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterReviewQuantity;
import com.example.goldmedal.stockreport.Common.AppLifecycleListener;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Common.mpin;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewQuantityActivity extends AppCompatActivity implements View.OnClickListener
        , VolleyResponse, RetryAPICallBack {

    private RelativeLayout rlBackArrow;
    private RelativeLayout rlReviewQtyContent;
    private TextView tvHeading;
    private TextView tvTotalProductQty;
    private RecyclerView rvTotalQuantity;
    private Button btnViewOrder;

    /**
     * PIN dialog shown from onResume and dismissed in onPause.
     */
    private mpin mPin;
    private String strCIN = "";
    private AdapterReviewQuantity adapterReviewQuantity;
    ViewCommonData viewCommonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_quantity_activity);

        rlBackArrow = findViewById(R.id.rlBackArrow);
        rlReviewQtyContent = findViewById(R.id.rlReviewQtyContent);
        tvHeading = findViewById(R.id.tvHeading);
        tvTotalProductQty = findViewById(R.id.tvTotalProductQty);
        rvTotalQuantity = findViewById(R.id.rvTotalQuantity);
        btnViewOrder = findViewById(R.id.btnViewOrder);

        tvHeading.setText("Total Quantity");
        // The logged-in user id, posted as CIN.
        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();

        mPin = new mpin(this);
        // No overlay layout is given; viewCommonData gets only the content layout and this
        // activity as the retry callback.
        viewCommonData = new ViewCommonData(this, rlReviewQtyContent, null, ReviewQuantityActivity.this);

        rlBackArrow.setOnClickListener(this);
        btnViewOrder.setOnClickListener(this);

        // Records a local analytics entry for this screen before any request is sent.
        Utility.addLocalAnalyticsData(ReviewQuantityActivity.this, "30", "COMBO_REVIEW");

        if (Utility.getInstance().checkConnection(this)) {
            apiGetTotalQuantity();
        } else {
            viewCommonData.show("NET");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPin != null) {
            SharedPreferences prefs = getSharedPreferences("mPinPwd", MODE_PRIVATE);
            boolean mPwdEntered = prefs.getBoolean("wasPasswordEntered", false);
            // If the saved flag says the password was entered, the dialog reappears only when the
            // app came back from the background and the dialog is not already up. If the flag is
            // false or missing, it is shown on every resume.
            if (mPwdEntered) {
                if (AppLifecycleListener.appReturnedFromBackground) {
                    if (!mPin.isShowing())
                        mPin.show();
                }
            } else {
                mPin.show();
            }
            // The shared background flag is cleared once read, so a later resume from within the
            // app does not prompt again.
            AppLifecycleListener.appReturnedFromBackground = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPin != null) {
            // Dismissed on pause so the dialog is not left attached while the activity is hidden;
            // onResume decides whether to show it again.
            mPin.dismiss();
        }
    }

    private void apiGetTotalQuantity() {
        // Builds two comma-joined strings from ComboOrder in the same order, so ids and quantities
        // pair up by position.
        String str_url = Utility.getInstance().getInitialAPIData(ReviewQuantityActivity.this).getBaseApi() +
                Utility.getInstance().getInitialAPIData(ReviewQuantityActivity.this).getComboTotalQuantity();
        HashMap<String, String> params = new HashMap<>();
        List<String> comboId = new ArrayList<>();
        List<String> comboSelectedQty = new ArrayList<>();

        // Example: ids 7 and 9 with quantities 2 and 3 yield ComboId "7,9" and ComboQty "2,3". An
        // empty ComboOrder yields two empty strings.
        for (int i = 0; i < Utility.getInstance().ComboOrder.size(); i++) {
            comboId.add(Utility.getInstance().ComboOrder.get(i).getComboId());
            comboSelectedQty.add(Utility.getInstance().ComboOrder.get(i).getComboSelectedQty());
        }
        params.put("CIN", strCIN);
        params.put("ComboId", TextUtils.join(",", comboId));
        params.put("ComboQty", TextUtils.join(",", comboSelectedQty));
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // Passes null for viewCommonData and the overlay, and 0 as the page index, because this
        // request is not paged.
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Combo Scheme List", str_url,
                params, ReviewQuantityActivity.this, null, null, 0);
    }

    @Override
    public void onClick(View view) {
        if (view == rlBackArrow) {
            finish();
        } else if (view == btnViewOrder) {
            finish();
        }
    }

    @Override
    public void volleyResponse(String result, String screenName) {
        Boolean successResponse = false;
        ArrayList<ComboSchemeData> arrList;
        try {
            JSONArray mainArr = new JSONArray(result);
            JSONObject mainObj = mainArr.optJSONObject(0);
            Boolean resultData = mainObj.optBoolean("result");
            JSONArray dataArr = mainObj.optJSONArray("data");
            if (resultData && dataArr != null && dataArr.length() > 0) {
                JSONObject childObj = dataArr.optJSONObject(0);
                // The first data element carries both the per-combo rows in comboTotalQtyDetails
                // and the overall totalqty string.
                JSONArray jsonArray = childObj.optJSONArray("comboTotalQtyDetails");
                arrList = CreateDataAccess.getInstance().getComboSchemeTotalQty(jsonArray);

                // totalqty is shown as text without parsing; optString yields an empty string when
                // it is missing.
                tvTotalProductQty.setText(childObj.optString("totalqty"));
                // A new adapter is set on each response, replacing any earlier list.
                adapterReviewQuantity = new AdapterReviewQuantity(ReviewQuantityActivity.this, arrList);
                rvTotalQuantity.setAdapter(adapterReviewQuantity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String volleyError, String screenName) {

    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(this)) {
            apiGetTotalQuantity();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
