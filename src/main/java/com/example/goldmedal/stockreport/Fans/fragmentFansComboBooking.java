/*
 * Loads a fan combo offer from the server, lets the user pick how many combos to book and split
 * the combo's pieces across fan categories, and then submits the booking. ShowView binds the views
 * and starts the first request through apiGetFanCombo. volleyResponse copies the "Fan Combo List"
 * reply into fields, and LoadCategoryList then builds one row per category, starts the countdown
 * and computes rewards. The +/- buttons change bookedQty, which resets row quantities and
 * recomputes totals and rewards. Submit checks the minimums, the total and the Asia Tour choice,
 * confirms, then posts through apiBookFanCombo, whose "Book Fan Combo" reply shows the server
 * message and goes back home.
 */
package com.example.goldmedal.stockreport.Fans;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives network replies through VolleyResponse, handles every click itself, and repeats the
 * initial load through RetryAPICallBack when the offline view asks for it.
 */
public class fragmentFansComboBooking extends Fragment implements VolleyResponse, View.OnClickListener, RetryAPICallBack {

    private RelativeLayout rl_Fan_Combo_Screen;
    private LinearLayout ll_Fan_Category_Container;
    private LinearLayout ll_Fan_Button_container;
    private Button btn_Fan_Combo_Submit;
    private ImageView imv_Fan_Add;
    private ImageView imv_Fan_Sub;
    private Button btn_Fan_Combo_View_Scheme;
    private TextView tv_Fan_Combo_Total_Price;
    private TextView tv_Fan_Combo_Price;
    private TextView tv_Fan_Combo_Booked_QTY;
    private TextView tv_Fan_Combo_Reward_Gold;
    private TextView tv_Fan_Combo_Total_Gold;
    private TextView tv_Bonus_Note;
    private TextView tv_Fan_Combo_Total_Fan_Qty;
    private TextView tv_Fan_Combo_Remaining_Fan_Qty;
    private TextView tv_Fan_Combo_timer;
    private TextView tv_Fan_Combo_Lucky_Draw_Count;
    /**
     * Shows the offline ("NET") state over the root layout and calls retryPageLoad back.
     */
    private ViewCommonData viewCommonData;
    private Calendar start_calendar;
    private Calendar end_calendar;
    /**
     * Start and end of the offer in epoch milliseconds, taken from the server's start and end
     * strings; they stay 0 if those strings fail to parse.
     */
    private long start_millis;
    private long end_millis;
    private String strCIN = "";
    /**
     * Category objects from the server; row i of ll_Fan_Category_Container is built from entry i,
     * and submit and updatePriceAndMinQty rely on that index match.
     */
    private JSONArray arrCategoryList;
    /**
     * Number of combos being booked; AddSubQty keeps it between 1 and 100, and lower when the
     * server maximum is positive. Total pieces are always comboQty * bookedQty.
     */
    private int bookedQty = 1;
    private int comboPrice = 0;
    /**
     * Pieces in one combo, from the server's "comboQty".
     */
    private int comboQty = 0;
    private int maxComboQuantity = 100;
    /**
     * Reward count sent as "totalReward", recomputed from bookedQty by
     * updateGoldRewardAndSpinCount.
     */
    private int goldReward = 1;
    private int rewardAmount = 0;
    private String strViewScheme = "";
    /**
     * Length of the next countdown in milliseconds, read when startTimer builds a new timer.
     */
    private long total_millis = 0;
    private boolean isbranchactive = false;
    private boolean isactive = false;
    /**
     * Server message shown in the "Inactive" dialog when the branch is not active.
     */
    private String strBranchError = "";
    /**
     * Countdown prefix; onFinish checks it for "Starts" to decide whether the start or the end
     * phase has just finished.
     */
    private String strTimer = "";
    /**
     * Total pieces minus the sum of all row quantities: positive means pieces are still missing,
     * negative means too many, and 0 means the split matches.
     */
    private int remQty = 0;
    /**
     * The one running countdown; null means startTimer must build a new one.
     */
    private CountDownTimer cdt = null;
    private ScrollView scrvwFanCombo;
    private RelativeLayout rl_Fan_Combo_Asia_Tour_No,rl_Fan_Combo_Asia_Tour_Yes;
    private TextView tv_Fan_Combo_Asia_Tour_Yes, tv_Fan_Combo_Asia_Tour_No;
    /**
     * Asia Tour text from the server, checked for "yes" or "no" only while the user has made no
     * choice.
     */
    private String isAsiaTourSelected = "";
    /**
     * Asia Tour choice to send: empty before any choice, "0" for No, "1" for Yes.
     */
    private String strIsTourSelected = "";


