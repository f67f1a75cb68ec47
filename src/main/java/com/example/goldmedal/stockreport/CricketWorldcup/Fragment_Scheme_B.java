/*
 * A custom LinearLayout that lists expert-opinion match predictions and submits the user's picks.
 * The constructor inflates the layout, reads the logged-in user's CIN and posts a summary request.
 * volleyResponse routes each reply by its tag string. A summary reply builds an
 * AdapterMatchWisePrediction holding a SubmitPrediction callback. When a row calls it,
 * apiMatchPrediction checks the five selections and posts them. That reply comes back through the
 * same callback and ends in a dialog or a toast. strCIN is set before either request reads it.
 */
package com.example.goldmedal.stockreport.CricketWorldcup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Scheme_B extends LinearLayout implements VolleyResponse {

    Context mContext;
    RelativeLayout rlExpertOpinionHeader,rlScheme_B_Overlay;
    RecyclerView rvMatchesWisePrediction;
    private ViewCommonData viewCommonData;
    /**
     * This stays empty until showView fills it, and both requests send it as the "CIN" parameter.
     */
    private String strCIN = "";
    ArrayList<LeagueMatchData> arrMatchPredictionList;
    AdapterMatchWisePrediction adapterMatchWisePrediction;

    public Fragment_Scheme_B(Context ctx) {
        super(ctx);
        mContext=ctx;
        LayoutInflater li = LayoutInflater.from(ctx);
        View v = li.inflate(R.layout.fragment_scheme_b, this, true);
        showView(v);
    }

    private void showView(View v){
        rvMatchesWisePrediction=(RecyclerView)v.findViewById(R.id.rvMatchesWisePrediction);
        rlExpertOpinionHeader=(RelativeLayout)v.findViewById(R.id.rlExpertOpinionHeader);
        rlScheme_B_Overlay=(RelativeLayout)v.findViewById(R.id.rlScheme_B_Overlay);
        TextView tvDashboardHeading=(TextView) rlExpertOpinionHeader.findViewById(R.id.tvDashboardHeading);
        tvDashboardHeading.setText("Expert Opinion - India Matches");

        // The overlay wrapper goes to the summary request only; the prediction request passes null
        // in that slot.
        viewCommonData=new ViewCommonData(getContext(),rlScheme_B_Overlay,null,null);
        // This must run before apiGetMatchPredictionSummary, which copies strCIN into the request
        // parameters.
        strCIN=Utility.getInstance().getLoginData(getContext()).getUserlogid();
        apiGetMatchPredictionSummary();
    }

    private void apiGetMatchPredictionSummary(){
        String baseApi = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
        String apiMatchSummaryExpertOpinion = Utility.getInstance().getInitialAPIData(getContext()).getMatchSummaryExpertOpenion();
        // The full URL is the stored base address joined with the endpoint path, both read from
        // the saved initial API data.
        String apiUrl = baseApi+apiMatchSummaryExpertOpinion;

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("CIN", strCIN);
        paramsMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");

        // The tag "MatchWise Data" is the key volleyResponse compares (ignoring case) to pick the
        // list-building branch, so the two strings must stay in step.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "MatchWise Data",
                apiUrl, paramsMap, Fragment_Scheme_B.this, viewCommonData, null,0);
    }


    /**
     * Lets adapter rows trigger a submission without holding this view. Implementers must keep the
     * parameter order, since the strings are passed by position.
     */
    public interface SubmitPrediction{
        public void PredictionApi(String MatchSummaryId,String BatFirstTeam,String TossWinTeamId ,String foureid,String sixesid  ,String scorepredictid );
    }


    private void apiMatchPrediction(String MatchSummaryId, String BatFirstTeam, String TossWinTeamId , String foureid, String sixesid , String scorepredictid){
        // Checks run in order: toss, bat first, fours, sixes, score. The first empty one shows its
        // toast and nothing is sent. Example: toss chosen but bat-first empty gives "Please select
        // Bat First prediction". MatchSummaryId is sent without a check.
        if(TossWinTeamId.isEmpty()){
            Toast.makeText(mContext,"Please select Toss prediction",Toast.LENGTH_LONG).show();
        }else if(BatFirstTeam.isEmpty()){
            Toast.makeText(mContext,"Please select Bat First prediction",Toast.LENGTH_LONG).show();
        }else if(foureid.isEmpty()){
            Toast.makeText(mContext,"Please select Four's prediction",Toast.LENGTH_LONG).show();
        }else if(sixesid.isEmpty()){
            Toast.makeText(mContext,"Please select Sixes prediction",Toast.LENGTH_LONG).show();
        }else if(scorepredictid.isEmpty()){
            Toast.makeText(mContext,"Please select Score's prediction",Toast.LENGTH_LONG).show();
        }else {
            String baseApi = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi();
            String apimatchPrediction = Utility.getInstance().getInitialAPIData(getContext()).getPartyExpertOpenionPredictions();
            String apiUrl = baseApi + apimatchPrediction;

            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("CIN", strCIN);
            paramsMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
            paramsMap.put("MatchSummaryId", MatchSummaryId);
            paramsMap.put("BatFirstTeam", BatFirstTeam);
            paramsMap.put("TossWinTeamId", TossWinTeamId);
            // The request keys differ from the parameter names: sixesid goes out as "sixid" and
            // scorepredictid as "scoreid".
            paramsMap.put("foureid", foureid);
            paramsMap.put("sixid", sixesid);
            paramsMap.put("scoreid", scorepredictid);

            VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "MatchWise prediction",
                    apiUrl, paramsMap, Fragment_Scheme_B.this, null, null,0);
        }
        }




    @Override
    public void volleyResponse(String output, String Tag) {
        try{

            // The reply must be a JSON array whose first object carries result, message and data.
            // A parse failure or a missing first object ends in the catch block, and nothing is
            // shown.
            JSONArray jsonArray=new JSONArray(output);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            // optBoolean yields false when "result" is absent, so such a reply is handled as a
            // failure.
            Boolean result = jsonObject.optBoolean("result");
            String message = jsonObject.optString("message");
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");
            if(Tag.equalsIgnoreCase("MatchWise Data")){

                if(result==true){
                    // A successful summary with no "data" array leaves any existing list and
                    // adapter in place.
                    if (jsonArrayData != null) {
                        arrMatchPredictionList = CreateDataAccess.getInstance().getMatchWisePredictions(jsonArrayData);

                        // The listener forwards each row's picks to apiMatchPrediction on this
                        // instance.
                        SubmitPrediction SubmitPredictionlistener =new SubmitPrediction(){
                            public void PredictionApi(String MatchSummaryId, String BatFirstTeam, String TossWinTeamId , String foureid, String sixesid , String scorepredictid) {
                                apiMatchPrediction(MatchSummaryId, BatFirstTeam, TossWinTeamId , foureid, sixesid , scorepredictid);

                            }
                        };

                        // Each successful summary builds a new adapter from the freshly parsed
                        // list and replaces the old one.
                        adapterMatchWisePrediction = new AdapterMatchWisePrediction(getContext(), arrMatchPredictionList,SubmitPredictionlistener);
                        rvMatchesWisePrediction.setAdapter(adapterMatchWisePrediction);
                    }
                }
            }else if(Tag.equalsIgnoreCase("MatchWise prediction")){

                if(result==true){

                // The confirmation text comes from the "output" field of the first data element.
                JSONObject jobject = jsonArrayData.optJSONObject(0);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                    builder.setMessage(jobject.optString("output"));

                // Set the alert dialog yes button click listener
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing but close the dialog

                    }
                });

            // Display the alert dialog on app interface
            builder.show();

        }else{
                    // The server's message is toasted only for a failed prediction; a failed
                    // summary shows nothing.
                    Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){
            // The exception is printed and not rethrown, so the screen stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String Tag) {

    }
}
