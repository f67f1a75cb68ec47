/*
 * Collects a CIN and a captcha answer, sends the CIN to the validate-CIN endpoint, and on a
 * successful reply opens OtpActivity with the contact details the server returned. onCreate shows
 * a first captcha and stores its text in strCaptcha, and the reload button replaces both. onClick
 * checks the CIN length, an exact captcha match and connectivity, in that order, before
 * validateCIN posts the request. The network layer answers through volleyResponse or
 * errorResponse, tagged with the "ValidateCIN" name given to the request. The launching intent
 * must carry a "Header" extra, which is shown here and passed on.
 */
package com.example.goldmedal.stockreport.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.CaptchaImageView;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewUserActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse {

	private EditText etCin;
	private Button btn_submit;
	private RelativeLayout rlBackArrow;
	private TextView tvHeading;
	private TextView tvCaptcha;
	private EditText captchaInput;
	private ImageView imvReloadCaptcha;
	Bundle bundle;
	/**
	 * Holds the captcha currently on screen; onClick compares the typed answer against it, so it
	 * must change whenever tvCaptcha's text changes.
	 */
	private String strCaptcha = "";
	private ImageView refreshButton;
	private CaptchaImageView captchaImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_layout);

		etCin = (EditText) findViewById(R.id.input_cin);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		rlBackArrow = (RelativeLayout) findViewById(R.id.rlBackArrow);
		tvHeading = (TextView) findViewById(R.id.tvHeading);

		captchaInput = findViewById(R.id.captchaInputNewUser);
		tvCaptcha = findViewById(R.id.tvCaptchaNewUser);
		imvReloadCaptcha = findViewById(R.id.imvReloadCaptchaNewUser);

		// Generate and display a random captcha initially
		String captcha= Utility.getInstance().generateRandomCaptcha();
		strCaptcha = captcha;
		tvCaptcha.setText(captcha);

		bundle = getIntent().getExtras();
		// getExtras() is used directly, so the caller must supply extras; the same bundle is read
		// again in volleyResponse to pass "Header" on.
		tvHeading.setText(bundle.getString("Header"));

		btn_submit.setOnClickListener(this);
		rlBackArrow.setOnClickListener(this);
		imvReloadCaptcha.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == btn_submit) {
			// Only the trimmed length is checked: "1234" is rejected, while "12345" goes on to the
			// captcha check.
			if (etCin.getText().toString().trim().length() < 5)
			{
				Toast.makeText(this, "Please Enter Valid CIN", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The match is exact and case-sensitive, and the typed answer is not trimmed, so a
				// trailing space makes it wrong. A wrong non-blank answer gets "Invalid Captcha";
				// an empty or all-space answer gets "Please Enter Captcha".
				if (captchaInput.getText().toString().equals(strCaptcha)) {

					if (Utility.getInstance().checkConnection(this))
					{
						validateCIN();
					}
					else
					{
						Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
					}
				} else if(captchaInput.getText().toString().trim().length() >0 ){
					Toast.makeText(this, "Invalid Captcha", Toast.LENGTH_SHORT).show();
				}
				else{
					Toast.makeText(this, "Please Enter Captcha", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if (v == rlBackArrow) {
			closeVerifyCin();
		}
		else if( v == imvReloadCaptcha){
			// Both the stored value and the displayed text are replaced, so the next comparison
			// uses the new captcha.
			String captcha = Utility.getInstance().generateRandomCaptcha();
			strCaptcha = captcha;
			tvCaptcha.setText(captcha);
		}
	}

	private void validateCIN()
	{
		String BaseAPI = Utility.getInstance().getInitialAPIData(this).getBaseApi();
		String APIName = Utility.getInstance().getInitialAPIData(this).getValidateCIN();
		String ActualUrl = BaseAPI + APIName;

		HashMap<String, String> param = new HashMap<>();
		// The same trimmed CIN is passed to OtpActivity after a successful reply.
		param.put("CIN",etCin.getText().toString().trim());
		param.put("Category", "Party");
		param.put("ClientSecret","YOUR_CLIENT_SECRET");

		// The "ValidateCIN" tag comes back as apiName in volleyResponse and selects the branch
		// there.
		VConnectivity.getInstance().postVolleyDataStringObject(this,  "ValidateCIN", ActualUrl, param, this, null, null, 0);
	}

	@Override
	public void volleyResponse(String strResponse, String apiName) {

		JSONObject jObject = null;
		JSONArray jArray = null;
		// If the reply is not a JSON array, jArray stays null and the generic error toast is
		// shown; if it parses but has no object at index 0, jArray is set while jObject stays
		// null.
		try {
			jArray = new JSONArray(strResponse);
			jObject = (JSONObject) jArray.get(0);
		} catch (final Exception e) {

			e.printStackTrace();
		}
		if (jArray != null) {

			if (apiName.equalsIgnoreCase("ValidateCIN"))
			{
				boolean result = jObject.optBoolean("result");
				if (result)
				{
					String msg = jObject.optString("message","");
					// Moving on needs both result true and an empty message; a true result that
					// carries a message is only shown as a toast.
					if (msg.length() == 0) {

						Intent intent = new Intent(this, OtpActivity.class);
						// Email and mobile come from the first element of the "data" array,
						// defaulting to empty strings; OtpActivity masks them for display.
						JSONObject jsonData = jObject.optJSONArray("data").optJSONObject(0);
						intent.putExtra("EmailID",jsonData.optString("email",""));
						// "Login" makes OtpActivity use callFrom 0, which leads to
						// SetPasswordActivity after the OTP is verified.
						intent.putExtra("From","Login");
						intent.putExtra("MobileNo",jsonData.optString("mobile",""));
						intent.putExtra("Header",bundle.getString("Header"));
						intent.putExtra("CIN", etCin.getText().toString().trim());
						startActivity(intent);
						// Finishing here removes this screen from the back stack, so leaving
						// OtpActivity does not return to it.
						finish();
					}
					else {
						Toast.makeText(this, jObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
				}
				else {
					Toast.makeText(this, jObject.optString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}
		else {
			Toast.makeText(getApplicationContext(),"OOPS Something went wrong.... Please try again",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void errorResponse(String error, String apiName) {
		Log.d("NEW USER ERR", "errorResponse: "+error);
		// A transport error only shows a toast; the entered CIN and the current captcha stay as
		// they were.
		Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
	}

	public void closeVerifyCin() {
		finish();
	}
}