    public static fragmentFansComboBooking newInstance() {
        return new fragmentFansComboBooking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and hands it to ShowView, which binds the views and starts the data
        // load before the view is returned.
        View view = inflater.inflate(R.layout.fragment_fans_combo_order, container, false);
        ShowView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its ticks no longer write into views of a destroyed layout, and
        // clears it so a later startTimer builds a fresh timer.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        super.onDestroyView();
    }

    /**
     * Binds every view and click listener before any request is made, because volleyResponse and
     * LoadCategoryList write into these fields as soon as the reply arrives.
     */
    private void ShowView(View view) {
        ll_Fan_Category_Container = view.findViewById(R.id.ll_Fan_Category_Container);
        ll_Fan_Button_container = view.findViewById(R.id.ll_Fan_Button_container);
        scrvwFanCombo = view.findViewById(R.id.scrvwFanCombo);
        rl_Fan_Combo_Screen = view.findViewById(R.id.rl_Fan_Combo_Screen);
        rl_Fan_Combo_Asia_Tour_No = view.findViewById(R.id.rl_Fan_Combo_Asia_Tour_No);
        rl_Fan_Combo_Asia_Tour_Yes = view.findViewById(R.id.rl_Fan_Combo_Asia_Tour_Yes);
        btn_Fan_Combo_Submit = view.findViewById(R.id.btn_Fan_Combo_Submit);
        btn_Fan_Combo_View_Scheme = view.findViewById(R.id.btn_Fan_Combo_View_Scheme);
        tv_Fan_Combo_Total_Price = view.findViewById(R.id.tv_Fan_Combo_Total_Price);
        tv_Fan_Combo_Price = view.findViewById(R.id.tv_Fan_Combo_Price);
        tv_Fan_Combo_Booked_QTY = view.findViewById(R.id.tv_Fan_Combo_Booked_QTY);
        tv_Fan_Combo_Reward_Gold = view.findViewById(R.id.tv_Fan_Combo_Reward_Gold);
        tv_Fan_Combo_Total_Gold = view.findViewById(R.id.tv_Fan_Combo_Total_Gold);
        tv_Bonus_Note = view.findViewById(R.id.txt_bonus_note);
        tv_Fan_Combo_Total_Fan_Qty = view.findViewById(R.id.tv_Fan_Combo_Total_Fan_Qty);
        tv_Fan_Combo_Remaining_Fan_Qty = view.findViewById(R.id.tv_Fan_Combo_Remaining_Fan_Qty);
        tv_Fan_Combo_timer = view.findViewById(R.id.tv_Fan_Combo_timer);
        tv_Fan_Combo_Lucky_Draw_Count = view.findViewById(R.id.tv_Fan_Combo_Lucky_Draw_Count);
        tv_Fan_Combo_Asia_Tour_No = view.findViewById(R.id.tv_Fan_Combo_Asia_Tour_No);
        tv_Fan_Combo_Asia_Tour_Yes = view.findViewById(R.id.tv_Fan_Combo_Asia_Tour_Yes);
        imv_Fan_Add = view.findViewById(R.id.imv_Fan_Add);
        imv_Fan_Sub = view.findViewById(R.id.imv_Fan_Sub);
        start_calendar = Calendar.getInstance();
        end_calendar = Calendar.getInstance();
        cdt = null;
        // Login id of the signed-in user, sent as "CIN" on both requests.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        arrCategoryList = new JSONArray();
        imv_Fan_Sub.setOnClickListener(this);
        imv_Fan_Add.setOnClickListener(this);
        btn_Fan_Combo_Submit.setOnClickListener(this);
        btn_Fan_Combo_View_Scheme.setOnClickListener(this);
        rl_Fan_Combo_Asia_Tour_Yes.setOnClickListener(this);
        rl_Fan_Combo_Asia_Tour_No.setOnClickListener(this);

        // Passing this as the retry callback lets the offline view call retryPageLoad.
        viewCommonData = new ViewCommonData(getContext(), rl_Fan_Combo_Screen, null, this);
        // With no connection only the offline view is shown; the request waits until retryPageLoad
        // finds a connection.
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetFanCombo();
        } else {
            viewCommonData.show("NET");
        }
    }

    /**
     * Requests the offer for this user; the reply comes back in volleyResponse under the tag "Fan
     * Combo List", which is how that method tells it from the booking reply.
     */
    private void apiGetFanCombo() {
        String sUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getGetfancategory();
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("CIN", strCIN);
        mParam.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Fan Combo List", sUrl, mParam, this, viewCommonData, null, 0);
    }

    /**
     * Runs after volleyResponse has filled the offer fields, so it can rebuild the rows from
     * arrCategoryList and set the timer, remaining quantity and rewards from the current bookedQty
     * and comboQty.
     */
    private void LoadCategoryList() {
        // Submit follows the server's active flag, and onFinish turns it off again when the end
        // countdown runs out.
        btn_Fan_Combo_Submit.setEnabled(isactive);
        // For an inactive branch the page still builds, but the non-cancelable dialog's only
        // button sends the user back to the home fragment.
        if (!isbranchactive) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(strBranchError);
            builder.setTitle("Inactive");
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((HomeActivity) requireActivity()).replaceFragment(0, null);
                        }
                    });
            builder.create().show();
        }
        // Clears the old rows so a second reply does not append duplicates.
        ll_Fan_Category_Container.removeAllViews();
        // The button bar and scroll area are made visible only when there is at least one
        // category.
        if (arrCategoryList.length() > 0) {
            ll_Fan_Button_container.setVisibility(View.VISIBLE);
            scrvwFanCombo.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < arrCategoryList.length(); i++) {
            FanCategoryRow row = new FanCategoryRow(getContext());
            JSONObject objCat = arrCategoryList.optJSONObject(i);
            TextView tv_Fan_Row_ComboName = row.findViewById(R.id.tv_Fan_Row_ComboName);
            TextView tv_Fan_Row_Minimum_Qty = row.findViewById(R.id.tv_Fan_Row_Minimum_Qty);
            final EditText et_Fan_Row_Selected_Qty = row.findViewById(R.id.et_Fan_Row_Selected_Qty);
            final TextView tv_Fan_Row_Selected_Percent = row.findViewById(R.id.tv_Fan_Row_Selected_Percent);
            LinearLayout ll_Fan_Row = row.findViewById(R.id.ll_Fan_Row);
            // The row's index becomes its id, which the dismiss listener below reads to find the
            // row that should get the leftover pieces.
            ll_Fan_Row.setId(i);
            tv_Fan_Row_ComboName.setText(objCat.optString("cat"));
            Integer minQty = 0;
            if (objCat.optInt("minqty") > 0) {
                try {
                    // Minimum is a whole-number percent of one combo, times the combo count. With
                    // minqty 30, comboQty 50 and bookedQty 2: 30*50/100 = 15, times 2 = 30.
                    // Integer division drops fractions, so minqty 33 with comboQty 10 gives 3 per
                    // combo.
                    minQty = (objCat.optInt("minqty") * comboQty / 100) * bookedQty;
                } catch (Exception e) {
                    minQty = 0;
                }
                tv_Fan_Row_Minimum_Qty.setVisibility(View.VISIBLE);
                tv_Fan_Row_Minimum_Qty.setText("Minimum Qty\n" + minQty + "  (" + objCat.optInt("minqty") + "%)");
            } else {
                // A category with no minimum gets the "Except Ceiling Fan" label only when there
                // are exactly two categories and its name contains "other".
                if (arrCategoryList.length() == 2 && objCat.optString("cat").toLowerCase().contains("other")) {
                    tv_Fan_Row_Minimum_Qty.setText("Except Ceiling Fan");
                }
            }
            // The field cannot take focus, so there is no keyboard; quantities come only from the
            // dialog opened by a click, or from code.
            et_Fan_Row_Selected_Qty.setFocusable(false);
            et_Fan_Row_Selected_Qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning off clicks while the dialog is open stops a second tap from opening
                    // another dialog; the dismiss listener turns them back on.
                    et_Fan_Row_Selected_Qty.setClickable(false);
                    final DialogFanQuanitity dialogFanQuanitity = new DialogFanQuanitity(getContext(), objCat, bookedQty, comboQty);
                    dialogFanQuanitity.show();
                    dialogFanQuanitity.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            et_Fan_Row_Selected_Qty.setClickable(true);
                            // Writing the chosen value fires this row's TextWatcher, which
                            // refreshes the percent and the remaining quantity.
                            et_Fan_Row_Selected_Qty.setText(String.valueOf(dialogFanQuanitity.getSelectedQty()));
                            // The other category row receives the rest of the combo quantity
                            LinearLayout ll = (LinearLayout) et_Fan_Row_Selected_Qty.getParent();
                            // Works as a pair of rows: row 0 fills row 1 and any other row fills
                            // row 0, each with total pieces minus this choice. With 100 total
                            // pieces and 60 chosen, the other row is set to 40. The lookup expects
                            // the quantity field to be the second child of the row's first child.
                            if (ll.getId() == 0) {
                                LinearLayout otherRow = (LinearLayout) ((LinearLayout) ll.getParent().getParent()).getChildAt(1);
                                EditText otherRowQty = (EditText) ((LinearLayout) otherRow.getChildAt(0)).getChildAt(1);
                                otherRowQty.setText(String.valueOf((bookedQty * comboQty) - dialogFanQuanitity.getSelectedQty()));
                            } else {
                                LinearLayout otherRow = (LinearLayout) ((LinearLayout) ll.getParent().getParent()).getChildAt(0);
                                EditText otherRowQty = (EditText) ((LinearLayout) otherRow.getChildAt(0)).getChildAt(1);
                                otherRowQty.setText(String.valueOf((bookedQty * comboQty) - dialogFanQuanitity.getSelectedQty()));
                            }
                        }
                    });
                }
            });
            et_Fan_Row_Selected_Qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                        // Share of the total pieces as a whole percent: 30 selected of comboQty 50
                        // * bookedQty 2 = 3000 / 100 = 30 %.
                        Integer percent = Integer.valueOf((Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString()) * 100) / (comboQty * bookedQty));
                        tv_Fan_Row_Selected_Percent.setText(percent + " %");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every text change, including the ones made in code, so remQty always
                    // matches what the rows show.
                    CalculateRemainingQty();
                }
            });
            // A quantity the server already has on order wins; otherwise the row starts at its
            // minimum, which is 0 for categories without one.
            if (Integer.parseInt(objCat.optString("orderQty")) > 0) {
                et_Fan_Row_Selected_Qty.setText(objCat.optString("orderQty"));
            } else {
                et_Fan_Row_Selected_Qty.setText(String.valueOf(minQty));
            }
            tv_Fan_Combo_Price.setText(String.valueOf(comboQty) + " pcs");
            // Set once per row, but each pass writes the same values, so only the count of rows
            // differs.
            String totalPrice = String.valueOf(comboQty * bookedQty) + " pcs";
            tv_Fan_Combo_Total_Price.setText(totalPrice);
            ll_Fan_Category_Container.addView(row);
        }
        // Run again after the loop because the TextWatchers fired while rows were still being
        // added, before the container had all of them.
        CalculateRemainingQty();
        if (isbranchactive) {
            // Before the start the timer counts down to the start; between start and end it counts
            // down to the end. With both times at 0 after a parse failure, the current time is
            // past both and the page shows "Fan Scheme Expired".
            if (System.currentTimeMillis() < start_millis) {
                total_millis = start_millis - System.currentTimeMillis();
                strTimer = "Starts in - ";
                startTimer();
            } else if (System.currentTimeMillis() > start_millis) {
                if (System.currentTimeMillis() < end_millis) {
                    total_millis = end_millis - System.currentTimeMillis();
                    strTimer = "Ends in - ";
                    startTimer();
                } else {
                    tv_Fan_Combo_timer.setText("Fan Scheme Expired");
                }
            } else {
                tv_Fan_Combo_timer.setText("Fan Scheme Expired");
            }
        } else {
            tv_Fan_Combo_timer.setText("Fan Scheme is currently inactive");
        }
        // Sets rewards, spin count and the server's Asia Tour default once the rows exist.
        updateGoldRewardAndSpinCount();
    }

    @Override
    public void volleyResponse(String mResponse, String mTAG) {
        boolean isSuccess = false;
        try {
            JSONArray jsonArray = new JSONArray(mResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            isSuccess = jsonObject.optBoolean("result");
            String strMsg = jsonObject.optString("message");
            // The tag chosen when the request was sent decides how the reply is handled: the offer
            // load or the booking result.
            if (mTAG.equalsIgnoreCase("Fan Combo List")) {
                try {
                    JSONArray jsonArrResult = jsonObject.optJSONArray("data");
                    JSONObject jsonObjResult = jsonArrResult.optJSONObject(0);
                    if (isSuccess) {
                        Utility.getInstance().HideLoader();
                        if (jsonArrResult != null) {
                            // Combo settings come from the first "data" entry, and that entry's
                            // own "data" array holds the categories.
                            arrCategoryList = jsonObjResult.optJSONArray("data");
                            // A server count of 0 or less keeps the current bookedQty, which
                            // starts at 1.
                            if (jsonObjResult.optInt("comboQtyBooked") > 0) {
                                bookedQty = jsonObjResult.optInt("comboQtyBooked");
                            }
                            tv_Fan_Combo_Booked_QTY.setText(String.valueOf(bookedQty));
                            // The server marks an active branch and an active offer with the value
                            // 0.
                            isbranchactive = jsonObjResult.optInt("isbranchactive") == 0;
                            isactive = jsonObjResult.optInt("isactive") == 0;
                            comboPrice = jsonObjResult.optInt("comboPrice");
                            comboQty = jsonObjResult.optInt("comboQty");
                            isAsiaTourSelected = jsonObjResult.optString("isasiatourselect");
                            maxComboQuantity = jsonObjResult.optInt("maxcomboQty");
                            strViewScheme = jsonObjResult.optString("viewScheme");
                            strBranchError = jsonObjResult.optString("msg");
                            tv_Fan_Combo_Total_Fan_Qty.setText("Total Qty : " + bookedQty * comboQty);
                            tv_Fan_Combo_Lucky_Draw_Count.setText(bookedQty + " Spins");
                            try {
                                // Date strings are split as "year-month-day hour:minute". Month is
                                // lowered by one because Calendar months count from 0. If a part
                                // is missing, the catch only logs, so start_millis and end_millis
                                // keep their earlier values.
                                String[] start_date_time = jsonObjResult.optString("startdate").split(" ");
                                String[] start_date = start_date_time[0].split("-");
                                String[] start_time = start_date_time[1].split(":");
                                String[] end_date_time = jsonObjResult.optString("endsin").split(" ");
                                String[] end_date = end_date_time[0].split("-");
                                String[] end_time = end_date_time[1].split(":");
                                start_calendar.set(Integer.parseInt(start_date[0]), Integer.parseInt(start_date[1]) - 1, Integer.parseInt(start_date[2]), Integer.parseInt(start_time[0]), Integer.parseInt(start_time[1]));
                                end_calendar.set(Integer.parseInt(end_date[0]), Integer.parseInt(end_date[1]) - 1, Integer.parseInt(end_date[2]), Integer.parseInt(end_time[0]), Integer.parseInt(end_time[1]));
                                start_millis = start_calendar.getTimeInMillis();
                                end_millis = end_calendar.getTimeInMillis();
                            } catch (Exception e) {
                                Log.d("TAGTAG", "volleyResponse: " + e.toString());
                            }
                            // Rows are built only after every field they read is set.
                            LoadCategoryList();
                        }
                    }
                } catch (Exception e) {
                    Log.d("TAGTAG", "volleyResponse: " + e.toString());
                    Utility.getInstance().HideLoader();
                    Utility.getInstance().ShowAlertDialog(getContext(), "Unable to load Fan Combo details");
                }
            } else if (mTAG.equalsIgnoreCase("Book Fan Combo")) {
                // The booking reply shows the server's message whatever the result, and its only
                // button closes the keyboard and returns to the home fragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setMessage(strMsg);
                builder.setCancelable(false);

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Utility.getInstance().hideKeyboard(getContext());
                                ((HomeActivity) requireActivity()).replaceFragment(0, null);
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String mResponse, String mTAG) {

    }

    @Override
    public void onClick(View v) {
        // Add and subtract share AddSubQty, and the flag tells which way to move.
        if (v == imv_Fan_Add || v == imv_Fan_Sub) {
            AddSubQty(v == imv_Fan_Add);
        } else if (v == btn_Fan_Combo_View_Scheme) {
            // Without a scheme link from the server, the button does nothing.
            if (!strViewScheme.isEmpty()) {
                Utility.getInstance().downloadFile(getContext(), strViewScheme, "Fan Scheme");
            }
        }else if (v == rl_Fan_Combo_Asia_Tour_No) {
            rl_Fan_Combo_Asia_Tour_No.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
            rl_Fan_Combo_Asia_Tour_Yes.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            tv_Fan_Combo_Asia_Tour_No.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            tv_Fan_Combo_Asia_Tour_Yes.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            strIsTourSelected = "0";
        }else if (v == rl_Fan_Combo_Asia_Tour_Yes) {

            // Yes is only accepted when the total pieces reach 1500. With comboQty 100, that means
            // at least 15 combos.
            if (((bookedQty * comboQty) < 1500)) {
                Utility.getInstance().ShowAlertDialog(getContext(), "Please Select Minimum 1500 Quantity");
            } else {
                rl_Fan_Combo_Asia_Tour_Yes.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
                rl_Fan_Combo_Asia_Tour_No.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
                tv_Fan_Combo_Asia_Tour_Yes.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                tv_Fan_Combo_Asia_Tour_No.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                strIsTourSelected = "1";
            }
        } else if (v == btn_Fan_Combo_Submit) {
            // Checks rows in order and stops at the first row below its minimum, with a toast
            // naming it. Ids and quantities are gathered in the same row order so that
            // apiBookFanCombo can pair them.
            Utility.getInstance().hideKeyboard(getContext());
            int totalQty = 0;
            boolean canAddQty = true;
            ArrayList<String> Qty = new ArrayList<>();
            ArrayList<String> Ids = new ArrayList<>();
            if (ll_Fan_Category_Container.getChildCount() > 0) {
                outerloop:
                for (int j = 0; j < arrCategoryList.length(); j++) {
                    JSONObject CatObj = arrCategoryList.optJSONObject(j);
                    EditText et_Fan_Row_Selected_Qty = ll_Fan_Category_Container.getChildAt(j).findViewById(R.id.et_Fan_Row_Selected_Qty);
                    Integer minQuantity = 0;
                    try {
                        int Quantity = et_Fan_Row_Selected_Qty.getText().toString().isEmpty() ? 0 : Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString());
                        Qty.add(Quantity + "");
                        Ids.add(CatObj.optString("catID"));
                        // Same minimum formula as LoadCategoryList, so the check matches the value
                        // shown on the row.
                        minQuantity = (CatObj.optInt("minqty") * comboQty / 100) * bookedQty;
                        totalQty = totalQty + Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString());
                        if (Quantity < minQuantity) {
                            Toast.makeText(getContext(), "Minimum Quantity for " + CatObj.optString("cat") + " is " + minQuantity, Toast.LENGTH_LONG).show();
                            canAddQty = false;
                            break outerloop;
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else {
                canAddQty = true;
            }
            if (canAddQty) {
                // The split must equal the total exactly. Otherwise the sign of remQty picks the
                // message: with 100 total and rows of 60 and 50, remQty is -10 and the toast says
                // "Quantity exceeded by 10".
                if (totalQty == comboQty * bookedQty) {
                    // Orders of 1500 pieces or more need an Asia Tour choice; the dialog scrolls
                    // to the bottom of the page, where the Yes/No choice is.
                    if(strIsTourSelected.isEmpty() && (comboQty * bookedQty >= 1500)){
                        android.app.AlertDialog.Builder builder= new android.app.AlertDialog.Builder(getContext());
                        builder.setTitle("G Parivaar");
                        builder.setMessage("Please enter choice for Asia Tour");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                scrvwFanCombo.fullScroll(ScrollView.FOCUS_DOWN);
                                dialog.dismiss();

                            }
                        });
                        builder.create().show();
                    }else if(strIsTourSelected.equalsIgnoreCase("1") && (comboQty * bookedQty < 1500) ){

                        android.app.AlertDialog.Builder builder= new android.app.AlertDialog.Builder(getContext());
                        builder.setTitle("G Parivaar");
                        builder.setMessage("Since Yes is selected for Asia tour,Please Order with minimum 1500 Qty or else Continue by Selecting NO");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }else{
                        // The request is sent only after the user confirms and a connection is
                        // present.
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        builder.setMessage("Are You Sure You Want To Place/Update This Order?");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (Utility.getInstance().checkConnection(getContext())) {
                                    apiBookFanCombo(String.valueOf(bookedQty), Ids, Qty);
                                } else {
                                    Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                } else {
                    if (remQty > 0) {
                        Toast.makeText(getContext(), "Please fill the required quantity by " + remQty, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), "Quantity exceeded by " + (remQty * -1), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Builds the booking request; the reply comes back to volleyResponse as "Book Fan Combo".
     */
    private void apiBookFanCombo(String noofcombo, ArrayList<String> catId, ArrayList<String> qty) {
        String sUrl = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getFancobmoadd();
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("CIN", strCIN);
        mParam.put("ClientSecret", "YOUR_CLIENT_SECRET");
        mParam.put("noofcombo", noofcombo);
        // With no Asia Tour choice, "0" is sent, the same as No.
        mParam.put("isasiatourselect", strIsTourSelected.isEmpty() ? "0" : strIsTourSelected);
        mParam.put("totalReward", String.valueOf(goldReward));
        // Ids and quantities are joined with commas in the same row order, so the nth id matches
        // the nth quantity.
        mParam.put("Catids", TextUtils.join(",", catId));
        mParam.put("Qty", TextUtils.join(",", qty));
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Book Fan Combo", sUrl, mParam, this, null, null, 0);
    }

    /**
     * Changes the combo count by one and then refreshes everything derived from it. Row quantities
     * are reset to their minimums rather than scaled.
     */
    private void AddSubQty(boolean isAdd) {
        if (isAdd) {
            bookedQty = bookedQty + 1;
        } else {
            bookedQty = bookedQty - 1;
        }
        // Each tap moves bookedQty by one, so checking for 0 and for 101 keeps it within 1 to 100.
        // A positive server maximum caps it further.
        if(bookedQty==0){
            bookedQty = 1;
        }
        if(bookedQty>100){
            bookedQty = 100;
        }
        // With a server maximum of 20 and bookedQty at 20, tapping add gives 21, which is brought
        // back to 20. A maximum of 0 or less leaves only the 1 to 100 range.
        if(maxComboQuantity > 0 && bookedQty > maxComboQuantity){
            bookedQty = maxComboQuantity;
        }
        tv_Fan_Combo_Booked_QTY.setText(String.valueOf(bookedQty));
        String totalPrice = String.valueOf(bookedQty * comboQty);
        tv_Fan_Combo_Total_Price.setText(totalPrice + " pcs");
        tv_Fan_Combo_Total_Fan_Qty.setText("Total Qty : " + (bookedQty * comboQty));
        updatePriceAndMinQty();
        updateGoldRewardAndSpinCount();
    }

    /**
     * Bonus count from the combo count: 3 gives 5, 5 gives 11, and 10 or more adds 18 for each
     * full ten, so 25 gives 25 + 2*18 = 61. Every other count, such as 2, 4 or 7, gives itself.
     */
    private void updateGoldRewardAndSpinCount() {
        goldReward = bookedQty;
        if (bookedQty != 1) {
            if (bookedQty == 3) {
                goldReward = bookedQty + 2;
            } else if (bookedQty == 5) {
                goldReward = bookedQty + 6;
            } else if (bookedQty >= 10) {
                goldReward = bookedQty + ((bookedQty / 10) * 18);
            }
        } else {
            goldReward = bookedQty;
        }
        tv_Fan_Combo_Lucky_Draw_Count.setText(bookedQty + " Spins");

        // Per-piece reward by total pieces: under 500 gives 15, 500 to 749 gives 20, 750 to 999
        // gives 25, 1000 to 1499 gives 30, and 1500 or more gives 45. With comboQty 50 and
        // bookedQty 12, 600 pieces give 20, for a total of 12000.
        if (comboQty * bookedQty < 500) {
            rewardAmount = 15;
        } else if (comboQty * bookedQty >= 500 && comboQty * bookedQty < 750) {
            rewardAmount = 20;
        } else if (comboQty * bookedQty >= 750 && comboQty * bookedQty < 1000) {
            rewardAmount = 25;
        } else if (comboQty * bookedQty >= 1000 && comboQty * bookedQty < 1500) {
            rewardAmount = 30;
        } else if (comboQty * bookedQty >= 1500) {
            rewardAmount = 45;
        }
        int total = rewardAmount * (comboQty * bookedQty);
        tv_Fan_Combo_Total_Gold.setText(Utility.getInstance().rupeeFormat(String.valueOf(total)) + "/-");
        tv_Fan_Combo_Reward_Gold.setText("(" + (comboQty * bookedQty) + " * Rs. " + rewardAmount + "/-)");

        tv_Bonus_Note.setText("Note:Additional Bonus of Rs. " + rewardAmount + "/- per fan on all DECORATIVE & SUPER DECORATIVE Fan only");

        // This runs on every quantity change. The server value containing yes or no only fills
        // in a choice when the user has not tapped Yes/No yet.
        if (strIsTourSelected.isEmpty() && isAsiaTourSelected.toLowerCase().contains("no")) {
            rl_Fan_Combo_Asia_Tour_No.setBackgroundColor(getContext().getResources().getColor(R.color.colorRed));
            rl_Fan_Combo_Asia_Tour_Yes.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            tv_Fan_Combo_Asia_Tour_No.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            tv_Fan_Combo_Asia_Tour_Yes.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            strIsTourSelected = "0";
        } else if (strIsTourSelected.isEmpty() && isAsiaTourSelected.toLowerCase().contains("yes")) {
            rl_Fan_Combo_Asia_Tour_Yes.setBackgroundColor(getContext().getResources().getColor(R.color.colorGreen));
            rl_Fan_Combo_Asia_Tour_No.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            tv_Fan_Combo_Asia_Tour_Yes.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            tv_Fan_Combo_Asia_Tour_No.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            strIsTourSelected = "1";
        }
    }

    /**
     * Called after a combo count change: it recomputes each row's minimum for the new count and
     * writes it into the row, replacing any earlier selection. Categories without a minimum go
     * back to 0.
     */
    private void updatePriceAndMinQty() {
        String totalPrice = String.valueOf(comboQty * bookedQty) + " pcs";
        tv_Fan_Combo_Total_Price.setText(totalPrice);
        if (ll_Fan_Category_Container.getChildCount() > 0) {
            int totalAddedQty = 0;
            for (int k = 0; k < arrCategoryList.length(); k++) {
                JSONObject objCat = arrCategoryList.optJSONObject(k);
                FanCategoryRow row = (FanCategoryRow) ll_Fan_Category_Container.getChildAt(k);
                TextView tv_Fan_Row_Minimum_Qty = row.findViewById(R.id.tv_Fan_Row_Minimum_Qty);
                TextView tv_Fan_Row_Selected_Percent = row.findViewById(R.id.tv_Fan_Row_Selected_Percent);
                EditText et_Fan_Row_Selected_Qty = row.findViewById(R.id.et_Fan_Row_Selected_Qty);
                Integer minQty = 0;
                if (objCat.optInt("minqty") > 0) {
                    try {
                        minQty = (objCat.optInt("minqty") * comboQty / 100) * bookedQty;
                    } catch (Exception e) {
                        minQty = 0;
                    }
                    tv_Fan_Row_Minimum_Qty.setText("Minimum Qty\n" + minQty + "  (" + objCat.optInt("minqty") + "%)");
                }
                // Setting the text fires the row's TextWatcher, which also runs
                // CalculateRemainingQty and sets remQty.
                et_Fan_Row_Selected_Qty.setText(String.valueOf(minQty));
                if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                    Integer percent = Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString());
                    // Percent of the new total pieces, computed the same way as in the
                    // TextWatcher.
                    tv_Fan_Row_Selected_Percent.setText(Integer.valueOf((percent * 100) / (comboQty * bookedQty)) + " %");
                    totalAddedQty = totalAddedQty + percent;
                }
            }
            tv_Fan_Combo_Remaining_Fan_Qty.setText("Remaining Qty : " + (((comboQty * bookedQty) - totalAddedQty)));
        }
    }

    /**
     * Sums every row's quantity, treating empty fields as 0, and stores the difference from the
     * total pieces in remQty, which submit uses for its messages.
     */
    private void CalculateRemainingQty() {
        int qty = 0;
        for (int e = 0; e < ll_Fan_Category_Container.getChildCount(); e++) {
            LinearLayout row = (LinearLayout) ll_Fan_Category_Container.getChildAt(e);
            EditText et_Fan_Row_Selected_Qty = (EditText) row.findViewById(R.id.et_Fan_Row_Selected_Qty);
            if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                int qty_selected = Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString());
                qty = qty + qty_selected;
            }
        }
        remQty = (comboQty * bookedQty) - qty;
        tv_Fan_Combo_Remaining_Fan_Qty.setText("Remaining Qty : " + remQty);
    }

    /**
     * Starts a countdown of total_millis that ticks each second. If a timer already exists, it is
     * restarted with the length it was built with and total_millis is ignored, so callers clear
     * cdt first when the length changes.
     */
    public void startTimer() {
        try {
            if (cdt == null) {
                cdt = new CountDownTimer(total_millis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Splits what is left into days, hours, minutes and seconds by taking away
                        // each larger unit in turn: 90061000 ms gives 1d 1h 1m 1s.
                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                        tv_Fan_Combo_timer.setText(strTimer + days + "d " + hours + "h " + minutes + "m " + seconds + "s");
                    }

                    public void onFinish() {
                        // When the start countdown ends, it clears cdt and starts a new countdown
                        // to the end if the end is still ahead. When the end countdown ends,
                        // submit is turned off.
                        if (strTimer.contains("Starts")) {
                            tv_Fan_Combo_timer.setText("Fan Scheme Started");
                            if (System.currentTimeMillis() < end_millis) {
                                total_millis = end_millis - System.currentTimeMillis();
                                strTimer = "Ends in - ";
                                cdt = null;
                                startTimer();
                            }
                        } else {
                            tv_Fan_Combo_timer.setText("Fan Scheme Expired");
                            btn_Fan_Combo_Submit.setEnabled(false);
                        }
                    }
                }.start();
            } else {
                cdt.start();
            }
        } catch (Exception ex) {
            tv_Fan_Combo_timer.setText("Fan Scheme Expired");
        }
    }

    /**
     * Called from the offline view: repeats the offer load when a connection is present, otherwise
     * shows a toast.
     */
    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetFanCombo();
        } else {
            Toast.makeText(getContext(), "No Internet Connection Available", Toast.LENGTH_LONG).show();
        }
    }
}
