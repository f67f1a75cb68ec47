/*
 * A complaint form that gathers customer, contact, address, product and purchase-date details,
 * validates them, and posts them as a single ticket request. Typing a 10-digit contact number
 * starts a customer lookup that fills the customer fields and ids. A 6-digit pincode starts a
 * lookup that fills state, district and city. Every request goes through VConnectivity with a
 * string tag, and each reply returns to volleyResponse, which branches on that tag. When the
 * pincode lookup fails, the state and district labels act as pickers instead, with districts
 * fetched for the chosen state.
 */
package com.example.goldmedal.stockreport.Complaint;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Complaint.Model.AddressDropDownData;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for network replies and for clicks, so the reply handler, the
 * click handler and the text watchers all read and write the same fields below.
 */
public class LodgeComplaintFragment extends Fragment implements VolleyResponse, View.OnClickListener {

    private EditText etCustomerNo, etCustomerPincode,etCity, etCustomerName, etCustomerEmail, etContactPersonNo, etContactPersonName, etAddressOne, etAddressTwo, etAddressThree, etBarcode, etProductDescription, etIssueDescription;
    private Button btnSubmitComplaint;
    /**
     * arrStateList is filled by the State List reply. arrDistrict is replaced on every District
     * List reply. In both lists, an entry's index matches its row position in the picker dialog
     * built from it.
     */
    private ArrayList<AddressDropDownData> arrStateList, arrDistrict;
    /**
     * Starts true and is set true again by a successful pincode reply; a false value is what
     * unlocks the manual state and district pickers in onClick.
     */
    private boolean pincodeApiSuccess;
    /**
     * An empty string means "not chosen", and submit refuses to proceed while either is empty.
     * They are filled by the customer reply, the pincode reply, or the pickers.
     */
    private String strStateId = "", strDistrictId = "";
    private TextView tvDistrict, tvState, tvPurchaseDate;
    /**
     * Stays empty until a date is picked, then holds the date in M/d/yyyy form for the request.
     */
    private String strDate = "";
    /**
     * "0" means no matched customer. It is reset to "0" whenever the contact number stops being
     * exactly 10 characters, and it is sent as CustomerID.
     */
    private String strCustId = "0";
    private String strCustKey= "0";

    /**
     * Today's date, captured each time the date dialog opens and used as its initial selection.
     */
    private int mYear, mMonth, mDay;
    /**
     * Login id of the signed-in user, sent as CIN in every request.
     */
    private String strCIN = "";
    private AlertDialog alertDialogState;

