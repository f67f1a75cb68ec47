/*
 * Fetches and lists notifications for the logged-in user. When the view is created it records a
 * local analytics entry, then posts the CIN to the notification endpoint if a connection exists;
 * otherwise ViewCommonData shows its "NET" state. The reply comes back through volleyResponse
 * under the tag "Notification". On success the data array is converted by CreateDataAccess and
 * shown in the RecyclerView; on failure the server's message appears as a toast.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterNotification;
import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.NotificationData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NotificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationFragment extends Fragment implements RetryAPICallBack, VolleyResponse{
    /**
     * The content and overlay layouts are handed to ViewCommonData, which switches between them
     * for status screens.
     */
    private RelativeLayout rlNotificationListOverlay, rlNotificationListContent;
    RecyclerView rvNotificationList;
    AdapterNotification adapterNotification;
    private ArrayList<NotificationData> arrNotification;
    private ViewCommonData viewCommonData;
    /**
     * Filled from the login data in showview and sent as CIN with the request.
     */
    private String strCIN = "";

    public NotificationFragment() {
        // Required empty public constructor
    }

    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        showview(view);
        return view;
    }

    /**
     * viewCommonData and strCIN are set before apiNotification runs, because the request uses
     * both.
     */
    private void showview(View view) {
        rvNotificationList=view.findViewById(R.id.rvNotificationlist);
        rlNotificationListContent=view.findViewById(R.id.rlNotificationListContent);
        rlNotificationListOverlay=view.findViewById(R.id.rlNotificationListOverlay);
        viewCommonData=new ViewCommonData(getContext(),rlNotificationListContent,rlNotificationListOverlay,this);
        strCIN=Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // Records a local analytics entry with this code and label each time the view is created.
        Utility.addLocalAnalyticsData(getContext(), "47", "NOTIFICATION");
        if (Utility.getInstance().checkConnection(getContext())){
            apiNotification();
        }else {
            viewCommonData.show("NET");
        }
    }

    private void apiNotification() {
        // The URL is the base API joined with the notification path from the stored initial API
        // data.
        String url=Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+ Utility.getInstance().getInitialAPIData(getContext()).getSendNontification();
        HashMap<String,String> stringsendNotification=new HashMap<>();
        stringsendNotification.put("CIN",strCIN);
        stringsendNotification.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        // Passes null for the overlay argument that the scheme fragment fills in.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "Notification",
                url,
                stringsendNotification,
                this,
                viewCommonData,
                null, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void retryPageLoad() {

    }

    /**
     * Reads the first object of the reply array. When result is true but "data" is missing, the
     * list is left unchanged. Only a JSONException is caught, and it is printed.
     */
    @Override
    public void volleyResponse(String response, String tag) {
        try {
            JSONObject mainObject= new JSONArray(response).optJSONObject(0);
            Boolean result= mainObject.optBoolean("result");
            JSONArray arryaData= mainObject.optJSONArray("data");
            if (tag.equalsIgnoreCase("Notification")){
                if (result){
                    if (arryaData!=null){
                        // CreateDataAccess turns the raw array into NotificationData items, and a
                        // new adapter replaces any earlier one.
                        arrNotification= CreateDataAccess.getInstance().getNotificationData(arryaData);
                        adapterNotification=new AdapterNotification(getContext(),arrNotification);
                        rvNotificationList.setAdapter(adapterNotification);
                    }
                }else {
                    Toast.makeText(getContext(), mainObject.optString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String response, String tag) {

    }
}
