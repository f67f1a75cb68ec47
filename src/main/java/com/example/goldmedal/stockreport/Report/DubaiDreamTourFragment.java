/*
 * Shows a sales-incentive claim screen where the logged-in user chooses between a credit-note
 * amount and a number of gift units, then submits that choice. Creating the view binds the
 * widgets, reads the user log id and posts a fetch request. The shared volleyResponse callback
 * tells the fetch reply from the submit reply by request name. The fetch reply fills the sale,
 * slab, percentage and outstanding-days fields, which the click handlers reuse to recompute
 * quantity, points and credit-note amount. The submit request sends strCNAmount and the gift text
 * view's value, so every handler that changes the option or quantity must update both.
 */
package com.example.goldmedal.stockreport.Report;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DubaiDreamTourFragment extends Fragment implements VolleyResponse, View.OnClickListener {

    public TextView tv_Dubai_Dream_Total_CN_Amount, tv_Dubai_Dream_Total_Gift, tv_Dubai_Dream_Qty, tv_Dubai_Dream_Total_Per_Unit,
            tv_Dubai_Dream_Sales_Points_Per_Unit, tv_Dubai_Dream_Sales_Slab, tv_Dubai_Dream_Range_Name, tv_Dubai_Dream_Total_Sale;

    public ImageView imv_Dubai_Dream_Plus, imv_Dubai_Dream_Minus;

    /**
     * strCIN is the user log id sent with both requests; strPDF is the scheme document address
     * opened by the View Scheme button, and it stays empty until a fetch succeeds.
     */
    private String strCIN = "", strPDF = "";
    /**
     * Numeric copies of the fetched record; the plus, minus and credit-note handlers read them, so
     * they stay zero until an active record arrives.
     */
    private int outStandingDays = 0, percentage = 0, totalSale = 0, slab = 0;
    /**
     * Credit-note amount as text, sent as CnAmount on submit; it is recomputed on every option or
     * quantity change so it matches the screen.
     */
    private String strCNAmount = "0";

    public Button btn_Dubai_Dream_Submit, btn_Dubai_Dream_View_Scheme;
    public RadioButton radioButton_Dubai_Dream_CN, radioButton_Dubai_Dream_Gift;
    public CardView cardView_Dubai_Tour_Gift_Container;

    public static DubaiDreamTourFragment newInstance() {

        DubaiDreamTourFragment dashboardFragment = new DubaiDreamTourFragment();
        return dashboardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dubai_dream_tour, container, false);
        showView(view);
        return view;
    }

    private void showView(View view) {

        tv_Dubai_Dream_Total_CN_Amount = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Total_CN_Amount);
        tv_Dubai_Dream_Total_Gift = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Total_Gift);
        tv_Dubai_Dream_Qty = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Qty);
        tv_Dubai_Dream_Total_Per_Unit = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Total_Per_Unit);
        tv_Dubai_Dream_Sales_Points_Per_Unit = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Sales_Points_Per_Unit);
        tv_Dubai_Dream_Sales_Slab = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Sales_Slab);
        tv_Dubai_Dream_Range_Name = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Range_Name);
        tv_Dubai_Dream_Total_Sale = (TextView) view.findViewById(R.id.tv_Dubai_Dream_Total_Sale);

        btn_Dubai_Dream_Submit = (Button) view.findViewById(R.id.btn_Dubai_Dream_Submit);
        btn_Dubai_Dream_View_Scheme = (Button) view.findViewById(R.id.btn_Dubai_Dream_View_Scheme);

        imv_Dubai_Dream_Plus = (ImageView) view.findViewById(R.id.imv_Dubai_Dream_Plus);
        imv_Dubai_Dream_Minus = (ImageView) view.findViewById(R.id.imv_Dubai_Dream_Minus);

        radioButton_Dubai_Dream_CN = (RadioButton) view.findViewById(R.id.radioButton_Dubai_Dream_CN);
        radioButton_Dubai_Dream_Gift = (RadioButton) view.findViewById(R.id.radioButton_Dubai_Dream_Gift);

        cardView_Dubai_Tour_Gift_Container = (CardView) view.findViewById(R.id.cardView_Dubai_Tour_Gift_Container);

        // The user id must be read before the fetch below, because the request body is built from
        // strCIN.
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        btn_Dubai_Dream_Submit.setOnClickListener(this);
        btn_Dubai_Dream_View_Scheme.setOnClickListener(this);
        radioButton_Dubai_Dream_Gift.setOnClickListener(this);
        radioButton_Dubai_Dream_CN.setOnClickListener(this);

        imv_Dubai_Dream_Minus.setOnClickListener(this);
        imv_Dubai_Dream_Plus.setOnClickListener(this);


        // Fetches the scheme record as soon as the widgets exist; until the reply arrives, the
        // fields above keep their zero defaults.
        apiGetDubaiTourData();

    }


    private void apiGetDubaiTourData() {

        HashMap<String, String> map = new HashMap<>();

        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Get Dubai Tour Data",
                "https://api.vendor-portal.example/api/getdubaitourdata", map, this, null, null, 0);

    }

    /**
     * GiftCount is taken from the displayed gift total rather than a field, so that text view must
     * hold a plain integer when the user confirms.
     */
    private void apiSetDubaiTourData() {

        HashMap<String, String> map = new HashMap<>();

        map.put("CIN", strCIN);
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("GiftCount", tv_Dubai_Dream_Total_Gift.getText().toString());
        map.put("CnAmount", strCNAmount);

        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Set Dubai Tour Data",
                "https://api.vendor-portal.example/api/AddDubaiTourData", map, this, null, null, 0);
    }

    @Override
    public void volleyResponse(String response, String requestName) {

        try {

            // The reply is expected to be a JSON array whose first element holds result, message
            // and data; an empty array makes object null, and the resulting exception lands in the
            // catch below.
            JSONArray array = new JSONArray(response);
            JSONObject object = array.optJSONObject(0);
            Boolean status = object.optBoolean("result");
            String message = object.optString("message");
            JSONArray dataArray = object.optJSONArray("data");

            if (requestName.equalsIgnoreCase("Get Dubai Tour Data")) {

                if (status) {

                    if (dataArray != null) {

                        JSONObject dataObj = dataArray.optJSONObject(0);

                        String isActive = dataObj.optString("isactive");

                        // isactive "0" blocks the screen with a dialog that cannot be dismissed;
                        // its only button asks HomeActivity to replace the fragment with index 0.
                        if (isActive.equalsIgnoreCase("0")) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                            alertDialog.setMessage("Sorry! This scheme is currently unavailable");
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ((HomeActivity) requireActivity()).replaceFragment(0, null);

                                }
                            });
                            AlertDialog alertDialog1 = alertDialog.create();
                            alertDialog1.show();
                        } else {

                            tv_Dubai_Dream_Total_Sale.setText(Utility.getInstance().rupeeFormat(dataObj.optString("sale")));
                            tv_Dubai_Dream_Range_Name.setText("Only C9 Modular");
                            tv_Dubai_Dream_Sales_Slab.setText(dataObj.optString("slab"));

                            strPDF = dataObj.optString("pdfurl");

                            // optInt returns 0 when a key is missing or not numeric, so an absent
                            // sale value leaves totalSale at 0, and the minimum-sale block below
                            // then applies.
                            outStandingDays = dataObj.optInt("outStanding");
                            percentage = dataObj.optInt("per");
                            totalSale = dataObj.optInt("sale");
                            slab = dataObj.optInt("slab");

                            tv_Dubai_Dream_Sales_Points_Per_Unit.setText(dataObj.optString("slab"));
                            tv_Dubai_Dream_Qty.setText(dataObj.optString("giftCount"));

                            // Points already used by gifts equal gift count times slab; for
                            // example, 2 gifts at slab 200000 show 400000.
                            tv_Dubai_Dream_Total_Per_Unit.setText(dataObj.optInt("giftCount") * dataObj.optInt("slab") + "");

                            // A stored gift count of zero selects the credit-note option and hides
                            // the gift card; any other count selects gifts.
                            if (dataObj.optInt("giftCount") == 0) {

                                radioButton_Dubai_Dream_CN.setChecked(true);
                                cardView_Dubai_Tour_Gift_Container.setVisibility(View.GONE);

                            } else {

                                radioButton_Dubai_Dream_Gift.setChecked(true);
                                cardView_Dubai_Tour_Gift_Container.setVisibility(View.VISIBLE);
                            }

                            // A cnAmount of 0 means the amount is derived from sale and percentage
                            // with integer division, e.g. 650001 * 3 / 100 gives 19500. A nonzero
                            // value is the server's recorded amount and locks both options.
                            if (dataObj.optInt("cnAmount") == 0) {

                                strCNAmount = totalSale * percentage / 100 + "";
                            } else {
                                strCNAmount = dataObj.optString("cnAmount");

                                radioButton_Dubai_Dream_CN.setClickable(false);
                                radioButton_Dubai_Dream_Gift.setClickable(false);
                            }

                            tv_Dubai_Dream_Total_Gift.setText(dataObj.optString("giftCount"));
                            tv_Dubai_Dream_Total_CN_Amount.setText(Utility.getInstance().rupeeFormat(strCNAmount));


                            // isallow "0" hides submit and disables every control, leaving the
                            // screen read-only.
                            if (dataObj.optString("isallow").equalsIgnoreCase("0")) {

                                btn_Dubai_Dream_Submit.setVisibility(View.GONE);
                                radioButton_Dubai_Dream_CN.setClickable(false);
                                radioButton_Dubai_Dream_Gift.setClickable(false);

                                imv_Dubai_Dream_Plus.setClickable(false);
                                imv_Dubai_Dream_Minus.setClickable(false);

                            }

                            // Below the minimum sale the scheme cannot be claimed
                            if (totalSale < 600000) {

                                btn_Dubai_Dream_Submit.setVisibility(View.GONE);
                                tv_Dubai_Dream_Total_Gift.setText("0");
                                tv_Dubai_Dream_Total_CN_Amount.setText("0");
                                radioButton_Dubai_Dream_CN.setClickable(false);
                                radioButton_Dubai_Dream_Gift.setClickable(false);
                            }
                        }
                    }

                }

            } else if (requestName.equalsIgnoreCase("Set Dubai Tour Data")) {

                // On success the first data element's output text is toasted and the controls are
                // locked, so the same claim cannot be submitted again from this screen.
                if (status) {

                    JSONObject obj = dataArray.optJSONObject(0);
                    Toast.makeText(getContext(), obj.optString("output"), Toast.LENGTH_SHORT).show();

                    btn_Dubai_Dream_Submit.setVisibility(View.GONE);
                    radioButton_Dubai_Dream_CN.setClickable(false);
                    radioButton_Dubai_Dream_Gift.setClickable(false);

                    imv_Dubai_Dream_Plus.setClickable(false);
                    imv_Dubai_Dream_Minus.setClickable(false);

                } else {
                    // On failure only the server message is shown; all controls stay active, so
                    // the user can submit again.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // Any parse or null error is only printed, and the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }

    }

    /**
     * Network errors are ignored, so a failed fetch leaves the zero defaults and an empty scheme
     * document address in place.
     */
    @Override
    public void errorResponse(String error, String requestName) {

    }

    /**
     * Clicks are told apart by comparing the view with the stored widget references.
     */
    @Override
    public void onClick(View view) {

        if (view == radioButton_Dubai_Dream_CN) {

            // Choosing credit note clears any gift quantity and gives the full percentage of total
            // sale; e.g. sale 1000000 at 2 percent gives 20000.
            tv_Dubai_Dream_Total_Gift.setText("0");

            int cnAmount = totalSale * percentage / 100;
            strCNAmount = cnAmount + "";

            tv_Dubai_Dream_Total_CN_Amount.setText(Utility.getInstance().rupeeFormat(cnAmount+""));
            cardView_Dubai_Tour_Gift_Container.setVisibility(View.GONE);

            tv_Dubai_Dream_Qty.setText("0");
            tv_Dubai_Dream_Total_Per_Unit.setText("0");



        } else if (view == radioButton_Dubai_Dream_Gift) {

            // The alert is shown when the gift radio ends up unchecked after the click or when
            // outstanding days exceed 120. Its OK button switches back to credit note but leaves
            // strCNAmount and the totals as they were.
            if (!radioButton_Dubai_Dream_Gift.isChecked() || outStandingDays > 120) {
                AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                b.setMessage("Your outstanding should be less than 120 to select this option");
                b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        radioButton_Dubai_Dream_Gift.setChecked(false);
                        radioButton_Dubai_Dream_CN.setChecked(true);
                        cardView_Dubai_Tour_Gift_Container.setVisibility(View.GONE);
                    }
                });

                b.create().show();

            } else {
                cardView_Dubai_Tour_Gift_Container.setVisibility(View.VISIBLE);
            }

        } else if (view == imv_Dubai_Dream_Minus) {

            // The quantity is read back from its text view, so that text must always be a plain
            // integer; a non-numeric value would throw out of this handler.
            int qty = Integer.parseInt(tv_Dubai_Dream_Qty.getText().toString());

            if (qty > 0) {
                qty = qty - 1;
            }

            // Quantity is floored at 0, and the credit note shrinks by the points spent on gifts;
            // e.g. sale 1000000, slab 200000, qty 1 and 2 percent give (1000000 - 200000) * 2 /
            // 100 = 16000.
            int totalPoints = slab * qty;

            tv_Dubai_Dream_Qty.setText("" + qty);
            tv_Dubai_Dream_Total_Gift.setText("" + qty);
            tv_Dubai_Dream_Total_Per_Unit.setText("" + totalPoints);

            int cnAmount = (totalSale - totalPoints) * percentage / 100;

            strCNAmount = cnAmount + "";
            tv_Dubai_Dream_Total_CN_Amount.setText(Utility.getInstance().rupeeFormat(strCNAmount));


        } else if (view == imv_Dubai_Dream_Plus) {

            int qty = Integer.parseInt(tv_Dubai_Dream_Qty.getText().toString());
            // The next unit is allowed only if its total points stay below total sale; e.g. sale
            // 700000 at slab 200000 lets qty go from 2 to 3 (600000), but a fourth unit (800000)
            // shows the toast.
            int points = (qty + 1) * slab;

            if (points < totalSale) {

                // Quantity is capped at 3; at the cap the values below are simply recomputed
                // unchanged.
                if (qty < 3) {
                    qty = qty + 1;
                }

                int totalPoints = slab * qty;

                tv_Dubai_Dream_Qty.setText(qty + "");
                tv_Dubai_Dream_Total_Gift.setText(qty + "");
                tv_Dubai_Dream_Total_Per_Unit.setText(totalPoints + "");

                int cnAmount = (totalSale - totalPoints) * percentage / 100;

                strCNAmount = cnAmount + "";
                tv_Dubai_Dream_Total_CN_Amount.setText(Utility.getInstance().rupeeFormat(strCNAmount));


            } else {

                Toast.makeText(getContext(), "Not enought points", Toast.LENGTH_SHORT).show();
            }


        } else if (view == btn_Dubai_Dream_View_Scheme) {

            // strPDF is empty if no active record has been loaded.
            Utility.getInstance().downloadFile(getContext(), strPDF, "Dubai Dream Tour");

        } else if (view == btn_Dubai_Dream_Submit) {

            // Confirmation is offered when credit note is chosen or the gift quantity is nonzero;
            // gifts with quantity 0 get the toast instead.
            if (!radioButton_Dubai_Dream_Gift.isChecked() || !tv_Dubai_Dream_Qty.getText().toString().equalsIgnoreCase("0")) {

                AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                b.setMessage("Are you sure you want to proceed?");
                b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The submit request runs only after the user confirms with Yes; No closes
                        // the dialog without sending anything.
                        apiSetDubaiTourData();
                    }
                });
                b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                b.create().show();

            } else {
                Toast.makeText(getContext(), "Please select valid quantity", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
