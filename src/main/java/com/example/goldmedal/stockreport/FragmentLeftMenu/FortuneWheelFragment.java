/*
 * Runs a prize-wheel screen whose outcome is drawn by the server rather than chosen at random on
 * the device. showView builds ten labelled wheel slots and requests the spin status. Each reply
 * arrives in volleyResponse, which picks a branch by the identifier string sent with the request
 * and refreshes the shared fields remainingspin, totalamount, wheelSpinActive and isAppliedtoCN. A
 * tap on rlSpin locks the tap and asks the server for the next draw; the drawn amount is mapped to
 * a slot, the wheel spins to it, and when it stops a result dialog shows and the status is fetched
 * again, which unlocks the tap. Tapping the total or the details button loads a popup of past
 * spins, and once no spins remain a dialog offers to apply the total.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.model.SpinData;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

/**
 * Serves as the single network callback for all four requests and as the click handler for rlSpin,
 * tvTotalAmount and the details button, so both callbacks branch on which request or view is
 * involved.
 */
public class FortuneWheelFragment extends Fragment implements VolleyResponse, View.OnClickListener {


    /**
     * Four colors that are cycled across the slots, so neighbouring slots differ.
     */
    private int[] WheelSectionColor;
    private RelativeLayout rlSpin;
    /**
     * Wheel slots in the same order as PrizeAmount; a slot's position in this list is the index
     * passed to the wheel when spinning.
     */
    List<LuckyItem> data = new ArrayList<>();
    LuckyWheelView luckyWheelView;
    private TextView tvTotalAmount, tvTotalSpins, tvRemainingSpins, tvSpinsDetails;
    private MaterialButton btn_fortune_wheel_Spin_Details;
    private String strCIN = "";
    /**
     * Slot labels in wheel order: six formatted cash amounts at indexes 0 to 5, then four named
     * prizes at indexes 6 to 9. The response handler finds a slot by searching this list, so
     * labels must stay unique.
     */
    private ArrayList<String> PrizeAmount;
    /**
     * Raw amount string of the server's latest draw; it picks the target slot and, after the spin,
     * the result message.
     */
    private String nextWinamount = "";
    private String SlNo = "";


    /**
     * These three hold the counters from the most recent status reply and stay at 0 until the
     * first reply is parsed.
     */
    private Integer remainingspin = 0;
    private Integer totalamount = 0;
    private Integer totalspins = 0;
    private ArrayList<SpinData> arrSpinDetails = new ArrayList<>();
    /**
     * Set only from the status reply; they gate the spin tap and the claim dialog.
     */
    private Boolean wheelSpinActive = false, isAppliedtoCN = false;

    public FortuneWheelFragment() {

    }

    public static FortuneWheelFragment newInstance() {
        return new FortuneWheelFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d("onCreateVsdf", "qwdfghgki: " + savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fotune_wheel, container, false);

        // All view lookup, wheel setup and the first status request happen here, so they run again
        // each time the view is recreated.
        showView(view);

        return view;
    }

