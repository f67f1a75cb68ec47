/*
 * Shows the logged-in user's standing in a scheme and offers its PDF and a points summary. When
 * the view is built, the fragment reads the login id, binds the widgets and wires two buttons. If
 * a connection exists, it posts a request whose reply fills the division, sale, points, slab
 * images and prize texts. Both network calls answer through volleyResponse, which routes on the
 * call-type string given at request time, so those strings must match in both places. The points
 * summary is fetched only on the first button press, then cached as a JSON string that later
 * presses reuse.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewYearDhamakaSchemeFragment extends Fragment implements VolleyResponse {

    /**
     * strCIN is the login id sent as a header on both requests, strPDF stays empty until a scheme
     * reply supplies a link, and an empty arrPointsArray means no usable summary has been received
     * yet.
     */
    private String strCIN = "", strPDF = "", arrPointsArray = "";

    private TextView tv_Fan_Dhamaka_Scheme_Division, tv_Fan_Dhamaka_Scheme_Sale, tv_Fan_Dhamaka_Scheme_Points,
            tv_Fan_Dhamaka_Scheme_Bonus_Points, tv_Fan_Dhamaka_Scheme_Total_points, tv_Fan_Dhamaka_Scheme_Current_Slab_Prize,
            tv_Fan_Dhamaka_Scheme_Next_Slab_Prize;

    private ImageView imv_Fan_Dhamaka_Scheme_Current_Slab, imv_Fan_Dhamaka_Scheme_Next_Slab;
    private LinearLayout ll_Fan_Dhamaka_Scheme_Next_Slab;
    private MaterialButton btn_Fan_Dhamaka_Scheme_View_Scheme, btn_Fan_Dhamaka_Scheme_View_Points_Summary;
    private LottieAnimationView lottieView_Fan_Dhamaka_Sc;
    /**
     * Set just before a click sends the summary request so that the asynchronous reply knows to
     * open the dialog; cleared once the dialog is shown.
     */
    private boolean isButtonClicked = false;

    /**
     * Attaches no argument Bundle, because everything shown comes from the login data and the
     * network replies.
     */
    public static NewYearDhamakaSchemeFragment newInstance() {
        NewYearDhamakaSchemeFragment fragment = new NewYearDhamakaSchemeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fan_dhamaka_scheme, container, false);
        ShowView(view);
        return view;
    }


    /**
     * The login id is read first because both request builders copy it into headers; the scheme
     * request is sent last, after every view it writes into has been bound.
     */
    private void ShowView(View view) {
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        tv_Fan_Dhamaka_Scheme_Division = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Division);
        tv_Fan_Dhamaka_Scheme_Sale = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Sale);
        tv_Fan_Dhamaka_Scheme_Points = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Points);
        tv_Fan_Dhamaka_Scheme_Bonus_Points = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Bonus_Points);
        tv_Fan_Dhamaka_Scheme_Total_points = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Total_points);
        tv_Fan_Dhamaka_Scheme_Current_Slab_Prize = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Current_Slab_Prize);
        tv_Fan_Dhamaka_Scheme_Next_Slab_Prize = view.findViewById(R.id.tv_Fan_Dhamaka_Scheme_Next_Slab_Prize);
        imv_Fan_Dhamaka_Scheme_Current_Slab = view.findViewById(R.id.imv_Fan_Dhamaka_Scheme_Current_Slab);
        imv_Fan_Dhamaka_Scheme_Next_Slab = view.findViewById(R.id.imv_Fan_Dhamaka_Scheme_Next_Slab);
        ll_Fan_Dhamaka_Scheme_Next_Slab = view.findViewById(R.id.ll_Fan_Dhamaka_Scheme_Next_Slab);
        lottieView_Fan_Dhamaka_Sc = view.findViewById(R.id.lottieView_Fan_Dhamaka_Sc);
        btn_Fan_Dhamaka_Scheme_View_Scheme = view.findViewById(R.id.btn_Fan_Dhamaka_Scheme_View_Scheme);
        btn_Fan_Dhamaka_Scheme_View_Points_Summary = view.findViewById(R.id.btn_Fan_Dhamaka_Scheme_View_Points_Summary);

        btn_Fan_Dhamaka_Scheme_View_Points_Summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing cached, the dialog is opened later from volleyResponse once data
                // arrives, not here.
                if (arrPointsArray.isEmpty()) {
                    isButtonClicked = true;
                    apiGetFanDhamakaPointsSummary();
                } else {
                    DialogFanDhamakaPointsSummary dialogFanDhamakaPointsSummary = new DialogFanDhamakaPointsSummary(getContext(), arrPointsArray);
                    dialogFanDhamakaPointsSummary.show();
                }
            }
        });

        btn_Fan_Dhamaka_Scheme_View_Scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // DownloadManager.Request accepts only http and https URIs and throws
                    // otherwise, so an empty or malformed strPDF ends in the catch and its "not
                    // available" message.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(strPDF));
                    request.setTitle("Fan Dhamaka Scheme");

                    // The timestamp keeps downloads from overwriting one another, but its
                    // resolution is one second, so two presses within the same second produce the
                    // same file name.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy  HH-mm-ss");
                    Date date = new Date();
                    String date_time = formatter.format(date);

                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Fan Dhamaka Scheme " + date_time + ".pdf");
                    DownloadManager manager =  (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                    manager.enqueue(request);
                    Toast.makeText(getContext(), "Download started", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Scheme PDF is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the scheme data is loaded up front; the summary waits for its button.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetFanDhamakaScheme();
        } else {
            Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void apiGetFanDhamakaScheme() {
        String strURL = "";
        // The endpoint is the base API address joined with a path taken from the stored initial
        // API data.
        strURL = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(getContext()).getNewYearDamakaOffer();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("CIN", strCIN);
        headers.put("ClientSecret", "YOUR_CLIENT_SECRET");

        // "New Year Dhamaka" is the call type that volleyResponse compares case-insensitively to
        // pick this reply's branch.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "New Year Dhamaka",
                strURL, headers, this, null, null,
                0);
    }

    private void apiGetFanDhamakaPointsSummary() {
        String strURL = "";
        // Unlike the scheme request, this endpoint is a fixed absolute address and is not built
        // from the initial API data.
        strURL = "https://api.company.example/api/GetNewYearDhamakaOfferPointList";

        HashMap<String, String> headers = new HashMap<>();
        headers.put("CIN", strCIN);
        headers.put("ClientSecret", "YOUR_CLIENT_SECRET");

        // "Dhamaka Points Summary" must match the second branch in volleyResponse, or the reply is
        // ignored.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Dhamaka Points Summary",
                strURL, headers, this, null, null,
                0);
    }

    @Override
    public void volleyResponse(String strResponses, String callType) {

        Boolean result = false;
        JSONArray dataDetails;
        String message = "";

        try {
            JSONArray jsonArray = new JSONArray(strResponses);

            JSONObject obj = jsonArray.optJSONObject(0);
            result = obj.optBoolean("result");
            message = obj.optString("message");
            dataDetails = obj.optJSONArray("data");

            if (callType.equalsIgnoreCase("New Year Dhamaka")) {

                if (result) {
                    // Only the first element of data is shown; any further elements are ignored.
                    JSONObject objData = dataDetails.optJSONObject(0);
                    tv_Fan_Dhamaka_Scheme_Division.setText(objData.optString("divisionName"));
                    tv_Fan_Dhamaka_Scheme_Sale.setText(objData.optString("sale"));
                    tv_Fan_Dhamaka_Scheme_Points.setText(objData.optString("point"));
                    tv_Fan_Dhamaka_Scheme_Bonus_Points.setText(objData.optString("bonus"));
                    tv_Fan_Dhamaka_Scheme_Total_points.setText(objData.optString("totalPoint"));
                    // Kept for the scheme button; a later reply overwrites it.
                    strPDF = objData.optString("pdfLink");
                    Glide.with(getContext()).load(objData.optString("rewarding")).error(R.drawable.no_image_icon).into(imv_Fan_Dhamaka_Scheme_Current_Slab);

                    tv_Fan_Dhamaka_Scheme_Current_Slab_Prize.setText(objData.optString("reward"));

                    // With no current reward image the animation is stopped, while the image view
                    // still gets the error drawable from Glide.
                    if (objData.optString("rewarding").isEmpty()) {
                        lottieView_Fan_Dhamaka_Sc.cancelAnimation();
                    }

                    // An empty nextReward hides the whole next-slab row. Inside this branch
                    // nextReward is non-empty, so the "-" fallback on the next line never applies.
                    if (!objData.optString("nextReward").isEmpty()) {
                        Glide.with(getContext()).load(objData.optString("nextRewardImage")).error(R.drawable.no_image_icon).into(imv_Fan_Dhamaka_Scheme_Next_Slab);
                        tv_Fan_Dhamaka_Scheme_Next_Slab_Prize.setText(objData.optString("nextReward", "-"));
                    } else {
                        ll_Fan_Dhamaka_Scheme_Next_Slab.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }

            } else if (callType.equalsIgnoreCase("Dhamaka Points Summary")) {
                if (result) {
                    if (dataDetails != null && dataDetails.length() > 0) {
                        // The data is cached as a string so that later presses skip the request.
                        // An empty or missing data array leaves the cache empty, so the next press
                        // asks the server again.
                        arrPointsArray = dataDetails.toString();

                        // A summary reply opens the dialog only when a click asked for it;
                        // otherwise it just fills the cache.
                        if (isButtonClicked) {
                            DialogFanDhamakaPointsSummary dialogFanDhamakaPointsSummary = new DialogFanDhamakaPointsSummary(getContext(), arrPointsArray);
                            dialogFanDhamakaPointsSummary.show();
                            // Reset after showing so a later reply does not open a second dialog
                            // unasked.
                            isButtonClicked = false;
                        }

                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String strResponses, String callType) {

    }
}
