/*
 * Shows a list of winners fetched from the server. onCreate binds the views, reads the user id and
 * requests the list when a connection exists; otherwise it shows the shared overlay in its "NET"
 * state. The reply, tagged "ticketlist", is turned into WinnerListData rows and shown through a
 * new adapter. An empty list switches the overlay to "NDA". The overlay calls retryPageLoad to run
 * the same request again.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterTicketWinnerList;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.WinnerListData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckyDrawWinnerListActivity extends AppCompatActivity implements VolleyResponse, RetryAPICallBack {

    private TextView tvHeading;
    private RecyclerView rv_Ticket_Winner_List;
    private RelativeLayout rlBackArrow, rl_Ticket_Winner_Overlay;
    private String strCIN = "";

    /**
     * Recreated on each successful response rather than updated in place.
     */
    private AdapterTicketWinnerList adapterTicketWinnerList;
    private ArrayList<WinnerListData> arrList;

    private ViewCommonData viewCommonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_winner_list);

        tvHeading = findViewById(R.id.tvHeading);
        rv_Ticket_Winner_List = findViewById(R.id.rv_Ticket_Winner_List);
        rl_Ticket_Winner_Overlay = findViewById(R.id.rl_Ticket_Winner_Overlay);
        rlBackArrow = findViewById(R.id.rlBackArrow);

        tvHeading.setText("Winner List");
        rlBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The login's user id is sent as "CIN" with the list request.
        strCIN = Utility.getInstance().getLoginData(LuckyDrawWinnerListActivity.this).getUserlogid();

        // The overlay is drawn in rl_Ticket_Winner_Overlay and uses this activity as its retry
        // callback. The same object is also passed to the request call below.
        viewCommonData = new ViewCommonData(LuckyDrawWinnerListActivity.this, rl_Ticket_Winner_Overlay, null, LuckyDrawWinnerListActivity.this);

        if (Utility.getInstance().checkConnection(this)) {
            apiGetTicketwinnerList();
        } else {
            viewCommonData.show("NET");
        }
    }

    /**
     * The URL is the base API plus the winner-list path. The reply comes back to volleyResponse
     * under the tag "ticketlist".
     */
    private void apiGetTicketwinnerList() {
        String strURL = Utility.getInstance().getInitialAPIData(this).getBaseApi()
                + Utility.getInstance().getInitialAPIData(this).getWinnerListApi();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN",strCIN);
        map.put("ClientSecret","YOUR_CLIENT_SECRET");

        VConnectivity.getInstance().postVolleyDataStringObject(LuckyDrawWinnerListActivity.this,
                "ticketlist", strURL, map, LuckyDrawWinnerListActivity.this, viewCommonData,null,0);
    }

    @Override
    public void volleyResponse(String response, String requestTag) {
        Boolean result=false;
        try {
            // Only the first object of the response array is read. A missing "result" reads as
            // false, and in that case nothing on screen changes.
            JSONObject obj = new JSONArray(response).optJSONObject(0);
            result = obj.optBoolean("result");
            String message=obj.optString("message");
            JSONArray arrData = obj.optJSONArray("data");

            if(requestTag.equalsIgnoreCase("ticketlist"))
            {
                if(result)
                {
                    // A null or zero-length data array shows the "no data" overlay instead of an
                    // empty list.
                    if(arrData!= null && arrData.length()>0)
                    {
                        // A fresh list for each response means a retried request replaces the rows
                        // instead of appending to them.
                        arrList=new ArrayList<>();
                        for (int i=0; i<arrData.length(); i++){
                            JSONObject eachData = arrData.optJSONObject(i);
                            WinnerListData data = new WinnerListData();
                            // Missing fields become empty strings through optString, so each row
                            // is still created.
                            data.setName(eachData.optString("name"));
                            data.setContactPerson(eachData.optString("contactPerson"));
                            data.setState(eachData.optString("state"));
                            data.setGift(eachData.optString("gift"));
                            data.setDate(eachData.optString("date"));
                            data.setImage(eachData.optString("image"));
                            arrList.add(data);
                        }

                        adapterTicketWinnerList = new AdapterTicketWinnerList(this, arrList);
                        rv_Ticket_Winner_List.setAdapter(adapterTicketWinnerList);
                    }else {
                        viewCommonData.show("NDA");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String requestTag) {  }

    /**
     * Does nothing while offline, so the overlay stays as it was.
     */
    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(LuckyDrawWinnerListActivity.this)) {
            apiGetTicketwinnerList();
        }
    }
}
