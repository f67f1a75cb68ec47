/*
 * Provides a process-wide singleton of Android helpers: one shared loader dialog, alert dialogs, a
 * file download through the system download manager, reads and writes of lists kept in
 * SharedPreferences, runtime permission checks, and number, date and text formatting. Each stored
 * list is a Gson JSON string under the key "Key" in its own preference file, so a getter only
 * works when a writer used the same file name and element type. The instance also holds session
 * values, such as the order-by value, device token, minimum amount, combo order list, notification
 * redirection and fan-option flag, which exist only in memory. downloadFile acts only when
 * CheckStoragePerm returns true, and a ShowLoader must be closed by HideLoader before another
 * loader can appear.
 */
package com.example.goldmedal.stockreport.Common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.SalesReturn.Model.SalesReturnReasonsData;
import com.example.goldmedal.stockreport.model.ComboSchemeData;
import com.example.goldmedal.stockreport.model.DivisionData;
import com.example.goldmedal.stockreport.model.EnquiryListData;
import com.example.goldmedal.stockreport.model.LoginData;
import com.example.goldmedal.stockreport.model.PopupDropdownData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility Class
 */

public class Utility {

    /**
     * Holds the one loader currently shown; null means none is up, and only then will ShowLoader
     * create a new one.
     */
    ProgressDialog progressDialog = null;
    private Geocoder geocoder;
    /**
     * Indexed 0 to 11 by getMonthAbbr, January first, like Calendar.MONTH; each entry has a space
     * on both sides so it can sit directly between a day and a year.
     */
    static String[] arrMonthAbbrevation = new String[]{" Jan ", " Feb ", " Mar ", " Apr ", " May ", " Jun ", " Jul ", " Aug ", " Sep ", " Oct ", " Nov ", " Dec "};
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * every field below is shared by all callers in the process.
     */
    private static Utility ourInstance = new Utility();
    String ElectronicOrderBy="";
    /**
     * Stays "android" until setDeviceToken replaces it.
     */
    String DeviceToken="android";

    public static Utility getInstance() {
        return ourInstance;
    }

    /**
     * Kept as text, so callers must parse it; it is "0" until setPayUMinAmt is called.
     */
    public String PayUMinAmt="0";

