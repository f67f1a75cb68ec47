/*
 * Lists combo schemes and handles combo orders. showView binds the views, records a local
 * analytics entry and requests the scheme list, or shows a network placeholder when offline. A
 * "Combo Scheme List" reply stores the brochure URL and the booking flag, clears the shared combo
 * order held by the Utility singleton and builds the list adapter. View Order opens ViewOrderCombo
 * with that booking flag, and a RESULT_OK return reloads the list. apiPlaceOrder joins the shared
 * order into comma-separated parallel fields, and its "Place Order" reply shows a toast and, on
 * success, reloads the list.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterComboScheme;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SectionData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboSchemeFragment extends Fragment implements View.OnClickListener, VolleyResponse,RetryAPICallBack {

    private ViewCommonData viewCommonData;

    RecyclerView rvComboScheme;
    AdapterComboScheme adapterComboScheme;

    View view;

    private String strCIN = "";

    Button btnViewInfo,btnViewOrder;

    /**
     * Set from "comboSchemeUrl"; View Info does nothing while this is empty.
     */
    String strViewInfoPdf = "";

    /**
     * Stays null until a list reply with scheme details arrives; the compare click reads its size.
     */
    ArrayList<SectionData> ComboData;

    TextView tvComboCompare;

    RelativeLayout rlComboListContent;

    /**
     * Sent to ViewOrderCombo as the "PlaceOrder" extra. It is false until a list reply sets it
     * from "comboSchemeBooking".
     */
    Boolean PlaceOrder = false;

    public ComboSchemeFragment() {
    }

    /**
     * Returns a new fragment with no arguments on each call.
     */
    public static ComboSchemeFragment getInstance() {
        return new ComboSchemeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_combo_scheme, container, false);
        showView(view);
        return view;
    }

    private void showView(View view){
        rvComboScheme = view.findViewById(R.id.rvComboScheme);
        btnViewOrder =  view.findViewById(R.id.btnViewOrder);
        btnViewInfo =  view.findViewById(R.id.btnViewInfo);
        rlComboListContent = view.findViewById(R.id.rlComboListContent);
        tvComboCompare = view.findViewById(R.id.tvComboCompare);
        btnViewOrder.setOnClickListener(this);
        btnViewInfo.setOnClickListener(this);
        tvComboCompare.setOnClickListener(this);
        // The login id must be read before the request, because apiGetComboSchemes sends it as
        // CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        Utility.addLocalAnalyticsData(getContext(),"28","COMBO_SCHEME");
        // The placeholder overlays rlComboListContent, and its retry action calls retryPageLoad.
        viewCommonData = new ViewCommonData(getContext(),rlComboListContent,null,this);

        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetComboSchemes();
        }else {
            viewCommonData.show("NET");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start ViewOrderCombo. On RESULT_OK the list reloads
        // behind a loader, which HideLoader removes on any list reply or a network
        // error.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (Utility.getInstance().checkConnection(getContext())){
                    Utility.getInstance().ShowLoader(getContext());
                    apiGetComboSchemes();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void apiGetComboSchemes() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getComboScheme();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("CIN", strCIN);
        hashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        // This request passes viewCommonData to VConnectivity, where the other requests in these
        // files pass null.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Combo Scheme List", strURL, hashMap, this, viewCommonData, null, 0);
    }

    private void apiPlaceOrder() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+Utility.getInstance().getInitialAPIData(getContext()).getComboPlaceOrder();
        HashMap<String,String> hashMap = new HashMap<>();
        List<String> arrComboId = new ArrayList<>();
        List<String> arrComboQty = new ArrayList<>();
        List<String> arrComboAmount = new ArrayList<>();

        // Id, quantity and amount are added at the same index in three lists, so the joined
        // strings line up position by position.
        for (int i=0;i<Utility.getInstance().ComboOrder.size();i++){
            arrComboId.add(Utility.getInstance().ComboOrder.get(i).getComboId());
            arrComboQty.add(Utility.getInstance().ComboOrder.get(i).getComboSelectedQty());
            Double singleComboPrice = Double.parseDouble(Utility.getInstance().ComboOrder.get(i).getComboPrice());
            Double singleComboQty = Double.parseDouble(Utility.getInstance().ComboOrder.get(i).getComboSelectedQty());
            // For example, a price of "250.50" and a quantity of "02" give 501.00;
            // stripTrailingZeros turns this into 5.01E+2, and toPlainString writes "501", so no
            // exponent is sent.
            arrComboAmount.add(BigDecimal.valueOf(singleComboPrice).multiply(BigDecimal.valueOf(singleComboQty)).stripTrailingZeros().toPlainString());
        }
        hashMap.put("CIN",strCIN);
        // For example, two orders give ComboId "7,9" alongside ComboQty "02,01".
        hashMap.put("ComboId", TextUtils.join(",", arrComboId));
        hashMap.put("ComboQty", TextUtils.join(",", arrComboQty));
        hashMap.put("ComboAmount", TextUtils.join(",", arrComboAmount));
        hashMap.put("ClientSecret","CLIENT_SECRET_PLACEHOLDER");

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"Place Order",strURL,hashMap,this,null,null,0);
    }

    @Override
    public void onClick(View v) {
        // When offline, any click shows a toast instead of acting.
        if (Utility.getInstance().checkConnection(getContext())) {
            if (v == btnViewInfo) {
                if (!strViewInfoPdf.isEmpty()){
                    String title="Combo Scheme";
                    Utility.getInstance().downloadFile(getContext(),strViewInfoPdf,title);
                }
            }else if (v == btnViewOrder){
                if (Utility.getInstance().getComboOrder().size() == 0) {
                    Toast.makeText(getContext(),"Please Select Combo",Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(getContext(),ViewOrderCombo.class);
                    intent.putExtra("PlaceOrder",PlaceOrder);
                    // Request code 1 is the value onActivityResult checks.
                    startActivityForResult(intent,1);
                }
            }else if (v == tvComboCompare){
                // The category popup opens only when at least one scheme is loaded.
                if (ComboData.size() > 0) {
                    ComboSchemeCategoryPopup comboSchemeCategoryPopup = new ComboSchemeCategoryPopup(getContext(),ComboData);
                    comboSchemeCategoryPopup.show();
                }
            }
        }else {
            Toast.makeText(getContext(),"No Internet Connection Available",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void volleyResponse(String response, String tag) {
        JSONArray resJsonArray ;
        JSONObject resJsonObject ;
        Boolean success = false;
        try {
            resJsonArray = new JSONArray(response);
            resJsonObject = resJsonArray.optJSONObject(0);
            // The result is read before the tag branch, because both branches use it.
            success = resJsonObject.optBoolean("result");
            if (tag.equalsIgnoreCase("Combo Scheme List")) {
                JSONArray dataJsonArray = resJsonObject.optJSONArray("data");
                // The loader is hidden for every parsed list reply, whether it succeeded or not.
                Utility.getInstance().HideLoader();
                if (success) {
                    if (dataJsonArray != null) {
                        // Only the first data object is read.
                        JSONObject singleComboSchemeObject = dataJsonArray.optJSONObject(0);
                        JSONArray comboSchemeDetailsJsonArray = singleComboSchemeObject.optJSONArray("comboSchemeDetails");
                        strViewInfoPdf = singleComboSchemeObject.optString("comboSchemeUrl");
                        PlaceOrder = singleComboSchemeObject.optBoolean("comboSchemeBooking");

                        if (comboSchemeDetailsJsonArray != null && comboSchemeDetailsJsonArray.length()>0) {
                            // The shared order is cleared before the new adapter is set, so
                            // selections made before a reload are dropped, including after an
                            // order succeeds.
                            Utility.getInstance().ClearComboOrder();
                            ComboData = CreateDataAccess.getInstance().getComboScheme(comboSchemeDetailsJsonArray);
                            adapterComboScheme = new AdapterComboScheme(getContext(), ComboData);
                            rvComboScheme.setAdapter(adapterComboScheme);
                            ((LinearLayoutManager)rvComboScheme.getLayoutManager()).scrollToPositionWithOffset(0,0);
                            tvComboCompare.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else if (tag.equalsIgnoreCase("Place Order")){
                if (success){
                    Toast.makeText(getContext(),"Your order placed successfully",Toast.LENGTH_LONG).show();
                    // The reload that follows also clears the shared combo order.
                    apiGetComboSchemes();
                }else {
                    // On failure, the toast shows the server's "message" text.
                    Toast.makeText(getContext(),resJsonObject.optString("message"),Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any failure while parsing, including a missing first object, is logged, the loader
            // is hidden and a message is shown.
            e.printStackTrace();
            Utility.getInstance().HideLoader();
            Toast.makeText(getContext(),"Something went wrong, please try again",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void errorResponse(String response, String tag) {
        // Only hides the loader; the list keeps whatever it showed before.
        Utility.getInstance().HideLoader();
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            // A retry while still offline does nothing, and the placeholder stays.
            apiGetComboSchemes();
        }
    }
}
