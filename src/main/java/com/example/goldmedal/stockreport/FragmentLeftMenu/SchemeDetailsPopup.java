/*
 * Dialog that shows the details of one scheme, identified by the id and name given to its
 * constructor. onCreate configures the window, binds the views and shows the name as the header.
 * It then immediately posts CIN and SchemeId to the scheme endpoint. volleyResponse fills the date
 * range, target quantity and item text from the first head entry, swaps the progress bar for the
 * list container, and builds TargetSchemeData rows from the child array for the RecyclerView. The
 * close icon dismisses the dialog, and request errors are ignored.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterTargetSchemeDetails;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.TargetSchemeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeDetailsPopup extends Dialog implements VolleyResponse {

    ImageView imvSchemePopupClose;
    /**
     * Sent as SchemeId with the request; set once by the constructor.
     */
    String SchemeId = "";
    /**
     * Shown unchanged as the dialog header.
     */
    String SchemeName = "";
    TextView tvSchemePopupHeader;
    TextView tvSchemeDateRange;
    TextView tvSchemeTargetQty;
    TextView tvSchemeItems;
    ProgressBar progressBarScheme;
    LinearLayout llSchemeListContainer;
    AdapterTargetSchemeDetails adapterTargetSchemeDetails;
    private String strCIN = "";

    RecyclerView rvSchemeDetails;
    ArrayList<TargetSchemeData> arrList;

    public SchemeDetailsPopup(@NonNull Context context, String name, String Id) {
        super(context);
        this.SchemeId = Id;
        this.SchemeName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the dialog has no window; otherwise the content behind the
        // dialog is dimmed.
        Objects.requireNonNull(getWindow()).addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to run before setContentView; Android rejects feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the dialog closes it, as does the close icon below.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.custom_dialog_scheme_details);

        tvSchemePopupHeader = (TextView) findViewById(R.id.tvSchemePopupHeader);
        tvSchemeDateRange = (TextView) findViewById(R.id.tvSchemeDateRange);
        tvSchemeTargetQty = (TextView) findViewById(R.id.tvSchemeTargetQty);
        tvSchemeItems = (TextView) findViewById(R.id.tvSchemeItems);
        llSchemeListContainer = (LinearLayout) findViewById(R.id.llSchemeListContainer);
        progressBarScheme = (ProgressBar) findViewById(R.id.progressBarScheme);
        imvSchemePopupClose = (ImageView) findViewById(R.id.imvSchemePopupClose);

        rvSchemeDetails = (RecyclerView) findViewById(R.id.rvSchemeDetails);

        // The logged-in user id, sent as CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        tvSchemePopupHeader.setText(SchemeName);

        imvSchemePopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The request starts as soon as the dialog is created; the progress bar stays visible
        // until a successful response arrives.
        apiSchemeDetails();
    }

    private void apiSchemeDetails() {
        // Posts CIN, the client secret and SchemeId to the base API plus the scheme path. The null
        // viewCommonData and overlay and page 0 mean no shared loading or retry views are
        // involved.
        String str_url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getSchemeGrowth();
        HashMap<String, String> params = new HashMap<>();

        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("SchemeId", SchemeId);
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Scheme Details",
                str_url, params, SchemeDetailsPopup.this, null, null, 0);

    }

    @Override
    public void volleyResponse(String result, String screenName) {
        Boolean successResponse = false;
        try {
            JSONArray mainArr = new JSONArray(result);
            JSONObject mainObj = mainArr.optJSONObject(0);
            Boolean resultData = mainObj.optBoolean("result");
            JSONArray dataArr = mainObj.optJSONArray("data");

            if (screenName.equalsIgnoreCase("Scheme Details")) {
                if (resultData && dataArr != null) {
                    JSONObject childObj = dataArr.optJSONObject(0);
                    JSONArray headArr = childObj.optJSONArray("head");
                    JSONArray childArr = childObj.optJSONArray("child");

                    // Only the first head entry is used. For example, fromDate A and toDate B show
                    // as "A to B", and baseQty 50 as "Target Qty :- 50".
                    JSONObject obj = headArr.optJSONObject(0);

                    tvSchemeDateRange.setText(obj.optString("fromDate") + " to " + obj.optString("toDate"));
                    tvSchemeTargetQty.setText("Target Qty :- " + obj.optString("baseQty"));
                    tvSchemeItems.setText(obj.optString("item"));
                    // The list container is revealed only on this success path, so an unmatched or
                    // failed response leaves the progress bar showing.
                    progressBarScheme.setVisibility(View.GONE);
                    llSchemeListContainer.setVisibility(View.VISIBLE);

                    arrList = new ArrayList<>();
                    // Each child entry becomes one row with its growth percent and amount kept as
                    // strings. The JSON key growthPercet is read exactly as spelled.
                    for (int i = 0; i < childArr.length(); i++) {
                        JSONObject childOb = childArr.optJSONObject(i);
                        TargetSchemeData targetSchemeData = new TargetSchemeData();

                        targetSchemeData.setGrowthPercent(childOb.optString("growthPercet"));
                        targetSchemeData.setAmount(childOb.optString("amount"));
                        arrList.add(targetSchemeData);
                    }

                    adapterTargetSchemeDetails = new AdapterTargetSchemeDetails(getContext(), arrList);
                    rvSchemeDetails.setAdapter(adapterTargetSchemeDetails);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String volleyError, String screenName) {

    }

}
