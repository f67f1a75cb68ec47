/*
 * Verifies a request number and OTP for the CIN passed in, shows a masked mobile number and email,
 * and runs a 90-second countdown before offering a resend. The "From" extra is mapped to callFrom,
 * which decides whether Change CIN is shown, whether back leaves the screen, and which screen
 * opens after verification. Resend posts the validate-CIN request again and, on success, clears
 * the inputs and restarts the timer; verify posts VerifyOTP. Both replies arrive in
 * volleyResponse, told apart by apiName. The single objTimer is cancelled before each restart,
 * before each exit, and in onDestroy.
 */
package com.example.goldmedal.stockreport.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.AnalyticsScreenData;
import com.example.goldmedal.stockreport.Common.DatabaseHandler;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse {

	Bundle bundle;
	private EditText etOtp;
	private EditText etReqNo;
	TextView tvResendOTP, tvTimer, tvEmail, tvMobile, tvChangeCIN;
	Button btnVerifyOTP;
	String MobileNo, EmailId, CIN,header;
	CountDownTimer objTimer;
	private static final int SMS_CONSENT_REQUEST = 89;
	/**
	 * 0 means "Login" or any other or missing From value, 1 means "LeftMenu", 2 means "Mpin".
	 */
	int callFrom = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_layout);

		etOtp = (EditText) findViewById(R.id.input_otp);
		etReqNo = (EditText) findViewById(R.id.input_req_number);
		tvResendOTP = (TextView) findViewById(R.id.ResendOTP);
		tvTimer = (TextView) findViewById(R.id.TimerTextview);
		tvEmail = (TextView) findViewById(R.id.tvEmailId);
		tvMobile = (TextView) findViewById(R.id.tvMobileNumber);
		btnVerifyOTP = (Button) findViewById(R.id.btn_verify);
		tvChangeCIN = (TextView) findViewById(R.id.tvChangeCin);

		bundle = getIntent().getExtras();
		// The extras are read here before any null check, so the launching intent must supply
		// them.
		EmailId = bundle.getString("EmailID");
		MobileNo = bundle.getString("MobileNo");
		CIN = bundle.getString("CIN");
		header = bundle.getString("Header");

		// getString with an empty default makes a missing "From" fall through to callFrom 0.
		if (bundle != null && bundle.getString("From","").equalsIgnoreCase("LeftMenu")) {
			callFrom = 1;
		}else if(bundle != null && bundle.getString("From","").equalsIgnoreCase("Mpin")){
			callFrom = 2;
		} else {
			callFrom = 0;
		}

		DatabaseHandler objDB = new DatabaseHandler(this);
		objDB.insertScreenId(AnalyticsScreenData.OTP_Id, AnalyticsScreenData.OTP_SceenNm);

		if (callFrom == 1 || callFrom == 2)
		{
			tvChangeCIN.setVisibility(View.INVISIBLE);
		}

		// Errors from null or short values are swallowed by the catch below, leaving the text
		// views as laid out.
		try {
			if (!MobileNo.trim().isEmpty()) {

				// Keeps the first three characters and everything from index 7 on, so "1234567890"
				// shows as "123XXXX890"; a value shorter than 7 characters throws and is ignored.
				tvMobile.setText(String.format("%sXXXX%s", MobileNo.substring(0, 3), MobileNo.substring(7)));
			}
			if (!EmailId.trim().isEmpty())
			{
				String[] emailId = EmailId.trim().split("@");
				// A local part of four characters or fewer is shown unmasked.
				if (emailId[0].length() <= 4) {
					tvEmail.setText(EmailId);
				} else {

					// mask the local part, keeping the first two and last two characters
					char[] arr = emailId[0].toCharArray();
					// Replaces indexes 2 through length-3: "abcdefg@host" becomes "abXXXfg@host".
					// Only the part after the first "@" is kept for the domain.
					for (Integer i = 2; i < arr.length - 2; i++) {
						arr[i] = 'X';
					}
					String letter = String.valueOf(arr);
					tvEmail.setText(String.format("%s@%s", letter, emailId[1]));
				}
			}
		}
		catch (Exception ignored){}

		tvResendOTP.setOnClickListener(this);
		btnVerifyOTP.setOnClickListener(this);
		tvChangeCIN.setOnClickListener(this);

		StartCounter();
	}

	public void StartCounter()
	{
		try {
			// objTimer is null on the first call, so the exception is swallowed; only restarts
			// actually cancel a running timer.
			objTimer.cancel();
		}
		catch (Exception ignored) {
		}
		tvResendOTP.setVisibility(View.GONE);
		tvTimer.setVisibility(View.VISIBLE);

		// 90000 ms in total with 1000 ms ticks; resend stays hidden until onFinish.
		objTimer = new CountDownTimer(90000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// With 75000 ms left this gives 1 minute and 15 seconds, shown as "1 : 15"; with
				// 65000 ms the seconds are padded, giving "1 : 05".
				long minutes = (millisUntilFinished/1000) / 60;
				long seconds = (millisUntilFinished/1000) % 60;
				String milliseconds = minutes+" : "+(seconds < 10 &&  seconds>=0 ? "0"+seconds : seconds);
				Log.d( "-==-=-===-==-=-=-=-  ", milliseconds);
				tvTimer.setText(milliseconds);
			}

			@Override
			public void onFinish() {

				tvResendOTP.setVisibility(View.VISIBLE);
				tvTimer.setVisibility(View.GONE);
			}
		}.start();

	}

	@Override
	public void onBackPressed() {
		// With callFrom 0 the back press is consumed and nothing happens, because
		// super.onBackPressed() is never called.
		if (callFrom == 1 || callFrom == 2)
		{
			objTimer.cancel();
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == tvResendOTP) {
			if (Utility.getInstance().checkConnection(this)) {
				ResndOTP();

			}
			else {
				Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
			}

		} else if (v == btnVerifyOTP) {
			if (Utility.getInstance().checkConnection(this)) {
				verifyOTP();

			}
			else {
				Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
			}
		}
		else if (v == tvChangeCIN){
			// Returns to CIN entry with the same header; the link is only shown when callFrom is
			// 0.
			Intent intent = new Intent(this,NewUserActivity.class);
			intent.putExtra("Header",header);
			startActivity(intent);
			objTimer.cancel();
			finish();
		}
	}

	private void verifyOTP() {
		// The raw lengths are checked (request number at least 6, OTP at least 4), while the
		// trimmed values are what gets sent.
		if (etReqNo.getText().toString().length() < 6) {
			Toast.makeText(this, "Please enter Request Number", Toast.LENGTH_SHORT).show();
		}
		else if (etOtp.getText().toString().length() < 4) {
			Toast.makeText(this, "Please enter OTP", Toast.LENGTH_SHORT).show();
		} else {

			String BaseAPI = Utility.getInstance().getInitialAPIData(this).getBaseApi();
			String APIName = Utility.getInstance().getInitialAPIData(this).getVerifyOTP();
			String VerifyOTPUrl = BaseAPI + APIName;
			HashMap<String, String> param = new HashMap<>();
			param.put("CIN", CIN.trim());
			param.put("Category", "Party");
			param.put("ClientSecret","YOUR_CLIENT_SECRET");
			param.put("ReqNo", etReqNo.getText().toString().trim());
			param.put("OTP", etOtp.getText().toString().trim());

			VConnectivity.getInstance().postVolleyDataStringObject(this,  "VerifyOTP", VerifyOTPUrl, param, this, null, null, 0);

		}
	}

	private void ResndOTP() {

		String BaseAPI = Utility.getInstance().getInitialAPIData(this).getBaseApi();
		// Resend reuses the validate-CIN endpoint and the "ValidateCIN" tag, so its reply is
		// handled by the ValidateCIN branch of volleyResponse.
		String APIName = Utility.getInstance().getInitialAPIData(this).getValidateCIN();
		String validateCINUrl = BaseAPI + APIName;
		HashMap<String, String> param = new HashMap<>();
		param.put("CIN", CIN.trim());
		param.put("Category", "Party");
		param.put("ClientSecret","YOUR_CLIENT_SECRET");

		VConnectivity.getInstance().postVolleyDataStringObject(this,  "ValidateCIN", validateCINUrl, param, this, null, null, 0);

	}

	@Override
	public void volleyResponse(String strResponse, String apiName) {
		JSONObject jObject = null;
		JSONArray jArray = null;
		try {
			jArray = new JSONArray(strResponse);
			jObject = (JSONObject) jArray.get(0);
		} catch (final Exception e) {

			e.printStackTrace();
		}
		if (jArray != null)
		{

			if (apiName.equalsIgnoreCase("ValidateCIN"))
			{
				boolean result = jObject.optBoolean("result");
				if (result)
				{
					String msg = jObject.optString("message","");
					if (msg.length() == 0)
					{
						// A successful resend clears both inputs and restarts the 90-second
						// countdown; a false result or a non-empty message gives no feedback.
						etReqNo.setText("");
						etOtp.setText("");
						StartCounter();
					}
				}
			}
			else if (apiName.equalsIgnoreCase("VerifyOTP"))
			{

				boolean result = jObject.optBoolean("result");
				if (result)
				{
					String msg = jObject.optString("message","");
					if (msg.length() == 0)
					{
						// The timer is stopped before leaving, so no further ticks update this
						// screen.
						objTimer.cancel();
						Intent intent = null;

						// callFrom 0 or 1 opens SetPasswordActivity with the CIN and callFrom.
						// callFrom 2 opens SetMpinActivity with an empty LoginResponse and "Mpin"
						// as CallFrom, which makes it send "000000" as the old MPIN.
						if (callFrom == 0 || callFrom==1)
						{
							intent = new Intent(this,SetPasswordActivity.class);
							intent.putExtra("CIN",CIN.trim());
							intent.putExtra("callFrom",callFrom);
						}
						else if(callFrom == 2)
						{
							intent = new Intent(this,SetMpinActivity.class);
							intent.putExtra("LoginResponse","");
							intent.putExtra("CallFrom",bundle.getString("From"));
						}

						startActivity(intent);
						finish();
					}
					else
						{
						Toast.makeText(getApplicationContext(), jObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
				}
				else
					{
					Toast.makeText(getApplicationContext(), jObject.optString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void errorResponse(String error, String apiName) {
		Log.d("OTP ERROR", "errorResponse: " + error);
		Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where the activity is destroyed before StartCounter
		// assigned the timer.
		if (objTimer != null) {
			objTimer.cancel();
		}
		super.onDestroy();
	}

}
