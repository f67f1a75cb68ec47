/*
 * Shows one delivery's proof-of-delivery details and posts the user's received or not-received
 * answer, receipt date and location to the server. onCreate reads the first object of the
 * "ApiResponse" JSON array extra and fills the text views. It also turns that object's "date" into
 * both the date picker's lower bound and the starting ToDate. Location is fetched when the screen
 * opens and again on Submit. apiUpdatePod then sends the shared fields strReceived, ToDate, strLat
 * and strLong, and volleyResponse closes the screen on success or shows the server's message in a
 * dialog.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PodDetailsActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse {
    private RelativeLayout rlBackArrow, rl_Pod_Details_Rec_Dt;
    private TextView tvHeading, tv_Pod_Details_InvNo, tv_Pod_Details_Inv_Date, tv_Pod_Details_LrNo, tv_Pod_Details_OrderNo,
            tv_Pod_Details_Name, tv_Pod_Details_Trans_Name, tv_Pod_Details_Rec_Dt, tv_Pod_Details_Total_Amt;
    private LinearLayout ll_Pod_Details_Rec_Dt;
    private Button btn_Pod_Details_Cancel, btn_Pod_Details_Submit;
    private Bundle bundle = null;
    private JSONObject apiRsponse = null;
    private int mYear,mMonth,mDay,mHour,mMinute;
    /**
     * ToDate is the receipt date sent as "podat", kept in month/day/year order by both places that
     * set it; it stays empty until onCreate parses a three-part date or the user picks one.
     */
    String ToDate = "", FromDate = "";
    String strText = "";

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Coordinates as text: filled from a location fix, or set to "0" when location permission is
     * missing at submit; apiUpdatePod treats "0" as the signal to skip the address lookup.
     */
    private String strLat = "", strLong = "";

    private RadioGroup radioGroup_Pod_Received;

    /**
     * Earliest date the date picker allows, taken from the delivery's "date"; if that value can't
     * be parsed it keeps the moment the activity was created.
     */
    Calendar MinDate = Calendar.getInstance();
    Calendar calFromDate = Calendar.getInstance();
    Calendar calToDate = Calendar.getInstance();
    private String strCIN = "";

    private String DeviceIp;
    private final int PERMISSION_ID = 9080;
    private String strUniqueKey = "";

    /**
     * Switched between "1" and "0" by the radio group listener and sent as "ispodt".
     */
    private String strReceived = "1"; //1-yes

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_pod_details);

            tvHeading = findViewById(R.id.tvHeading);
            rlBackArrow = findViewById(R.id.rlBackArrow);
            rl_Pod_Details_Rec_Dt = findViewById(R.id.rl_Pod_Details_Rec_Dt);


            tvHeading.setText("POD Details");
            // The login id is read once here and sent as "CIN" with every update.
            strCIN = Utility.getInstance().getLoginData(PodDetailsActivity.this).getUserlogid();
            DeviceIp = Utility.getInstance().getLocalIpAddress();

            radioGroup_Pod_Received = findViewById(R.id.radioGroup_Pod_Received);
            ll_Pod_Details_Rec_Dt = findViewById(R.id.ll_Pod_Details_Rec_Dt);

            tv_Pod_Details_InvNo = findViewById(R.id.tv_Pod_Details_InvNo);
            tv_Pod_Details_Inv_Date = findViewById(R.id.tv_Pod_Details_Inv_Date);
            tv_Pod_Details_LrNo = findViewById(R.id.tv_Pod_Details_LrNo);
            tv_Pod_Details_OrderNo = findViewById(R.id.tv_Pod_Details_OrderNo);
            tv_Pod_Details_Name = findViewById(R.id.tv_Pod_Details_Name);
            tv_Pod_Details_Trans_Name = findViewById(R.id.tv_Pod_Details_Trans_Name);
            tv_Pod_Details_Total_Amt = findViewById(R.id.tv_Pod_Details_Total_Amt);
            tv_Pod_Details_Rec_Dt = findViewById(R.id.tv_Pod_Details_Rec_Dt);

            btn_Pod_Details_Cancel = findViewById(R.id.btn_Pod_Details_Cancel);
            btn_Pod_Details_Submit = findViewById(R.id.btn_Pod_Details_Submit);

            rlBackArrow.setOnClickListener(this);
            rl_Pod_Details_Rec_Dt.setOnClickListener(this);
            btn_Pod_Details_Cancel.setOnClickListener(this);
            btn_Pod_Details_Submit.setOnClickListener(this);

            // get Bundle object from intent
            bundle = this.getIntent().getExtras();
            if (bundle != null) {
                try {
                    // Sent back unchanged as "Uniquekey" so the server can tell which delivery is
                    // being updated.
                    strUniqueKey = bundle.getString("strUniqueKey");

                    // Only the first element of the array is used; an extra that is not a JSON
                    // array throws and ends in the catch below, leaving every text view empty.
                    apiRsponse = new JSONArray(this.bundle.getString("ApiResponse")).optJSONObject(0);

                    if (apiRsponse != null) {
                        String strName = apiRsponse.optString("name");
                        tv_Pod_Details_Name.setText(strName);
                        tv_Pod_Details_InvNo.setText(apiRsponse.optString("invoiceNo"));
                        tv_Pod_Details_LrNo.setText(apiRsponse.optString("lrNO"));
                        tv_Pod_Details_OrderNo.setText(apiRsponse.optString("orderNo"));
                        tv_Pod_Details_Inv_Date.setText(apiRsponse.optString("invoicedate"));
                        tv_Pod_Details_Trans_Name.setText(apiRsponse.optString("transporter"));
                        tv_Pod_Details_Rec_Dt.setText(apiRsponse.optString("date"));
                        tv_Pod_Details_Total_Amt.setText(Utility.getInstance().rupeeFormat(apiRsponse.optString("finalAmount")));

                        // The "/" fallback splits to an empty array, so a missing "date" skips the
                        // block below; a dd/MM/yyyy value such as "05/03/yyyy" gives MinDate month
                        // index 2, day 5, and ToDate "03/05/yyyy".
                        String strToDate = apiRsponse.optString("date", "/");
                        String[] mToDate = strToDate.split("/");

                        // A non-numeric part throws from parseInt and ends in the catch, after the
                        // text views have already been filled.
                        if (mToDate.length == 3) {
                            MinDate.set(Integer.parseInt(mToDate[2]), Integer.parseInt(mToDate[1]) - 1, Integer.parseInt(mToDate[0]));
                            ToDate = (mToDate[1] + "/" + mToDate[0] + "/" + mToDate[2]);
                        }

                        // calToDate becomes today's date; Calendar.set with year, month and day
                        // keeps its existing time of day.
                        calToDate.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    }
                } catch (Exception exp) {
                }
            }

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // Called early so a cached fix is stored, or the permission prompt appears, before
            // Submit; Submit fetches location again on its own.
            getLastLocation();

            // The button's text decides the answer, not its id: a checked button reading "yes" in
            // any case gives "1" and shows the receipt-date row, any other gives "0" and hides it,
            // while ToDate keeps its value and is still sent.
            radioGroup_Pod_Received.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Log.d("", "onCheckedChanged: " + checkedId);
                    int selectedId = radioGroup_Pod_Received.getCheckedRadioButtonId();
                    RadioButton selectedButton = radioGroup_Pod_Received.findViewById(selectedId);
                    Log.d("", "group: " + selectedButton.getText());

                    if (selectedButton.getText().toString().equalsIgnoreCase("yes")) {
                        strReceived = "1";
                        ll_Pod_Details_Rec_Dt.setVisibility(View.VISIBLE);
                    } else {
                        ll_Pod_Details_Rec_Dt.setVisibility(View.GONE);
                        strReceived = "0";
                    }
                }
            });
        }

    @Override
    public void onClick(View view) {

        // Back arrow and Cancel both close the screen without sending anything.
        if (view == rlBackArrow) {
            finish();
        } else if (view == btn_Pod_Details_Cancel) {
            finish();
        } else if (view == btn_Pod_Details_Submit) {
            // Three outcomes: with both permissions and a provider on, it waits for the last known
            // fix; with permissions but no provider it opens location settings and posts nothing;
            // without permissions it posts at once with "0" coordinates.
            if (checkPermissions()) {
                if (isLocationEnabled()) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(
                            new OnCompleteListener<Location>() {
                                @Override
                                public void onComplete(@NonNull Task<Location> task) {
                                    // A failed task and a null fix are handled alike: a one-shot
                                    // fresh request starts and the user is asked to tap again, and
                                    // nothing is posted on this tap.
                                    Location location = task.isSuccessful() ? task.getResult() : null;
                                    if (location == null) {
                                        requestNewLocationData();
                                        Toast.makeText(PodDetailsActivity.this, "Fetching your location, please try again", Toast.LENGTH_LONG).show();
                                    } else {
                                        strLat = String.valueOf(location.getLatitude());
                                        strLong = String.valueOf(location.getLongitude());

                                        // The connection is checked only after a fix arrives, so
                                        // an offline user still waits for location first.
                                        if (Utility.getInstance().checkConnection(PodDetailsActivity.this)) {
                                            apiUpdatePod();
                                        } else {
                                            Toast.makeText(PodDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }
                            }
                    );
                } else {
                    Toast.makeText(this, "Please turn on your location...", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            } else {
                strLat = "0";
                strLong = "0";
                if (Utility.getInstance().checkConnection(PodDetailsActivity.this)) {
                    apiUpdatePod();
                } else {
                    Toast.makeText(PodDetailsActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        } else if (view == rl_Pod_Details_Rec_Dt) {
            showFromDate();
        }
    }

    /**
     * The URL joins the base API with the add-POD path from stored initial API data. Nine form
     * fields are posted under the tag "PodUpdate", and the reply comes back to volleyResponse or
     * errorResponse.
     */
    private void apiUpdatePod() {
        String strUrl = Utility.getInstance().getInitialAPIData(PodDetailsActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(PodDetailsActivity.this).getAddpod();
        HashMap<String, String> params = new HashMap();

        String strAddress = "";
        // Real fixes are written with String.valueOf(double), for example "0.0" for a zero
        // latitude, so only the permission-less fallback "0" skips the address lookup and sends an
        // empty address.
        if (!strLat.equalsIgnoreCase("0")) {
            strAddress = Utility.getInstance().getCurrentAddress(PodDetailsActivity.this, strLat, strLong);
        }

        params.put("CIN", strCIN);
        params.put("ClientSecret", "ClientSecret");
        params.put("Uniquekey", "" + strUniqueKey);
        params.put("podat", ToDate);
        params.put("ispodt", strReceived);
        params.put("lat", strLat);
        params.put("lan", strLong);
        params.put("address", "" + strAddress);
        params.put("Ip", DeviceIp);

        VConnectivity.getInstance().postVolleyDataStringObject(this, "PodUpdate", strUrl, params, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String results, String apiTag) {
        try {
            // The reply must be a JSON array whose first object holds "result", "data" and
            // "message". A parse error or a failed request shows a message and leaves the
            // screen open.
            JSONObject jsonObject = new JSONArray(results).optJSONObject(0);

            // optBoolean gives false when "result" is missing, so such a reply takes the failure
            // branch.
            boolean chckResult = jsonObject.optBoolean("result");

            if (apiTag.equalsIgnoreCase("PodUpdate")) {
                if (chckResult) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // On success the toast text comes from key "isResult" of the first object in
                    // "data"; a missing "data" throws here, so the catch shows its toast and the
                    // screen stays open.
                    String strMsg = jsonArray.optJSONObject(0).optString("isResult");
                    Toast.makeText(PodDetailsActivity.this, strMsg, Toast.LENGTH_LONG).show();

                    finish();
                } else {
                    // The server's "message" goes in a dialog that can only be closed with Ok; the
                    // screen stays open so the user can submit again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PodDetailsActivity.this);
                    builder.setMessage(jsonObject.optString("message"))
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } catch (Exception exp) {
            Toast.makeText(PodDetailsActivity.this, "Unable to update POD, please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void errorResponse(String result, String apiTag) {
        // Network failures get the same toast as a parse error and leave the screen open for
        // another try.
        Toast.makeText(PodDetailsActivity.this, "Unable to update POD, please try again", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the picker on today's date, floored at MinDate. The picker's month is 0-based, so day
     * 7 in month index 0 shows "7/1/yyyy" and stores ToDate "1/7/yyyy", without the zero padding
     * the server date may have.
     */
    private void showFromDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tv_Pod_Details_Rec_Dt.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                ToDate = ((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(MinDate.getTimeInMillis());
        datePickerDialog.show();
    }

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                Location location = task.isSuccessful() ? task.getResult() : null;
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    strLat = String.valueOf(location.getLatitude());
                                    strLong = String.valueOf(location.getLongitude());
                                }

                            }
                        }
                );
            } else {
                Toast.makeText(this, "Please turn on your location...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // High accuracy, and setNumUpdates(1) limits the request to a single fix; results are
        // delivered on the calling thread's looper.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // Replaces the client field; onDestroy removes the callback through whichever client the
        // field holds at that time.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(PodDetailsActivity.this);
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );

    }

    /**
     * Stores the fresh fix in the same fields that getLastLocation fills.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            strLat = String.valueOf(mLastLocation.getLatitude());
            strLong = String.valueOf(mLastLocation.getLongitude());
        }
    };

    /**
     * Both permissions are required, so a user who grants only coarse location is treated as
     * having none and Submit takes the "0" path.
     */
    private boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ID);
    }

    /**
     * Either the GPS or the network provider being on is enough.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ID) {
            // Location is fetched only when both permissions are granted. Otherwise nothing
            // happens, and a later submit sends "0" coordinates.
            if (checkPermissions()) {
                getLastLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the location callback so a pending fix is not delivered after the activity is
        // gone.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }
}
