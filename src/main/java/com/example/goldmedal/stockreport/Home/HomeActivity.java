/*
 * Hosts the main screen after login: a navigation drawer, a toolbar and one content area whose
 * fragment is swapped by menu index, by notification keyword or by toolbar clicks. Each swap goes
 * through replaceFragment(Fragment, String), which records a screen tag; onBackPressed and the
 * cart bar later read that tag. onCreate starts several server requests through VConnectivity, and
 * volleyResponse sorts the replies by their request-type label. onResume handles pending
 * notification routes, the M-PIN dialog and a location report. The location report is sent at most
 * once per activity instance, because the timestamp taken in onCreate is saved as the last update
 * marker.
 */
package com.example.goldmedal.stockreport.Home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.goldmedal.stockreport.AdapterLeftMenu.ExpandableListAdapter;
import com.example.goldmedal.stockreport.Common.AppLifecycleListener;
import com.example.goldmedal.stockreport.Common.BannerDialog;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.InAppConstants;
import com.example.goldmedal.stockreport.Common.InAppUpdateManager;
import com.example.goldmedal.stockreport.Common.InAppUpdateStatus;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.VerifyDetailsActivity;
import com.example.goldmedal.stockreport.Common.mpin;
import com.example.goldmedal.stockreport.CricketWorldcup.WorldCupActivity;
import com.example.goldmedal.stockreport.FragmentLeftMenu.AadharSigningFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.AboutUsFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ActiveSchemeFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.CatalogueFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ChannelFinanceFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ComboSchemeFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ComboSummaryReportFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.ContactUsFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.CreditDebitNoteFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.FeedbackFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.FragmentAgreement;
import com.example.goldmedal.stockreport.FragmentLeftMenu.FragmentLogoutAllDevices;
import com.example.goldmedal.stockreport.FragmentLeftMenu.HomeFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.NavigationFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.NotificationFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.PODFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.PolicyFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.PriceListFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.StockAvailabilityFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.TechSpecificationFragment;
import com.example.goldmedal.stockreport.FragmentLeftMenu.TermsOfUseFragment;
import com.example.goldmedal.stockreport.Login.LoginActivity;
import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.OrderCart;
import com.example.goldmedal.stockreport.Order.OrderFragment;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.Payment.FragmentOutstandingPaymentReport;
import com.example.goldmedal.stockreport.Payment.model.BankDetails;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.DispatchedMaterialFragment;
import com.example.goldmedal.stockreport.Report.DivisionWiseSalesFragment;
import com.example.goldmedal.stockreport.Report.OutStandingFragment;
import com.example.goldmedal.stockreport.Report.PendingOrderFragment;
import com.example.goldmedal.stockreport.Report.SalesPaymentFragment;
import com.example.goldmedal.stockreport.model.LoginData;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponse, InAppUpdateManager.InAppUpdateHandler {

    /**
     * The toolbar's own navigation icon is cleared in onCreate, and the drawer is opened through
     * the toolbar_ivNavigation view instead.
     */
    Toolbar toolbar;
    LoginData loginData = null;
    /**
     * Key of the screen now in the content area. replaceFragment(Fragment, String) sets it, and
     * onBackPressed and the cart bar visibility compare it case-insensitively.
     */
    String tag = null;
    private InAppUpdateManager inAppUpdateManager;
    DrawerLayout drawer;
    TextView tvTitle, tvCartCount;
    RelativeLayout toolbar_ivNavigation;
    ImageView toolbar_image, toolbar_cart;
    LinearLayout llCartDashboard, llWorldcupDashboard;
    /**
     * Device and app details gathered in onCreate. They are only sent in the location update
     * request; version stays null if the package lookup fails.
     */
    private String strCIN, deviceId, deviceToken, DeviceIp, version, osVersion;
    /**
     * Dialog shown from onResume; dismissing it may open the banner, see the listener set in
     * onCreate.
     */
    private mpin ObjMpin;
    /**
     * Request code handed to InAppUpdateManager; onActivityResult matches it to spot a cancelled
     * update flow.
     */
    private final static int REQ_CODE_VERSION_UPDATE = 530;
    private String ScreenRedirection = "";
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Latitude and longitude as text, filled by either location path just before apiLocationUpdate
     * reads them; empty until a fix arrives.
     */
    private String strLat = "";
    private String strLong = "";
    /**
     * Request code compared in onRequestPermissionsResult for the location permission request.
     */
    private int PERMISSION_ID = 24789;
    /**
     * Time of this activity's creation, down to the second. It is sent as Apphittime and also
     * serves as the once-per-instance marker in getLastLocation.
     */
    private String currentDateandTime = "";

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        loginData = new LoginData();
        // The stored login record replaces the freshly built object, so the field holds whatever
        // Utility returns, which may be null.
        loginData = Utility.getInstance().getLoginData(HomeActivity.this);

        toolbar = findViewById(R.id.toolbar);
        toolbar_ivNavigation = findViewById(R.id.toolbar_ivNavigation);
        toolbar_image = findViewById(R.id.toolbar_image);
        toolbar_cart = findViewById(R.id.toolbar_cart);

        tvTitle = findViewById(R.id.toolbar_tvTitle);
        tvCartCount = findViewById(R.id.tvCartCount);

        llWorldcupDashboard = findViewById(R.id.llWorldcupDashboard);
        llCartDashboard = findViewById(R.id.llCartDashboard);

        ObjMpin = new mpin(HomeActivity.this);

        // When the M-PIN dialog closes, the banner is shown only if the static SplashActivity flag
        // is set, the banner URL is non-empty and the new-feature flag is on.
        ObjMpin.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //TODO: open banner
                if (SplashActivity.ShowBanner){
                    if (!SplashActivity.StrURLBanner.isEmpty() && Utility.getInstance().getInitialAPIData(HomeActivity.this).getNewFeature()){
                        try{
                            BannerDialog dialog1 = new BannerDialog(HomeActivity.this);
                            // The flag is cleared before show(), so later dismissals in this
                            // process skip the banner even if show() throws.
                            SplashActivity.ShowBanner = false;
                            dialog1.show();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        // The pattern holds two spaces between date and time, and the stored LocationUpdateDate is
        // compared against this exact text.
        SimpleDateFormat currentDateandTimeSdf = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss");
        currentDateandTime = currentDateandTimeSdf.format(new Date());

        toolbar_ivNavigation.setOnClickListener(this);
        llWorldcupDashboard.setOnClickListener(this);
        // Clearing the icon before setSupportActionBar keeps the default navigation button hidden;
        // the custom toolbar_ivNavigation view toggles the drawer instead.
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);

        //TODO : Track Application LifeCycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());

        //TODO : In App Update Google Update
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE).resumeUpdates(true).mode(InAppConstants.UpdateMode.FLEXIBLE).handler(this);

        //Set Drawer
        drawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toolbar argument is null, so the toggle only tracks drawer state here; it draws no
        // toolbar icon.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        //TODO : Cart
        toolbar_cart.setOnClickListener(this);
        // Sets the cart badge from the stored cart list before any screen is shown.
        UpdateCartCount();

        // strCIN must be set before the API calls below, because each request sends it as the CIN
        // parameter.
        strCIN = Utility.getInstance().getLoginData(HomeActivity.this).getUserlogid();

        //Capture Crashlytics error
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Tags crash reports with the user's CIN. A failure to set the key is ignored so it
            // never blocks start-up.
            crashlytics.setCustomKey("Cin", strCIN);
        } catch (Exception ex) {
            // don't print or report the error
        }

        //TODO : Reason API
        apiReasonsList();

        //TODO : Banks List API
        apiGetBanksDetails();

        //TODO : State List API
        apiGetStateList();

        //TODO : Location.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        //TODO : Pooswoosh Code
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token, IP, ANDROID_ID, version and OS release are only read later by
        // apiLocationUpdate.
        deviceToken = Utility.getInstance().getDeviceToken();
        DeviceIp = Utility.getInstance().getLocalIpAddress();
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        osVersion = Build.VERSION.RELEASE;
        //TODO : Fragment Call
        replaceFragment(0, null);
        replaceNavigationFragment();
        //TODO : Check and request for notification permission
        askNotificationPermission();

        //TODO : PersonalDetails
        apiGetPersonalDetails();
    }

    /**
     * Applies only on API 33 and above when POST_NOTIFICATIONS is not yet granted. If the system
     * advises a rationale, a dialog explains the need first; otherwise the permission is requested
     * at once.
     */
    private void askNotificationPermission() {
        // This is only necessary for API Level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Explain why the permission is needed before asking for it
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Notification");
                alert.setMessage("Please allow notification permission to show notifications.");
                // The request is launched only after the user taps OK; Cancel just shows a toast
                // and asks nothing.
                alert.setPositiveButton("OK", (dialog, whichButton) -> {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                });
                alert.setNegativeButton("Cancel", (dialog, whichButton) -> {
                    Toast.makeText(this, "Notification will not be shown without permission.", Toast.LENGTH_SHORT).show();
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed. registerForActivityResult must be called before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // A denial only shows a toast; nothing is retried here.
                if (!isGranted) {
                    Toast.makeText(this, "Notification will not be shown without permission.", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    protected void onResume() {
        super.onResume();
        // A pending notification route kept in Utility is acted on, then cleared, so each route
        // opens its screen once.
        if (!Utility.getInstance().getNotifRedirection().trim().isEmpty()) {
            NotificationRedirection(Utility.getInstance().getNotifRedirection());
            Utility.getInstance().setNotifRedirection("");
        }
        //TODO : check for notification redirection
        Bundle bundle = getIntent().getExtras();
        // getIntent() keeps returning the launching intent, because onNewIntent below does not
        // call setIntent. The loadOutstanReport flag is therefore removed once handled, so later
        // resumes do not reopen the report.
        if (bundle != null) {
            // The flag opens the outstanding payment report with the "App PAYMENT HISTORY" tag, so
            // Back from it falls to the default branch and returns to the dashboard.
            if (bundle.getBoolean("loadOutstanReport")) {
                getIntent().removeExtra("loadOutstanReport");
                FragmentOutstandingPaymentReport fmOutPayReport = FragmentOutstandingPaymentReport.newInstance();
                tag = "App PAYMENT HISTORY";
                showHeaderContent("Outstanding Payment Report");
                replaceFragment(fmOutPayReport, tag);
            }
        }

        //TODO : Load M-Pin Dialog
        if (ObjMpin != null) {
            // If the M-PIN password was never entered, the dialog shows on every resume. Once it
            // has been entered, the dialog shows only when the app came back from the background
            // and the dialog is not already up.
            boolean blnM_Pin = false;
            SharedPreferences sp = getSharedPreferences("mPinPwd", MODE_PRIVATE);
            blnM_Pin = sp.getBoolean("wasPasswordEntered", false);
            if (blnM_Pin) {
                if (AppLifecycleListener.appReturnedFromBackground) {
                    if (!ObjMpin.isShowing()) {
                        ObjMpin.show();
                    }
                }
            } else {
                ObjMpin.show();
            }
            // The background flag is reset after every check, so a plain resume inside the app
            // does not show the dialog again.
            AppLifecycleListener.appReturnedFromBackground = false;
        }

        // Runs on every resume, but getLastLocation sends at most one update per activity
        // instance.
        getLastLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED for the update request starts a fresh update check; other result codes
        // pass straight to the superclass.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode == RESULT_CANCELED) {
                inAppUpdateManager.checkForAppUpdate();
                Log.d("", "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //TODO : Sales Return Reason.
    private void apiReasonsList() {
        // The endpoint URL is the configured base API joined with a configured path, both read
        // from the initial API data stored by Utility.
        String strUrl = Utility.getInstance().getInitialAPIData(HomeActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(HomeActivity.this).getReasonSaleReturnRequest();

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("CIN", strCIN);
        parameters.put("ClientSecret", "ScreenId");

        // Reply is labelled "Reasons List"; on a true result, volleyResponse hands the whole
        // response text to CreateDataAccess.
        VConnectivity.getInstance().postVolleyDataStringObject(HomeActivity.this, "Reasons List", strUrl, parameters, this, null, null, 0);
    }

    /**
     * Sends the device, app and coordinate details. The caller must fill strLat and strLong first;
     * the Apphittime value is the creation time of this activity, not the time of the fix.
     */
    private void apiLocationUpdate() {
        String strUrl = Utility.getInstance().getInitialAPIData(HomeActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(HomeActivity.this).getUserdataadd();

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("CIN", strCIN);
        parameters.put("ClientSecret", "ScreenId");

        parameters.put("AppType", "Party");
        parameters.put("deviceid", deviceId);
        parameters.put("DeviceType", "Android");
        parameters.put("AppVersion", version);
        parameters.put("OSVersion", osVersion);
        parameters.put("Apphittime", currentDateandTime);
        parameters.put("pooswooshid", deviceToken);
        parameters.put("IP", DeviceIp);
        parameters.put("Lat", strLat);
        parameters.put("lng", strLong);
        parameters.put("ModalType", "Android");

        // volleyResponse has no branch for the "location Update" label, so its reply is parsed but
        // not acted on.
        VConnectivity.getInstance().postVolleyDataStringObject(HomeActivity.this, "location Update", strUrl, parameters, this, null, null, 0);
    }

    //TODO : Bank Detail API
    public void apiGetBanksDetails() {
        String strUrl = Utility.getInstance().getInitialAPIData(HomeActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(HomeActivity.this).getDealerBankDetails();

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("CIN", strCIN);
        parameters.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");

        // The reply rebuilds SplashActivity.arrBankList in volleyResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(HomeActivity.this, "BANK LIST", strUrl, parameters, this, null, null, 0);
    }

    //TODO : State List API
    public void apiGetStateList() {
        String strUrl = Utility.getInstance().getInitialAPIData(HomeActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(HomeActivity.this).getStateMast();

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("CIN", strCIN);
        parameters.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");

        // On a true result, the reply's first object is passed to Utility.addStateList.
        VConnectivity.getInstance().postVolleyDataStringObject(HomeActivity.this, "State LIST", strUrl, parameters, this, null, null, 0);
    }

    //TODO : Personal Details
    public void apiGetPersonalDetails() {
        // Unlike the other requests, this one uses a fixed full URL rather than the base API plus
        // a configured path.
        String strUrl = "https://api.vendor-portal.example/api/GetAadharDetailsForLedgerConfirmation";
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("CIN", strCIN);
        parameters.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        // If the reply says the details are not updated, volleyResponse opens
        // VerifyDetailsActivity.
        VConnectivity.getInstance().postVolleyDataStringObject(HomeActivity.this, "Get Personal Details", strUrl, parameters, this, null, null, 0);
    }


    /**
     * Public so other screens can refresh the badge after changing the cart. A null stored list
     * counts as empty, so the badge reads "0".
     */
    public void UpdateCartCount() {
        ArrayList<OrderItemData> arrItemList = Utility.getInstance().getCartItemList(HomeActivity.this);
        if (arrItemList == null) {
            arrItemList = new ArrayList<>();
        }
        tvCartCount.setText(arrItemList.size() + "");
    }

    /**
     * The keyword is lowercased before matching, so "Price List" and "PRICE LIST" both open the
     * price list. Any unknown keyword opens the notification screen.
     */
    private void NotificationRedirection(String notification) {
        switch (notification.toLowerCase()) {
            //TODO : Price List
            case "price list":
                PriceListFragment priceListFragment = PriceListFragment.newInstance();
                showHeaderContent("Price List");
                replaceFragment(priceListFragment, "PRICE LIST");
                break;

            // TODO : Place Order
            case "place order":
                OrderFragment fmPlaceOrder = OrderFragment.newInstance();
                showHeaderContent("Order");
                replaceFragment(fmPlaceOrder, "ORDER");
                break;

            //TODO : Outstanding
            case "outstanding":
                OutStandingFragment fmOutStandtanding = OutStandingFragment.newInstance();
                showHeaderContent("Outstanding");
                replaceFragment(fmOutStandtanding, "OUTSTANDING");
                break;

            //TODO : Active Scheme
            case "active scheme":
                ActiveSchemeFragment fmActiveScheme = ActiveSchemeFragment.newInstance();
                showHeaderContent("Active Scheme");
                replaceFragment(fmActiveScheme, "ACTIVE SCHEME");
                break;

            //TODO : Pending Order
            case "pending order":
                PendingOrderFragment fmPendingOrder = PendingOrderFragment.newInstance();
                showHeaderContent("Pending Order");
                replaceFragment(fmPendingOrder, "PENDING ORDER");
                break;

            //TODO : POLICY
            case "policy":
                PolicyFragment fmPolicy = PolicyFragment.newInstance();
                showHeaderContent("Policy");
                replaceFragment(fmPolicy, "POLICY");
                break;

            //TODO : Payment Receipt
            case "payment receipt":
                SalesPaymentFragment fmPaymentReceipt = SalesPaymentFragment.newInstance();
                showHeaderContent("Payment Receipt");
                replaceFragment(fmPaymentReceipt, "PAYMENT RECEIPT");
                break;

            //TODO : DIVISION WISE SALES
            case "division wise sales":
                DivisionWiseSalesFragment fmDivisionWiseSales = DivisionWiseSalesFragment.newInstance();
                showHeaderContent("Division Wise Sales");
                replaceFragment(fmDivisionWiseSales, "DIVISION WISE SALES");
                break;

            //TODO : Combo Scheme
            case "view combo":
                ComboSchemeFragment fmComboScheme = ComboSchemeFragment.getInstance();
                showHeaderContent("Combo Scheme");
                replaceFragment(fmComboScheme, "COMBO SCHEME");
                break;

            // TODO : Combo Summary
            case "combo summary":
                // This screen is stored under the same "COMBO SCHEME" tag as the combo scheme
                // screen, so Back from it also returns to the dashboard.
                ComboSummaryReportFragment fmComboSummary = ComboSummaryReportFragment.getInstance();
                showHeaderContent("Combo Summary Report");
                replaceFragment(fmComboSummary, "COMBO SCHEME");
                break;

            // TODO : Catalogue
            case "catalogue":
                CatalogueFragment fmCatalogue = CatalogueFragment.newInstance();
                showHeaderContent("Catalogue");
                replaceFragment(fmCatalogue, "CATALOGUE");
                break;

            // TODO : Technical Spec
            case "technical specs":
                TechSpecificationFragment fmTechSpec = TechSpecificationFragment.newInstance();
                showHeaderContent("Technical Specs");
                replaceFragment(fmTechSpec, "TECH SPECIFICATION");
                break;

            case "dispatched material":
                DispatchedMaterialFragment fragment = DispatchedMaterialFragment.newInstance();
                showHeaderContent("Dispatched Material");
                replaceFragment(fragment, "DISPATCHED MATERIAL");
                break;

            case "credit debit note":
                CreditDebitNoteFragment creditDebitNoteFragment = CreditDebitNoteFragment.newInstance();
                showHeaderContent("Credit / Debit Note");
                // This screen is tagged "PAYMENT RECEIPT", the same tag as the payment receipt
                // screen.
                replaceFragment(creditDebitNoteFragment, "PAYMENT RECEIPT");
                break;

            default:
                // The adapter is null here, which case 16 allows.
                replaceFragment(16, null);
                break;

        }
    }

    /**
     * Handles a new intent sent to this running instance. Only the loadOutstanReport flag is read,
     * and it opens the same report that onResume opens.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.getBoolean("loadOutstanReport")) {
                FragmentOutstandingPaymentReport fmOutPayReport = FragmentOutstandingPaymentReport.newInstance();
                tag = "App PAYMENT HISTORY";
                showHeaderContent("Outstanding Payment Report");
                replaceFragment(fmOutPayReport, tag);
            }
        }

    }

    @Override
    public void onBackPressed() {
        Log.d("TAG -- --- ", "onBackPressed: " + getTag());
        // case 0 sets "Dashboard", which matches here because the comparison ignores case. On the
        // dashboard, Back first closes an open drawer, otherwise it asks before finishing.
        if (getTag().equalsIgnoreCase("DASHBOARD")) {

            //TODO : Finish Activity.
            if (drawer.isDrawerOpen(Gravity.LEFT)) {
                drawer.closeDrawer(Gravity.LEFT);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setMessage("Are you sure, You want to exit?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // "No" only dismisses the dialog, leaving the user on the dashboard.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else if (getTag().equalsIgnoreCase("ORDER BY CODE")) {
            OrderFragment fmOrder = OrderFragment.newInstance();
            showHeaderContent("Order");
            replaceFragment(fmOrder, "ORDER");
        } else if (getTag().equalsIgnoreCase("ORDER BY CATALOGUE")) {

            OrderFragment fmOrder = OrderFragment.newInstance();
            showHeaderContent("Order");
            replaceFragment(fmOrder, "ORDER");

        } else {
            Log.d("onBackPressed: ", "onBackPressed count: " + getFragmentManager().getBackStackEntryCount());
            // Every other tag, including the shared "NOTIFICATION" tag, pops the platform fragment
            // back stack if it has entries and then always shows the dashboard.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            replaceFragment(0, null);
        }
    }

    /**
     * Toggles the left drawer; Logout also uses it, so logging out from a closed drawer opens it
     * just before the activity finishes.
     */
    private void openCloseDrawer() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    public void replaceNavigationFragment() {
        // Fills the drawer container with a NavigationFragment, separate from the main content
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainerNavigationMenu, NavigationFragment.newInstance(), "Navigation").commit();
    }

    /**
     * Maps a drawer menu index to a screen. The index is also passed to the adapter so the
     * matching menu parent is highlighted. Indexes not listed, such as 1 to 6, do nothing.
     */
    public void replaceFragment(int highlightMenuITem, ExpandableListAdapter listAdapter) {
        Log.d("replaceFragment: ", "" + highlightMenuITem);
        switch (highlightMenuITem) {
            case 0:
                HomeFragment home = HomeFragment.newInstance();
                tag = "Dashboard";
                showDefaultContent();
                replaceFragment(home, tag);
                // Only case 0, case 15 and case 16 accept a null adapter; the other cases call it
                // directly.
                if (listAdapter != null) listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 10: //POD
                PODFragment fmPOD = PODFragment.newInstance();
                tag = "COMBO SCHEME";
                showHeaderContent("POD");
                replaceFragment(fmPOD, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 12:
                // Index 12 only shows a toast and does not change the screen or the tag.
                Toast.makeText(HomeActivity.this, "Coming soon...", Toast.LENGTH_SHORT).show();
                break;


            case 15: //LEDGER CONFIRMATION
                AadharSigningFragment aadharSigning = AadharSigningFragment.newInstance();
                tag = "LEDGER CONFIRMATION";
                showHeaderContent("Ledger Confirmation");
                replaceFragment(aadharSigning, tag);
                if (listAdapter != null) listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 16: //NOTIFICATION
                NotificationFragment fmNotification = NotificationFragment.newInstance();
                tag = "NOTIFICATION";
                showHeaderContent("Notification");
                replaceFragment(fmNotification, tag);
                try{
                    listAdapter.setHighlightMenuParent(highlightMenuITem);
                }catch (Exception ex){
                }


                break;

            case 17: //FEEDBACK
                FeedbackFragment fmFeedback = FeedbackFragment.newInstance();
                tag = "FEEDBACK";
                showHeaderContent("Feedback");
                replaceFragment(fmFeedback, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 18: //CONTACT US
                ContactUsFragment fmContactUS = ContactUsFragment.newInstance();
                tag = "CONTACT US";
                showHeaderContent("Contact Us");
                replaceFragment(fmContactUS, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 19: //ABOUT US
                AboutUsFragment fmAboutUs = AboutUsFragment.newInstance();
                tag = "NOTIFICATION";
                showHeaderContent("About Us");
                replaceFragment(fmAboutUs, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 20: //TERMS OF USE
                TermsOfUseFragment fmTermsOfUse = TermsOfUseFragment.newInstance();
                tag = "NOTIFICATION";
                showHeaderContent("Terms Of Use");
                replaceFragment(fmTermsOfUse, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 21: //LOG OUT FROM ALL DEVICES
                FragmentLogoutAllDevices fmllOut = FragmentLogoutAllDevices.newInstance();
                tag = "LOG OUT ALL";
                showHeaderContent("Logout All Devices");
                replaceFragment(fmllOut, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 22: //LOG OUT
                // Index 22 shows no screen; it logs the user out and finishes this activity.
                Logout(HomeActivity.this);
                break;

            case 7: //Channel Finance
                // Channel Finance opens only when the initial API data's getCfdisplay flag is
                // true; otherwise a "Coming soon" toast is shown.
                if (Utility.getInstance().getInitialAPIData(this).getCfdisplay()) {
                    ChannelFinanceFragment fm = ChannelFinanceFragment.newInstance();
                    tag = "NOTIFICATION";
                    showHeaderContent("Channel Finance");
                    replaceFragment(fm, tag);
                    listAdapter.setHighlightMenuParent(highlightMenuITem);
                } else {
                    Toast.makeText(this, "Coming soon...", Toast.LENGTH_SHORT).show();
                }
                break;

            case 8: //Stock Availability
                StockAvailabilityFragment sFmStock = StockAvailabilityFragment.newInstance();
                tag = "NOTIFICATION";
                showHeaderContent("Stock Availability");
                replaceFragment(sFmStock, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;

            case 9: //Agreement
                FragmentAgreement fmAgreement = FragmentAgreement.newInstance();
                tag = "NOTIFICATION";
                showHeaderContent("Agreement (TOD)");
                replaceFragment(fmAgreement, tag);
                listAdapter.setHighlightMenuParent(highlightMenuITem);
                break;


            default:
                break;
        }
    }

    /**
     * Single path for every content swap. The tag is recorded first, the fragment replaces the
     * content container without going on the back stack, the cart bar is shown only for the three
     * order tags, and the drawer is closed.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        setTag(tag);
        // The tag must not be null, because the equalsIgnoreCase checks below call methods on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainerFragment, fragment, tag).commit();
        if (tag.equalsIgnoreCase("ORDER") || tag.equalsIgnoreCase("ORDER BY CODE") || tag.equalsIgnoreCase("ORDER BY CATALOGUE")) {
            llCartDashboard.setVisibility(View.VISIBLE);
        } else {
            llCartDashboard.setVisibility(View.GONE);
        }
        if (tag.equalsIgnoreCase("Dashboard")) {
            llWorldcupDashboard.setVisibility(View.GONE);
        } else {
            llWorldcupDashboard.setVisibility(View.GONE);
        }
        closeNavigationDrawer();
    }

    /**
     * Clears four preference files with commit(), which writes them before returning, then starts
     * LoginActivity and finishes this activity. CLEAR_TOP with SINGLE_TOP reuses a LoginActivity
     * already in the task and drops the activities above it.
     */
    public void Logout(AppCompatActivity activity) {

        openCloseDrawer();

        SharedPreferences preferences = getSharedPreferences("loginObj", 0);
        preferences.edit().clear().commit();

        SharedPreferences LastYearpreferences = getSharedPreferences("LastYearSales", 0);
        LastYearpreferences.edit().clear().commit();

        SharedPreferences profileImgPreferences = getSharedPreferences("profilePicture", 0);
        profileImgPreferences.edit().clear().commit();

        SharedPreferences lastLoginpreferences = getSharedPreferences("LastLogin", 0);
        lastLoginpreferences.edit().clear().commit();

        Intent intent = new Intent(activity, LoginActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();

        Toast.makeText(this, "Logout Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the drawer only when it is open, unlike openCloseDrawer, which toggles it.
     */
    public void closeNavigationDrawer() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Compares view references. The cart icon opens the cart screen under "ORDER CART", which
        // is not an order tag, so the cart bar is hidden there.
        if (v == toolbar_cart) {
            Log.d("onClick: ", "onClick: " + getTag());
            OrderCart orderCart = OrderCart.newInstance();
            showHeaderContent("Order Cart");
            replaceFragment(orderCart, "ORDER CART");
        } else if (v == llWorldcupDashboard) {
            WorldCupActivity worldCupActivity = WorldCupActivity.newInstance();
            // The tag assignment is repeated inside replaceFragment, which sets the same value.
            tag = "WORLD CUP";
            showHeaderContent("World Cup Details");
            replaceFragment(worldCupActivity, tag);
        } else if (v == toolbar_ivNavigation) { //TODO : Open Navigation menu
            openCloseDrawer();
        }
    }

    /**
     * Shows a text title in place of the toolbar image; showDefaultContent does the reverse for
     * the dashboard.
     */
    public void showHeaderContent(String strTitle) {
        tvTitle.setText(strTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.colorDarkText));
        tvTitle.setVisibility(View.VISIBLE);
        toolbar_image.setVisibility(View.GONE);
    }

    public void showDefaultContent() {
        tvTitle.setVisibility(View.GONE);
        toolbar_image.setVisibility(View.VISIBLE);
    }

    /**
     * Every reply is expected as a JSON array whose first object carries a "result" flag. Any
     * parse failure or exception is caught and ignored, so nothing from that reply is stored.
     */
    @Override
    public void volleyResponse(String successResponse, String requestType) {
        try {

            JSONArray jsonArray = new JSONArray(successResponse);
            JSONObject jsonResponseObject = jsonArray.optJSONObject(0);
            boolean blnServiceResult = jsonResponseObject.optBoolean("result");

            //TODO : Sales Return Reason API Response.
            if (requestType.equalsIgnoreCase("Reasons List")) {
                if (blnServiceResult) {
                    // The full response text is passed on, not just the first object.
                    CreateDataAccess.getInstance().SalesReturnReasons(successResponse, HomeActivity.this.getApplicationContext());
                }
            }

            //TODO : State List API Response.
            if (requestType.equalsIgnoreCase("State LIST")) {
                if (blnServiceResult) {
                    Utility.getInstance().addStateList(jsonResponseObject, HomeActivity.this.getApplicationContext());
                }
            }

            //TODO : Personal Detail Response
            if (requestType.equalsIgnoreCase("Get Personal Details")) {
                if (blnServiceResult) {
                    JSONArray jsonArrayData = jsonResponseObject.optJSONArray("data");
                    // Only the first entry of the "data" array is checked. When isUpdated is
                    // false, that entry is passed to VerifyDetailsActivity as a JSON string extra.
                    JSONObject jsonObject = jsonArrayData.optJSONObject(0);
                    boolean isUpdated = jsonObject.optBoolean("isUpdated");
                    if (!isUpdated) {
                        Intent intent = new Intent(getApplicationContext(), VerifyDetailsActivity.class);
                        intent.putExtra("strApiResponse", jsonObject.toString());
                        startActivity(intent);
                    }
                }
            }

            if (requestType.equalsIgnoreCase("BANK LIST")) {
                String strMsg = jsonResponseObject.optString("message");
                if (blnServiceResult) {
                    JSONArray jsonArrayData = jsonResponseObject.optJSONArray("data");
                    // A new list replaces the old one before parsing starts. If an entry's amount
                    // is missing or not numeric, Double.valueOf throws, and the list keeps only
                    // the entries before it.
                    SplashActivity.arrBankList = new ArrayList<>();
                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        BankDetails banks = new BankDetails();
                        JSONObject Obj = jsonArrayData.getJSONObject(i);
                        banks.setBankname(Obj.optString("bankname"));
                        banks.setUtrn(Obj.optString("utrn"));
                        banks.setAmount(Double.valueOf(Obj.optString("amount")));
                        SplashActivity.arrBankList.add(banks);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Error replies for every request are ignored, so cached lists keep their earlier values.
     */
    @Override
    public void errorResponse(String errorResponse, String requestType) {

    }

    @Override
    public void onInAppUpdateError(int code, Throwable error) {

    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {

    }

    @Override
    public void onInAppUpToDate() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //GPS
    private void getLastLocation() {
        try {
            // The stored LocationUpdateDate is compared with this instance's creation timestamp.
            // The first resume writes the timestamp, so every later resume, and the retry after a
            // permission grant, finds them equal and sends nothing.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
            String strLastLocationUpdate = preferences.getString("LocationUpdateDate", "");
            if (!strLastLocationUpdate.equalsIgnoreCase(currentDateandTime)) {
                // The marker is written before the permission and provider checks, so a resume
                // that fails those checks still counts as this instance's attempt.
                preferences.edit().putString("LocationUpdateDate", currentDateandTime).commit();
                if (checkPermissions()) {
                    if (isLocationEnabled()) {
                        // The last known location can be null, for example after a device restart.
                        // In that case one fresh fix is requested, and the callback sends the
                        // update instead.
                        mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                try {
                                    // getResult throws if the task failed; the catch drops that
                                    // case silently, and no update is sent.
                                    Location location = task.getResult();
                                    if (location == null) {
                                        requestNewLocationData();
                                    } else {
                                        strLat = String.valueOf(location.getLatitude());
                                        strLong = String.valueOf(location.getLongitude());
                                        apiLocationUpdate();
                                    }
                                } catch (Exception ex) {
                                    //TODO : log exception to FireBase
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            //TODO : log exception to FireBase
        }
    }

    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        // Asks for a single high-accuracy fix: setNumUpdates(1) stops updates after the first
        // result. The 5 ms interval and 0 fastest interval make that fix arrive as soon as one is
        // available.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Callbacks run on the calling thread's looper; here that is the thread that runs the
        // getLastLocation completion listener.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    /**
     * This stores the coordinates in strLat/strLong and then calls apiLocationUpdate, which reads
     * them when it builds its parameters.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // getLastLocation on the result is assumed non-null here; a null would throw inside
            // the callback.
            Location mLastLocation = locationResult.getLastLocation();
            strLat = "" + mLastLocation.getLatitude();
            strLong = "" + mLastLocation.getLongitude();
            apiLocationUpdate();
        }
    };

    /**
     * Both the coarse and the fine location permissions must be granted; one alone returns false.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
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
            // Only the first result is checked, which is coarse location in the order
            // requestPermissions uses, then the location read is tried again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }
}
