/*
 * Runs the set-password screen: it reads a CIN and a callFrom mode from the launching intent,
 * checks the new password against a fixed pattern as the user types and again on confirm, then
 * posts the form through VConnectivity. The server's reply comes back through volleyResponse or
 * errorResponse, since the activity passes itself as the VolleyResponse listener. When callFrom is
 * 1, the old-password row is shown and must be filled in. A successful reply clears the saved
 * "loginObj" preferences and restarts at LoginActivity in a fresh task.
 */
package com.example.goldmedal.stockreport.Login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewTooltip;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse {
    private EditText etOldPassword, etNewPassword, etConfirmPassword;
    private Button btn_confirm;
    private String strOldPassword, strNewPassword, strConfirmPassword;
    private TextView tvHeading;
    private RelativeLayout rlBackArrow, edtOldMain;
    private Bundle bundle;
    private int callFrom = 0;
    private String CIN;
    /**
     * Each flag tracks whether its field currently shows plain text. All three start false to
     * match the masked fields, and onClick flips them together with the field's transformation
     * method.
     */
    private Boolean isOldPasswordVisible, isNewPasswordVisible, isConfirmPasswordVisible;
    private ImageView imgViewPasswordOld, imgViewPasswordNew, imgViewPasswordConfirm;

    /**
     * The four lookaheads require at least one digit, one lowercase letter, one uppercase letter
     * and one of !@#$%^&*, and .{8,} requires a length of eight or more. String.matches must match
     * the whole string, so "Abcdef1!" passes, while "abcdef1!" fails for lack of a capital.
     */
    private static final String PASSWORD_PATTERN =
            "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*]).{8,})";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_layout);
        etOldPassword = (EditText) findViewById(R.id.input_old_password);
        etNewPassword = (EditText) findViewById(R.id.input_new_password);
        etConfirmPassword = (EditText) findViewById(R.id.input_confirm_password);
        edtOldMain = (RelativeLayout) findViewById(R.id.edtOldMain);
        tvHeading = (TextView) findViewById(R.id.tvHeading);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        rlBackArrow = (RelativeLayout) findViewById(R.id.rlBackArrow);
        imgViewPasswordOld = findViewById(R.id.imgViewPasswordOld);
        imgViewPasswordNew = findViewById(R.id.imgViewPasswordNew);
        imgViewPasswordConfirm = findViewById(R.id.imgViewPasswordConfirm);

        isOldPasswordVisible = false;
        isNewPasswordVisible = false;
        isConfirmPasswordVisible = false;

        btn_confirm.setOnClickListener(this);
        rlBackArrow.setOnClickListener(this);
        imgViewPasswordOld.setOnClickListener(this);
        imgViewPasswordNew.setOnClickListener(this);
        imgViewPasswordConfirm.setOnClickListener(this);

        // Assumes the launching intent carries extras, because bundle is dereferenced without a
        // null check. getInt returns 0 when "callFrom" is absent, which hides the old-password
        // row.
        bundle = getIntent().getExtras();
        CIN = bundle.getString("CIN");
        callFrom = bundle.getInt("callFrom");

        // Only mode 1 shows the old-password row. Every other value hides it, and validatePassword
        // then sends an empty OldPassword.
        if (callFrom == 1) {
            edtOldMain.setVisibility(View.VISIBLE);
        } else {
            edtOldMain.setVisibility(View.GONE);
        }


        tvHeading.setText("SET PASSWORD");
        Utility.getInstance().addLocalAnalyticsData(this, "6", "SET_PASSWORD");

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the tooltip reappears with each change for as long
                // as the text fails the pattern. Typing "Ab1!" shows it each time, and it stops
                // appearing once the text matches.
                if(!s.toString().matches(PASSWORD_PATTERN)){
                    ViewTooltip.on(etNewPassword)
                            .color(getResources().getColor(R.color.colorBlack))
                            .textColor(getResources().getColor(R.color.colorWhite))
                            .position(ViewTooltip.Position.BOTTOM)
                            .setTextGravity(Gravity.CENTER)
                            .text("Password must be minimum 8 characters and should contains atleast ONE CAPITAL, SMALL LETTER, ONE DIGIT," +
                                    "n ONE SPECIAL CHARACTER")
                            .clickToHide(true)
                            .autoHide(true, 2500)
                            .animation(new ViewTooltip.FadeTooltipAnimation(500))
                            .onDisplay(view -> Log.d("ViewTooltip", "onDisplay"))
                            .onHide(view -> Log.d("ViewTooltip", "onHide"))
                            .show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch sits inside this connection check, so with no connection a click on any
        // view, including the back arrow and eye icons, does nothing.
        boolean connectStatus = false;
        connectStatus = Utility.getInstance().checkConnection(this);
        if (connectStatus) {
            if (v == btn_confirm) {
                strNewPassword = etNewPassword.getText().toString();
                strConfirmPassword = etConfirmPassword.getText().toString();
                strOldPassword = etOldPassword.getText().toString();

                // The checks run in order and stop at the first failure: missing old password
                // (only in mode 1), then pattern, then confirmation mismatch. The trim means an
                // old password of only spaces counts as empty.
                if (callFrom == 1 && strOldPassword.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter old password", Toast.LENGTH_SHORT).show();
                } else if (!strNewPassword.matches(PASSWORD_PATTERN)) {
                    Toast.makeText(getApplicationContext(), "Invalid New Password", Toast.LENGTH_SHORT).show();
                    etNewPassword.requestFocus();
                } else if (!strNewPassword.equals(strConfirmPassword)) {
                    Toast.makeText(getApplicationContext(), "Confirm Password doesnt match", Toast.LENGTH_SHORT).show();
                    etConfirmPassword.requestFocus();
                } else {
                    boolean connected = false;
                    connected = Utility.getInstance().checkConnection(this);
                    if (connected) {
                        validatePassword();
                    } else {
                        Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (v == rlBackArrow) {
                finish();
            } else if(v == imgViewPasswordOld){
                // HideReturnsTransformationMethod shows the text as typed, while
                // PasswordTransformationMethod masks it. The flag records which one is applied so
                // the next tap reverses it.
                if(isOldPasswordVisible){
                    etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isOldPasswordVisible = false;
                }else{
                    etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isOldPasswordVisible = true;
                }

            }else if(v ==imgViewPasswordNew){
                if(isNewPasswordVisible){
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isNewPasswordVisible = false;
                }else{
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isNewPasswordVisible = true;
                }
            }else if(v == imgViewPasswordConfirm){
                if(isConfirmPasswordVisible){
                    etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isConfirmPasswordVisible = false;
                }else{
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isConfirmPasswordVisible = true;
                }
            }
        }
    }

    private void validatePassword() {
        // The endpoint is the base API address joined with the set-password path, both read from
        // the stored initial API data.
        String PAGE_VERIFY_PASSWORD_API_URL = Utility.getInstance().getInitialAPIData(SetPasswordActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(SetPasswordActivity.this).getSetPassword();
        HashMap<String, String> setPasswordUrl = new HashMap<>();
        setPasswordUrl.put("CIN", CIN);
        setPasswordUrl.put("Category", "Party");
        // Sends the old password only in mode 1. Otherwise the key is still present but holds an
        // empty string.
        if (callFrom == 1) {
            setPasswordUrl.put("OldPassword", strOldPassword);
        } else {
            setPasswordUrl.put("OldPassword", "");
        }
        // Reads the confirm field rather than the new-password field. onClick has already required
        // both to be equal, so the only difference is the trim: "Abcdef1! " passes the pattern and
        // is sent as "Abcdef1!".
        setPasswordUrl.put("NewPassword", etConfirmPassword.getText().toString().trim());
        setPasswordUrl.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The request is asynchronous, and its outcome arrives later in volleyResponse or
        // errorResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(this, "SET PASSWORD", PAGE_VERIFY_PASSWORD_API_URL, setPasswordUrl, this, null,null,0);
    }

    @Override
    public void volleyResponse(String successsResponse, String api) {
        // The reply is expected to be a JSON array whose first object holds "result" and
        // "message". If parsing throws, including when index 0 is not an object, result stays null
        // and the else branch below runs.
        JSONArray array = null;
        JSONObject jsonObject = null;
        Boolean result = null;
        String message = null;
        try {
            array = new JSONArray(successsResponse);
            jsonObject = array.optJSONObject(0);
            result = jsonObject.optBoolean("result");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Boolean.TRUE.equals treats a null result as failure without unboxing.
        if (Boolean.TRUE.equals(result)) {
            // an empty message from the server means the password was set
            if (message != null && message.isEmpty()) {
                Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK starts LoginActivity as the root of a new
                // task, so back navigation cannot return to this screen or earlier ones.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                NewUserActivity newUserActivity = new NewUserActivity();
                newUserActivity.closeVerifyCin();
                SharedPreferences settings = getSharedPreferences("loginObj", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // commit writes the cleared "loginObj" preferences synchronously before the
                // activity finishes.
                editor.clear().commit();
                finish();
                Toast.makeText(getApplicationContext(), "Password changed successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // message is null when parsing failed, so the toast may then have no useful text.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorResponse(String checkerr,String API) {
        // Logs the error string under a "url" label and shows only a generic toast, so the user
        // never sees the server's error detail.
        Log.d("PASSWORD ERROR :- ","url :- "+checkerr);
        Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