    /**
     * Does nothing while a loader is already up, so repeated calls never stack dialogs, and a
     * single HideLoader closes the loader for all of them. The context must be able to host a
     * dialog.
     */
    public void ShowLoader(Context act) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(act);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Clears the reference even when dismiss throws, so the next ShowLoader can still build a
     * fresh dialog.
     */
    public void HideLoader() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            progressDialog = null;
        }

    }


    /**
     * Static pass-through that hands the screen name and type to the DatabaseHandler singleton for
     * this context.
     */
    public static void addLocalAnalyticsData(Context context, String name, String type) {
        DatabaseHandler.getInstance(context).insertScreenId(name, type);
    }

    /**
     * Does nothing while CheckStoragePerm returns false, i.e. while permissions are being
     * requested, so the caller has to call again after the grant. Any exception is caught and
     * reported to the user with a toast.
     */
    public void downloadFile(Context context, String document_path, String filename) {
        try {
            // Proceeds only when CheckStoragePerm reports success. Below API 23 and from API 33
            // up, that check returns true without asking for anything.
            if (CheckStoragePerm(context, "storage")) {

                // An empty path shows "No File Found" instead of enqueuing. A null path throws,
                // and the exception is caught below.
                if (!document_path.equalsIgnoreCase("")) {
                    //converting string to URI
                    Uri resource = Uri.parse(document_path);
                    //creating download request
                    DownloadManager.Request request = new DownloadManager.Request(resource);
                    // Allows mobile data or Wi-Fi, and the next line forbids roaming, so the
                    // system download manager may hold the request until such a network is
                    // available.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setAllowedOverRoaming(false);
                    request.setTitle("G Parivaar\n" + filename);
                    request.setDescription("Downloading PDF file");
                    request.setVisibleInDownloadsUi(true);
                    // Saves to the public Downloads folder as filename plus ".pdf", so a name that
                    // already ends in .pdf, such as "report.pdf", becomes "report.pdf.pdf".
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename + ".pdf");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    //getting download system service
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    //adding request to download manager
                    manager.enqueue(request);

                    // This toast only confirms that the download was queued; completion is shown
                    // by the notification setting above.
                    Toast.makeText(context, "PDF Download Started", Toast.LENGTH_SHORT).show();
                } else { //If Attachment is not Available
                    Toast.makeText(context, "No File Found", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Unable to download file", Toast.LENGTH_SHORT).show();
        }
    }

    public String getElectronicOrderBy() {
        return ElectronicOrderBy;
    }

    public void setElectronicOrderBy(String electronicOrderBy) {
        ElectronicOrderBy = electronicOrderBy;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    /**
     * Shows a titled dialog with one Ok button that only dismisses it; any exception while
     * building or showing it is printed and swallowed.
     */
    public void ShowAlertDialog(Context context, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("G Parivaar");
            builder.setMessage(msg);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same dialog as ShowAlertDialog, but the caller supplies the button label and the
     * click listener, so what happens on tap depends entirely on that listener.
     */
    public void ShowAlertDialogWithClick(Context context, String msg, String BtnTxt, DialogInterface.OnClickListener doInClick) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("G Parivaar");
            builder.setMessage(msg);
            builder.setPositiveButton(BtnTxt, doInClick);
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getPayUMinAmt() {
        return PayUMinAmt;
    }

    public void setPayUMinAmt(String payUMinAmt) {
        this.PayUMinAmt = payUMinAmt;
    }

    /**
     * Reads the list stored as JSON in the preference file "salesreturnreason". When nothing was
     * stored, the empty default makes Gson return null, so callers must handle a null list.
     */
    public ArrayList<SalesReturnReasonsData> getSalesReturnReasons(Context context){
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("salesreturnreason",
                Context.MODE_PRIVATE);
        String json = prefs.getString("Key", "");
        Log.d("", "getSalesReturnReasons: "+json);
        Type type = new TypeToken<List<SalesReturnReasonsData>>(){}.getType();
        ArrayList<SalesReturnReasonsData> reasonList = gson.fromJson(json, type);
        Log.d("SP", "getReturnReasonList: "+reasonList);
        return reasonList;
    }
    /**
     * Tries two ways to close the soft keyboard, each in its own try. If the first fails, for
     * example because no view has focus and requireNonNull throws, the second still runs. Both
     * casts need an Activity, and any other context fails silently.
     */
    public void hideKeyboard(Context context){
        try{
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(((Activity) context).getWindow().getCurrentFocus()).getWindowToken(), 0);
        }catch(Exception e){
            //
        }try{
            View view=((Activity)context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch(Exception e){
            //
        }
    }

    /**
     * Follows the same pattern as getSalesReturnReasons for the preference file "division", and
     * also returns null when nothing was saved.
     */
    public ArrayList<DivisionData> getDivisionList(Context context){
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("division",
                Context.MODE_PRIVATE);
        String json = prefs.getString("Key", "");
        Type type = new TypeToken<List<DivisionData>>(){}.getType();
        ArrayList<DivisionData> divisionList = gson.fromJson(json, type);
        return divisionList;
    }

    /**
     * Reads the preference file "enquiry" the same way and returns null when nothing was stored.
     */
    public ArrayList<EnquiryListData> getEnquiryList(Context context){
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("enquiry",
                Context.MODE_PRIVATE);
        String json = prefs.getString("Key", "");
        Type type = new TypeToken<List<EnquiryListData>>(){}.getType();
        ArrayList<EnquiryListData> enquiryList = gson.fromJson(json, type);
        Log.d("SP", "getEnquiryList: "+enquiryList);
        return enquiryList;
    }

    /**
     * Starts from an empty LoginData, so a parse exception still returns a non-null object. An
     * empty stored string, however, parses to null and replaces it, so callers can still get null.
     */
    public LoginData getLoginData(Context context){
        LoginData loginData = new LoginData();
        try{
            SharedPreferences prefs = context.getSharedPreferences("loginObj",
                    Context.MODE_PRIVATE);
            String json = prefs.getString("Key", "");
            loginData = new Gson().fromJson(json, LoginData.class);
            Log.d("LOGIN SAVED", "onCreate: "+loginData);
        }catch (Exception e){
//
        }
        return loginData;
    }

    /**
     * Has no catch, unlike getLoginData, so malformed JSON throws to the caller; an empty
     * preference yields null.
     */
    public ConfigData getInitialAPIData(Context context){
        SharedPreferences prefs = context.getSharedPreferences("initialAPI",Context.MODE_PRIVATE);
        String json = prefs.getString("Key", "");
        ConfigData loginData = new Gson().fromJson(json, ConfigData.class);
        Log.d("Initial API ", "onCreate: "+loginData);
        return loginData;
    }

    /**
     * The empty list created here is overwritten by the parse result, so this returns null, not an
     * empty list, when addStateList has never stored anything.
     */
    public ArrayList<PopupDropdownData> getStateList(Context context){
        ArrayList<PopupDropdownData> itemsList = new ArrayList<PopupDropdownData>();
        SharedPreferences sharedPref = context.getSharedPreferences("states", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPref.getString("Key", "");
        Type type = new TypeToken<List<PopupDropdownData>>(){}.getType();
        itemsList = gson.fromJson(json, type);
        return itemsList;
    }

    /**
     * Maps each element of the response's "data" array to an id from "slNo" and a name from
     * "statenm", then replaces the stored "states" list. A null object, or a missing or empty
     * array, leaves the previous list in place.
     */
    public void addStateList(JSONObject jsonObj, Context context) {
        ArrayList<PopupDropdownData> dataList = new ArrayList<PopupDropdownData>();
        SharedPreferences sharedPref = context.getSharedPreferences("states", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        try {
            if (jsonObj != null) {
                JSONArray items = jsonObj.optJSONArray("data");
                if (items != null && items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        PopupDropdownData POJO = new PopupDropdownData();
                        // optJSONObject gives null for an element that is not an object; the
                        // following call then throws, the catch below takes it, and nothing is
                        // saved for the whole response.
                        JSONObject obj = items.optJSONObject(i);
                        POJO.setStrId(obj.optString("slNo"));
                        POJO.setStrName(obj.optString("statenm"));
                        dataList.add(POJO);
                    }

                   String json = gson.toJson(dataList);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("Key", json);
                    // commit writes synchronously, so a getStateList call made right after this
                    // one sees the new list.
                    editor.commit();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * method to get current IP address of device
     */

    public String getLocalIpAddress() {

        // Returns the first non-loopback address found, walking interfaces and their addresses in
        // enumeration order, so it may be IPv6 or IPv4. Returns "" when no such address exists or
        // enumeration throws SocketException.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        Log.i("", "***** IP=" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("", ex.toString());
            return "";
        }
        return "";
    }

    /**
     * A network that is still connecting already counts as online here.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Returns "" when geocoding fails with IOException or finds no address. Unparseable
     * coordinates throw to the caller.
     */
    public String getCurrentAddress(Context mContext, String latitude, String longitude) {
        String address = "";
        // Replaces the geocoder field on every call, using the device's default locale, which sets
        // the language of the returned address line.
        geocoder = new Geocoder(mContext, Locale.getDefault());

        try {
            // Asks for at most one result and keeps only the first address line of it.
            List<Address> addresses = geocoder.getFromLocation(
                    Double.parseDouble(latitude),
                    Double.parseDouble(longitude),
                    1);

            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return address;
    }

    /**
     * Returns exactly what isOnline returns.
     */
    public boolean checkConnection(Context mContext) {
        if (!isOnline(mContext)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when mPIN entry is due again: no stored time (0), or more than 30 whole seconds
     * since "lastMpinLogin". Example: stored 1,000,000 ms and now 1,031,500 ms gives 31 s, so
     * true; now 1,030,999 ms gives 30 s, so false.
     */
    public boolean CheckMpinLastLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mPinPwd", Context.MODE_PRIVATE);
        Long lastLogin = sp.getLong("lastMpinLogin", 0); //0 is default diff
        Long timeDiff = 0L;
        Long curDiff = System.currentTimeMillis();
        if (lastLogin > 0) {
            timeDiff = (curDiff - lastLogin) / 1000;
            if (timeDiff > 30) //seconds since last mPIN login
                return true;
        } else
            return true;

        return false;
    }

    /**
     * Any index outside 0 to 11 hits the array bound and returns "" instead of throwing.
     */
    public String getMonthAbbr(int month) {
        String monthAbb = "";
        try {
            monthAbb = arrMonthAbbrevation[month];
        } catch (Exception ex) {
            //
        }
        return monthAbb;
    }

    /**
     * Replaces the whole stored cart with one JSON string. apply writes to disk in the background,
     * but reads in the same process see the new value at once.
     */
    public void saveCartItemList(Context context, ArrayList<OrderItemData> arrayList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CartData",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString("Key", json);
        editor.apply();
    }

    /**
     * The default here is null rather than "", and Gson returns null for null input, so a cart
     * that was never saved comes back as null.
     */
    public ArrayList<OrderItemData> getCartItemList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CartData",Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("Key", null);
        Type type = new TypeToken<ArrayList<OrderItemData>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Formats as a whole number with en-IN grouping. "" gives "-", while null or non-numeric text
     * falls into the catch and gives "". getIntegerInstance rounds half-even, so "2.5" shows as
     * "2" and "3.5" as "4".
     */
    public String numberFormat(final String s) {
        String chk = "";
        try {
            if (s.equalsIgnoreCase("")) {
                return "-";
            } else {
                final NumberFormat numberFormat = NumberFormat.getIntegerInstance(new Locale("en", "in"));
                BigDecimal bg = new BigDecimal(s);
                return numberFormat.format(bg);
            }
        } catch (Exception ignored) {
        }

        return chk;
    }

    /**
     * Same rules as numberFormat, with the rupee sign and a space in front; for example, "1500"
     * gives "₹ 1,500".
     */
    public String rupeeFormat(final String s) {
        String chk = "";
        try {
            if (s.equalsIgnoreCase("")) {
                return "-";
            } else {
                final NumberFormat numberFormat = NumberFormat.getIntegerInstance(new Locale("en", "in"));
                BigDecimal bg = new BigDecimal(s);
                return "\u20B9 " + numberFormat.format(bg);
            }
        } catch (Exception ignored) {
        }

        return chk;
    }

    /**
     * Unlike the two methods above, this keeps exactly two decimals and has no catch, so null or
     * non-numeric text throws. For example, "1500.5" becomes "₹ 1,500.50".
     */
    public String rupeeFormatOrder(final String s) {
        if (s.equalsIgnoreCase("")) {
            return "-";
        } else {
            final NumberFormat myFormat = NumberFormat.getNumberInstance(new Locale("en", "in"));
            myFormat.setMaximumFractionDigits(2);
            myFormat.setMinimumFractionDigits(2);
            BigDecimal bg = new BigDecimal(s);
            System.out.println(myFormat.format(bg));
            return "\u20B9 " + myFormat.format(bg);
        }
    }

    /**
     * Counts whole days from now to selectedDate, truncating toward zero, and accepts 0 to 31.
     * Example: 31.9 days ahead gives 31 and passes; half a day in the past also truncates to 0 and
     * passes; a full day back gives -1 and fails.
     */
    public Boolean CheckDateDiff(Calendar selectedDate, Calendar now) {
        Long diff = selectedDate.getTimeInMillis() - now.getTimeInMillis();
        Long diffDays = diff / (24 * 60 * 60 * 1000);
        Log.d("CheckDateDiff: ", "CheckDateDiff: "+diffDays);
        if (diffDays >=0 && diffDays <= 31) {
            return true;
        } else
            return false;
    }

    /**
     * A true isError means the camera may be used: below API 23, when permission is already
     * granted, or when Type is not "camera". False means a request with code 100 was just made,
     * and the caller must retry from its permission result.
     */
    public Boolean CheckCameraPerm(Context context, String Type) {
        Boolean isError = false;

        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();
            int CameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
            if (Type.trim().toLowerCase().equalsIgnoreCase("camera")) {
                if (CameraPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(android.Manifest.permission.CAMERA);
                } else
                    isError = true;
            }

            if (!permissionsNeeded.isEmpty()) {
                Activity activity = (Activity) context;
                ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
                for (int i=0;i<permissionsNeeded.size();i++){
                    // Checks the rationale right after the request. A true result sets the
                    // "CAMERA" flag. Once that flag is set, a later false result, which Android
                    // returns after the user stops further prompts, shows the settings prompt
                    // instead.
                    if (activity.shouldShowRequestPermissionRationale(permissionsNeeded.get(0))) {
                        context.getSharedPreferences("CAMERA PERMISSION", Context.MODE_PRIVATE).edit().putBoolean("CAMERA", true).apply();
                    } else {
                        if(context.getSharedPreferences("CAMERA PERMISSION",Context.MODE_PRIVATE).getBoolean("CAMERA",false)) {
                            showPopoupPermission(context,"Please enable Camera permission");
                        }
                    }
                }
            } else {
                isError = true;
            }
        } else {
            isError = true;
        }
        return isError;
    }

    /**
     * Returns true without asking below API 23 and from API 33 up. In between, it returns true
     * when both permissions are granted, and also when read is granted but write is not, even
     * though write is still requested. Otherwise it requests the missing permissions with code 100
     * and returns false.
     */
    public Boolean CheckStoragePerm(Context context, String Type) {
        Boolean isError = false;

        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M && currentAPIVersion < Build.VERSION_CODES.TIRAMISU) {
            List<String> permissionsNeeded = new ArrayList<String>();
            int WriteStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int ReadStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (Type.trim().toLowerCase().equalsIgnoreCase("storage")) {
                if (WriteStoragePermission != PackageManager.PERMISSION_GRANTED)
                    permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (ReadStoragePermission != PackageManager.PERMISSION_GRANTED)
                    permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (ReadStoragePermission == PackageManager.PERMISSION_GRANTED && WriteStoragePermission != PackageManager.PERMISSION_GRANTED) { //If Read Perm is on and only write perm is pending take sucess
                    isError = true;
                }
            }

            if (!permissionsNeeded.isEmpty()) {
                Activity activity = (Activity) context;
                ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
                for (int i=0;i<permissionsNeeded.size();i++){
                    // Checks the rationale for the last permission added, which is read when both
                    // are missing. The "STORAGE" flag then decides when to send the user to
                    // settings, in the same way as the camera flag.
                    if (activity.shouldShowRequestPermissionRationale(permissionsNeeded.get(permissionsNeeded.size() - 1))) {
                        context.getSharedPreferences("STORAGE PERMISSION", Context.MODE_PRIVATE).edit().putBoolean("STORAGE", true).apply();
                    } else {
                        if(context.getSharedPreferences("STORAGE PERMISSION",Context.MODE_PRIVATE).getBoolean("STORAGE",false)) {
                            showPopoupPermission(context,"Please enable Storage permission");
                        }
                    }
                }
            } else {
                isError = true;
            }
        } else {
            isError = true;
        }
        return isError;
    }

    /**
     * On Ok, opens this app's details page in system settings, where the user can turn on a
     * permission that Android no longer prompts for.
     */
    private void showPopoupPermission(Context context, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(title);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns the asset's contents decoded as UTF-8, or null when opening or reading throws
     * IOException.
     */
    public static String loadJSONFromAsset(Context context, String jsonFileName)
    {
        String json = null;
        try
        {
            InputStream is = context.getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Scales a size by the screen's dpi, computed as density × 160: under 121 ×0.75, under 161
     * unchanged, under 241 ×1.5, under 321 ×2, under 481 ×3, under 641 ×4, and 641 or more
     * unchanged. Example: density 2.75 gives 440 dpi, so 10 becomes 30.
     */
    public int xhdpi(Context context, Integer size) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.density * 160f < 121) {
            // The int cast truncates, so 10 becomes 7 here, and 5 also becomes 7 under the ×1.5
            // branch.
            size = (int) (size * 0.75);
        } else if (metrics.density * 160f < 161) {
            // unchanged
        } else if (metrics.density * 160f < 241) {
            size = (int) (size * 1.5);
        } else if (metrics.density * 160f < 321) {
            size = size * 2;
        } else if (metrics.density * 160f < 481) {
            size = size * 3;
        } else if (metrics.density * 160f < 641) {
            size = size * 4;
        }
        return size;
    }

    /**
     * Capitalises the first non-whitespace character after each whitespace run and lowercases the
     * rest, keeping the spacing as it is: "hELLO  wORLD" becomes "Hello  World". Null or ""
     * returns null.
     */
    public String toTitleCase(String s) {

        if(s==null||s.isEmpty())
            return null;

        StringBuilder sb = new StringBuilder(s);
        boolean capNext = true;

        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (capNext) {
                if (!Character.isWhitespace(c)) {
                    sb.setCharAt(i, Character.toTitleCase(c));
                    capNext = false;
                }
            } else if (Character.isWhitespace(c)){
                capNext = true;
            } else {
                sb.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Builds six uppercase letters. nextFloat is below 1, so randIndex runs from 0 to 25, and 65
     * plus it covers 'A' to 'Z'.
     */
    public String generateRandomCaptcha(){
        Random rand = new Random();
        StringBuilder res = new StringBuilder(6);
        for (int i = 0; i < 6; i++) {
            int randIndex = (int) (rand.nextFloat() * 26);
            res.append((char) (65 + randIndex));
        }

        String captcha = res.toString();
        System.out.println(captcha);
        return captcha;
    }

    //login expires after 1 week - 604800000 milli
    public Boolean checkLastLogin(Context context) {
        // daysSinceLastLogin holds whole weeks, because the difference is divided by one week in
        // milliseconds. It reaches 1 once seven days have passed since "LastLogin", or at once
        // when nothing was stored, since 0 makes the difference the full current epoch time.
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences("LastLogin", Context.MODE_PRIVATE);
        Long lastLoginTimeStamp = sharedPreferences.getLong("Key",0);
        Long timeStamp = System.currentTimeMillis();
        Long milliSecondsDiff = timeStamp-lastLoginTimeStamp;
        Long daysSinceLastLogin = milliSecondsDiff / 604800000;

        // Also shows a toast every time it reports expiry.
        if(daysSinceLastLogin>=1){
            Toast.makeText(context, "Please Login to continue", Toast.LENGTH_SHORT).show();
            return true;
        }else
            return false;
    }

    /**
     * Shared in-memory combo selection; it is not persisted, so it starts empty each time the
     * process starts.
     */
    public ArrayList<ComboSchemeData> ComboOrder=new ArrayList<>();
    /**
     * Returns the live list itself, so a caller that modifies it changes the shared state
     * directly.
     */
    public ArrayList<ComboSchemeData> getComboOrder()
    {
        return ComboOrder;
    }
    /**
     * Appends without looking for an entry with the same ComboId, so adding the same combo twice
     * keeps two entries. data must be non-null because its getters are logged first.
     */
    public void AddComboOrder(ComboSchemeData data){
        Log.d("AddComboOrder: ", "ComboCategory "+data.getComboCategory());
        Log.d("AddComboOrder: ", "ComboName "+data.getComboName());
        Log.d("AddComboOrder: ", "ComboPrice "+data.getComboPrice());
        Log.d("AddComboOrder: ", "ComboSelectedQty "+data.getComboSelectedQty());
        Log.d("AddComboOrder: ", "ComboId "+data.getComboId());
        Log.d("AddComboOrder: ", "ComboPreOrderedQty "+data.getComboPreOrderedQty());
        ComboOrder.add(data);
    }

    public void ClearComboOrder()
    {
        // Replaces the list instead of clearing it, so a reference taken earlier from
        // getComboOrder still holds the old items.
        ComboOrder=new ArrayList<>();
    }

    //------ NOTIFICATION REDIRECTION ----------
    public String NotifRedirection ="";
    public String getNotifRedirection() {
        return NotifRedirection;
    }
    public void setNotifRedirection(String notifRedirection) {
        this.NotifRedirection = notifRedirection;
    }
    /**
     * Stays false until setShowFanOption(true) is called, and exists only in memory.
     */
    boolean showFanOption=false;
    public boolean isShowFanOption() {
        return showFanOption;
    }
    public void setShowFanOption(boolean showFanOption) {
        this.showFanOption = showFanOption;
    }
}
