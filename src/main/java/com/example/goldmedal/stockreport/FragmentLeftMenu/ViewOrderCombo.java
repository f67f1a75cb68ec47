/*
 * Shows the pending combo order held in Utility, grouped into category sections, with a running
 * total quantity and amount. onCreate builds the sections through getViewOrderData, which also
 * adds up the starting totals before they are displayed, and setTotalQtyAmount later moves them by
 * one unit at a time. A PIN dialog is dismissed on pause and, on resume, re-shown depending on a
 * saved flag and whether the app came back from the background. Placing an order needs the launch
 * extra "PlaceOrder" to be true and a confirmation, then posts comma-joined ids, quantities and
 * amounts. A successful reply returns RESULT_OK with "RefreshScreen" and closes the screen.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterViewOrderCombo;
import com.example.goldmedal.stockreport.Common.AppLifecycleListener;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.mpin;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.ComboSchemeData;
import com.example.goldmedal.stockreport.model.SectionData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewOrderCombo extends AppCompatActivity implements View.OnClickListener, VolleyResponse {
    private Button btnReviewQuantity,btnPlaceOrder;
    private RelativeLayout rlBackArrow;
    private TextView tvHeading;
    private RecyclerView rvViewOrder;
    private mpin mPin;
    /**
     * TotalQty and TotalAmount start at zero, are filled by getViewOrderData and are changed by
     * setTotalQtyAmount; amounts are summed as doubles.
     */
    private Integer TotalQty=0;
    private Double TotalAmount=0.00;
    private TextView tvTotalQuantity,tvTotalAmount;
    private AdapterViewOrderCombo adapterViewOrderCombo;
    private String strCIN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_combo_order_activity);
        btnReviewQuantity = (Button)findViewById(R.id.btnReviewQuantity);
        btnPlaceOrder=(Button)findViewById(R.id.btnViewComboPlaceOrder);
        rlBackArrow = (RelativeLayout)findViewById(R.id.rlBackArrow);
        tvHeading = (TextView)findViewById(R.id.tvHeading);
        tvTotalQuantity = (TextView)findViewById(R.id.tvTotalQuantity);
        tvTotalAmount = (TextView)findViewById(R.id.tvTotalAmount);
        rvViewOrder = (RecyclerView)findViewById(R.id.rvViewOrder);
        tvHeading.setText("Combo Booking");
        btnReviewQuantity.setOnClickListener(this);
        btnPlaceOrder.setOnClickListener(this);
        rlBackArrow.setOnClickListener(this);
        strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
        mPin = new mpin(this);
        // Must run before the totals are written to the text views below, because it is what adds
        // them up.
        ArrayList<SectionData> allSampleData = getViewOrderData();
        adapterViewOrderCombo = new AdapterViewOrderCombo(this,allSampleData);
        rvViewOrder.setAdapter(adapterViewOrderCombo);
        tvTotalQuantity.setText(String.valueOf(TotalQty));
        tvTotalAmount.setText(Utility.getInstance().rupeeFormat(String.valueOf(TotalAmount)));

        // Records a local analytics entry for this screen.
        Utility.addLocalAnalyticsData(ViewOrderCombo.this, "29", "COMBO_BOOKING");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on every pause so that onResume decides afresh whether to show it.
        if (mPin != null)
            mPin.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mPin != null) {
            SharedPreferences prefs = getSharedPreferences("mPinPwd", Context.MODE_PRIVATE);
            // Once a password has been saved as entered, the PIN is shown only after a return from
            // the background and only if it is not already visible; otherwise it is shown on every
            // resume.
            if (prefs.getBoolean("wasPasswordEntered", false)) {
                if (AppLifecycleListener.appReturnedFromBackground && !mPin.isShowing())
                    mPin.show();
            } else {
                mPin.show();
            }
            // Cleared here so that a later resume within the app does not ask for the PIN again.
            AppLifecycleListener.appReturnedFromBackground = false;
        }
    }



    /**
     * "add" raises the quantity by 1 and the amount by one ComboAmount; "delete" does the reverse;
     * any other option only refreshes the labels. For totals 2 and 500.0, add with "250" gives 3
     * and 750.0. ComboAmount must parse as a double, or NumberFormatException is thrown.
     */
    public void setTotalQtyAmount(String comboId,String ComboAmount,String strOption){

        if(strOption.equalsIgnoreCase("add")){
            TotalQty = TotalQty + 1;
            Double amount = Double.parseDouble(ComboAmount);
            TotalAmount = TotalAmount + amount;
        }else if(strOption.equalsIgnoreCase("delete")){
            TotalQty = TotalQty - 1;
            Double amount = Double.parseDouble(ComboAmount);
            TotalAmount = TotalAmount - amount;
        }
        tvTotalQuantity.setText(String.valueOf(TotalQty));
        tvTotalAmount.setText(Utility.getInstance().rupeeFormat(String.valueOf(TotalAmount)));
    }




    /**
     * Sorts the shared order list by name, then walks it and starts a new section each time the
     * category differs from the previous item's. Since the sort is by name, a category can come
     * back as a second section: names C (cat X), B (cat Y), A (cat X) give sections X[C], Y[B],
     * X[A].
     */
    public ArrayList<SectionData> getViewOrderData(){
        ArrayList<SectionData> allSampleData = new ArrayList<SectionData>();
        ArrayList<ComboSchemeData> comboSchemeDataArrayList = new ArrayList<ComboSchemeData>();
        // Sorts in place the list returned by getComboOrder, so the new order stays in that list
        // after this call.
        Collections.sort(Utility.getInstance().getComboOrder(),new CustomComparator());
        String strCategory = "";
        for(int i=0;i<Utility.getInstance().getComboOrder().size();i++){
            ComboSchemeData objCombo = Utility.getInstance().getComboOrder().get(i);
                if (!strCategory.equalsIgnoreCase(objCombo.getComboCategory())) {
                    if(!strCategory.isEmpty()){
                        // A new list is created only after the first section, so the list made at
                        // the top belongs to that first section.
                        comboSchemeDataArrayList = new ArrayList<ComboSchemeData>();
                    }


                    /*Pass Section name*/
                    SectionData dm1 = new SectionData(objCombo.getComboCategory(),comboSchemeDataArrayList);
                    allSampleData.add(dm1);
                    strCategory = objCombo.getComboCategory();
                }

                    // Each section holds a copy of the order item, with its category set to the
                    // current section's name.
                    ComboSchemeData objCombolist = new ComboSchemeData();
                    objCombolist.setComboId(objCombo.getComboId());
                    objCombolist.setComboName(objCombo.getComboName());
                    objCombolist.setComboPrice(objCombo.getComboPrice());
                    objCombolist.setComboPreOrderedQty(objCombo.getComboPreOrderedQty());
                    objCombolist.setComboSelectedQty(objCombo.getComboSelectedQty());
                    objCombolist.setComboCategory(strCategory);
                    Log.d("getViewOrderData: ",String.valueOf(objCombolist.toString()));
                    comboSchemeDataArrayList.add(objCombolist);
                    // The quantity must be an integer string. For quantity "3" and price "250",
                    // TotalQty grows by 3 and TotalAmount by 750.0.
                    TotalQty = TotalQty + Integer.parseInt(objCombo.getComboSelectedQty());
                    TotalAmount = TotalAmount + (Double.parseDouble(objCombo.getComboSelectedQty()) * Double.parseDouble(objCombo.getComboPrice()));
            }

        return allSampleData;
    }



    /**
     * Reads "result" from the first object of the response array; only the "Place Order" tag is
     * handled.
     */
    @Override
    public void volleyResponse(String response, String requestTag) {
        Boolean data = false;
        try {
            JSONArray jArray = new JSONArray(response);
            JSONObject jobjData = jArray.optJSONObject(0);
            data = jobjData.optBoolean("result");

            if (requestTag.equalsIgnoreCase("Place Order")) {
                JSONArray jdataArray = jobjData.optJSONArray("data");

                if (data){
                    Toast.makeText(this, "Order Placed Successfully", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("RefreshScreen", true);
                    // When this activity runs inside a parent activity, the result is set on the
                    // parent, so whoever started it still gets RESULT_OK and "RefreshScreen".
                    if (getParent() == null) {
                        setResult(RESULT_OK, intent);
                    } else {
                        getParent().setResult(RESULT_OK, intent);
                    }
                    finish();
                }else
                    Toast.makeText(this,jobjData.optString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String requestTag) {

    }


    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view with the stored widgets.
        if(view == btnReviewQuantity)
            startActivity(new Intent(this,ReviewQuantityActivity.class));
        else if(view == rlBackArrow)
            finish();
        else if(view == btnPlaceOrder){

            Bundle bundle=getIntent().getExtras();
            // getBoolean defaults to false, so a missing "PlaceOrder" extra also leads to the
            // unavailable dialog.
            boolean isComboActive=bundle.getBoolean("PlaceOrder");
            if(!isComboActive)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Sorry This service is unavailable");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dlg = builder.create();
                dlg.show();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Only the "yes" button sends the request; "No" just closes the dialog.
                builder.setMessage("Once order is placed you can not reduce the quantity of Combo's. \n\nPlace Order?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apiPlaceOrder();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dlg = builder.create();
                dlg.show();
            }



        }
    }

    /**
     * Orders combos by name in reverse, case-sensitive order because o2 is compared with o1:
     * "Beta" comes before "Alpha".
     */
    public class CustomComparator implements Comparator<ComboSchemeData> {
        @Override
        public int compare(ComboSchemeData o1, ComboSchemeData o2) {
            return o2.getComboName().compareTo(o1.getComboName());
        }
    }

    /**
     * Builds three lists in the same index order from Utility's ComboOrder, so the i-th id,
     * quantity and amount describe the same combo.
     */
    private void apiPlaceOrder(){

        String url = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getComboPlaceOrder();
        HashMap<String,String> parameters = new HashMap<>();

        // Comma-joined combo ids, quantities and amounts sent with the order
        List<String> ComboId = new ArrayList<String>();
        List<String> ComboQty = new ArrayList<String>();
        List<String> ComboAmount = new ArrayList<String>();
        for(int i=0;i<Utility.getInstance().ComboOrder.size();i++){
            ComboId.add(Utility.getInstance().ComboOrder.get(i).getComboId());
            ComboQty.add(Utility.getInstance().ComboOrder.get(i).getComboSelectedQty());

            Double price=Double.parseDouble(Utility.getInstance().ComboOrder.get(i).getComboPrice());
            Double qty=Double.parseDouble(Utility.getInstance().ComboOrder.get(i).getComboSelectedQty());

            // The decimal values are multiplied exactly and printed without trailing zeros. For
            // 250.0 × 3 the string is "750".
            ComboAmount.add(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(qty)).stripTrailingZeros().toPlainString());
        }
        parameters.put("CIN", strCIN);
        parameters.put("ComboId", TextUtils.join(",",ComboId));
        parameters.put("ComboQty", TextUtils.join(",",ComboQty));
        parameters.put("ComboAmount", TextUtils.join(",",ComboAmount));
        parameters.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The tag must match the check in volleyResponse; no ViewCommonData is passed for this
        // request.
        VConnectivity.getInstance().postVolleyDataStringObject(this,"Place Order",url,parameters,this, null, null, 0);
    }
}
