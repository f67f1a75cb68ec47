/*
 * Lets the user raise a dispute against one transaction, whose id is given to the constructor.
 * onCreate sizes the window, wires the views and then requests the list of dispute reasons. The
 * reply fills two parallel lists, the reason texts for the spinner and their ids, and the
 * spinner's selection picks the id at the same index. Submit sends the chosen id, the typed
 * details and the transaction id. volleyResponse tells the two replies apart by the tag passed
 * with each request.
 */
package com.example.goldmedal.stockreport.Payment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONObject;

public class DisputePopup extends Dialog implements OnClickListener, VolleyResponse {
    Context mContext;
    NiceSpinner spinnerReason;
    /**
     * These are parallel lists: the reason at index i belongs to the dispute id at index i.
     */
    ArrayList<String> arrReasons, arrDisputeIds;
    EditText etDisputeDetails;
    Button btnSubmitDispute;
    ImageView imgCloseDispute;
    /**
     * strDisputeId stays empty until the reasons arrive, which keeps Submit inert before then.
     */
    private String strCIN = "", strDisputeId = "", strTransactionId;

    public DisputePopup(Context context, String transactionId) {
        super(context);
        mContext = context;
        strTransactionId = transactionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_payment_dispute);
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // The window is 95% of the screen width, truncated: a 1080 px screen gives 1026 px.
        int width = (int) (metrics.widthPixels * 0.95);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        imgCloseDispute = (ImageView) findViewById(R.id.imgCloseDispute);
        etDisputeDetails = (EditText) findViewById(R.id.etDisputeDetails);
        btnSubmitDispute = (Button) findViewById(R.id.btnSubmitDispute);
        spinnerReason = (NiceSpinner) findViewById(R.id.spinDisputeReason);

        arrReasons = new ArrayList<>();
        arrDisputeIds = new ArrayList<>();

        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        imgCloseDispute.setOnClickListener(this);
        btnSubmitDispute.setOnClickListener(this);

        // The spinner position indexes arrDisputeIds directly, which relies on both lists being
        // filled in the same loop.
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strDisputeId = arrDisputeIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This runs last, after the lists exist and the listeners are set, so the reply has
        // somewhere to go.
        getDisputeReasons();
    }

    @Override
    public void onClick(View view) {
        if (view == imgCloseDispute) {
            // dismiss() removes the dialog window, so dismiss listeners are called.
            dismiss();
        } else if (view == btnSubmitDispute) {
            // Nothing happens, and no message is shown, while no id is set; the details text may
            // be empty.
            if (!strDisputeId.isEmpty()) {
                apiRaiseDispute();
            }
        }
    }

    private void getDisputeReasons() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDisputeType();

        HashMap<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("CIN", strCIN);
        mapHeaders.put("ClientSecret", "YOUR_CLIENT_SECRET");

        // The tag "dispute reason" routes this reply inside volleyResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "dispute reason", strURL, mapHeaders, this, null, null, 0);
    }

    private void apiRaiseDispute() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getRaiseDispute();

        HashMap<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("CIN", strCIN);
        mapHeaders.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mapHeaders.put("disputeid", strDisputeId);
        mapHeaders.put("details", etDisputeDetails.getText().toString());
        mapHeaders.put("transactionid", strTransactionId);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "raise dispute", strURL, mapHeaders, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String jsonResponse, String whichAPI) {
        try {
            // Both replies are parsed the same way, as a JSON array whose first object holds
            // result, message and a data array. A body that is not such an array throws into the
            // catch, which only prints the trace.
            JSONArray jsonArray = new JSONArray(jsonResponse);
            JSONObject object = jsonArray.optJSONObject(0);

            Boolean result = object.optBoolean("result");
            String message = object.optString("message");
            JSONArray jsonData = object.optJSONArray("data");

            if (whichAPI.equalsIgnoreCase("dispute reason")) {
                if (result) {
                    if (jsonData != null) {
                        for (int i = 0; i < jsonData.length(); i++) {
                            JSONObject jsonObject = jsonData.optJSONObject(i);
                            arrReasons.add(jsonObject.optString("reason"));
                            arrDisputeIds.add(jsonObject.optString("disputeid"));
                        }

                        // Preselects the first reason's id so Submit works without the user
                        // touching the spinner. A successful reply with an empty data array throws
                        // here, and the spinner is left unfilled.
                        strDisputeId = arrDisputeIds.get(0);

                        spinnerReason.attachDataSource(arrReasons);
                    }
                }
            } else if (whichAPI.equalsIgnoreCase("raise dispute")) {
                if (result) {
                    etDisputeDetails.hasFocus();
                    // On success the new dispute number is read from data[0].disputeno. The
                    // confirmation alert is shown and this dialog is dismissed straight after.
                    JSONObject object1 = jsonData.optJSONObject(0);
                    // If result is true but data is missing, jsonData is null; if data is empty,
                    // object1 is null. Either way the catch ends handling before any alert
                    // appears.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("Dispute Id " + object1.optString("disputeno"));
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                    dismiss();
                } else {
                    // On failure the dialog stays open and shows the server's message as a long
                    // toast, so the user can retry.
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String errorResponse, String whichAPI) {

    }
}
