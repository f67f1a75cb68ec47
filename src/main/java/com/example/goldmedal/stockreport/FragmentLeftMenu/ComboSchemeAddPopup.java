/*
 * Shows a dialog where the user picks a quantity for one combo scheme. onCreate reads the login
 * id, sets up the window and wires the plus, minus, submit and cancel controls. If a connection is
 * available it requests the combo's detail list; otherwise ViewCommonData shows a network
 * placeholder whose retry arrives at retryPageLoad. volleyResponse fills the list, the price and
 * the remarks label, and closes the dialog when the result is false; a network error also closes
 * it. Submit copies the displayed quantity into SelectedQuantity before dismissing, so a caller
 * reads getSelectedQuantity once the dialog has closed.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterAddSchemePopup;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComboSchemeAddPopup extends Dialog implements View.OnClickListener, VolleyResponse,RetryAPICallBack {

    ViewCommonData viewCommonData ;
    RelativeLayout rlAddPopupContent,rlPlusBtn,rlMinusBtn;
    Button btnCancel,btnSubmit;
    RecyclerView rvAddcomboScheme;
    Context mContext;
    TextView tvTotalQty,tvTotalAmount,tvPopupHeader,tvDiscountLabel;
    AdapterAddSchemePopup adapterAddSchemePopup;
    /**
     * Stays "0" unless Submit is pressed. Cancel, a false result or a network error all close the
     * dialog with this value unchanged.
     */
    private String SelectedQuantity = "0";
    private String strCIN = "";
    ComboSchemeData comboSchemeData;
    /**
     * When this is null the minus button has no lower limit to check against.
     */
    Integer MinimumQty;

    public ComboSchemeAddPopup(Context context, ComboSchemeData comboSchemeData,Integer MinimumQty) {
        super(context);
        mContext = context;
        this.comboSchemeData = comboSchemeData;
        this.MinimumQty = MinimumQty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login id has to be read before the request, because apiGetComboDetail sends it as
        // CIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above the content call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the dialog does not close it; the dismiss calls in onClick and in the
        // response handlers close it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_add_scheme);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // The dialog spans the full screen width, and its height wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");

        rlPlusBtn = (RelativeLayout)findViewById(R.id.rlPlus);
        rlMinusBtn = (RelativeLayout)findViewById(R.id.rlMinus);
        rlAddPopupContent = (RelativeLayout)findViewById(R.id.rlAddPopupContent);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        btnSubmit = (Button)findViewById(R.id.btn_Stock_Availability_Submit);

        rlPlusBtn.setOnClickListener(this);
        rlMinusBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        rvAddcomboScheme = (RecyclerView)findViewById(R.id.rvAddcomboScheme);
        tvTotalQty = (TextView)findViewById(R.id.tvTotalQty);
        tvTotalAmount = (TextView)findViewById(R.id.tvTotalValue);
        tvDiscountLabel = (TextView)findViewById(R.id.tvDiscountLabel);
        tvPopupHeader = (TextView)findViewById(R.id.tvPopupHeader);
        tvPopupHeader.setText(comboSchemeData.getComboName());

        // ViewCommonData overlays rlAddPopupContent and receives this dialog as its retry
        // callback, so its retry action leads to retryPageLoad.
        viewCommonData = new ViewCommonData(getContext(),rlAddPopupContent,null,this);
        if (Utility.getInstance().checkConnection(getContext())){
            apiGetComboDetail();
        }else {
            viewCommonData.show("NET");
        }
    }

    private void apiGetComboDetail() {
        // The endpoint is the base API joined with the combo-details path, both taken from the
        // stored initial API data.
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+Utility.getInstance().getInitialAPIData(getContext()).getComboDetails();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("CIN",strCIN);
        hashMap.put("ClientSecret","CLIENT_SECRET_PLACEHOLDER");
        hashMap.put("ComboId",comboSchemeData.getComboId());
        // volleyResponse never checks the tag, so the tag string only labels this request.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),"Combo Scheme List",strURL,hashMap,this,null,null,0);
    }

    @Override
    public void onClick(View v) {
        // Every control, Cancel included, acts only when the connection check passes; when
        // offline, a tap does nothing.
        if (Utility.getInstance().checkConnection(getContext())){
            int intQty;
            if (v == rlPlusBtn){
                // The label may hold a leading zero: "05" parses to 5.
                intQty = Integer.parseInt((String) tvTotalQty.getText());
                intQty = intQty + 1;
                // Values below 10 are padded with a zero. For example, 4 + 1 gives "05", and 9 + 1
                // gives "10".
                tvTotalQty.setText(intQty < 10 ?"0"+intQty : String.valueOf(intQty));
            }else if (v == rlMinusBtn){
                intQty = Integer.parseInt((String) tvTotalQty.getText());
                // With MinimumQty 2 and "02" showing, minus returns early and the count stays at
                // 2.
                if (MinimumQty != null && intQty == MinimumQty) {
                    return;
                }
                intQty = intQty - 1;
                tvTotalQty.setText(intQty < 10 ?"0"+intQty : String.valueOf(intQty));
            }else if (v == btnSubmit){
                // The stored text keeps its padding, so a caller receives "05" rather than "5".
                setSelectedQuantity(tvTotalQty.getText().toString());
                dismiss();
            }else if (v == btnCancel){
                dismiss();
            }
        }
    }

    public String getSelectedQuantity() {
        return SelectedQuantity;
    }

    public void setSelectedQuantity(String selectedQuantity) {
        SelectedQuantity = selectedQuantity;
    }

    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            // The reply is expected to be a JSON array whose first object carries "result" and
            // "data".
            JSONArray resJsonArray = new JSONArray(response);
            JSONObject resJsonObject = resJsonArray.optJSONObject(0);
            result = resJsonObject.optBoolean("result");
            JSONArray dataJsonArray = resJsonObject.optJSONArray("data");

            if (result){
                // A true result with empty data leaves the dialog open with an empty list.
                if (dataJsonArray != null && dataJsonArray.length()>0){
                    ArrayList<ComboSchemeData> arrComboList = CreateDataAccess.getInstance().getComboSchemeDetail(dataJsonArray);
                    // The total shows the combo's own price formatted by rupeeFormat. It is not
                    // summed from the detail list and does not change with the chosen quantity.
                    tvTotalAmount.setText(Utility.getInstance().rupeeFormat(comboSchemeData.getComboPrice()));
                    adapterAddSchemePopup = new AdapterAddSchemePopup(mContext,arrComboList);
                    rvAddcomboScheme.setAdapter(adapterAddSchemePopup);
                    tvDiscountLabel.setVisibility(View.VISIBLE);
                    // The label uses the "remarks" of the first detail entry; optString returns an
                    // empty string when that key is missing.
                    tvDiscountLabel.setText(dataJsonArray.optJSONObject(0).optString("remarks"));
                }
            }else {
                // A false result closes the dialog, so SelectedQuantity stays "0".
                dismiss();
            }

        } catch (JSONException e) {
            // A parse failure is only logged, and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String tag) {
        // Any network error closes the dialog without changing SelectedQuantity.
        dismiss();
    }

    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())){
            apiGetComboDetail();
        }else {
            // When still offline, the toast appears and the placeholder stays on screen.
            Toast.makeText(getContext(),"No Internet Connection Available",Toast.LENGTH_LONG).show();
        }
    }
}
