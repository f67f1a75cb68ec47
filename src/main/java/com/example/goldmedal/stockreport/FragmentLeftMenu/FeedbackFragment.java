/*
 * Collects a star rating and feedback text and posts them to the server for the logged-in user.
 * onCreateView binds the rating bar, text field and submit button and reads the user id from
 * Utility's login data. A submit click checks connectivity, a non-zero rating and non-blank text
 * before apiFeedback sends the request through VConnectivity. volleyResponse parses the JSON reply
 * and clears the form on success, or shows the server's message or a generic error.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements View.OnClickListener, VolleyResponse {
    private Button btnSubmit;
    private EditText edtFeedback;
    private RatingBar ratingBar;
    private String strCIN="";
    FirebaseAnalytics mFirebaseAnalytics;
    public FeedbackFragment() {
        // Required empty public constructor
    }

    public static FeedbackFragment newInstance() {
        FeedbackFragment fragment = new FeedbackFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        btnSubmit = (Button) view.findViewById(R.id.btn_Stock_Availability_Submit);
        edtFeedback = (EditText) view.findViewById(R.id.edtFeedback);
        // The user id is read once per view creation and sent as CIN with each request.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        Utility.addLocalAnalyticsData(getContext(),"34","FEEDBACK");
        btnSubmit.setOnClickListener(this);
        // Starts at zero so the check in onClick makes the user choose a rating before sending.
        ratingBar.setRating(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        if(v==btnSubmit){
            if(Utility.getInstance().checkConnection(getContext())){
                // A rating of zero means no stars are chosen yet. The rating check runs before the
                // text check, so an empty form reports the missing rating first.
                if(ratingBar.getRating()==0){
                    Toast.makeText(getContext(), "Please provide Rating", Toast.LENGTH_SHORT).show();
                }
                else if(edtFeedback.getText().toString().trim().length()==0){
                    Toast.makeText(getContext(), "Please provide your feedback", Toast.LENGTH_SHORT).show();
                }
                else{
                    apiFeedback();
                }
            }else {
                Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void apiFeedback(){
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getSendFeedback();
        Map <String, String > params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("ClientSecret","ClientSecret");
        // The rating is cast to int, which drops any fraction. For example, 3.5 stars is sent as
        // "3".
        params.put("Rating", String.valueOf((int)ratingBar.getRating()));
        params.put("FeedbackText", edtFeedback.getText().toString());
        // "Feedback" is the api name passed back to volleyResponse, which handles the reply only
        // when it matches.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Feedback", strUrl, params, this,null,null,0);
    }

    @Override
    public void volleyResponse(String output, String apiName) {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String strMsg = "";
        try {
            // Here every exception is caught, including a ClassCastException when the first
            // element is not an object. In that case jsonObject stays null and the generic failure
            // toast is shown.
            jsonArray = new JSONArray(output);
            jsonObject = (JSONObject)jsonArray.get(0);
            strMsg = jsonObject.optString("message","");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(jsonArray!=null){
            if(apiName.equalsIgnoreCase("Feedback")){
                // Success requires result to be true. A non-empty message is shown instead of the
                // thank-you text, and the form is not cleared in that case.
                if(jsonObject!=null && jsonObject.optBoolean("result")){
                    if(strMsg.trim().length()==0){
                        Toast.makeText(getContext(), "Thank you!! Your feedback is submitted successfully", Toast.LENGTH_SHORT).show();
                        edtFeedback.setText("");
                        // Resetting to zero means the next submission must pick a rating again.
                        ratingBar.setRating(0);
                    }else{
                        Toast.makeText(getContext(), jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(), "OOPS Something went wrong.... Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(getContext(), "OOPS Something went wrong.... Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void errorResponse(String errorMsg, String apiName) {
        // Failed requests are only logged, with no message to the user.
        Log.d("FEEDBACK ERR", "errorResponse: "+errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics each time the fragment resumes.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "FEEDBACK SCREEN", null);
    }
}
