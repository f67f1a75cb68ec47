/*
 * Plays a splash video while it fetches the app's startup configuration, then routes the user to
 * the intro, home, login, web view or maintenance screen. Two flags decide when to move on:
 * APIcheck is set when the start call succeeds and isVideocompleted is set when playback ends.
 * Whichever of the two happens second calls checkVersion. Every network result comes back through
 * volleyResponse or errorResponse and is told apart by the tag string passed with each request.
 * Banner and bank data are kept in static fields so later screens can read them.
 */
package com.example.goldmedal.stockreport.Login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.goldmedal.stockreport.Common.ConfigReader;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.DatabaseHandler;
import com.example.goldmedal.stockreport.Common.ServerMaintainanceActivity;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.WebViewActivity;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Payment.model.BankDetails;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.AnalyticsData;
import com.example.goldmedal.stockreport.model.LoginData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements VolleyResponse {

    VideoView videoView;
    LoginData loginData = null;
    Handler handler;
    /**
     * APIcheck marks a successful start response, isVideocompleted marks the end of playback,
     * StartApicalled stops the start request being sent twice, and StartAPIError lets the
     * video-completion handler close the screen after a failed start call.
     */
    Boolean APIcheck = false, isVideocompleted = false, StartApicalled = false, StartAPIError = false;
    private ProgressDialog progressDialog;
    /**
     * strCIN holds the logged-in user's id and is sent as CIN by the banner, notification and
     * analytics requests; it stays empty when nobody is logged in.
     */
    private String strCIN = "", deviceToken = "";
    /**
     * Id of the newest analytics row in the last upload batch, used to delete rows once the server
     * accepts the batch.
     */
    private String AnalyticsId = "";
    Dialog dialog = null;
    RelativeLayout rlSplashMain;
    /**
     * Static so the banner URL, bank list and banner flag outlive this activity. onCreate resets
     * all three on every launch.
     */
    public static String StrURLBanner;
    public static ArrayList<BankDetails> arrBankList;
    public static boolean ShowBanner;

    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_layout);
        // Login data is read once here and reused by routing and notification handling, so a login
        // made later in this activity's life would not be seen.
        loginData = Utility.getInstance().getLoginData(SplashActivity.this);
        ShowBanner = true;
        StrURLBanner = "";
        arrBankList = new ArrayList<>();

        rlSplashMain = findViewById(R.id.rlSplashMain);
        videoView = (VideoView) findViewById(R.id.videoView);
        APIcheck = isVideocompleted = false;
        if (loginData != null && loginData.getUserlogid() != null && !loginData.getUserlogid().isEmpty()) {
            strCIN = Utility.getInstance().getLoginData(this).getUserlogid();
        }

        AnalyticsId = "";

        // The push token is fetched asynchronously and stored in Utility when it arrives, so
        // apiNotifyToServer may send whatever token Utility held before the fetch completed.
        try {
            //FCM Setup
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            Utility.getInstance().setDeviceToken(token);
                            // Log
                            Log.d("TAG", "Token onComplete");
                        }
                    });
        } catch (Exception e) {

        }

        // When the device is offline the start request is not sent here; the video-completion
        // handler checks the connection again and either sends it or closes the screen.
        if (Utility.getInstance().checkConnection(getApplicationContext())) {
            startAPI();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Records a local analytics entry for this screen. Entries build up in the database until
        // apiAddAnalyticsData uploads them in a batch.
        Utility.getInstance().addLocalAnalyticsData(SplashActivity.this, "1", "SPLASH");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Compares the installed version code with the server's. If the server value is missing or not
     * a number, newVersion stays 0, which is never above a real installed code, so the app
     * continues. Example: installed 12, server "14" with force update on, so the update dialog is
     * shown; the same values with force update off continue into the app.
     */
    private void checkVersion() {
        int oldVersion = getOldVersionCode(), newVersion = 0;
        try {
            newVersion = Integer.parseInt(Utility.getInstance().getInitialAPIData(this).getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newVersion > oldVersion && Utility.getInstance().getInitialAPIData(this).getForceUpdate()) {
            updateApp();
        } else {
            continueInsideApp();
        }
    }

    /**
     * Shows a non-cancelable update dialog. checkVersion only calls this when the force-update
     * flag is set, so the cancel row is hidden on that path and the user can only go to the store.
     */
    private void updateApp() {
        dialog = new Dialog(SplashActivity.this);
        dialog.setContentView(R.layout.force_update);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        RelativeLayout rlUpdate = (RelativeLayout) dialog.findViewById(R.id.rlUpdate);
        RelativeLayout rlCancel = (RelativeLayout) dialog.findViewById(R.id.rlCancel);
        if(Utility.getInstance().getInitialAPIData(this).getForceUpdate()) {
            rlCancel.setVisibility(View.GONE);
        }
        rlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Opens the store app through the market scheme first. If no activity can
                    // handle that scheme, it falls back to the store's web page in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.dismiss();
            }
        });
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueInsideApp();
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the installed version code, or 0 if the package lookup fails.
     */
    private int getOldVersionCode() {
        int code = 0;
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Runs only after the start configuration has been parsed, because every URL used below is
     * built from the initial API data. If the server marks Android as not visible, the user goes
     * to the maintenance screen instead.
     */
    public void continueInsideApp() {
        if (Utility.getInstance().getInitialAPIData(this).getAndroidVisible()) {
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Both lookups are sent before this activity finishes. The subject list is fetched
            // only when no enquiry list is cached yet.
            apiDivisionList();
            if (Utility.getInstance().getEnquiryList(this) == null) {
                apiEnquiryList();
            }
            progressDialog.dismiss();
            // The "introscreen" preference defaults to true, so a first launch always shows the
            // intro screens, whether or not login data exists.
            if (preferences.getBoolean("introscreen", true)) {
                Intent intent = new Intent(SplashActivity.this, IntroScreensActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();

            } else if (loginData != null && loginData.getUserlogid() != null && !loginData.getUserlogid().isEmpty()) {
                Log.d("PermissionGranted: ", "----------  " + loginData + "   -   " + loginData.getUserlogid());

                // Only a logged-in user triggers the analytics upload and the banner request,
                // because both send strCIN.
                apiAddAnalyticsData();

                apigetBannerImage();

                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            startActivity(new Intent(SplashActivity.this, ServerMaintainanceActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Playback is set up in onResume rather than onCreate, so returning to this screen
        // restarts the video from its raw resource.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);
        videoView.setVideoURI(video);

        // When the video ends offline, a toast is shown and the screen closes. When online, it
        // shows the spinner, marks the video done, sends the start request if onCreate skipped it,
        // and continues if the configuration has already arrived.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    if (Utility.getInstance().checkConnection(getApplicationContext())) {
                        if (StartAPIError || isFinishing()) {
                            finish();
                        }
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.show();
                        }
                        isVideocompleted = true;
                        Log.d("onCompletion: ", "onCompletion: " + StartApicalled);
                        if (!StartApicalled) {
                            startAPI();
                            Log.d("coygf", "onCompletion: ");
                        }
                        if (APIcheck) {
                            checkVersion();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Draws the video surface above the window so it is not covered by the layout behind it.
        videoView.setZOrderOnTop(true);

        // After starting playback, a runnable checks every 50 ms until the player reports a
        // position above zero, and then hides the placeholder view. This avoids a blank frame
        // showing between prepare and the first rendered frame.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                final Handler handler = new Handler();
                // Hide the placeholder once playback has actually started
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mp.getCurrentPosition() != 0) {
                                findViewById(R.id.placeholder).setVisibility(View.GONE);
                            } else {
                                handler.postDelayed(this, 50);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });

        try {

            // Handles launches from a push notification. The server is informed only for a
            // logged-in user. An empty RedirectScreen with a WebLink opens the web view; otherwise
            // a logged-in user goes to home with the redirect target. A logged-out user gets no
            // redirect and stays on the normal splash flow. A missing RedirectScreen throws inside
            // this try, and the exception is only logged.
            if (getIntent().getExtras() != null) {
                boolean callFromNotif = getIntent().getExtras().getBoolean("CallFromNotification");


                if (callFromNotif) {
                    String notifRedirection = getIntent().getExtras().getString("RedirectScreen");
                    String weblink = getIntent().getExtras().getString("WebLink");

                    if (getIntent().getExtras().getBoolean("informToServer")) {
                        if (loginData != null && loginData.getUserlogid() != null && !loginData.getUserlogid().isEmpty()) {
                            String notifId = getIntent().getExtras().getString("NotificationId");
                            apiNotifyToServer(notifId);
                        }
                    }

                    if (notifRedirection.equalsIgnoreCase("")) {
                        if (weblink != null && !weblink.equalsIgnoreCase("")) {
                            Log.d("onResume: ", "splash onResume: " + weblink);
                            Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("WebLink", weblink);
                            startActivity(intent);
                            finish();
                        } else {
                            if (loginData != null && loginData.getUserlogid() != null && !loginData.getUserlogid().isEmpty()) {
                                Utility.getInstance().setNotifRedirection("Notification");
                                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("notification", "Notification");
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        if (loginData != null && loginData.getUserlogid() != null && !loginData.getUserlogid().isEmpty()) {
                            Utility.getInstance().setNotifRedirection(notifRedirection);
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("notification", notifRedirection);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spinner is dismissed so it is not left attached to a destroyed window.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        finish();
    }

    /**
     * Requests the initial configuration from a fixed URL, since no base API is known yet. The
     * flag is set right after sending, so the video-completion handler will not send it again.
     */
    public void startAPI() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Date", "02/17/2018");
        VConnectivity.getInstance().postVolleyDataStringObject(this, "START API", "https://api.company.example/api/getInitialValue", map, this, null, null, 0);
        StartApicalled = true;
    }

    private void apiDivisionList() {
        // Each later endpoint is the base API from the start response joined with a path from that
        // same response.
        String BaseUrl2 = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getDivisionList();
        HashMap<String, String> map = new HashMap<>();
        map.put("Date", "02/17/2018");
        VConnectivity.getInstance().postVolleyDataStringObject(this, "DIVISION LIST", BaseUrl2, map, this, null, null, 0);
    }

    private void apigetBannerImage() {
        String BaseUrl2 = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getAppBanner();
        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret", strCIN);
        VConnectivity.getInstance().postVolleyDataStringObject(this, "App Banner", BaseUrl2, map, this, null, null, 0);
    }

    /**
     * Reports that the user opened a notification, sending the user id, the stored push token and
     * the notification id. The response is received but not acted on.
     */
    private void apiNotifyToServer(String notifId) {
        String BaseUrl = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getAddLogToServer();
        HashMap<String, String> map = new HashMap<>();
        map.put("ClientSecret", "02/17/2018");
        map.put("CIN", strCIN);
        map.put("DeviceId", Utility.getInstance().getDeviceToken());
        map.put("NotificationId", notifId);
        VConnectivity.getInstance().postVolleyDataStringObject(this, "Notification server", BaseUrl, map, this, null, null, 0);
    }

    private void apiEnquiryList() {
        String BaseUrl1 = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getSubjectList();
        HashMap<String, String> map = new HashMap<>();
        map.put("Date", "02/17/2018");
        VConnectivity.getInstance().postVolleyDataStringObject(this, "SUBJECT LIST", BaseUrl1, map, this, null, null, 0);
    }

    /**
     * Uploads stored screen-view records only when there are more than 25 of them. The three
     * comma-joined lists share one order, so position i in each belongs to the same record.
     * Example: 30 rows with ids 1 to 30 give three 30-item lists and AnalyticsId "30".
     */
    private void apiAddAnalyticsData() {
        List<AnalyticsData> analyticsData = DatabaseHandler.getInstance(this).getAllAnalyticsData();
        if (analyticsData.size() > 25) {
            List<String> listScreenId = new ArrayList<>();
            List<String> listScreenName = new ArrayList<>();
            List<String> listDateTime = new ArrayList<>();
            for (int i = 0; i < analyticsData.size(); i++) {
                AnalyticsData anlData = analyticsData.get(i);
                listScreenId.add(anlData.getScreenId());
                listScreenName.add(anlData.getScreenName());
                listDateTime.add(anlData.getTimeStamp());
                // The id is taken from the last row in the list, and that id is what the success
                // handler passes to deleteAnalyticsData.
                if (i == analyticsData.size() - 1) {
                    AnalyticsId = String.valueOf(anlData.getId());
                }
            }
            String BaseUrl1 = Utility.getInstance().getInitialAPIData(this).getBaseApi() + Utility.getInstance().getInitialAPIData(this).getAnalyticsDataadd();
            HashMap<String, String> map = new HashMap<>();
            // The device is identified by the platform's Android id, not by the push token used in
            // apiNotifyToServer.
            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            map.put("CIN", strCIN);
            map.put("DeviceId", androidId);
            map.put("ClientSecret", strCIN);
            map.put("DateTime", TextUtils.join(",", listDateTime));
            map.put("ScreenName", TextUtils.join(",", listScreenName));
            map.put("ScreenId", TextUtils.join(",", listScreenId));
            map.put("AppId", "1");
            map.put("OSVersion", String.valueOf(Build.VERSION.SDK_INT));
            map.put("DeviceModel", Build.MANUFACTURER + " - " + Build.MODEL);
            map.put("DeviceType", "ANDROID");
            VConnectivity.getInstance().postVolleyDataStringObject(this, "Analytics Data", BaseUrl1, map, this, null, null, 0);
        }
    }

    @Override
    public void volleyResponse(String response, String from) {
        try {
            JSONArray jArr = new JSONArray(response);
            JSONObject json = jArr.optJSONObject(0);
            if (from.equalsIgnoreCase("START API")) {
                Boolean StatusCode = json.optBoolean("result");
                if (StatusCode) {
                    try {
                        ConfigReader reader = new ConfigReader();
                        // ConfigReader stores the parsed configuration that the getInitialAPIData
                        // calls read. If parsing throws, APIcheck stays false and the app does not
                        // move on from the splash screen.
                        reader.parseStartApp(response, this);
                        APIcheck = true;
                        // When the configuration arrives after the video has already ended, the
                        // completion handler has already passed its APIcheck test, so the version
                        // check has to start here.
                        if (isVideocompleted) {
                            checkVersion();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (from.equalsIgnoreCase("DIVISION LIST")) {
                Boolean statusCode = json.optBoolean("result");
                if (statusCode) {
                    CreateDataAccess.getInstance().divisionList(response, getApplicationContext());
                }
            }
            if (from.equalsIgnoreCase("App Banner")) {
                Boolean StatusCode = json.optBoolean("result");
                if (StatusCode) {
                    JSONArray array = json.optJSONArray("data");
                    // Only the first entry of the "data" array is used for the banner URL. A
                    // failed result clears the URL to empty.
                    json = array.optJSONObject(0);
                    StrURLBanner = json.optString("url");

                } else {
                    StrURLBanner = "";
                }
            }

            if (from.equalsIgnoreCase("SUBJECT LIST")) {
                Boolean statusCode = json.optBoolean("result");
                if (statusCode) {
                    CreateDataAccess.getInstance().EnquiryList(response, getApplicationContext());
                }
            }

            if (from.equalsIgnoreCase("Analytics Data")) {
                Boolean statusCode = json.optBoolean("result");
                if (statusCode) {
                    // The stored analytics rows are removed only after the server confirms the
                    // upload, so a failed upload keeps them for the next launch.
                    DatabaseHandler.getInstance(this).deleteAnalyticsData(AnalyticsId);
                }
            }

            if (from.equalsIgnoreCase("Notification server")) {

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String from) {
        Log.d(from, "errorResponse: " + response);

        if (from.equalsIgnoreCase("START API")) {
            Toast.makeText(this, "Currently we are experiencing server error, Please try again later!!", Toast.LENGTH_LONG).show();
            StartAPIError = true;
            // After a start failure the screen closes at once if the video has ended or the
            // spinner is up. Otherwise StartAPIError makes the completion handler close it when
            // playback ends.
            if (isVideocompleted) {
                finish();
            }
            if (progressDialog.isShowing()) {
                finish();
            }
        }
    }
}
