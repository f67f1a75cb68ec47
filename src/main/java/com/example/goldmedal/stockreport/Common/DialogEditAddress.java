/*
 * A dialog that collects a postal address: two address lines, a six-digit pincode, a state, a
 * district and a city. When the pincode reaches six characters it is posted to the server, and the
 * reply comes back through volleyResponse, which routes it by its tag and fills in the state,
 * district, city and their ids. Any other pincode length clears those fields and sets
 * checkHomePincode, which lets the user pick the state by hand. Tapping the district requests the
 * districts for the chosen state id and shows them as a pick list. Submit checks the fields in
 * order, builds an AddressData and dismisses; callers read it through getNewAddress after
 * dismissal, and it stays null if the dialog closed without a valid submit.
 */
package com.example.goldmedal.stockreport.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.AddressData;
import com.example.goldmedal.stockreport.model.PopupDropdownData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogEditAddress extends Dialog implements VolleyResponse, View.OnClickListener {

    /**
     * The host context, used to build the picker dialogs and alerts and to read display metrics.
     */
    private Context mContext;
    /**
     * The logged-in user id, loaded in onCreate and sent as CIN with every request this dialog
     * makes.
     */
    private String strCIN = "";
    /**
     * The state picker is kept in a field, while the district picker is a local created anew for
     * each district reply.
     */
    private AlertDialog alertDialogState;
    private EditText et_Address_One, et_Address_Two, et_Pincode, et_City;
    private TextView tv_District, tv_State;
    private Button btn_Submit;
    private ImageView imv_Address_Close;
    /**
     * Ids from the pincode reply or from the pickers. An empty string means nothing is chosen:
     * submit rejects an empty state or district, and a district tap needs a state id.
     */
    private String strDistrictId = "", strStateId = "";
    /**
     * Stays null until a submit passes every check, so a null here means the user gave no valid
     * address.
     */
    private AddressData newAddress;
    /**
     * True when the pincode did not resolve an address, which lets the state be picked by hand. It
     * starts false, so state taps do nothing until the pincode text has changed at least once.
     */
    private boolean checkHomePincode;


    /**
     * The state list from Utility, loaded once in onCreate. If it is null or empty, a state tap
     * shows an error instead of a picker.
     */
    private ArrayList<PopupDropdownData>arrStates;
    /**
     * Rebuilt on every district reply. Its indexes match the picker rows, because the adapter is
     * filled in the same order.
     */
    private ArrayList<PopupDropdownData> arrDistrict;


    public DialogEditAddress(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Android requires window features to be requested before setContentView adds content, so
        // this must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_edit_address);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The dialog spans the screen width and is only as tall as its content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.CENTER);

        et_Address_One = findViewById(R.id.et_Address_One);
        et_Address_Two = findViewById(R.id.et_Address_Two);
        et_Pincode = findViewById(R.id.et_Address_PinCode);
        tv_District = findViewById(R.id.tv_District);
        tv_State = findViewById(R.id.tv_State);
        et_City = findViewById(R.id.et_City);
        imv_Address_Close = findViewById(R.id.imv_Address_Close);
        btn_Submit = findViewById(R.id.et_Submit_Address);

        // If Utility returns null or an empty list, the state tap reports an error rather than
        // crashing.
        arrStates= Utility.getInstance().getStateList(mContext);

        // Read once, so all later requests from this dialog use the same user id.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        tv_State.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);
        imv_Address_Close.setOnClickListener(this);
        tv_District.setOnClickListener(this);
        // Only afterTextChanged acts; it runs after every edit to the pincode field.
        et_Pincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A complete pincode fills in state, district and city from the server
                if (et_Pincode.getText().toString().length() == 6) {
                    // Each edit that leaves exactly 6 characters sends a request. Typing the sixth
                    // digit of 411001 sends one request; deleting a digit and typing it again
                    // sends another.
                    apiGetAddressByPincode();
                } else {
                    // At any other length the address resolved from the old pincode no longer
                    // applies, so the ids and visible fields are cleared and manual state picking
                    // is enabled.
                    checkHomePincode = true;
                    strDistrictId = "";
                    strStateId = "";
                    tv_State.setText("");
                    tv_District.setText("");
                    et_City.setText("");
                }
            }
        });


    }

    /**
     * Joins the base API with the pincode path from the initial API data and posts the CIN, client
     * secret and pincode. The tag "Pincode Data" is what volleyResponse matches to handle the
     * reply.
     */
    private void apiGetAddressByPincode() {
        String strPincodeUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getPincodeDetails();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("CIN", strCIN);
        mHashMap.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mHashMap.put("Pincode", et_Pincode.getText().toString());

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Pincode Data",
                strPincodeUrl, mHashMap, this, null, null, 0);
    }

    private void apiDistrictList() {

    }

    /**
     * Posts the current strStateId as Stateid, tagged "District Data". onClick calls it only when
     * a state id is set.
     */
    private void apiGetDistrictList() {
        String strDistrictList = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getDistrictMaster();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("CIN", strCIN);
        mHashMap.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mHashMap.put("Stateid", strStateId);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "District Data",
                strDistrictList, mHashMap, this, null, null, 0);
    }

    /**
     * Expects a JSON array whose first object holds result, message and a data array, and routes
     * by the tag given with the request. Any exception is printed and swallowed, so a malformed
     * reply shows no message.
     */
    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            JSONArray mJSONArray = new JSONArray(response);
            JSONObject mJsonObject = mJSONArray.optJSONObject(0);
            result = mJsonObject.optBoolean("result");
            JSONArray jsonArray = mJsonObject.optJSONArray("data");
            if (tag.equalsIgnoreCase("Pincode Data")) {
                JSONObject jsonObject = jsonArray != null ? jsonArray.optJSONObject(0) : null;
                if (result) {
                    // A resolved pincode locks manual state picking; the ids come straight from
                    // the reply.
                    checkHomePincode = false;
                    strDistrictId = jsonObject.optString("districtID");
                    strStateId = jsonObject.optString("stateID");
                    tv_State.setText(jsonObject.optString("statenm"));
                    tv_District.setText(jsonObject.optString("distrctnm"));
                    et_City.setText(jsonObject.optString("citynm"));
                } else {
                    // A rejected pincode clears everything, enables manual state picking and shows
                    // the server's message.
                    checkHomePincode = true;
                    strDistrictId = "";
                    strStateId = "";
                    tv_State.setText("");
                    tv_District.setText("");
                    et_City.setText("");
                    Utility.getInstance().ShowAlertDialog(getContext(), mJsonObject.optString("message"));
                }
            } else if (tag.equalsIgnoreCase("District Data")) {
                if (result) {
                    // A fresh list each time, so districts from an earlier state never mix with
                    // the new ones.
                    arrDistrict = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        PopupDropdownData mPopupDropdownData = new PopupDropdownData();
                        // getString, unlike optString, throws on a missing key, so one bad entry
                        // ends parsing in the catch and no picker opens.
                        mPopupDropdownData.setStrId(jsonObject.getString("slNo"));
                        mPopupDropdownData.setStrName(jsonObject.getString("distrctnm"));
                        arrDistrict.add(mPopupDropdownData);
                    }
                    // An empty district list opens no picker and shows nothing.
                    if (arrDistrict.size() != 0) {
                        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
                        builderSingle.setTitle("Select District");
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item);
                        for (int i = 0; i < arrDistrict.size(); i++) {
                            arrayAdapter.add(arrDistrict.get(i).getStrName());
                        }
                        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // which is the tapped row index, and it also indexes arrDistrict because
                        // both were filled in the same order.
                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tv_District.setText(arrDistrict.get(which).getStrName());
                                strDistrictId = arrDistrict.get(which).getStrId();
                            }
                        });
                        AlertDialog alertDialog = builderSingle.create();
                        // Clicks on the district field are turned back on however the picker
                        // closes: by a pick, by cancel or by the back key.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_District.setClickable(true);
                            }
                        });
                        if (!alertDialog.isShowing()) {
                            // The field is made unclickable while the picker is open, so extra
                            // taps cannot open a second picker over it.
                            tv_District.setClickable(false);
                            alertDialog.show();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String tag) {

    }

    /**
     * Routes by comparing the clicked view with the stored view references.
     */
    @Override
    public void onClick(View v) {
        if (v == imv_Address_Close) {
            dismiss();
        } else if (v == tv_District) {
            // Districts are fetched per state, so the request cannot be sent without a state id.
            if (strStateId.isEmpty()) {
                Utility.getInstance().ShowAlertDialog(getContext(), "Please select State To Proceed");
            } else {
                apiGetDistrictList();
            }
        } else if (v == tv_State) {
            // The state can only be picked by hand when the pincode did not resolve it
            if (checkHomePincode) {
                if (arrStates != null && arrStates.size() != 0) {
                    final AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext);
                    builderSingle.setTitle("Select State");
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item);
                    for (int i = 0; i < arrStates.size(); i++) {
                        arrayAdapter.add(arrStates.get(i).getStrName());
                    }

                    builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Choosing a state clears the district, because the old district belonged to
                    // the previous state and would fail to match it.
                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tv_State.setText(arrStates.get(which).getStrName());
                            strStateId = arrStates.get(which).getStrId();
                            tv_District.setText("");
                            strDistrictId = "";
                        }
                    });
                    alertDialogState = builderSingle.create();
                    alertDialogState.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            tv_State.setClickable(true);
                        }
                    });
                    if (!alertDialogState.isShowing()) {
                        // Blocks further state taps until the dismiss listener above re-enables
                        // them.
                        tv_State.setClickable(false);
                        alertDialogState.show();
                    }
                } else
                    Utility.getInstance().ShowAlertDialog(getContext(), "Unable to get state list");
            }
        } else if (v == btn_Submit) {
            // The checks run in order and only the first failure is shown. With an empty first
            // line and no state, only the Flat/Door No message appears.
            if (et_Address_One.getText().toString().trim().isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "Flat/Door No cannot be empty");
            } else if (et_Address_Two.getText().toString().trim().isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "Lane cannot be empty");
            } else if (et_Pincode.getText().toString().trim().length() < 6) {
                Utility.getInstance().ShowAlertDialog(mContext, "Please enter valid 6 digit Pincode");
            } else if (strStateId.isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "Please select State");
            } else if (strDistrictId.isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "Please select District");
            } else if (et_City.getText().toString().trim().isEmpty()) {
                Utility.getInstance().ShowAlertDialog(mContext, "City cannot be empty");
            } else {
                newAddress = new AddressData();
                newAddress.setAddressLine1(et_Address_One.getText().toString().trim());
                newAddress.setAddressLine2(et_Address_Two.getText().toString().trim());
                newAddress.setCity(et_City.getText().toString().trim());
                newAddress.setDistrictID(strDistrictId);
                newAddress.setDistrictName(tv_District.getText().toString().trim());
                newAddress.setPincode(et_Pincode.getText().toString().trim());
                newAddress.setStateID(strStateId);
                newAddress.setStateName(tv_State.getText().toString().trim());
                // The parts are joined with commas and the pincode is appended after a hyphen, for
                // example "Flat 4, Main Lane, Springfield, North, Westland-123456".
                newAddress.setFullAddress(newAddress.getAddressLine1()+", " +newAddress.getAddressLine2()+", " +newAddress.getCity()+", "+newAddress.getDistrictName()
                +", " + newAddress.getStateName()+"-"+newAddress.getPincode());

                // The dialog is dismissed only after newAddress is set, so a dismiss listener that
                // calls getNewAddress sees the new value.
                dismiss();
            }
        }
    }

    /**
     * Returns null unless a submit passed every check.
     */
    public AddressData getNewAddress() {
        return newAddress;
    }
}
