/*
 * Shows a fan combo booking screen: it posts the user's CIN to fetch a combo offer, builds one
 * editable row per category with its minimum share, and lets the user step the number of combos
 * and submit per-category quantities. Control runs from onCreateView through ShowView to
 * apiGetFanCombo, whose reply arrives in volleyResponse. volleyResponse fills the shared fields
 * (bookedQty, comboQty, comboPrice, the offer window and the flags) before LoadCategoryList builds
 * the rows from them. AddSubQty, updatePriceAndMinQty and updateGoldRewardAndSpinCount recompute
 * the shown totals from those same fields, and onClick checks the rows before apiBookFanCombo
 * posts them. A CountDownTimer shows the time left in the offer, and onDestroyView cancels it.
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

public class fragmentFansComboBookingCopy extends Fragment implements VolleyResponse, View.OnClickListener, RetryAPICallBack {
    private LinearLayout ll_Fan_Category_Container;
    private LinearLayout ll_Fan_Button_container;
    private ScrollView scrvwFanCombo;
    private RelativeLayout rl_Fan_Combo_Screen;
    private Button btn_Fan_Combo_Submit;
    private Button btn_Fan_Combo_View_Scheme;
    private TextView tv_Fan_Combo_Total_Price;
    private TextView tv_Fan_Combo_Price;
    private TextView tv_Fan_Combo_Booked_QTY;
    private TextView tv_Fan_Combo_Reward_Gold;
    private TextView tv_Fan_Combo_Total_Gold;
    private TextView tv_Fan_Combo_Total_Fan_Qty;
    private TextView tv_Fan_Combo_timer;
    private TextView tv_Fan_Combo_Lucky_Draw_Count;

    private ImageView imv_Fan_Add;
    private ImageView imv_Fan_Sub;

    private ViewCommonData viewCommonData;
    private String strCIN = "";

    /**
     * Category entries from the server; entry i matches child i of ll_Fan_Category_Container, and
     * that index is also set as the id of the row's quantity field.
     */
    private JSONArray arrCategoryList;
    /**
     * Number of combos being booked; it starts at 1 and is replaced by the server's comboQtyBooked
     * only when that value is above zero.
     */
    private int bookedQty = 1;
    private int comboPrice = 0;
    /**
     * Fans in one combo; every minimum, percentage and required total is scaled by it and by
     * bookedQty.
     */
    private int comboQty = 0;
    private String strViewScheme = "";
    private Calendar start_calendar;
    private Calendar end_calendar;
    private CountDownTimer  cdt;

    private long start_millis;
    private long end_millis;
    /**
     * Milliseconds from the time of the reply to the offer end; while it stays 0, LoadCategoryList
     * neither starts the timer nor shows the expired text.
     */
    private long total_millis = 0;
    /**
     * Set from the reply, true only when the server sends isbranchactive as 0; when false,
     * LoadCategoryList opens the blocking dialog.
     */
    private boolean isbranchactive = false;
    private boolean isactive = false;
    private String strBranchError = "";

    public static fragmentFansComboBookingCopy newInstance() {
        return new fragmentFansComboBookingCopy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fans_combo_order, container, false);
        ShowView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks that would write to this view's timer text, and clears the reference
        // so startTimer builds a fresh timer for a new view.
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        super.onDestroyView();
    }

    /**
     * Binds the views, resets the shared state and wires the click listeners before the list
     * request is sent, so that the reply always finds them ready.
     */
    private void ShowView(View v) {
        ll_Fan_Category_Container = v.findViewById(R.id.ll_Fan_Category_Container);
        ll_Fan_Button_container = v.findViewById(R.id.ll_Fan_Button_container);
        scrvwFanCombo = v.findViewById(R.id.scrvwFanCombo);
        rl_Fan_Combo_Screen = v.findViewById(R.id.rl_Fan_Combo_Screen);

        btn_Fan_Combo_Submit = v.findViewById(R.id.btn_Fan_Combo_Submit);
        btn_Fan_Combo_View_Scheme = v.findViewById(R.id.btn_Fan_Combo_View_Scheme);

        tv_Fan_Combo_Total_Price = v.findViewById(R.id.tv_Fan_Combo_Total_Price);
        tv_Fan_Combo_Price = v.findViewById(R.id.tv_Fan_Combo_Price);
        tv_Fan_Combo_Booked_QTY = v.findViewById(R.id.tv_Fan_Combo_Booked_QTY);
        tv_Fan_Combo_Reward_Gold = v.findViewById(R.id.tv_Fan_Combo_Reward_Gold);
        tv_Fan_Combo_Total_Gold = v.findViewById(R.id.tv_Fan_Combo_Total_Gold);
        tv_Fan_Combo_Total_Fan_Qty = v.findViewById(R.id.tv_Fan_Combo_Total_Fan_Qty);
        tv_Fan_Combo_timer = v.findViewById(R.id.tv_Fan_Combo_timer);
        tv_Fan_Combo_Lucky_Draw_Count = v.findViewById(R.id.tv_Fan_Combo_Lucky_Draw_Count);

        imv_Fan_Add = v.findViewById(R.id.imv_Fan_Add);
        imv_Fan_Sub = v.findViewById(R.id.imv_Fan_Sub);

        start_calendar = Calendar.getInstance();
        end_calendar = Calendar.getInstance();
        // Clears any earlier timer so that startTimer creates a new one with the new total_millis.
        cdt = null;
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        arrCategoryList = new JSONArray();

        imv_Fan_Sub.setOnClickListener(this);
        imv_Fan_Add.setOnClickListener(this);
        btn_Fan_Combo_Submit.setOnClickListener(this);
        btn_Fan_Combo_View_Scheme.setOnClickListener(this);
        // The list request gets this helper so it can drive the screen state; with no connection,
        // the helper is shown with "NET" and no request is sent.
        viewCommonData = new ViewCommonData(getContext(), rl_Fan_Combo_Screen, null, this);
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetFanCombo();

        } else {
            viewCommonData.show("NET");
        }
    }

    /**
     * Sends the request named "Fan Combo List"; its reply is routed by that name in
     * volleyResponse.
     */
    private void apiGetFanCombo() {
        HashMap<String, String> params = new HashMap();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        VConnectivity.getInstance().postVolleyDataStringObject(
                getContext(),
                "Fan Combo List",
                "",
                params,
                this,
                viewCommonData,
                null,
                0);
    }

    /**
     * Must run only after volleyResponse has set comboQty, bookedQty, comboPrice, the flags and
     * the offer window, since every row and total is computed from them.
     */
    private void LoadCategoryList() {
        btn_Fan_Combo_Submit.setEnabled(isactive);
        // The dialog can't be dismissed by tapping outside it; OK asks HomeActivity to replace
        // this fragment. The rows below are still built behind the dialog.
        if(!isbranchactive){
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(strBranchError);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((HomeActivity) requireActivity()).replaceFragment(0, null);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        ll_Fan_Category_Container.removeAllViews();
        // The scroll area and buttons are shown only when at least one category came back.
        if (arrCategoryList.length() > 0) {
            ll_Fan_Button_container.setVisibility(View.VISIBLE);
            scrvwFanCombo.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < arrCategoryList.length(); i++) {
            FanCategoryRow fanCategoryRow = new FanCategoryRow(getContext());
            JSONObject jsonObject = arrCategoryList.optJSONObject(i);

            TextView tv_Fan_Row_ComboName = fanCategoryRow.findViewById(R.id.tv_Fan_Row_ComboName);
            TextView tv_Fan_Row_Minimum_Qty = fanCategoryRow.findViewById(R.id.tv_Fan_Row_Minimum_Qty);
            EditText et_Fan_Row_Selected_Qty = fanCategoryRow.findViewById(R.id.et_Fan_Row_Selected_Qty);
            TextView tv_Fan_Row_Selected_Percent = fanCategoryRow.findViewById(R.id.tv_Fan_Row_Selected_Percent);
            // The row's index becomes the field's id, so the watcher below can find its own
            // category entry with getId().
            et_Fan_Row_Selected_Qty.setId(i);

            tv_Fan_Row_ComboName.setText(jsonObject.optString("cat"));
            Integer minimumQty = 0;
            if (jsonObject.optInt("minqty") > 0) {
                try {
                    // Integer division rounds down per combo before scaling; for example minqty
                    // 30, comboQty 12 and bookedQty 5 give 360 / 100 = 3, then 3 * 5 = 15.
                    minimumQty = (jsonObject.optInt("minqty") * comboQty / 100) * bookedQty;
                } catch (Exception ignored) {

                }
                tv_Fan_Row_Minimum_Qty.setVisibility(View.VISIBLE);
                tv_Fan_Row_Minimum_Qty.setText("Minimum Qty\n" + minimumQty + "  (" + jsonObject.optInt("minqty") + "%)");
            } else {
                tv_Fan_Row_Minimum_Qty.setVisibility(View.INVISIBLE);
            }

            // A server orderQty of 0 or less shows as 0, so the field starts with a number that
            // the percent line can parse.
            if (Integer.parseInt(jsonObject.optString("orderQty")) > 0) {
                et_Fan_Row_Selected_Qty.setText(jsonObject.optString("orderQty"));
            } else {
                et_Fan_Row_Selected_Qty.setText("" + 0);
            }

            if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                // Share of the full order, rounded down; for example 15 typed with comboQty 12 and
                // bookedQty 5 gives 1500 / 60 = 25 %.
                Integer qtyPercent = (Integer.valueOf(Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString())) * 100) / (comboQty * bookedQty);
                tv_Fan_Row_Selected_Percent.setText(qtyPercent + " %");
            }

            et_Fan_Row_Selected_Qty.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputes the same share as the initial fill on each edit; an emptied field
                    // keeps its last percentage.
                    if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                        Integer qtyPercent = (Integer.valueOf(Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString())) * 100) / (comboQty * bookedQty);
                        tv_Fan_Row_Selected_Percent.setText(qtyPercent + " %");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field counts as 0 here, so clearing it brings up the minimum
                    // warning when a minimum applies.
                    int inputedqty = !et_Fan_Row_Selected_Qty.getText().toString().isEmpty() ? Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString()) : 0;
                    try {

                        Integer minimumQty = arrCategoryList.optJSONObject(et_Fan_Row_Selected_Qty.getId()).optInt("minqty");
                        if (minimumQty > 0) {
                            // Rounds per combo, then scales, the same as the displayed minimum.
                            // For example, comboQty 10, bookedQty 3, minqty 25 gives 2 * 3 = 6.
                            int totalminqty = ((comboQty * minimumQty) / 100) * bookedQty;
                            if (inputedqty < totalminqty) {
                                // Marks the field without changing its text, so the user can keep
                                // typing the intended value.
                                et_Fan_Row_Selected_Qty.setError("Minimum Quantity required is " + totalminqty);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // These totals are the same for every row; setting them inside the loop means they are
            // written only when at least one row exists.
            tv_Fan_Combo_Price.setText(Utility.getInstance().rupeeFormat(String.valueOf(comboPrice)));
            tv_Fan_Combo_Total_Price.setText(Utility.getInstance().rupeeFormat(String.valueOf(comboPrice * bookedQty)));
            ll_Fan_Category_Container.addView(fanCategoryRow);
        }
        // The timer starts only when the current time lies inside the offer window; a start time
        // still ahead shows the expired text as well.
        if (total_millis > 0) {
            if (System.currentTimeMillis() > start_millis && System.currentTimeMillis() < end_millis) {
                startTimer();
            }else{
                tv_Fan_Combo_timer.setText("Fan Scheme Expired");
            }
        }

        updateGoldRewardAndSpinCount();
    }

    /**
     * Each reply is read as a JSON array whose first object carries the result flag, and the
     * request name chooses the branch.
     */
    @Override
    public void volleyResponse(String data, String RequestName) {
        Boolean EntryResult = false;
        try {
            JSONArray jsonArray = new JSONArray(data);
            JSONObject jMJSONObject = jsonArray.optJSONObject(0);
            EntryResult = jMJSONObject.optBoolean("result");

            if (RequestName.equalsIgnoreCase("Fan Combo List")) {
                try {
                    JSONArray jMainData = jMJSONObject.optJSONArray("data");

                    if (EntryResult) {
                        Utility.getInstance().HideLoader();
                        if (jMainData != null) {
                            JSONObject jsonObject = jMainData.optJSONObject(0);
                            // Replaces the category list with the nested data array of the first
                            // entry.
                            arrCategoryList = jsonObject.optJSONArray("data");
                            if (jsonObject.optInt("comboQtyBooked") > 0) {
                                bookedQty = jsonObject.optInt("comboQtyBooked");
                            }
                            tv_Fan_Combo_Booked_QTY.setText(String.valueOf(bookedQty));

                            // Both flags are true only when the server field is 0.
                            isbranchactive = jsonObject.optInt("isbranchactive") == 0;
                            isactive = jsonObject.optInt("isactive") == 0;
                            comboPrice = jsonObject.optInt("comboPrice");
                            comboQty = jsonObject.optInt("comboQty");
                            strViewScheme = jsonObject.optString("viewScheme");
                            strBranchError = jsonObject.optString("msg");
                            tv_Fan_Combo_Total_Fan_Qty.setText("Total Qty - " + (bookedQty * comboQty));
                            // The coupon text uses the server's comboQtyBooked as sent, not
                            // bookedQty, so it may differ when that value is 0 or missing.
                            tv_Fan_Combo_Lucky_Draw_Count.setText(jsonObject.optString("comboQtyBooked") + " coupons");

                            try {
                                //start json date and time
                                String[] startjSplitData = jsonObject.optString("startdate").split(" ");
                                String[] startjSplitDate = startjSplitData[0].split("-");
                                String[] startjSplitTime = startjSplitData[1].split(":");
                                // end json date and time
                                String[] endjSplitData = jsonObject.optString("endsin").split(" ");
                                String[] endjSplitDate = endjSplitData[0].split("-");
                                String[] endjSplitTime = endjSplitData[1].split(":");

                                int startDateyear = Integer.parseInt(startjSplitDate[0]);
                                // Calendar months count from zero, so a month of 03 becomes 2.
                                int startDatemonth = Integer.parseInt(startjSplitDate[1]) - 1;
                                int startDateDate = Integer.parseInt(startjSplitDate[2]);
                                int startDateHours = Integer.parseInt(startjSplitTime[0]);
                                int startDateMin = Integer.parseInt(startjSplitTime[1]);

                                int endDateyear = Integer.parseInt(endjSplitDate[0]);
                                int endDatemonth = Integer.parseInt(endjSplitDate[1])-1;
                                int endDateDate = Integer.parseInt(endjSplitDate[2]);
                                int endDateHours = Integer.parseInt(endjSplitTime[0]);
                                int endDateMin = Integer.parseInt(endjSplitTime[1]);

                                start_calendar.set(startDateyear, startDatemonth, startDateDate, startDateHours, startDateMin);
                                end_calendar.set(endDateyear, endDatemonth, endDateDate, endDateHours, endDateMin);

                                 start_millis = start_calendar.getTimeInMillis();
                                  end_millis = end_calendar.getTimeInMillis();
                                // Measured from the time of the reply, so this is the remaining
                                // time the timer counts down, not the length of the window.
                                total_millis = end_millis - System.currentTimeMillis();
                            }catch (Exception ex){
                                Log.d("TAGTAG", "volleyResponse: "+ex.toString());
                            }
                            // Called only after every field above is set, since the rows are
                            // computed from them.
                            LoadCategoryList();
                        }
                    }
                } catch (Exception e) {
                    Log.e("FanCombo", "Fan Combo List: " + e.toString());
                    Toast.makeText(getContext(), "Unable to load fan combo list", Toast.LENGTH_LONG).show();
                }
            } else if (RequestName.equalsIgnoreCase("Book Fan Combo")) {
                // Only a successful booking gives feedback; a false result shows nothing.
                if (EntryResult) {
                    Toast.makeText(getContext(), "Order placed Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String data, String RequestName) {

    }

    @Override
    public void retryPageLoad() {

    }

    @Override
    public void onClick(View v) {
        if (v == imv_Fan_Add || v == imv_Fan_Sub) {
            // Steps the combo count up or down and refreshes every total that depends on it.
            AddSubQty(v == imv_Fan_Add ? true : false);
        } else if (v == btn_Fan_Combo_View_Scheme) {
            if (!strViewScheme.isEmpty()) {
                // Only called when the server sent a scheme value; an empty value makes this
                // button do nothing.
                Utility.getInstance().downloadFile(getContext(), strViewScheme, "Fan Scheme");
            }
        } else if (v == btn_Fan_Combo_Submit) {
            boolean isAllowed = true;
            ArrayList<String> Qty = new ArrayList();
            ArrayList<String> CatID = new ArrayList();

            int totalFanQty = 0;
            //validate Data
            if (ll_Fan_Category_Container.getChildCount() > 0) {
                // Builds the CatID and Qty lists in row order, so entry i of one matches entry i
                // of the other when they are joined for the request.
                for (int i = 0; i < arrCategoryList.length(); i++) {
                    JSONObject jsonObject = arrCategoryList.optJSONObject(i);
                    View fanCategoryRow = ll_Fan_Category_Container.getChildAt(i);
                    EditText et_Fan_Row_Selected_Qty = fanCategoryRow.findViewById(R.id.et_Fan_Row_Selected_Qty);
                    Integer minimumOQty = 0;
                    try {
                        int qty = 0;
                        if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                            qty = Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString());
                        }
                        Qty.add(qty + "");
                        CatID.add(jsonObject.optString("catID"));
                        // Same rounding as the shown minimum: the per-combo share is floored, then
                        // multiplied by bookedQty.
                        minimumOQty = ((comboQty *1) * jsonObject.optInt("minqty")) / 100;
                        minimumOQty = minimumOQty * bookedQty;

                        totalFanQty = totalFanQty + Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString());
                        if (qty < minimumOQty) {
                            isAllowed = false;
                            Toast.makeText(getContext(), "Minimum Quantity for " + jsonObject.optString("cat") + " is " + minimumOQty, Toast.LENGTH_LONG).show();
                            // Stops at the first category below its minimum, so only one message
                            // appears per tap.
                            break;
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            if (isAllowed) {
                // Quantities must add up to exactly the full order; for example comboQty 12 and
                // bookedQty 5 need a sum of 60.
                if (totalFanQty == comboQty * bookedQty) {
                    apiBookFanCombo(String.valueOf(bookedQty), CatID, Qty);
                } else {
                    Toast.makeText(getContext(), "Total Not Matched", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Sends the combo count and the comma-joined ids and quantities; no screen-state helper is
     * passed here, unlike the list request.
     */
    private void apiBookFanCombo(String NOCombo, ArrayList<String> CatID, ArrayList<String> Qty) {
        HashMap<String, String> params = new HashMap();
        params.put("CIN", strCIN);
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("noofcombo", NOCombo);
        params.put("Catids", TextUtils.join(",", CatID));
        params.put("Qty", TextUtils.join(",", Qty));
        VConnectivity.getInstance().postVolleyDataStringObject(
                getContext(),
                "Book Fan Combo",
                "",
                params,
                this,
                null,
                null,
                0);
    }

    /**
     * Steps through 1, 3, 5, 10, 20, then by 10 up to 200. Going down, 20 drops to 10 through the
     * range branch, then 10, 5, 3, 1, and 1 stays at 1. A value outside these cases, such as 7 or
     * 250, is left unchanged.
     */
    private void AddSubQty(boolean Add) {

        if (bookedQty == 1) {
           if (Add) {
                bookedQty = 3;
            }
        } else if (bookedQty == 3) {
           if (Add) {
                bookedQty = 5;
            } else {
                bookedQty = 1;
            }
        } else if (bookedQty == 5) {
            if (Add) {
                bookedQty = 10;
            } else {
                bookedQty = 3;
            }
        } else if (bookedQty == 10) {
            if (Add) {
                bookedQty = 20;
            } else {
                bookedQty = 5;
            }
        } else if (bookedQty >= 10 && bookedQty <= 200) {
            if (Add) {
                if (bookedQty < 200) {
                    bookedQty += 10;
                }
            } else {
                if (bookedQty > 10) {
                    bookedQty -= 10;
                }
            }
        }
        tv_Fan_Combo_Booked_QTY.setText(String.valueOf(bookedQty));
        String totalPrice = String.valueOf(bookedQty * comboPrice);
        tv_Fan_Combo_Total_Price.setText(Utility.getInstance().rupeeFormat(totalPrice));
        tv_Fan_Combo_Total_Fan_Qty.setText("Total Qty - " + (bookedQty * comboQty));

        // Called after bookedQty changes so that row minimums and percentages match the new count.
        updatePriceAndMinQty();
        updateGoldRewardAndSpinCount();
    }

    /**
     * Bonus grams depend only on bookedQty: 1 gives 0, 3 gives 2, 5 gives 6, and 10 or more gives
     * 18 per full ten, so 20 gives 36. Any other count gives 0.
     */
    private void updateGoldRewardAndSpinCount() {
        int gold = 0;
        if (bookedQty == 1) {
            gold = 0;
        } else if (bookedQty == 3) {
            gold = 2;
        } else if (bookedQty == 5) {
            gold = 6;
        } else if (bookedQty >= 10) {
            gold = (bookedQty / 10) * 18;
        }
        tv_Fan_Combo_Reward_Gold.setText("[ " + bookedQty + " gms + " + gold + " gms]");
        // Java adds the two ints before joining the text, so 20 combos show 20 + 36 = 56 grams.
        tv_Fan_Combo_Total_Gold.setText(gold + bookedQty + " grams");
    }

    /**
     * Refreshes the existing rows in place, by index, using the same formulas as LoadCategoryList;
     * it does nothing to rows when the container is empty.
     */
    private void updatePriceAndMinQty() {
        tv_Fan_Combo_Price.setText(Utility.getInstance().rupeeFormat(String.valueOf(comboPrice)));
        tv_Fan_Combo_Total_Price.setText(Utility.getInstance().rupeeFormat(String.valueOf(comboPrice * bookedQty)));
        if (ll_Fan_Category_Container.getChildCount() > 0) {
            for (int i = 0; i < arrCategoryList.length(); i++) {
                JSONObject jsonObject = arrCategoryList.optJSONObject(i);
                FanCategoryRow fanCategoryRow = (FanCategoryRow) ll_Fan_Category_Container.getChildAt(i);
                TextView tv_Fan_Row_Minimum_Qty = fanCategoryRow.findViewById(R.id.tv_Fan_Row_Minimum_Qty);
                TextView tv_Fan_Row_Selected_Percent = fanCategoryRow.findViewById(R.id.tv_Fan_Row_Selected_Percent);
                EditText et_Fan_Row_Selected_Qty = fanCategoryRow.findViewById(R.id.et_Fan_Row_Selected_Qty);
                Integer minimumQty = 0;
                // A category without a minimum keeps the hidden label set when the row was built.
                if (jsonObject.optInt("minqty") > 0) {
                    try {
                        minimumQty = (jsonObject.optInt("minqty") * comboQty / 100) * bookedQty;
                    } catch (Exception ignored) {

                    }
                    tv_Fan_Row_Minimum_Qty.setText("Minimum Qty\n" + minimumQty + "  (" + jsonObject.optInt("minqty") + "%)");
                }

                if (!et_Fan_Row_Selected_Qty.getText().toString().isEmpty()) {
                    Integer qtyPercent = (Integer.valueOf(Integer.parseInt(et_Fan_Row_Selected_Qty.getText().toString())) * 100) / (comboQty * bookedQty);
                    tv_Fan_Row_Selected_Percent.setText(qtyPercent + " %");
                }
            }
        }

    }


    /**
     * A timer that already exists is started again, and CountDownTimer then counts from its
     * original length.
     */
    public void startTimer() {
        if (cdt == null) {
            cdt = new CountDownTimer(total_millis, 1000) {

                public void onTick(long millisUntilFinished) {
                    TimeUnit tu = TimeUnit.MILLISECONDS;

                    // Splits the remainder into days, hours, minutes and seconds by taking away
                    // each larger unit; for example 90,061,000 ms shows 1D 1H 1M 1.
                    long days = tu.toDays(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.DAYS.toMillis(days);
                    long hours = tu.toHours(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);
                    long minutes = tu.toMinutes(millisUntilFinished);
                    millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
                    long seconds = tu.toSeconds(millisUntilFinished);
                    tv_Fan_Combo_timer.setText("Ends In - " + (days + "D " + hours + "H " + minutes + "M " + seconds));
                }

                public void onFinish() {
                    tv_Fan_Combo_timer.setText("Fan Scheme Expired");
                }
            }.start();
        } else {
            cdt.start();
        }
    }
}
