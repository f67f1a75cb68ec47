/*
 * Lets the user set or change a four-character MPIN and posts it, together with the device's
 * ANDROID_ID, to the MPIN endpoint. The "CallFrom" extra drives the flow. "LeftMenu" shows and
 * requires the old MPIN. "Login" takes the CIN from the "CinNumber" extra and, on success, stores
 * the login response, opens HomeActivity and records the login time. "Mpin" uses the stored login
 * id with a fixed old value. Text watchers move focus from old to new to confirm once four
 * characters are typed, and the reply is handled in volleyResponse under the "Mpin add" tag.
 */
package com.example.goldmedal.stockreport.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetMpinActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse
{
	private EditText etOldMpin, etNewMpin, etConfirmMpin;
	private TextView tvHeading;
	private Button btnConfirm;
	private RelativeLayout rlOldMpin;
	Bundle bundle;
	String CallFrom;
	private String strCIN = "";
	/**
	 * strLoginRespose is the login reply passed in by the caller; it is given to CreateDataAccess
	 * only on the Login path.
	 */
	String deviceId,strScreenType,strLoginRespose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_mpin);

		tvHeading = (TextView) findViewById(R.id.tvHeading);
		etOldMpin = (EditText) findViewById(R.id.etOldMpin);
		etNewMpin = (EditText) findViewById(R.id.etNewMpin);
		etConfirmMpin = (EditText) findViewById(R.id.etConfirmMpin);
		rlOldMpin = (RelativeLayout) findViewById(R.id.rlOldMpin);

		btnConfirm = (Button) findViewById(R.id.btn_confirm_mpin);

		bundle = getIntent().getExtras();
		strLoginRespose = bundle.getString("LoginResponse");
		// CallFrom is later used with equalsIgnoreCase and never checked for null, so this extra
		// must be present.
		CallFrom = bundle.getString("CallFrom");
		Log.d( "", "onCreate: callfrom "+bundle.getString("CallFrom"));
		tvHeading.setText("SET MPIN");

		deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		btnConfirm.setOnClickListener(this);

		// Only the LeftMenu flow shows the old-MPIN field; in the other flows the old value comes
		// from apiSetMpin.
		if (CallFrom.equalsIgnoreCase("LeftMenu")){
			rlOldMpin.setVisibility(View.VISIBLE);
		}
		else {
			rlOldMpin.setVisibility(View.GONE);
		}

		etOldMpin.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
				// This fires whenever the length becomes exactly 4, including after deleting back
				// down to 4. The keyboard is forced visible only if the focus request succeeded.
				if (charSequence.toString().length() == 4)
				{
					if (etNewMpin.requestFocus())
					{
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		etNewMpin.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
				if (charSequence.toString().length() == 4)
				{
					if (etConfirmMpin.requestFocus())
					{
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	private void apiSetMpin()
	{
		String BaseAPI = Utility.getInstance().getInitialAPIData(this).getBaseApi();
		String APIName = Utility.getInstance().getInitialAPIData(this).getMpinadds();
		String url = BaseAPI + APIName;

		HashMap<String, String> param = new HashMap<>();
		String oldMpin = "";
		// Login sends an empty old MPIN and takes the CIN from the "CinNumber" extra. Mpin sends
		// "000000" with the stored login id. Any other flow, including LeftMenu, sends the typed
		// old MPIN with the stored login id.
		if (CallFrom.equalsIgnoreCase("Login")){
			strCIN = bundle.getString("CinNumber");
			oldMpin = "";
		}else if (CallFrom.equalsIgnoreCase("Mpin")){
			strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
			oldMpin = "000000";
		}else{
			oldMpin = etOldMpin.getText().toString();
			strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
		}
		param.put("CIN",strCIN);
		param.put("ClientSecret","ScreenId");
		param.put("category","Party");
		param.put("oldmpin",oldMpin);
		param.put("newmpin",etNewMpin.getText().toString());
		param.put("deviceId",deviceId);
		param.put("appid","1");

		// The "Mpin add" tag must match the check in volleyResponse, or the reply is ignored.
		VConnectivity.getInstance().postVolleyDataStringObject(this, "Mpin add", url, param, this, null, null, 0);
	}

	@Override
	public void onClick(View v) {
		if (v == btnConfirm)
		{
			// These are minimum-length checks in order: old MPIN only for LeftMenu, then new MPIN,
			// then confirm. Confirm is compared to the new MPIN without regard to case.
			if (CallFrom.equalsIgnoreCase("LeftMenu") && etOldMpin.getText().toString().length() < 4){
				Toast.makeText(this,"Enter valid 4 digit old mpin",Toast.LENGTH_SHORT).show();
			}else if (etNewMpin.getText().toString().length() < 4){
				Toast.makeText(this,"Enter valid 4 digit new mpin",Toast.LENGTH_SHORT).show();
			}else if (!etConfirmMpin.getText().toString().equalsIgnoreCase(etNewMpin.getText().toString())){
				Toast.makeText(this,"Confirm mpin is not matching",Toast.LENGTH_SHORT).show();
			}else {
				apiSetMpin();
			}
		}
	}

	@Override
	public void volleyResponse(String strResponse, String apiName) {

		JSONObject jObject = null;
		JSONArray jArray = null;
		try {
			jArray = new JSONArray(strResponse);
			jObject = jArray.optJSONObject(0);
			// optJSONObject can return null; the resulting exception, like a parse failure, goes
			// to the catch and is only printed.
			Boolean result = jObject.optBoolean("result");
			String message = jObject.optString("message");

			if (apiName.equalsIgnoreCase("Mpin add"))
			{
				if (result)
				{
					// Login path: saves the login data, opens HomeActivity, then records the
					// current time in the "LastLogin" preferences.
					if (CallFrom.equalsIgnoreCase("Login")) {
						CreateDataAccess.getInstance().loginData(strLoginRespose, this);
						Intent intent = new Intent(this, HomeActivity.class);
						startActivity(intent);


						final long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();

						SharedPreferences preferences = getSharedPreferences("LastLogin", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// Clearing first leaves "Key" as the only entry in "LastLogin" after the
						// second commit.
						editor.clear().commit();
						editor.putLong("Key",currentTimeInMillis);
						editor.commit();
					}
					else {
						Toast.makeText(this,"Mpin Changed Successfully",Toast.LENGTH_LONG).show();
					}
					// Both success paths close this screen; a false result shows the server
					// message and keeps the screen open.
					finish();
				}
				else {
					Toast.makeText(this,message,Toast.LENGTH_LONG).show();
				}

			}
		}
		catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Network errors produce no message on this screen.
	 */
	@Override
	public void errorResponse(String error, String apiName) {

	}
}