    public static LodgeComplaintFragment newInstance() {
        return new LodgeComplaintFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_lodge_complaint, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {
        etCustomerNo = view.findViewById(R.id.etCustomerNo);
        etCustomerPincode = view.findViewById(R.id.etCustomerPincode);
        etCity = view.findViewById(R.id.etCity);
        etCustomerName = view.findViewById(R.id.etCustomerName);
        etCustomerEmail = view.findViewById(R.id.etCustomerEmail);
        etContactPersonName = view.findViewById(R.id.etCustomerPersonName);
        etContactPersonNo = view.findViewById(R.id.etCustomerPersonNo);
        etAddressOne = view.findViewById(R.id.etAddressOne);
        etAddressTwo = view.findViewById(R.id.etAddressTwo);
        etAddressThree = view.findViewById(R.id.etAddressThree);
        etIssueDescription = view.findViewById(R.id.etIssueDescription);
        etBarcode = view.findViewById(R.id.etBarcode);
        etProductDescription = view.findViewById(R.id.etProductDescription);
        btnSubmitComplaint = view.findViewById(R.id.btnSubmitComplaint);
        tvDistrict = view.findViewById(R.id.tvDistrict);
        tvState = view.findViewById(R.id.tvState);
        tvPurchaseDate = view.findViewById(R.id.tvPurchaseDate);

        // Must be read before apiGetStateList at the end of this method, since that request sends
        // it.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        arrStateList = new ArrayList<>();
        arrDistrict = new ArrayList<>();
        // The view can be rebuilt while the fragment object lives on, so the lists, pincode flag
        // and ids are reset here for every new view.
        pincodeApiSuccess = true;
        strStateId = "";
        strDistrictId = "";

        tvState.setOnClickListener(this);
        tvDistrict.setOnClickListener(this);
        tvPurchaseDate.setOnClickListener(this);

        btnSubmitComplaint.setOnClickListener(this);

        etCustomerNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 10 characters starts a lookup, so typing the tenth digit fires it once.
                // Any other length, including an eleventh character, clears the prefilled customer
                // fields instead.
                if(etCustomerNo.getText().toString().length() == 10){
                    apiGetCustomerDetails();
                }else{
                    etCustomerPincode.setText("");
                    etCustomerName.setText("");
                    etCustomerEmail.setText("");
                    etAddressOne.setText("");
                    etAddressTwo.setText("");
                    etAddressThree.setText("");
                    etAddressThree.setText("");
                    // Clearing the ids keeps a customer matched to an earlier number from being
                    // sent with a different one.
                    strCustKey = "0";
                    strCustId = "0";
                }
            }
        });

        etCustomerPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 6 characters starts a lookup. Any other length clears state, district,
                // city and their ids, so submit is blocked until a new lookup succeeds or the
                // pickers are used.
                if(etCustomerPincode.getText().toString().length() == 6){
                    apiGetPincodeDetails();
                }else{
                    tvState.setText("");
                    tvDistrict.setText("");
                    etCity.setText("");
                    strDistrictId = "";
                    strStateId = "";
                }
            }
        });
        // The state list is fetched once per view build, so the state picker already has entries
        // if the pincode lookup later fails.
        apiGetStateList();
    }

    private void apiGetPincodeDetails(){
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getPincodeDetails();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("CIN", strCIN);
        stringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        stringHashMap.put("Pincode", etCustomerPincode.getText().toString());
        // The tag passed here must match, ignoring case, the string volleyResponse compares
        // against, or the reply is dropped silently.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Pincode Details", strURL, stringHashMap, LodgeComplaintFragment.this, null, null, 0);
    }

    private void apiGetStateList() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getStateMast();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("CIN", strCIN);
        stringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "State List", strURL, stringHashMap, LodgeComplaintFragment.this, null, null, 0);
    }

    /**
     * Fetches districts for the state in strStateId; onClick only calls this once that id is
     * non-empty.
     */
    private void apiDistrictList() {
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getDistrictMaster();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("CIN", strCIN);
        stringHashMap.put("Stateid", strStateId);
        stringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "District List", strURL, stringHashMap, LodgeComplaintFragment.this, null, null, 0);
    }

    private void apiGetCustomerDetails(){
        // Looks up a stored customer by the 10-digit contact number typed so far.
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getRaiseTicketContactDetails();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("CIN", strCIN);
        stringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        stringHashMap.put("ContactNo", etCustomerNo.getText().toString());
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Customer Details", strURL, stringHashMap, LodgeComplaintFragment.this, null, null, 0);
    }

    /**
     * Maps each form field to its server key and is called only after every onClick check has
     * passed. State and district go out as ids from the fields, not as the label text.
     */
    private void apiAddComplaint(){
        String strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getRaiseTicketDetails();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("CIN", strCIN);
        stringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        stringHashMap.put("CustName", etCustomerName.getText().toString());
        stringHashMap.put("CustContactNo", etCustomerNo.getText().toString());
        stringHashMap.put("ContactPersonContactNo", etContactPersonNo.getText().toString());
        stringHashMap.put("PersonCallingName", etContactPersonName.getText().toString());
        // The contact person's name is sent under both PersonCallingName and ContactPersonName.
        stringHashMap.put("ContactPersonName", etContactPersonName.getText().toString());
        stringHashMap.put("EmailID", etCustomerEmail.getText().toString());
        stringHashMap.put("CustAddress", etAddressOne.getText().toString());
        stringHashMap.put("Address2", etAddressTwo.getText().toString());
        stringHashMap.put("Address3", etAddressThree.getText().toString());
        stringHashMap.put("Pincode", etCustomerPincode.getText().toString());
        stringHashMap.put("StateID", strStateId);
        stringHashMap.put("DistrictID", strDistrictId);
        stringHashMap.put("City", etCity.getText().toString());
        stringHashMap.put("ItemQRCode", etBarcode.getText().toString());
        stringHashMap.put("ProductDescription", etProductDescription.getText().toString());
        stringHashMap.put("PurchaseDt", strDate);
        stringHashMap.put("ProductIssueDesc", etIssueDescription.getText().toString());
        // Stays "0" when no customer matched the number.
        stringHashMap.put("CustomerID", strCustId);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Raise Ticket", strURL, stringHashMap, LodgeComplaintFragment.this, null, null, 0);
    }

    /**
     * Each reply is expected to be a JSON array whose first object holds a boolean "result" and a
     * "data" array. Any parse or lookup exception is caught at the bottom, so fields already set
     * before the throw keep their new values.
     */
    @Override
    public void volleyResponse(String result, String requestTag){
        Log.d("TAG", "volleyResponse: "+result);
        Boolean resultCode = false;

        try {
            JSONArray jsonResponse = new JSONArray(result);
            // An empty array gives null here, and the next line then throws into the catch, which
            // leaves the form unchanged.
            JSONObject jsonObject = jsonResponse.optJSONObject(0);
            resultCode = jsonObject.optBoolean("result");
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            // Only the first data record is used; on a false result the form is left as typed.
            if (requestTag.equalsIgnoreCase("Customer Details")) {
                if (resultCode){
                    if (jsonArray!=null){
                        JSONObject jobj = jsonArray.optJSONObject(0);
                        // Setting the pincode text fires the pincode watcher. A 6-digit value
                        // therefore chains a pincode lookup, whose reply can overwrite the state
                        // and district ids set below.
                        etCustomerPincode.setText(jobj.optString("pincode"));
                        etCustomerName.setText(jobj.optString("name"));
                        etCustomerEmail.setText(jobj.optString("emailID"));
                        etAddressOne.setText(jobj.optString("address"));
                        etAddressTwo.setText(jobj.optString("address2"));
                        etAddressThree.setText(jobj.optString("address3"));
                        // getString throws when a key is missing, unlike the optString calls
                        // around it, and the catch then skips the remaining assignments.
                        strCustId = jobj.getString("customerID");
                        strCustKey = jobj.getString("custUniquekey");
                        strStateId = jobj.optString("stateID");
                        strDistrictId = jobj.optString("districtID");
                    }
                }

            }


            if (requestTag.equalsIgnoreCase("Pincode Details")) {
                if (resultCode){
                    if (jsonArray!=null){
                        JSONObject jobj = jsonArray.optJSONObject(0);
                        // A successful lookup fills state and district automatically, so the
                        // manual pickers are locked again.
                        pincodeApiSuccess = true;
                        tvDistrict.setText(jobj.optString("distrctnm"));
                        tvState.setText(jobj.optString("statenm"));
                        etCity.setText(jobj.optString("citynm"));
                        strStateId = jobj.optString("stateID");
                        strDistrictId = jobj.optString("districtID");
                    }
                }else{
                    // A failed lookup clears any earlier state, district and city, and unlocks the
                    // pickers so the user can choose by hand.
                    pincodeApiSuccess = false;
                    tvState.setText("");
                    tvDistrict.setText("");
                    etCity.setText("");
                    strDistrictId = "";
                    strStateId = "";
                }
            }

            if (requestTag.equalsIgnoreCase("Raise Ticket")) {
                if (resultCode){
                    if (jsonArray!=null){
                        JSONObject jobj = jsonArray.optJSONObject(0);
                        // The server's "output" text is shown as the confirmation message, or an
                        // empty message if the key is absent.
                        String output = jobj.optString("output","");
                        Utility.getInstance().ShowAlertDialogWithClick(getContext(), output, "Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // requireActivity throws if the fragment has left its activity by
                                // the time OK is pressed. Otherwise HomeActivity is asked to
                                // replace the fragment, passing 0 and null.
                                HomeActivity homeActivity = (HomeActivity) requireActivity();
                                homeActivity.replaceFragment(0,null);
                            }
                        });
                    }
                }else{
                    // A failed ticket reply gets the same reset as a failed pincode lookup: state,
                    // district and city are cleared and the manual pickers unlock.
                    pincodeApiSuccess = false;
                    tvState.setText("");
                    tvDistrict.setText("");
                    etCity.setText("");
                    strDistrictId = "";
                    strStateId = "";
                }
            }

            // Entries are appended, not replaced. That stays correct because this request runs
            // once per view build, right after showView creates a fresh list.
            if(requestTag.equalsIgnoreCase("State List")){
                String stateName, stateId;

                if(resultCode){
                    if(jsonArray != null){
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.optJSONObject(i);
                            // The server's slNo serves as the state id sent later as Stateid and
                            // StateID.
                            stateId = jobj.optString("slNo");
                            stateName = jobj.optString("statenm");

                            AddressDropDownData addressDropDownData = new AddressDropDownData();
                            addressDropDownData.setId(stateId);
                            addressDropDownData.setName(stateName);

                            arrStateList.add(addressDropDownData);
                        }
                    }
                }
            }

            if (requestTag.equalsIgnoreCase("District List")) {
                if(resultCode){
                    if(jsonArray != null){
                        // A new list is built for each reply in the same loop as the adapter, so
                        // the dialog's position "which" indexes the matching district.
                        arrDistrict = new ArrayList<>();
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AddressDropDownData addressDropDownData = new AddressDropDownData();
                            addressDropDownData.setId(jsonArray.optJSONObject(i).optString("slNo"));
                            addressDropDownData.setName(jsonArray.optJSONObject(i).optString("distrctnm"));

                            arrayAdapter.add(jsonArray.optJSONObject(i).optString("distrctnm"));

                            arrDistrict.add(addressDropDownData);
                        }

                        // The picker opens straight from the reply, so it appears only after the
                        // network round trip that the district click started.
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tvDistrict.setText(arrDistrict.get(which).getName());
                                strDistrictId = arrDistrict.get(which).getId();
                                // Restores the click that onClick turned off when the district
                                // request went out.
                                tvDistrict.setClickable(true);
                            }
                        });
                        builderSingle.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String result, String requestTag) {

    }

    @Override
    public void onClick(View v) {
        // Checks run in order and only the first failure is reported. Barcode and address lines
        // two and three are optional. The contact numbers are checked only for being shorter than
        // 10, so longer input passes.
        if(v == btnSubmitComplaint){
            if(etCustomerNo.getText().toString().length()<10){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter valid 10 digit Customer Contact number");
            }else if(etCustomerName.getText().toString().isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter valid Customer name");
            }else if(!Patterns.EMAIL_ADDRESS.matcher(etCustomerEmail.getText()).matches()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter valid Email Id");
            }else if(etContactPersonNo.getText().toString().length() < 10){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter valid 10 digit Contact Person number");
            } else if(etContactPersonName.getText().toString().isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter valid Contact Person name");
            } else if(etAddressOne.getText().toString().isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter Address One");
            }else if (strStateId.isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please select State");
            }else if (strDistrictId.isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please select District");
            }else if(etCity.getText().toString().isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter City");
            }else if(etProductDescription.getText().toString().isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter Product Description");
            }else if(strDate.isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please select Product Purchase Date");
            }else if(etIssueDescription.getText().toString().isEmpty()){
                Utility.getInstance().ShowAlertDialog(getContext(), "Please enter Product Issue Description");
            }else{
                apiAddComplaint();
            }
        }else if(v == tvState) {
            // The manual picker opens only after a failed pincode lookup; otherwise the tap is
            // ignored.
            if (!pincodeApiSuccess) {
                // Turning off clicks while the dialog is up stops repeated taps from stacking
                // dialogs. The dismiss listener below turns them back on, whether a state was
                // picked or the dialog was cancelled.
                tvState.setClickable(false);
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                builderSingle.setTitle("Select State");

                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item);
                for (int i = 0; i < arrStateList.size(); i++) {
                    arrayAdapter.add(arrStateList.get(i).getName());
                }

                builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvState.setText(arrStateList.get(which).getName());
                        strStateId = arrStateList.get(which).getId();
                        // District ids belong to a particular state, so choosing a new state
                        // clears any district chosen earlier.
                        tvDistrict.setText("");
                        strDistrictId = "";
                    }
                });
                alertDialogState = builderSingle.create();
                alertDialogState.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        tvState.setClickable(true);
                    }
                });

                // A freshly created dialog is not yet showing, so this check passes on every tap
                // that reaches it.
                if (!(alertDialogState.isShowing())) {
                    alertDialogState.show();
                }
            }
        }
        if(v == tvDistrict) {
            if (!pincodeApiSuccess) {
                // With no state chosen yet there is nothing to fetch, so the tap does nothing.
                if(!strStateId.isEmpty()){
                    // Stays unclickable until a district is chosen in the reply's dialog.
                    tvDistrict.setClickable(false);
                    apiDistrictList();
                }
            }
        }
        if(v == tvPurchaseDate) {
            // Opens the picker on today's date each time, not on a date picked earlier.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        // monthOfYear is zero-based. For example, day 5 with monthOfYear 2 gives
                        // strDate "3/5/<year>" and the label "5/3/<year>".
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // sent to the server as M/d/yyyy, shown to the user as d/M/yyyy
                            strDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                            tvPurchaseDate.setText(dayOfMonth + "/" +(monthOfYear + 1) + "/" + year);
                        }
                    }, mYear, mMonth, mDay);
            // Caps the picker at the current moment, so future purchase dates cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }
}
