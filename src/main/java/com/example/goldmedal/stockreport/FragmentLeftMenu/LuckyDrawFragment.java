/*
 * Runs a prize-wheel screen. It builds a seven-slot wheel, fetches the user's spin status from the
 * server, and on a tap asks the server to record a spin before animating the wheel. Each request
 * goes through VConnectivity with this fragment as the callback, and volleyResponse branches on
 * the request tag. Fields carry state between calls: the "Fortune Wheel" response fills
 * remainingspin, wheelSpinActive, strGiftid, randomno and SlNo, which the spin request and the
 * wheel's target index then read. A spin therefore needs a finished status fetch first, and when
 * the wheel stops the status is fetched again, which also makes the spin area clickable again.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SpinData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class LuckyDrawFragment extends Fragment implements VolleyResponse, View.OnClickListener {

    /**
     * Counters filled from the "Fortune Wheel" response. remainingspin starts at 0, so a tap on
     * the spin area before the first response shows the "already claimed" toast rather than
     * sending a request. totalamount gates the spin-details popup in onClick.
     */
    private Integer remainingspin = 0, totalspins = 0, totalamount = 0;
    /**
     * Replaced wholesale by each successful "Spin Details" response and handed to the popup.
     */
    private ArrayList<SpinData> arrSpinDetails  = new ArrayList<>();

    public static LuckyDrawFragment newInstance() {
        return new LuckyDrawFragment();
    }
    LuckyWheelView luckyWheelView;
    private RelativeLayout rlSpin;
    private TextView tvTotalAmount, tvSpinsDetails,tv_GiftWon;
    private Button btn_Ticket_List, btn_Winner_List;
    private String strGiftid = "";
    /**
     * Wheel slots in PrizeAmount order. The wheel's selected index is looked up here to find the
     * label that picks the result dialog.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * strCIN is the logged-in user id sent as "CIN" in every request. SlNo holds the server's
     * "resultid" and is later parsed as the wheel's target index. randomno is echoed back in the
     * spin request.
     */
    private String strCIN = "", SlNo = "", randomno = "";
    /**
     * PrizeAmount holds the slot labels. Their order fixes each slot's index, and the server's
     * resultid must match that index.
     */
    private ArrayList<String> PrizeAmount, arrItemId;
    private int[] WheelSectionColor;
    /**
     * Null until the first status response arrives. onClick tests it with Boolean.TRUE.equals, so
     * null counts as not active.
     */
    private Boolean wheelSpinActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("onCreateVsdf", "qwdfghgki: "+savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_lucky_draw,container, false);

        showView(view);
        return view;
    }

    /**
     * Wires the views, builds the wheel and starts the first status fetch. It also registers the
     * listener that runs when the wheel stops: that listener shows the result and triggers the
     * refresh that re-enables spinning.
     */
    private void showView(View view) {
        luckyWheelView = view.findViewById(R.id.luckyWheel);
        rlSpin = view.findViewById(R.id.rlSpin);
        tvTotalAmount = view.findViewById(R.id.tvTotalAmountWon);
        tvSpinsDetails = view.findViewById(R.id.tvSpinsDetails);
        tv_GiftWon = view.findViewById(R.id.tv_GiftWon);
        btn_Ticket_List = view.findViewById(R.id.btn_Show_Ticket_List);
        btn_Winner_List = view.findViewById(R.id.btn_Show_Winner_List);

        PrizeAmount = new ArrayList<>();
        PrizeAmount.add("Try Again");
        PrizeAmount.add("Grand i10");
        PrizeAmount.add("Alto K10");
        PrizeAmount.add("KWID");
        PrizeAmount.add("Activa");
        PrizeAmount.add("MI A1");
        PrizeAmount.add("Flask");

        Utility.addLocalAnalyticsData(requireContext(), "22", "SPIN_WHEEL");

        WheelSectionColor = new int[]{
                getResources().getColor(R.color.spinYellow),
                getResources().getColor(R.color.spinBlue),
                getResources().getColor(R.color.spinPink),
                getResources().getColor(R.color.colorOlive)
        };
        strCIN = Utility.getInstance().getLoginData(requireContext()).getUserlogid();

        // Colours cycle through the four-entry array by index modulo 4. For example, slot 4 gets
        // colour 0 again, and slot 6 gets colour 2.
        for (int i = 0; i < PrizeAmount.size(); i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = PrizeAmount.get(i);
            luckyItem.color = WheelSectionColor[i % WheelSectionColor.length];
            data.add(luckyItem);
        }

        luckyWheelView.setData(data);
        luckyWheelView.setRound(5);

        tvTotalAmount.setOnClickListener(this);
        rlSpin.setOnClickListener(this);
        btn_Ticket_List.setOnClickListener(this);
        btn_Winner_List.setOnClickListener(this);

        if (Utility.getInstance().checkConnection(requireContext())) {
            apigetWheelSpinDetails();
        }else {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Called by the wheel once its animation ends, with the index of the slot it landed on.
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                try {
                    // Labels are matched ignoring case. A label with no branch leaves the message
                    // and title empty, but the dialog is still built.
                    String selectedItem = data.get(index).topText;
                    String strMsg = "", strTitle = "";

                    if (selectedItem.equalsIgnoreCase("Try Again")) {
                        strMsg = "Better luck next time";
                        strTitle = selectedItem;
                    }else if (selectedItem.equalsIgnoreCase("Grand i10")) {
                        strMsg = "Congratulations! You have won Hyndai Grand - I10 Magna";
                        strTitle = "Congratulations!!!";
                    }else if (selectedItem.equalsIgnoreCase("Alto K10")) {
                        strMsg = "Congratulations! You have won Alto - K10";
                        strTitle = "Congratulations!!!";
                    }else if (selectedItem.equalsIgnoreCase("KWID")) {
                        strMsg = "Congratulations! You have won Renault - KWID";
                        strTitle = "Congratulations!!!";
                    }else if (selectedItem.equalsIgnoreCase("Activa")) {
                        strMsg = "Congratulations! You have won Honda - Activa";
                        strTitle = "Congratulations!!!";
                    }else if (selectedItem.equalsIgnoreCase("MI A1")) {
                        strMsg = "Congratulations! You have won MI - A1 - Android One Phone";
                        strTitle = "Congratulations!!!";
                    }else if (selectedItem.equalsIgnoreCase("Flask")) {
                        strMsg = "Congratulations! You have won Iconiq - Vacuum Flask";
                        strTitle = "Congratulations!!!";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage(strMsg);
                    builder.setTitle(strTitle);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {  }
                    });
                    AlertDialog alert1 = builder.create();
                    // remainingspin still holds the count fetched before this spin, because the
                    // refresh below has not returned yet. The result dialog appears while that
                    // count is above 0, which holds for every spin.
                    if(remainingspin>0) {
                        alert1.show();
                    }

                    // This refresh is what re-enables rlSpin after a spin, because the spin area
                    // stays unclickable from the tap until a "Fortune Wheel" response or an error
                    // arrives.
                    if (Utility.getInstance().checkConnection(requireContext())) {
                        apigetWheelSpinDetails();
                    }else {
                        Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){

                }
            }
        });
    }

    /**
     * Fetches the user's spin status. The URL is the base API plus the spin-data path, and the
     * reply comes back to volleyResponse under the tag "Fortune Wheel".
     */
    private void apigetWheelSpinDetails(){
        String strURL = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(requireContext()).getGetSpinDataApi();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret","YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(),
                "Fortune Wheel", strURL, map, LuckyDrawFragment.this, null,null,0);
    }

    /**
     * Records a spin on the server under the tag "Fortune Wheel 2". GiftId and RandomNo are the
     * values stored by the latest status response, so this must run after one has arrived.
     */
    private void apinewWinner(){
        String strURL = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(requireContext()).getSetSpinDataApi();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret","YOUR_CLIENT_SECRET");
        map.put("GiftId", strGiftid);
        map.put("RandomNo", randomno);

        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(),
                "Fortune Wheel 2", strURL, map, LuckyDrawFragment.this, null,null,0);
    }

    /**
     * Requests the breakdown shown when the total amount is tapped. The reply arrives under "Spin
     * Details".
     */
    private void apigetSpinPopupData(){
        String strURL = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(requireContext()).getWheelSpinsDetails();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("ClientSecret","YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(),
                "Spin Details", strURL, map, LuckyDrawFragment.this, null,null,0);
    }

    private void apiApplyForCN(){
        String strURL = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi()
                + Utility.getInstance().getInitialAPIData(requireContext()).getApplyCN();

        HashMap<String, String> map = new HashMap<>();
        map.put("CIN", strCIN);
        map.put("Amount", String.valueOf(totalamount));
        map.put("ClientSecret","YOUR_CLIENT_SECRET");

        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(),
                "Apply CN", strURL, map, LuckyDrawFragment.this, null,null,0);
    }

    private int getRandomIndex() {
        int rand = new Random().nextInt(data.size() - 1);
        return rand + 1;
    }

    private int getRandomRound() {
        int rand = new Random().nextInt(10);
        return rand + 5;
    }

    /**
     * The body is a JSON array whose first object holds "result", "data" and "message". A
     * JSONException or NumberFormatException is only logged, so the UI updates of that branch are skipped.
     */
    @Override
    public void volleyResponse(String response, String requestTag) {
        Boolean result=false;
        try {

            // Only the first element of the response array is read. Missing keys fall back to the
            // opt* defaults, so a missing "result" reads as false.
            JSONObject obj = new JSONArray(response).optJSONObject(0);
            result = obj.optBoolean("result");

            if (requestTag.equalsIgnoreCase("Fortune Wheel")) {
                JSONArray arrData = obj.optJSONArray("data");
                // Made clickable on every status response, whether it succeeded or not, so this
                // fetch also ends the lock set when a spin was requested.
                rlSpin.setClickable(true);

                if(result){
                    if (arrData != null) {
                        Utility.getInstance().HideLoader();
                        JSONObject objDetails = arrData.optJSONObject(0);
                        // The counts arrive as strings. An empty or non-numeric value throws
                        // NumberFormatException, which the outer catch handles, and the views
                        // below are then not updated.
                        remainingspin=Integer.parseInt(objDetails.optString("remaining"));
                        totalspins=Integer.parseInt(objDetails.optString("totalChance"));
                        strGiftid=objDetails.optString("giftid");
                        SlNo=objDetails.optString("resultid");
                        randomno=objDetails.optString("randomno");
                        // Spins used is totalChance minus remaining. For example, totalChance "5"
                        // and remaining "3" display as "2 / 5".
                        int usedspin=Integer.parseInt(objDetails.optString("totalChance")) - Integer.parseInt(objDetails.optString("remaining"));
                        tvSpinsDetails.setText(String.valueOf(usedspin) + " / " + objDetails.optString("totalChance"));
                        totalamount = Integer.parseInt(objDetails.optString("winAmt"));
                        tvTotalAmount.setText(Utility.getInstance().rupeeFormat(objDetails.optString("winAmt")));
                        tv_GiftWon.setText(objDetails.optString("alreadywongift"));

                        // getBoolean throws JSONException when the key is absent or not a boolean.
                        // In that case neither dialog below is shown.
                        wheelSpinActive = objDetails.getBoolean("androidactive");

                        // An inactive wheel takes priority over the remaining-spin check. Pressing
                        // OK asks the host, which must be a HomeActivity for the cast, to switch
                        // to fragment 0.
                        if(!wheelSpinActive){
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                            builder.setMessage("Sorry! We are yet to open! Please try after a few days!");
                            builder.setTitle("Not yet started");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((HomeActivity) requireActivity()).replaceFragment(0, null);
                                }
                            });
                            AlertDialog alert1 = builder.create();
                            alert1.show();
                        }else if(remainingspin ==0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                            builder.setMessage(" You don't have any more chances left to spin!");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alert1 = builder.create();
                            alert1.show();
                        }
                    }

                }else {
                    Toast.makeText(requireContext(), obj.optString("message"), Toast.LENGTH_LONG).show();
                }

            }

            else if (requestTag.equalsIgnoreCase("Fortune Wheel 2")) {
                JSONArray arrData = obj.optJSONArray("data");

                // On success the wheel is animated. rlSpin stays unclickable until the stop
                // listener's refresh returns.
                if(result){
                    if (arrData != null) {
                        Utility.getInstance().HideLoader();

                        JSONObject objDetails = arrData.optJSONObject(0);
                        int slno = objDetails.optInt("giftid");

                        // The landing slot comes from SlNo, stored by the earlier status response,
                        // not from this reply. For example, resultid "0" lands on "Try Again", and
                        // "3" lands on the fourth label.
                        luckyWheelView.startLuckyWheelWithTargetIndex(Integer.parseInt(SlNo));
                    }
                }else {
                    // On failure no animation will run, so the loader is hidden and the spin area
                    // is re-enabled here instead.
                    Utility.getInstance().HideLoader();
                    rlSpin.setClickable(true);
                    Toast.makeText(requireContext(), obj.optString("message"), Toast.LENGTH_LONG).show();
                }
            }

            else if (requestTag.equalsIgnoreCase("Confirm Amount")) {
                if(result){
                    JSONArray arrData = obj.optJSONArray("data");
                    JSONObject objDetails = arrData.optJSONObject(0);
                    String s="", strMsg="";

                    // The message is chosen by the stored resultid string. "3000", "4500" and
                    // "6000" each have text, and any other value gives an empty message.
                    s=SlNo;
                    if(s.equalsIgnoreCase("3000")){
                        strMsg="Well done! \nYou can do better try again to win more! ";
                    } else if(s.equalsIgnoreCase("4500")){
                        strMsg="Congratulations! \nYou almost scored maximum!";
                    } else if(s.equalsIgnoreCase("6000")){
                        strMsg="Simply amazing! \nYou've won maximum!";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage(strMsg);
                    builder.setTitle("");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {  }
                    });
                    AlertDialog alert1 = builder.create();
                    alert1.show();

                }else {
                    Toast.makeText(requireContext(), obj.optString("message"), Toast.LENGTH_LONG).show();
                }

                // The status is refreshed whether or not the confirmation succeeded.
                if (Utility.getInstance().checkConnection(requireContext())) {
                    apigetWheelSpinDetails();
                }else {
                    Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            } else if (requestTag.equalsIgnoreCase("Spin Details")) {
                JSONArray arrData = obj.optJSONArray("data");
                if (result){
                    // An empty or absent data array gets a toast instead of an empty popup.
                    if (arrData != null && arrData.length() > 0) {
                        arrSpinDetails = CreateDataAccess.getInstance().getSpinDetails(arrData);
                        ViewSpinDetailsPopup popup = new ViewSpinDetailsPopup(requireContext(), arrSpinDetails);
                        popup.show();
                    }else{
                        Toast.makeText(requireContext(), "No Data Available", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (requestTag.equalsIgnoreCase("Apply CN")) {

                if (result){
                    Toast.makeText(requireContext(), "You've successfully applied for your CN. Please find details of your CN  in the Reports section of App!", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(requireContext(), obj.optString("message"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failed request unlocks the spin area and hides the loader. Only a failed spin request
     * also shows a toast.
     */
    @Override
    public void errorResponse(String error, String requestTag) {
        rlSpin.setClickable(true);
        Utility.getInstance().HideLoader();

        if (requestTag.equalsIgnoreCase("Fortune Wheel 2")){
            Toast.makeText(requireContext(), "Oops... Something went wrong", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {

        // Checks run in order: connection, then remaining spins, then whether the wheel is active.
        // So with no spins left, the "already claimed" toast appears even while the wheel is
        // inactive.
        if(v == rlSpin){
           if(Utility.getInstance().checkConnection(requireContext()))
           {
               if(remainingspin>0) {
                   if (Boolean.TRUE.equals(wheelSpinActive)) {
                       if (Utility.getInstance().checkConnection(requireContext())){
                           apinewWinner();
                           // Blocks a second tap from sending another spin request. It is undone
                           // by errorResponse, a failed "Fortune Wheel 2" reply, or the status
                           // refresh after the wheel stops.
                           v.setClickable(false);
                       }else {
                           Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                       }
                   } else {
                       AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                       builder.setMessage("Sorry! We are yet to open! Please try after a few days!");
                       builder.setTitle("Not yet started");
                       builder.setCancelable(false);
                       builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               ((HomeActivity) getActivity()).replaceFragment(0, null);
                           }
                       });
                       AlertDialog alert1 = builder.create();
                       alert1.show();
                   }
               }
               else
                   Toast.makeText(getContext(), "Oops! You've already claimed all your chances. You can order more combos to get more chances to play!", Toast.LENGTH_SHORT).show();
           }
           else
           {
               Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
           }
        }

        else if(v == btn_Ticket_List){
            Intent ticketList = new Intent(getActivity(), TicketListActivity.class);
            getActivity().startActivity(ticketList);
        }
        else if(v == btn_Winner_List){
            Intent winnerList = new Intent(getActivity(), LuckyDrawWinnerListActivity.class);
            getActivity().startActivity(winnerList);
        }
        else if(v == tvTotalAmount){
            if (Utility.getInstance().checkConnection(getContext())){
                // totalamount holds the last parsed "winAmt". A value of 0 means the details
                // request is not sent.
                if(!totalamount.equals(0))
                {
                    apigetSpinPopupData();
                } else {
                    Toast.makeText(getContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
