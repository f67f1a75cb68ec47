/*
 * Shows a modal dialog that the user cannot cancel, where they enter a four-digit MPIN that is
 * checked against the server, and offers a forgotten-MPIN flow. Typing the fourth digit posts the
 * code. The tagged Volley reply comes back to volleyResponse, which clears the field, counts wrong
 * attempts, and logs out on a block or forced logout. On success it stamps the unlock time in
 * shared preferences and dismisses. The forgot link posts a second request whose reply opens the
 * OTP screen with the returned email and mobile. The context must be a HomeActivity, since every
 * logout path casts it to one.
 */
package com.example.goldmedal.stockreport.Common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Login.OtpActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.mukesh.OtpView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class mpin extends Dialog implements VolleyResponse, View.OnClickListener {
    Context mContext;
    /**
     * Counts wrong-MPIN replies for this dialog instance; onCreate resets it to 0.
     */
    int MpinTry;
    OtpView etMpinInput;
    TextView tvForgotMpin;
    private String strCIN = "";
    private String deviceId;

    public mpin(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both touch-outside and back cancelling turned off, the dialog closes only through
        // dismiss after a successful check, or through the logout paths.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.passcode_popup);


        // The width is 80 percent of the screen; for example, a screen 1080 px wide gives
        // (int)(1080 * 0.8) = 864 px.
        int mDialogWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setLayout(mDialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setTitle("");


        MpinTry = 0;
        etMpinInput = findViewById(R.id.etMpinInput);
        tvForgotMpin = findViewById(R.id.tvForgotMpin);
        // Needs stored login data, because the user log id is sent as CIN in both requests.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        tvForgotMpin.setOnClickListener(this);

        etMpinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 4 fires a check; clearing the field in the reply
                // handlers gives length 0 and sends nothing.
                if (s.toString().length() == 4) {
                    // Three wrong replies raise MpinTry to 3, so the fourth entry skips the server
                    // and logs out.
                    if (MpinTry < 3)
                        apiCheckMpin();
                    else {
                        Toast.makeText(mContext, "You have blocked Temporarily!! Please try again later.", Toast.LENGTH_SHORT).show();
                        ((HomeActivity)mContext).Logout((AppCompatActivity) mContext);
                    }
                }
            }
        });

    }

    private void apiCheckMpin() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getMpinchecks();
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "ScreenId");
        param.put("category", "Party");
        param.put("newmpin", etMpinInput.getText().toString());
        param.put("deviceId", deviceId);
        param.put("appid", "1");
        // volleyResponse matches this tag string to tell this reply apart from the forgot-MPIN
        // one.
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "Mpin Checks", url, param, this, null, null, 0);
    }

    private void apiForgotMpin() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getForgetMpin();
        HashMap<String, String> param = new HashMap<>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "ScreenId");
        param.put("category", "Party");
        param.put("deviceId", deviceId);
        param.put("appid", "1");
        VConnectivity.getInstance().postVolleyDataStringObject(mContext, "Forgot Mpin", url, param, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String response, String Tag) {
        // result starts as true and message as empty, so the catch block shows generic text if
        // parsing fails before they are read.
        Boolean result = true;
        String message = "";
        JSONObject object = null;
        etMpinInput.setText("");
        try {
            JSONArray array = new JSONArray(response);
            object = array.optJSONObject(0);
            result = object.optBoolean("result");
            message = object.optString("message");

            if (Tag.equalsIgnoreCase("Mpin Checks")) {
                // isBlock is read before result, so a blocked account logs out even when the code
                // was wrong; a missing data array or key throws into the outer catch.
                object = object.optJSONArray("data").getJSONObject(0);

                if (object.getBoolean("isBlock")) {
                    ((HomeActivity)mContext).Logout((AppCompatActivity) mContext);
                    return ;
                }

                if (!result) {
                    etMpinInput.setText("");
                    MpinTry = MpinTry + 1;
                    // After the first wrong code MpinTry is 1, and the toast reads 3 - 1 = 2
                    // attempts remaining.
                    Toast.makeText(mContext, "Entered MPIN is wrong. You have " + (3 - MpinTry) + " attempts remaining", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // A missing isForcedLogout key throws into the empty catch below, which leaves
                    // the dialog open with no message.
                    boolean isForcedLogout = object.getBoolean("isForcedLogout");
                    if (isForcedLogout) {
                        ((HomeActivity)mContext).Logout((AppCompatActivity) mContext);
                    } else {
                        SharedPreferences prefs = mContext.getSharedPreferences("mPinPwd", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("wasPasswordEntered", true);
                        // Records the time of the successful unlock in milliseconds, next to the
                        // entered flag.
                        editor.putLong("lastMpinLogin", System.currentTimeMillis());
                        editor.apply();

                        dismiss();
                    }
                } catch (Exception ss) {
                }
            } else if (Tag.equalsIgnoreCase("Forgot Mpin") && result) {
                // Reached only when the forgot reply's result is true; a false result falls
                // through with no message.
                JSONObject obj = object.optJSONArray("data").getJSONObject(0);
                String Emailid = obj.getString("email");
                String MNumber = obj.getString("mobile");


                Intent intent = new Intent(mContext, OtpActivity.class);
                intent.putExtra("EmailID", Emailid);
                intent.putExtra("MobileNo", MNumber);
                intent.putExtra("CIN", strCIN);
                intent.putExtra("From", "Mpin");
                intent.putExtra("Header", "");

                mContext.startActivity(intent);

            }
        } catch (Exception e) {
            Log.d("", "volleyResponse: " + e.toString());
            etMpinInput.setText("");
            // The server's message is shown when one was parsed; otherwise the generic text is
            // used.
            Toast.makeText(mContext, message.isEmpty() ? "Something went wrong. Please try again." : message, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void errorResponse(String error, String Tag) {
        etMpinInput.setText("");
        // Network failures do not count as wrong attempts; the field is only cleared so the user
        // can type again.
        Utility.getInstance().HideLoader();
    }

    @Override
    public void onClick(View v) {
        if (v == tvForgotMpin) {
            apiForgotMpin();
        }
    }
}