    private void showView(View view) {
        luckyWheelView = view.findViewById(R.id.luckyWheel);
        rlSpin = view.findViewById(R.id.rlSpin);
        tvTotalAmount = view.findViewById(R.id.tvTotalAmountWon);
        tvSpinsDetails = view.findViewById(R.id.tvSpinsDetails);
        btn_fortune_wheel_Spin_Details = view.findViewById(R.id.btn_fortune_wheel_Spin_Details);

        PrizeAmount = new ArrayList<>();
        PrizeAmount.add(Utility.getInstance().rupeeFormat("250"));
        PrizeAmount.add(Utility.getInstance().rupeeFormat("350"));
        PrizeAmount.add(Utility.getInstance().rupeeFormat("450"));
        PrizeAmount.add(Utility.getInstance().rupeeFormat("550"));
        PrizeAmount.add(Utility.getInstance().rupeeFormat("650"));
        PrizeAmount.add(Utility.getInstance().rupeeFormat("700"));
        PrizeAmount.add("Fridge");
        PrizeAmount.add("AC");
        PrizeAmount.add("Activa");
        PrizeAmount.add("iPhone");

        Utility.addLocalAnalyticsData(requireContext(), "22", "SPIN_WHEEL");

        WheelSectionColor = new int[]{getResources().getColor(R.color.spinYellow),
                getResources().getColor(R.color.colorOlive),
                getResources().getColor(R.color.spinBlue),
                getResources().getColor(R.color.spinPink)};

        // The login id is sent as CIN in every request this screen makes.
        strCIN = Utility.getInstance().getLoginData(requireContext()).getUserlogid();

        // Builds one slot per label. The color index i % 4 repeats every four slots, so with ten
        // labels slots 0, 4 and 8 share the first color.
        for (int i = 0; i < PrizeAmount.size(); i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = PrizeAmount.get(i);
            luckyItem.color = WheelSectionColor[i % 4];
            data.add(luckyItem);
        }

        luckyWheelView.setData(data);
        luckyWheelView.setRound(5);


        // Both the amount text and the details button route to the same popup request in onClick.
        tvTotalAmount.setOnClickListener(this);
        btn_fortune_wheel_Spin_Details.setOnClickListener(this);

        rlSpin.setOnClickListener(this);

        // The first status request decides whether spinning is allowed; offline, remainingspin
        // stays 0 and a spin tap only reports that no chances remain.
        if (Utility.getInstance().checkConnection(requireContext())) {
            apigetWheelSpinDetails();
        } else {
            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }


        // Called by the wheel when a spin ends, which happens only after
        // startLuckyWheelWithTargetIndex in the draw reply.
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                try {
                    String top_text = "";
                    if (index > 0) {
                        LuckyItem top_text_value = data.get(index - 1);
                        top_text = top_text_value.topText;
                    } else {
                        LuckyItem top_text_value = data.get(index);
                        top_text = top_text_value.topText;
                    }
                    // The message comes from nextWinamount, the server's draw, not from the slot
                    // the wheel reports. An amount outside the three groups leaves msg empty, so
                    // the dialog shows only its title.
                    String msg = "";

                    // If it's a cash prize
                    if (nextWinamount.equalsIgnoreCase("250") ||
                            nextWinamount.equalsIgnoreCase("350") || nextWinamount.equalsIgnoreCase("450") ||
                            nextWinamount.equalsIgnoreCase("550") || nextWinamount.equalsIgnoreCase("650") ||
                            nextWinamount.equalsIgnoreCase("700")) {


                        msg = "Well done! \n" +
                                "You can do better try again to win more! ";

                    } else if (nextWinamount.equalsIgnoreCase("20000") ||
                            nextWinamount.equalsIgnoreCase("35000") || nextWinamount.equalsIgnoreCase("88000")) {
                        msg = "Congratulations! \n" +
                                "You almost scored maximum!";
                    } else if (nextWinamount.equalsIgnoreCase("134900") || nextWinamount.equalsIgnoreCase("150000")) {
                        msg = "Simply amazing! \n" +
                                "You've won iPhone!";
                    }

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(requireContext());
                    builder.setMessage(msg);
                    builder.setTitle("Congratulations!!!");
                    // With cancelling turned off, back presses and outside taps do nothing, so the
                    // empty OK handler is the only way out; AlertDialog buttons dismiss the dialog
                    // on their own.
                    builder.setCancelable(false);

                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    AlertDialog alert = builder.create();
                    // remainingspin still holds the count from before this spin, because the
                    // refresh below has not returned yet. The result dialog appears while at
                    // least one spin was left at the last fetch.
                    if (remainingspin > 0) {
                        alert.show();
                    }

                    // This refresh updates the counters and the x / y text and, in the status
                    // branch, makes rlSpin clickable again after the lock set in onClick.
                    if (Utility.getInstance().checkConnection(requireContext())) {
                        apigetWheelSpinDetails();
                    } else {
                        Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                }
            }
        });
    }


    private void apigetWheelSpinDetails() {
        // The endpoint URL is the base address plus a path, both read from stored initial API
        // data; the other three requests build their URLs the same way.
        String url = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(requireContext()).getDirectdealerspin();
        HashMap<String, String> request = new HashMap<>();
        request.put("CIN", strCIN);
        request.put("ClientSecret", "YOUR_CLIENT_SECRET");
        // "Fortune Wheel" is the key volleyResponse and errorResponse match (ignoring case) to
        // handle this reply.
        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(), "Fortune Wheel",
                url, request, this, null, null, 0);
    }

    /**
     * Asks the server to draw the next prize; the reply is handled under "Fortune Wheel 2", which
     * turns the amount into a target slot.
     */
    private void apinewWinner() {
        String url = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(requireContext()).getDirectDealerSpinAmountConfirmation();
        HashMap<String, String> request = new HashMap<>();
        request.put("CIN", strCIN);
        request.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(), "Fortune Wheel 2",
                url, request, this, null, null, 0);
    }

    private void apigetSpinPopupData() {
        String url = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(requireContext()).getWheelSpinsDetails();
        HashMap<String, String> request = new HashMap<>();
        request.put("CIN", strCIN);
        request.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(), "Spin Details",
                url, request, this, null, null, 0);
    }

    private void apiApplyForCN() {
        String url = Utility.getInstance().getInitialAPIData(requireContext()).getBaseApi() +
                Utility.getInstance().getInitialAPIData(requireContext()).getApplyCN();
        HashMap<String, String> request = new HashMap<>();
        request.put("CIN", strCIN);
        // Sends the total from the last status reply as a plain integer string, for example
        // "2100".
        request.put("Amount", String.valueOf(totalamount));
        request.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(requireContext(), "Apply CN",
                url, request, this, null, null, 0);
    }


    /**
     * Returns a value from 1 to data.size() - 1; with ten slots that is 1 to 9, so slot 0 is never
     * returned.
     */
    private int getRandomIndex() {
        return new Random().nextInt(data.size() - 1) + 1;
    }

    /**
     * Returns a value from 5 to 14, since nextInt(10) gives 0 to 9.
     */
    private int getRandomRound() {
        return new Random().nextInt(10) + 5;
    }

    @Override
    public void volleyResponse(String response, String identifier) {

        Boolean result = false;
        try {
            // Each reply is expected to be a JSON array whose first element carries the result
            // flag and a data array. A reply that fails to parse throws into the catch at the end,
            // which only prints the stack trace.
            JSONObject jsonObj = new JSONArray(response).optJSONObject(0);
            result = jsonObj.optBoolean("result");
            if (identifier.equalsIgnoreCase("Fortune Wheel")) {
                JSONArray array = jsonObj.optJSONArray("data");
                // The tap is released as soon as any status reply arrives, before result is
                // checked, so a failed status call still unlocks spinning.
                rlSpin.setClickable(true);
                Log.d("TAG", "rlSpin: Fortune Wheel api : true");

                if (result) {

                    if (array != null) {
                        Utility.getInstance().HideLoader();
                        JSONObject obj = array.optJSONObject(0);

                        // Integer.parseInt on optString throws when a field is missing or not
                        // numeric, because optString then returns an empty string. That skips the
                        // rest of this branch, so the fields assigned before the failing one keep
                        // their new values and the rest keep their old ones.
                        remainingspin = Integer.parseInt(obj.optString("remSpin"));
                        totalspins = Integer.parseInt(obj.optString("noOfSpin"));
                        totalamount = Integer.parseInt(obj.optString("winAmt"));
                        SlNo = obj.optString("slNo");
                        nextWinamount = obj.optString("nxtDrwAmt");

                        // For example, noOfSpin 10 and remSpin 3 give 7 spins used, shown as
                        // "7 / 10".
                        int usedSpins = Integer.parseInt(obj.optString("noOfSpin")) - Integer.parseInt(obj.optString("remSpin"));

                        tvSpinsDetails.setText(String.valueOf(usedSpins) + " / " + obj.optString("noOfSpin"));
                        tvTotalAmount.setText(Utility.getInstance().rupeeFormat(obj.optString("winAmt")));

                        // Unlike the opt calls above, getBoolean throws when the key is missing,
                        // which ends this branch before any dialog is shown.
                        wheelSpinActive = obj.getBoolean("active");
                        isAppliedtoCN = obj.getBoolean("applyCN");

                        // The inactive check comes first, so a closed wheel never shows the claim
                        // dialogs; with the wheel open, zero spins shows either the apply prompt
                        // or the already-applied notice, depending on applyCN.
                        if (!wheelSpinActive) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(requireContext());
                            builder.setMessage("Sorry! We are yet to open! Please try after a few days!");
                            builder.setTitle("Not yet started");
                            builder.setCancelable(false);

                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((HomeActivity) requireActivity()).replaceFragment(0, null);
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (remainingspin == 0 && isAppliedtoCN == false) {

                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(requireContext());
                            // The total is shown as the raw integer, for example "Rs. 2100", not
                            // passed through rupeeFormat as the on-screen total is.
                            builder.setMessage("Congratulations! Your total earnings is Rs. " + totalamount + ". Please click Apply to claim your CN!");
                            builder.setCancelable(false);

                            builder.setPositiveButton(
                                    "APPLY",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Utility.getInstance().checkConnection(requireContext())) {

                                                // The flags are read again when APPLY is tapped,
                                                // since another status reply may have changed them
                                                // after the dialog opened.
                                                if (!isAppliedtoCN && wheelSpinActive) {
                                                    apiApplyForCN();
                                                }
                                            } else {
                                                Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();

                        } else if (remainingspin == 0 && isAppliedtoCN) {

                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(requireContext());
                            builder.setMessage("Sorry! You've already applied for a CN worth Rs. " + totalamount + " You don't have any more chances left to spin!");
                            builder.setTitle("Already applied for CN");
                            builder.setCancelable(false);

                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                } else {
                    Toast.makeText(requireContext(), jsonObj.optString("message"), Toast.LENGTH_LONG).show();
                }
            } else if (identifier.equalsIgnoreCase("Fortune Wheel 2")) {
                JSONArray array = jsonObj.optJSONArray("data");

                if (result) {
                    if (array != null) {
                        try {
                            Utility.getInstance().HideLoader();
                            JSONObject obj = array.optJSONObject(0);
                            // A fresh draw replaces the stored amount, and the spin-end listener
                            // later reads it to pick its message.
                            nextWinamount = obj.optString("nxtDrwAmt");
                            Log.d("TAG", "volleyResponse: " + nextWinamount);

                            int index;
                            // The values "150000" and "134900" have no entry in PrizeAmount, so
                            // they are mapped to the last wheel slot directly. With the ten
                            // entries built in showView, that is index 9. Appliance values are
                            // mapped to their named slots.
                            if (nextWinamount.equalsIgnoreCase("150000") || nextWinamount.equalsIgnoreCase("134900")) {
                                index = PrizeAmount.size() - 1;
                            } else if (nextWinamount.equalsIgnoreCase("20000")) {
                                index = PrizeAmount.indexOf("Fridge");
                            } else if (nextWinamount.equalsIgnoreCase("35000")) {
                                index = PrizeAmount.indexOf("AC");
                            } else if (nextWinamount.equalsIgnoreCase("88000")) {
                                index = PrizeAmount.indexOf("Activa");
                            } else {
                                // Cash amounts are formatted the same way as when PrizeAmount was
                                // built, so "450" produces the same string as the entry at index 2
                                // and indexOf returns 2; a draw not on the wheel gives -1.
                                index = PrizeAmount.indexOf(Utility.getInstance().rupeeFormat(nextWinamount));
                            }



                            // On a match, rlSpin stays locked while the wheel turns and is
                            // released by the status refresh that follows. On -1 the tap is
                            // released here, and the alert joins the amount and the index, for
                            // example "999" becomes "999-1".
                            if (index != -1) {
                                luckyWheelView.startLuckyWheelWithTargetIndex(index);
                            } else {
                                rlSpin.setClickable(true);
                                Utility.getInstance().ShowAlertDialog(getContext(), " Oops... Something Went wrong. Please Contact Admin. (" + nextWinamount + index + ")");
                            }


                        } catch (Exception e) {
                            // Any failure while mapping the draw releases the tap, so the user can
                            // try again.
                            rlSpin.setClickable(true);
                        }
                    }
                } else {
                    // A negative draw result releases the tap without any message.
                    rlSpin.setClickable(true);
                }

                Log.d("TAG", "rlSpin: Fortune Wheel 2 : true");
            } else if (identifier.equalsIgnoreCase("Confirm Amount")) {

                if (result) {
                    JSONArray array = jsonObj.optJSONArray("data");

                    // A nonzero slNo in the first data row means the amount was confirmed. Among
                    // the groups, only "134900" gets a dialog here, and a zero slNo shows the
                    // server message instead.
                    if (array.optJSONObject(0).optInt("slNo") != 0) {
                        if (nextWinamount.equalsIgnoreCase("250") ||
                                nextWinamount.equalsIgnoreCase("350") || nextWinamount.equalsIgnoreCase("450") ||
                                nextWinamount.equalsIgnoreCase("550") || nextWinamount.equalsIgnoreCase("650") ||
                                nextWinamount.equalsIgnoreCase("700")) {

                        } else if (nextWinamount.equalsIgnoreCase("20000") ||
                                nextWinamount.equalsIgnoreCase("35000") || nextWinamount.equalsIgnoreCase("88000")) {

                        } else if (nextWinamount.equalsIgnoreCase("134900")) {

                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(requireContext());
                            builder.setMessage("Simply amazing! \n" +
                                    "You've won iPhone!");
                            builder.setTitle("Congratulations!!!");
                            builder.setCancelable(false);

                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        Toast.makeText(requireContext(), jsonObj.optString("message"), Toast.LENGTH_LONG).show();
                    }

                    // Confirming ends with a status refresh, which also releases the tap; offline,
                    // the tap is released directly.
                    if (Utility.getInstance().checkConnection(requireContext())) {
                        apigetWheelSpinDetails();
                    } else {
                        rlSpin.setClickable(true);
                        Log.d("TAG", "rlSpin: Confirm Amount : true");
                        Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }

                }
            } else if (identifier.equalsIgnoreCase("Spin Details")) {
                JSONArray array = jsonObj.optJSONArray("data");

                if (result) {
                    if (array != null && array.length() > 0) {
                        // The data rows become SpinData items and are kept in arrSpinDetails
                        // before the popup is built from them.
                        arrSpinDetails = CreateDataAccess.getInstance().getSpinDetails(array);
                        ViewSpinDetailsPopup viewSpinDetails = new ViewSpinDetailsPopup(requireContext(), arrSpinDetails);
                        viewSpinDetails.show();
                    } else {
                        Toast.makeText(requireContext(), "No Data Available", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (identifier.equalsIgnoreCase("Apply CN")) {
                // No status refresh follows, so isAppliedtoCN keeps its old value until the next
                // status reply.
                if (result) {
                    Toast.makeText(requireContext(), "You've successfully applied for your CN. Please find details of your CN " +
                            " in the Reports section of App!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(requireContext(), jsonObj.optString("message"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String error, String identifier) {
        // Any failed request releases the spin tap and hides the loader, whatever its identifier;
        // only a failed draw also shows a toast.
        rlSpin.setClickable(true);
        Log.d("TAG", "rlSpin: error response : true");
        Utility.getInstance().HideLoader();
        if (identifier.equalsIgnoreCase("Fortune Wheel 2")) {
            Toast.makeText(requireContext(), "Oops... Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Spin checks run in order: connection, then spins left, then whether the wheel is open.
        // Only after all three pass is a draw requested.
        if (view == rlSpin) {

            if (Utility.getInstance().checkConnection(requireContext())) {
                if (remainingspin > 0) {

                    if (wheelSpinActive) {
                        if (Utility.getInstance().checkConnection(requireContext())) {
                            // Locking the tap before the request keeps repeated taps from starting
                            // a second draw while the first is pending or the wheel is still
                            // turning.
                            rlSpin.setClickable(false);
                            Log.d("TAG", "rlSpin: click event : false");
                            apinewWinner();
                        } else {
                            Toast.makeText(requireContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(requireContext());
                        builder.setMessage("Sorry! We are yet to open! Please try after a few days!");
                        builder.setTitle("Not yet started");
                        builder.setCancelable(false);

                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((HomeActivity) getActivity()).replaceFragment(0, null);
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                } else {
                    Toast.makeText(getContext(), "Oops! You've already claimed all your chances.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (view == tvTotalAmount || view == btn_fortune_wheel_Spin_Details) {
            if (Utility.getInstance().checkConnection(getContext())) {
                // A total of 0 means nothing has been won yet, so the popup request is skipped and
                // a toast is shown instead.
                if (totalamount != 0) {
                    apigetSpinPopupData();
                } else {
                    Toast.makeText(getContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
