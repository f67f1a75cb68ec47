/*
 * The form's CIN and password are checked locally, then posted through VConnectivity under the tag
 * "Login". The reply comes back to volleyResponse, or to errorResponse if the request fails.
 * volleyResponse reads the first object of a JSON array and leaves the screen only on a successful
 * login; failures show a toast and keep the form for another try.
 */
package com.example.goldmedal.stockreport.Login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs a dealer in with CIN and password through validateUserDealer. A reply with result true and a
 * "data" object is the login; it is handed on raw to SetMpinActivity, which stores it once the
 * MPIN is set. New users and forgotten passwords go to NewUserActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse {

	private EditText etCin, etPassword;
	private Button btnLogin;
	private TextView tvNewUser, tvForgotPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		etCin = (EditText) findViewById(R.id.input_cin);
		etPassword = (EditText) findViewById(R.id.input_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		tvNewUser = (TextView) findViewById(R.id.tvNewUser);
		tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);

		btnLogin.setOnClickListener(this);
		tvNewUser.setOnClickListener(this);
		tvForgotPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnLogin) {
			// The CIN is trimmed before its length is checked, so " 1234 " becomes "1234", which
			// is 4 characters and is rejected. The password is not trimmed, so a single space
			// counts as entered and is sent as typed.
			if (etCin.getText().toString().trim().length() < 5) {
				Toast.makeText(this, "Please Enter Valid CIN", Toast.LENGTH_SHORT).show();
			}
			else if (etPassword.getText().toString().length() == 0) {
				Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
			}
			else if (Utility.getInstance().checkConnection(this)) {
				apiLogin();
			}
			else {
				Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_SHORT).show();
			}
		}
		else if (v == tvNewUser) {
			Intent intent = new Intent(this, NewUserActivity.class);
			// Both links open the same screen and differ only in the Header extra.
			intent.putExtra("Header", "New User");
			startActivity(intent);
		}
		else if (v == tvForgotPassword) {
			Intent intent = new Intent(this, NewUserActivity.class);
			intent.putExtra("Header", "Forgot Password");
			startActivity(intent);
		}
	}

	private void apiLogin()
	{
		// The full address is the stored base address followed by the endpoint name, both read
		// from the initial API data.
		String BaseAPI = Utility.getInstance().getInitialAPIData(this).getBaseApi();
		String APIName = Utility.getInstance().getInitialAPIData(this).getValidateUserDealer();

		HashMap<String, String> param = new HashMap<>();
		param.put("CIN", etCin.getText().toString().trim());
		param.put("Password", etPassword.getText().toString());
		param.put("Category", "Party");
		param.put("ClientSecret", "YOUR_CLIENT_SECRET");

		// The tag "Login" comes back as apiName in both callbacks, and volleyResponse matches on
		// it.
		VConnectivity.getInstance().postVolleyDataStringObject(this, "Login", BaseAPI + APIName, param, this, null, null, 0);
	}

	@Override
	public void volleyResponse(String strResponse, String apiName) {
		JSONObject jObject = null;
		try {
			// A reply that is not a JSON array leaves jObject null, as does an empty array or a
			// first element that is not an object; all three end in the same toast.
			jObject = new JSONArray(strResponse).optJSONObject(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jObject == null) {
			Toast.makeText(getApplicationContext(), "OOPS Something went wrong.... Please try again", Toast.LENGTH_SHORT).show();
		}
		else if (apiName.equalsIgnoreCase("Login")) {
			// The login details are an object under "data", the form CreateDataAccess.loginData reads.
			if (jObject.optBoolean("result") && jObject.optJSONObject("data") != null) {
				Intent intent = new Intent(this, SetMpinActivity.class);
				intent.putExtra("LoginResponse", strResponse);
				intent.putExtra("CallFrom", "Login");
				// The CIN is read again from the field and trimmed, so it matches the value sent
				// in the request.
				intent.putExtra("CinNumber", etCin.getText().toString().trim());
				startActivity(intent);
				// finish() takes this form off the back stack, so going back from the MPIN screen
				// does not reopen it.
				finish();
			}
			else {
				Toast.makeText(this, jObject.optString("message"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void errorResponse(String error, String apiName) {
		// The error text goes only to the log, and the user sees a generic message.
		Log.d("LOGIN ERR", "errorResponse: " + error);
		Toast.makeText(this, "Server Error", Toast.LENGTH_LONG).show();
	}
}
