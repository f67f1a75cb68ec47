/*
 * Lets a signed-in user pick an enquiry reason from a spinner, type a message and post both to the
 * server. onCreateView reads the user id and email from Utility's stored login data. showView
 * binds the views and fills the spinner from Utility's enquiry list, and the spinner listener
 * keeps strEnqId and strEnqName in step with the selection. A send click checks connectivity and
 * input before apiEnquiry posts the form through VConnectivity with this fragment as the callback.
 * volleyResponse then parses the reply and either resets the form or shows a message.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.EnquiryListData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment implements View.OnClickListener, VolleyResponse {

    private TextView tvEmailAddress;
    private EditText edtEnquiry;
    private Button btnSend;
    private String strCIN;
    private String strEmailId = "";
    private RelativeLayout rlEnquiryHeader;
    private TextView tvEnquiryHeader;
    /**
     * Defaults until the spinner reports a selection. "Select" also serves as the marker that no
     * real reason has been chosen.
     */
    private String strEnqId = "0";
    private String strEnqName = "Select";
    NiceSpinner enqSpinner;
    FirebaseAnalytics mFirebaseAnalytics;
    public EnquiryFragment() {
        // Required empty public constructor
    }


    public static EnquiryFragment newInstance() {
        EnquiryFragment fragment = new EnquiryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_enquiry, container, false);
        // The id and email are read from the stored login data each time the view is created. They
        // are reused for the displayed address and for the request.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        strEmailId = Utility.getInstance().getLoginData(getContext()).getUserEmailId();
        showView(view);
        return view;
    }

    private void showView(View view){
        tvEmailAddress = (TextView) view.findViewById(R.id.tvEmailAddress);
        tvEmailAddress.setText(strEmailId);
        edtEnquiry = (EditText) view.findViewById(R.id.edtEnquiry);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        // Logs a local analytics entry every time the view is built.
        Utility.addLocalAnalyticsData(getContext(),"33","ENQUIRY");
        enqSpinner = (NiceSpinner)view.findViewById(R.id.spinEnquiry);
        rlEnquiryHeader = (RelativeLayout) view.findViewById(R.id.rlEnquiryHeader);
        tvEnquiryHeader = (TextView) rlEnquiryHeader.findViewById(R.id.tvDashboardHeading);
        tvEnquiryHeader.setText("Product Enquiry");
        final ArrayList<EnquiryListData> arrEnquiryList = Utility.getInstance().getEnquiryList(getContext());

        List<String> dataSet_enquiryList = new ArrayList<>();
        // Spinner labels follow the order of arrEnquiryList, so a spinner position indexes
        // straight back into that list in the listener below.
        for(int i=0;i<arrEnquiryList.size();i++){
            dataSet_enquiryList.add(arrEnquiryList.get(i).getEnqname());
        }
        enqSpinner .attachDataSource(dataSet_enquiryList);
        enqSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("ON SELECTED", "onItemSelected: "+arrEnquiryList.get(position).getEnqNo() +"-------"+arrEnquiryList.get(position).getEnqname());
                strEnqId = arrEnquiryList.get(position).getEnqNo();
                // Position 0 is treated as a placeholder: its name is replaced by "Select" so
                // validation rejects it, while strEnqId still takes that entry's number. For
                // example, position 3 sets both the id and the name from the fourth list entry.
                strEnqName = (position==0)?"Select":arrEnquiryList.get(position).getEnqname();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v==btnSend){
            // Checks run in order: connectivity, then the reason, then non-blank text. The request
            // is sent only when all three pass.
            if(Utility.getInstance().checkConnection(getContext())){
                if(strEnqName.trim()=="Select"){
                    Toast.makeText(getContext(), "Please Select reason for Enquiry ", Toast.LENGTH_SHORT).show();
                }else if(edtEnquiry.getText().toString().trim().length()==0){
                    Toast.makeText(getContext(), "Please fill in your enquiry", Toast.LENGTH_SHORT).show();
                }
                else {
                    apiEnquiry();
                }
            }else{
                Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The URL is the base API joined to the send-enquiry path, both taken from stored initial API
     * data. The email is trimmed but the enquiry text is sent as typed.
     */
    private void apiEnquiry(){
        String strUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getSendEnquiry();
        Map <String, String > params = new HashMap<>();
        params.put("CIN", strCIN);
        params.put("Subject", strEnqId);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("Email", strEmailId.trim());
        params.put("EquiryText", edtEnquiry.getText().toString());
        // "Enquiry" is the api name passed back to volleyResponse, which acts only when the name
        // matches.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Enquiry", strUrl, params, this,null,null,0);
    }

    @Override
    public void volleyResponse(String output, String apiName) {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String strMsg = "";
        try {
            // Expects a JSON array whose first element is an object. If the text is not an array,
            // jsonArray stays null. An empty array parses, but get(0) throws, which leaves
            // jsonObject null and leads to the generic failure toast.
            jsonArray = new JSONArray(output);
            jsonObject = (JSONObject)jsonArray.get(0);
            strMsg = jsonObject.optString("message","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonArray!=null){
            if(apiName.equalsIgnoreCase("Enquiry")){
                // Success requires result to be true. With a non-empty message the server's text
                // is shown, and the form is kept as it is.
                if(jsonObject!=null && jsonObject.optBoolean("result")){
                    if(strMsg.trim().length()==0){
                        Toast.makeText(getContext(), "Enquiry submitted successfully", Toast.LENGTH_SHORT).show();
                        edtEnquiry.setText("");
                        // Clears the form only on success with an empty message, returning the
                        // spinner to its first entry.
                        enqSpinner.setSelectedIndex(0);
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

        // Network errors are only logged; the user gets no on-screen message for them.
        Log.d("ENQUIRY", "errorResponse: "+errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics each time the fragment resumes.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "ENQUIRY SCREEN", null);
    }
}
