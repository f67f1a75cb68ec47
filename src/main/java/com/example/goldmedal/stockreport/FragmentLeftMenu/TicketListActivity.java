/*
 * Shows the logged-in user's tickets as a list. onCreate reads the user's log id and then does one
 * of two things: it posts a request tagged "ticketlist", or it shows the "NET" overlay when there
 * is no connection. The reply arrives in volleyResponse, which turns each entry of the first
 * result object's data array into a SpinData and gives the list to a new AdapterTicketList.
 * retryPageLoad sends the same request again, but only once a connection exists.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterTicketList;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SpinData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketListActivity extends AppCompatActivity implements RetryAPICallBack, VolleyResponse {
    private TextView  tvHeading;
    /**
     * User log id sent as the CIN parameter; it must be set in onCreate before apiGetTicketList
     * reads it.
     */
    private String strCIN = "";
    private RecyclerView rv_Ticket_List;
    private AdapterTicketList adapterTicketList;
    /**
     * Raw list, rebuilt on every successful reply that carries data.
     */
    private ArrayList arrList;
    private ViewCommonData viewCommonData;
    private RelativeLayout rl_Ticket_Overlay, rlBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);

        tvHeading = findViewById(R.id.tvHeading);
        rv_Ticket_List = findViewById(R.id.rv_Ticket_List);
        rl_Ticket_Overlay = findViewById(R.id.rl_Ticket_Overlay);
        rlBackArrow = findViewById(R.id.rlBackArrow);

        tvHeading.setText("Ticket List");

        //Back button click of Toolbar
        rlBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs before any request, because apiGetTicketList puts this value in its parameters.
        strCIN = Utility.getInstance().getLoginData(TicketListActivity.this).getUserlogid();
        // The overlay lives in rl_Ticket_Overlay; this activity, which implements retryPageLoad,
        // is passed as the fourth argument.
        viewCommonData = new ViewCommonData(TicketListActivity.this, rl_Ticket_Overlay, null, this);
        if (Utility.getInstance().checkConnection(TicketListActivity.this)) {
            apiGetTicketList();
        } else {
            viewCommonData.show("NET");
        }
    }

    private void apiGetTicketList() {
        String url = "";
        // The full endpoint is the stored base API followed by the ticket-list path, both read
        // from the saved initial API data.
        url = Utility.getInstance().getInitialAPIData(TicketListActivity.this).getBaseApi() + Utility.getInstance().getInitialAPIData(TicketListActivity.this).getTicketListApi();
        HashMap<String, String> params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // The tag "ticketlist" is what volleyResponse matches on, and the reply comes back to this
        // activity.
        VConnectivity.getInstance().postVolleyDataStringObject(TicketListActivity.this, "ticketlist", url, params, TicketListActivity.this, viewCommonData, null,0);
    }

    @Override
    public void retryPageLoad() {
        // When still offline this does nothing: no request is sent and no new overlay is shown.
        if (Utility.getInstance().checkConnection(TicketListActivity.this)) {
            apiGetTicketList();
        }
    }

    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            // The reply must be a JSON array whose first element holds result, message and data;
            // text that does not parse throws JSONException, which is caught below and leaves the
            // screen unchanged.
            JSONArray resultArr = new JSONArray(response);
            JSONObject resultObj = resultArr.optJSONObject(0);

            result = resultObj.optBoolean("result");
            String message = resultObj.optString("message");
            JSONArray dataArr = resultObj.optJSONArray("data");

            if (tag.equalsIgnoreCase("ticketlist")) {
                // When result is false nothing is shown at all; a missing or empty data array
                // shows the "NDA" overlay instead.
                if (result) {
                    if (dataArr != null && dataArr.length() > 0) {
                        // A new list is made on each reply, so rows from an earlier reply are
                        // replaced rather than appended.
                        arrList = new ArrayList<SpinData>();
                        for (int i = 0; i < dataArr.length(); i++) {
                            JSONObject dataObj = dataArr.optJSONObject(i);
                            SpinData obj = new SpinData();

                            // The keys ticketno, useddate and gift fill the number, date and
                            // amount fields of each SpinData.
                            obj.setSpinNo(dataObj.optString("ticketno"));
                            obj.setSpinDate(dataObj.optString("useddate"));
                            obj.setSpinAmount(dataObj.optString("gift"));

                            arrList.add(obj);
                        }
                        adapterTicketList = new AdapterTicketList(this, arrList);
                        rv_Ticket_List.setAdapter(adapterTicketList);
                    } else {
                        viewCommonData.show("NDA");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String tag) {

    }
}
