/*
 * Lists the devices where the logged-in user is active and lets the user sign out of all of them.
 * showView binds the views and reads the login id into strCIN. It then sends the device-list
 * request, or shows the "NET" state if there is no connection. Both requests post CIN and
 * ClientSecret and report back to volleyResponse, which tells them apart by the tag string passed
 * with each request. A device-list reply fills the RecyclerView, while a successful logout reply
 * hands control to HomeActivity.Logout.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterAllActiveDevices;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.DeviceData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLogoutAllDevices extends Fragment implements VolleyResponse, RetryAPICallBack, View.OnClickListener {

    RecyclerView rvAllDevicesDetails;
    RelativeLayout rlAllDevicesContainer;
    Button btn_logoutAll;
    private ViewCommonData viewCommonData;
    ArrayList<DeviceData> arrDevices;
    AdapterAllActiveDevices adapterAllActiveDevices;
    /**
     * Login id sent as the CIN parameter in both requests; it is set in showView, so neither
     * request may run before onCreateView.
     */
    private String strCIN="";


    public static FragmentLogoutAllDevices newInstance() {
        return new FragmentLogoutAllDevices();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_logout_all_devices, viewGroup, false);
        showView(inflate);
        return inflate;
    }

    private void showView(View view) {

        rvAllDevicesDetails = view.findViewById(R.id.rvAllDevicesDetails);
        rlAllDevicesContainer = view.findViewById(R.id.rlAllDevicesContainer);
        btn_logoutAll = view.findViewById(R.id.btn_logoutAll);
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        viewCommonData = new ViewCommonData(getContext(), rlAllDevicesContainer, null, this);

        btn_logoutAll.setOnClickListener(this);

        Utility.addLocalAnalyticsData(getContext(),"54","LOGOUT_ALL_USER");

        // When offline, no request is sent, and the screen stays on the "NET" state until
        // retryPageLoad finds a connection.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetAllDevices();
        } else {
            viewCommonData.show("NET");
        }
    }

    private void apiGetAllDevices() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getActiveDevice();
        HashMap<String, String> hmParam = new HashMap<>();
        hmParam.put("CIN", strCIN);
        hmParam.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The tag "all devices" is what volleyResponse matches to route this reply. viewCommonData
        // is passed along here, while the logout request passes null in its place.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "all devices",url, hmParam, this,viewCommonData,null,0);
    }

    private void apiLogoutAllDevices() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(getContext()).getActiveDeviceLogout();
        HashMap<String, String> hmParam = new HashMap<>();
        hmParam.put("CIN", strCIN);
        hmParam.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The tag "logout devices" selects the logout branch in volleyResponse. It is sent only
        // from onClick, never on load.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "logout devices",url, hmParam, this,null,null,0);
    }

    @Override
    public void volleyResponse(String response, String TAG) {
        Boolean result = false;
        JSONArray responseArr;
        try {
            // Expects a JSON array whose first element holds result, message and data. A parse
            // failure, or a missing element or field that leads to a null dereference, is caught
            // below and only printed, leaving the screen as it was.
            responseArr = new JSONArray(response);
            JSONObject ResponseObj = responseArr.optJSONObject(0);
            result = ResponseObj.optBoolean("result");
            String msg = ResponseObj.optString("message");
            JSONArray dataArr = ResponseObj.optJSONArray("data");

            if (TAG.equalsIgnoreCase("all devices")) {
                if (result) {
                    // Only this branch reads dataArr, so a true result without a data array throws
                    // into the catch. An empty array shows the "NDA" state instead of an empty
                    // list.
                    if (dataArr.length()>0) {
                        // Each reply builds a fresh list and adapter, replacing any earlier
                        // results rather than appending to them.
                        arrDevices = new ArrayList<>();
                        for (int i=0;i<dataArr.length();i++) {
                            JSONObject objData = dataArr.optJSONObject(i);
                            DeviceData deviceData = new DeviceData();
                            deviceData.setDeviceId(objData.optString("deviceId"));
                            deviceData.setDeviceType(objData.optString("deviceType"));
                            deviceData.setLastAccess(objData.optString("lastAcccessTime"));
                            deviceData.setModalType(objData.optString("modalType"));
                            arrDevices.add(deviceData);
                        }
                        adapterAllActiveDevices = new AdapterAllActiveDevices(getContext(),arrDevices);
                        rvAllDevicesDetails.setAdapter(adapterAllActiveDevices);
                    } else {
                        viewCommonData.show("NDA");
                    }
                }
            } else if (TAG.equalsIgnoreCase("logout devices")) {
                // On success the context is cast to HomeActivity, so this fragment must be hosted
                // there. On failure the server's message is shown as a toast.
                if (result) {
                    ((HomeActivity)getContext()).Logout((AppCompatActivity)getContext());
                } else {
                    Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String TAG) {

    }

    @Override
    public void retryPageLoad() {
        // Repeats only the device-list request. Unlike the first load, it shows nothing when still
        // offline.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetAllDevices();
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, so only the logout button triggers the logout request.
        if (v==btn_logoutAll) {
            apiLogoutAllDevices();
        }

    }
}
