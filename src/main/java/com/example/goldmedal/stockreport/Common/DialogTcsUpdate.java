/*
 * A full-screen TDS details form. Opening it posts a "Get Details" request; the reply fills in the
 * email, PAN and company name. If the server marks the details as already filled, the dialog sets
 * isSuccess and closes; otherwise it reveals the form container. Submit needs a turnover choice, a
 * valid PAN, a designation and an email, then posts "Update Details", and a true result sets
 * isSuccess and closes. Both replies arrive through volleyResponse, routed by tag, and callers
 * check isSuccess after dismissal.
 */
package com.example.goldmedal.stockreport.Common;

import static android.widget.Toast.makeText;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogTcsUpdate extends Dialog implements VolleyResponse {
    /**
     * Used for every toast this dialog shows.
     */
    private final Context mContext;

    private EditText et_Tcs_Email, et_Tcs_Designation, et_Tcs_Pan, et_Tcs_Name;
    private RadioGroup radioGroup_Tcs;
    private Button btn_Tcs_Submit;
    private LinearLayout ll_Tcs_Container;
    private String strCIN = "";

    /**
     * Mirrors the server's filled flag from the Get Details reply.
     */
    private boolean isFilled = false;
    /**
     * Empty until a radio button is checked, then the string "true" or "false", which is sent as
     * the turnover value.
     */
    private String strTurnover = "";
    /**
     * Set true only when the server reports the details as already filled or accepts an update;
     * stays false if the user backs out.
     */
    private boolean isSuccess = false;


    public DialogTcsUpdate(Context context) {
        // Uses the full_screen_dialog style, and the layout below is stretched to fill both
        // dimensions.
        super(context, R.style.full_screen_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.custom_dialog_tsc_update);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        getWindow().setGravity(Gravity.CENTER);

        TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
        tvHeading.setText("TDS");

        RelativeLayout rl_Back = findViewById(R.id.rlBackArrow);
        rl_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The CIN sent with both requests comes from the stored login data.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        et_Tcs_Email = findViewById(R.id.et_Tcs_Email);
        et_Tcs_Designation = findViewById(R.id.et_Tcs_Designation);
        et_Tcs_Pan = findViewById(R.id.et_Tcs_Pan);
        et_Tcs_Name = findViewById(R.id.et_Tcs_Name);
        ll_Tcs_Container = findViewById(R.id.ll_Tcs_Container);
        radioGroup_Tcs = findViewById(R.id.radioGroup_Tcs);
        btn_Tcs_Submit = findViewById(R.id.btn_Tcs_Submit);

        radioGroup_Tcs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup groupI, int checkedId) {
                Log.d("", "onCheckedChanged: " + checkedId);
                // Looks up the checked button through the group rather than using checkedId; the
                // two give the same id.
                int selectedId = radioGroup_Tcs.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                RadioButton radioButton = (RadioButton) radioGroup_Tcs.findViewById(selectedId);
                Log.d("", "group: " + radioButton.getText());
                // Matching is case-insensitive: a button labelled "Yes" gives "true", and any
                // other label, such as "No", gives "false".
                strTurnover = radioButton.getText().toString().equalsIgnoreCase("yes") ? "true" : "false";

            }
        });


        btn_Tcs_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full match of five uppercase letters, four digits and one uppercase letter.
                // ABCDE1234F passes; abcde1234f fails, because no case folding is applied.
                String EXPRESSION = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
                Pattern pattern = Pattern.compile(EXPRESSION);
                Matcher matcher = pattern.matcher(et_Tcs_Pan.getText().toString().trim());

                // The checks run in order and only the first failure is toasted. The name field is
                // not checked at all.
                if (strTurnover.isEmpty()) {
                    makeText(mContext, "Please Select Any Turnover Option", Toast.LENGTH_LONG).show();
                } else if (!matcher.matches()) {
                    makeText(mContext, "Please Valid Pancard Number", Toast.LENGTH_LONG).show();
                } else if (et_Tcs_Designation.getText().toString().trim().isEmpty()) {
                    makeText(mContext, "Please enter Name and Designation", Toast.LENGTH_LONG).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(et_Tcs_Email.getText().toString()).matches()) {
                    makeText(mContext, "Please enter Valid Email Id", Toast.LENGTH_LONG).show();
                } else {
                    apiUpdateTcsDetails();
                }
            }
        });
        // The fetch starts only after the listeners are set, so its reply fills views that are
        // already set up.
        apiGetTcsDetails();
    }


    /**
     * The reply is tagged "Get Details"; volleyResponse uses that tag to prefill the form or close
     * the dialog.
     */
    private void apiGetTcsDetails() {
        String strTcsUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getGettcsdata();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("CIN", strCIN);
        mHashMap.put("ClientSecret", "ClientSecret");

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Get Details",
                strTcsUrl, mHashMap, this, null, null, 0);
    }

    private void apiUpdateTcsDetails() {
        String strTcsUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getConfirmtcsdata();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("CIN", strCIN);
        mHashMap.put("ClientSecret", "ClientSecret");
        // Values are sent as typed, without trimming, although the PAN was checked on trimmed
        // text.
        mHashMap.put("pan", et_Tcs_Pan.getText().toString());
        mHashMap.put("designation", et_Tcs_Designation.getText().toString());
        mHashMap.put("emailid", et_Tcs_Email.getText().toString());
        mHashMap.put("turnover", strTurnover);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Update Details",
                strTcsUrl, mHashMap, this, null, null, 0);

    }

    /**
     * Parses the first object of a JSON array for result, message and data, then branches on the
     * request tag. Parse failures are caught and shown as a generic toast.
     */
    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            JSONArray mJSONArray = new JSONArray(response);
            JSONObject mJsonObject = mJSONArray.optJSONObject(0);
            result = mJsonObject.optBoolean("result");
            JSONArray jsonArray = mJsonObject.optJSONArray("data");
            if (tag.equalsIgnoreCase("Update Details")) {
                // The server message is toasted whether or not the update succeeded; only success
                // closes the dialog.
                makeText(mContext, mJsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                if (result) {
                    isSuccess = true;
                    dismiss();
                }
            } else if (tag.equalsIgnoreCase("Get Details")) {
                if (jsonArray != null) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    if (result) {
                        et_Tcs_Email.setText(jsonObject.optString("emailid"));
                        et_Tcs_Pan.setText(jsonObject.optString("companypan"));
                        et_Tcs_Name.setText(jsonObject.optString("companynm"));

                        // Already submitted details close the dialog right away
                        isFilled = jsonObject.optBoolean("filled");
                        if (isFilled) {
                            isSuccess = true;
                            dismiss();
                        } else {
                            // The form container is made visible only in this branch, when the
                            // details are not yet filled.
                            ll_Tcs_Container.setVisibility(View.VISIBLE);
                        }
                    } else {
                        makeText(mContext, mJsonObject.optString("message"), Toast.LENGTH_LONG).show();

                    }
                } else {
                    makeText(mContext, mJsonObject.optString("message"), Toast.LENGTH_LONG).show();
                }
            } else {
                // A reply with any other tag just shows its message.
                makeText(mContext, mJsonObject.optString("message"), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void errorResponse(String response, String tag) {
        // Network errors give the same generic toast and leave the dialog open.
        makeText(mContext, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
    }

    /**
     * Read after dismissal to learn whether the details were confirmed.
     */
    public boolean isSuccess() {
        return isSuccess;
    }
}
