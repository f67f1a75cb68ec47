/*
 * Shows a dealer's scheme summary and lets them spend their points on gifts. When the view is
 * created it posts the login CIN to the scheme endpoint. A successful "New Year Scheme" response
 * fills in sales, earned points, slab cards, the address and the division list, then starts a
 * "Gift List" request. Both responses, and the final "Set Prize Data" submit, come back through
 * volleyResponse and are routed by tag. Gift quantities live in arrGiftList and change only
 * through QuantityChange, which keeps intTotalGiftSelected within intDealerPoint. Submit gathers
 * gifts with a positive quantity, asks for confirmation and only then posts them with the current
 * address.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterNewYearScheme;
import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterNewYearSchemeGiftSelection;
import com.example.goldmedal.stockreport.Common.DialogEditAddress;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.DialogConfirmNewYearGitfs;
import com.example.goldmedal.stockreport.model.AddressData;
import com.example.goldmedal.stockreport.model.NewYearSchemeDivisionData;
import com.example.goldmedal.stockreport.model.SchemeGiftData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewYearSchemeFragment extends Fragment implements RetryAPICallBack, VolleyResponse, View.OnClickListener {


    private LinearLayout ll_Selection_Container, ll_Slab_Container, ll_New_Year_Scheme_Container;
    RelativeLayout rl_New_Year_Scheme_Overlay, rl_New_Year_Scheme_Content;
    ImageView imv_New_Year_Scheme_Next_Slab, imv_New_Year_Scheme_Current_Slab;
    private RecyclerView rv_New_Year_Scheme_Division_List, rv_New_Year_Scheme_Gift_List;
    private TextView tv_New_Year_Scheme_Next_Slab_Points, tv_New_Year_Scheme_Next_Slab_Prize;
    private TextView tv_New_Year_Scheme_Current_Slab_Points, tv_New_Year_Scheme_Current_Slab_Prize;
    private TextView tv_New_Year_Scheme_Total_Sale, tv_New_Year_Scheme_List_Earned_Points;
    private TextView tv_New_Year_Scheme_List_Sales, tv_New_Year_Scheme_Earned_Points;
    private TextView tv_New_Year_Scheme_Total_Points, tv_New_Year_Scheme_Balanced_Points;
    private TextView tv_New_Year_Scheme_Address;
    private Button btn_New_Year_Scheme_View_Scheme, btn_New_Year_Scheme_Submit, btn_New_Year_Scheme_Change_Address;
    private ViewCommonData viewCommonData;
    /**
     * strCIN comes from the login data and is sent as CIN with every request. strViewScheme holds
     * the scheme's "fileview" value for the View Scheme button. strAddress starts as the server's
     * address, can be replaced through the Change Address dialog, and is sent with the gift
     * submission.
     */
    private String strCIN = "", strViewScheme = "", strAddress = "";
    private ArrayList<NewYearSchemeDivisionData> arrList;
    private AdapterNewYearScheme adapterNewYearScheme;
    private AdapterNewYearSchemeGiftSelection adapterNewYearSchemeGiftSelection;
    /**
     * arrGiftList is rebuilt by each Gift List response and then changed in place by
     * QuantityChange. arrSelectedGifts is rebuilt on each Submit tap from the items whose qty is
     * above zero, and apiSetGiftSelection reads it.
     */
    private ArrayList<SchemeGiftData> arrGiftList, arrSelectedGifts;
    /**
     * intTotalGiftSelected is the sum of productPoint × qty over all gifts, and intDealerPoint is
     * the dealer's available points. With gifts (100 pts, qty 2) and (50 pts, qty 1), the total is
     * 250; against 300 dealer points the shown balance is 50. giftQuantity totals the quantities
     * in the gift response.
     */
    private int giftQuantity, intTotalGiftSelected, intDealerPoint;
    /**
     * Set from the scheme response's "isselection" flag; it decides whether the selection or the
     * slab container is shown.
     */
    private Boolean isSelectionAvailable;

    public NewYearSchemeFragment() {
        // Required empty public constructor
    }

    public static NewYearSchemeFragment newInstance() {
        NewYearSchemeFragment fragment = new NewYearSchemeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it, as onCreateView must return it for the
        // fragment to attach.
        View view = inflater.inflate(R.layout.fragment_new_year_scheme, container, false);
        showView(view);
        return view;
    }

    /**
     * Binds every view, wires the three buttons to onClick, resets the gift counters and starts
     * the first request. Any exception here is caught and discarded, so the view is still returned
     * even if setup stops partway.
     */
    private void showView(View view) {
        try {
            rl_New_Year_Scheme_Overlay = view.findViewById(R.id.rl_New_Year_Scheme_Overlay);
            rl_New_Year_Scheme_Content = view.findViewById(R.id.rl_New_Year_Scheme_Content);
            imv_New_Year_Scheme_Next_Slab = view.findViewById(R.id.imv_New_Year_Scheme_Next_Slab);
            imv_New_Year_Scheme_Current_Slab = view.findViewById(R.id.imv_New_Year_Scheme_Current_Slab);
            rv_New_Year_Scheme_Division_List = view.findViewById(R.id.rv_New_Year_Scheme_Division_List);
            rv_New_Year_Scheme_Gift_List = view.findViewById(R.id.rv_New_Year_Scheme_Gift_List);
            ll_New_Year_Scheme_Container = view.findViewById(R.id.ll_New_Year_Scheme_Container);
            ll_Slab_Container = view.findViewById(R.id.ll_Slab_Container);
            ll_Selection_Container = view.findViewById(R.id.ll_Selection_Container);
            btn_New_Year_Scheme_View_Scheme = view.findViewById(R.id.btn_New_Year_Scheme_View_Scheme);
            btn_New_Year_Scheme_Submit = view.findViewById(R.id.btn_New_Year_Scheme_Submit);
            btn_New_Year_Scheme_Change_Address = view.findViewById(R.id.btn_New_Year_Scheme_Change_Address);
            tv_New_Year_Scheme_Next_Slab_Points = view.findViewById(R.id.tv_New_Year_Scheme_Next_Slab_Points);
            tv_New_Year_Scheme_Next_Slab_Prize = view.findViewById(R.id.tv_New_Year_Scheme_Next_Slab_Prize);
            tv_New_Year_Scheme_Current_Slab_Points = view.findViewById(R.id.tv_New_Year_Scheme_Current_Slab_Points);
            tv_New_Year_Scheme_Current_Slab_Prize = view.findViewById(R.id.tv_New_Year_Scheme_Current_Slab_Prize);
            tv_New_Year_Scheme_Total_Sale = view.findViewById(R.id.tv_New_Year_Scheme_Total_Sale);
            tv_New_Year_Scheme_List_Earned_Points = view.findViewById(R.id.tv_New_Year_Scheme_List_Earned_Points);
            tv_New_Year_Scheme_List_Sales = view.findViewById(R.id.tv_New_Year_Scheme_List_Sales);
            tv_New_Year_Scheme_Earned_Points = view.findViewById(R.id.tv_New_Year_Scheme_Earned_Points);
            tv_New_Year_Scheme_Total_Points = view.findViewById(R.id.tv_New_Year_Scheme_Total_Points);
            tv_New_Year_Scheme_Balanced_Points = view.findViewById(R.id.tv_New_Year_Scheme_Balanced_Points);
            tv_New_Year_Scheme_Address = view.findViewById(R.id.tv_New_Year_Scheme_Address);

            // Must be set before any request is built, because every request sends it as CIN.
            strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
            // This fragment is passed as the retry callback, so the retry action on the status
            // screen comes back to retryPageLoad.
            viewCommonData = new ViewCommonData(getContext(), rl_New_Year_Scheme_Content, rl_New_Year_Scheme_Overlay, this);
            btn_New_Year_Scheme_Submit.setOnClickListener(this);
            btn_New_Year_Scheme_View_Scheme.setOnClickListener(this);
            btn_New_Year_Scheme_Change_Address.setOnClickListener(this);

            // Counters start at zero, and the selection area stays hidden until the scheme
            // response reports that selection is available.
            giftQuantity = 0;
            intTotalGiftSelected = 0;
            intDealerPoint = 0;
            isSelectionAvailable = false;
            ll_Selection_Container.setVisibility(View.GONE);

            // With no connection, ViewCommonData shows its "NET" state instead of making the
            // request.
            if (Utility.getInstance().checkConnection(getContext())) {
                apiGetNewYearScheme();
            } else {
                viewCommonData.show("NET");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the URL by joining the base API with the scheme path from the stored initial API
     * data. The tag "New Year Scheme" is what routes the reply in volleyResponse, and
     * viewCommonData is passed so the network layer can drive the status screens.
     */
    private void apiGetNewYearScheme() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getNewYearScheme();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("CIN", strCIN);
        stringStringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "New Year Scheme", url, stringStringHashMap, this, viewCommonData, rl_New_Year_Scheme_Overlay, 0);
    }

    /**
     * Turns arrSelectedGifts into a JSON array of {"priceid", "qty"} entries, skipping any with
     * qty 0, and posts it with the CIN, dealer points and address. Given gifts with qty "2" and
     * "0", PriceDetails carries one entry. It depends on onClick having filled arrSelectedGifts
     * first.
     */
    private void apiSetGiftSelection() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getBonanazaGiftAdd();

        SchemeGiftData schemeGiftData;
        JSONArray jsonArray;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        JSONObject jsonObject;
        jsonArray = new JSONArray();
        for (int i = 0; i < arrSelectedGifts.size(); i++) {
            schemeGiftData = arrSelectedGifts.get(i);
            // qty is held as a string, so it is parsed here, and this parse sits outside the try
            // block.
            if (Integer.parseInt(schemeGiftData.getQty()) > 0) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("priceid", schemeGiftData.getPriceId());
                    jsonObject.put("qty", schemeGiftData.getQty());
                    jsonArray.put(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        stringStringHashMap.put("CIN", strCIN);
        stringStringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        // Sends the dealer's full point total, not the balance left after selection.
        stringStringHashMap.put("Points", "" + intDealerPoint);
        stringStringHashMap.put("address", strAddress);
        stringStringHashMap.put("PriceDetails", jsonArray.toString());

        Log.d("TAG", "apiSetGiftSelection: " + jsonArray.toString());

        // If no gift has a positive quantity the array is empty, so an alert is shown and no
        // request is sent.
        if (jsonArray.length() == 0) {
            Utility.getInstance().ShowAlertDialog(getContext(), "Please Select Atleast One Prize to Continue");
        } else {
            VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                    "Set Prize Data", url, stringStringHashMap, this, viewCommonData, rl_New_Year_Scheme_Overlay, 0);
        }
    }

    /**
     * Requests the gift list under the tag "Gift List", passing null where the other requests pass
     * viewCommonData. It is called only from the success path of the scheme response.
     */
    private void apiGetNewYearGiftList() {
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getBonanzaPriceList();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("CIN", strCIN);
        stringStringHashMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "Gift List", url, stringStringHashMap, this,
                null, rl_New_Year_Scheme_Overlay, 0);

    }

    /**
     * Re-runs only the scheme request, and only when connected. The gift list follows it through
     * the chained call in volleyResponse.
     */
    @Override
    public void retryPageLoad() {
        if (Utility.getInstance().checkConnection(getContext())) {
            apiGetNewYearScheme();
        }
    }

    /**
     * Every reply is parsed as a JSON array whose first object carries "result", "data" and
     * "message", and the tag picks the branch. Any parse or processing exception is printed and
     * the UI is left as it was.
     */
    @Override
    public void volleyResponse(String response, String tag) {
        Boolean result = false;
        try {
            JSONObject jsonObject = new JSONArray(response).optJSONObject(0);
            result = jsonObject.optBoolean("result");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // The server's message is shown whatever the result flag says.
            if (tag.equalsIgnoreCase("Set Prize Data")) {
                Utility.getInstance().ShowAlertDialog(getContext(), jsonObject.optString("message"));
            } else if (tag.equalsIgnoreCase("Gift List")) {
                if (result) {
                    // The list and totals are rebuilt from scratch, so a repeated load does not
                    // add to the earlier values.
                    arrGiftList = new ArrayList<>();
                    giftQuantity = 0;
                    intTotalGiftSelected = 0;
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.optJSONObject(i);
                            SchemeGiftData data = new SchemeGiftData();
                            data.setPriceId(dataObject.optString("priceId"));
                            data.setPrice(dataObject.optString("price"));
                            data.setQty(dataObject.optString("qty"));
                            data.setDealerPoint(dataObject.optString("dealerPoint"));
                            data.setProductPoint(dataObject.optString("productPoint"));
                            data.setPriceimg(dataObject.optString("priceimg"));
                            // The model keeps the strings, but the totals use optInt, which gives
                            // 0 for a missing or non-numeric field.
                            giftQuantity += dataObject.optInt("qty");
                            intTotalGiftSelected += dataObject.optInt("productPoint") * dataObject.optInt("qty");
                            // This is overwritten on every row, so the value from the last row is
                            // the one kept.
                            intDealerPoint = dataObject.optInt("dealerPoint");
                            arrGiftList.add(data);
                        }
                        // The balance is dealer points minus selected points, e.g. 300 − 250 = 50.
                        tv_New_Year_Scheme_Balanced_Points.setText(String.valueOf(intDealerPoint - intTotalGiftSelected));
                        // Sends the adapter's +/− taps, with the row position, to QuantityChange.
                        InterfaceNewYearScheme listener = new InterfaceNewYearScheme() {
                            @Override
                            public void qtyImageClick(boolean isPlus, int index) {
                                QuantityChange(isPlus, index);
                            }
                        };
                        adapterNewYearSchemeGiftSelection = new AdapterNewYearSchemeGiftSelection(getContext(), arrGiftList, listener);
                        rv_New_Year_Scheme_Gift_List.setAdapter(adapterNewYearSchemeGiftSelection);
                    } else {
                        // If the gift data is missing or result is false, the slab view is shown
                        // and selection is hidden.
                        ll_Slab_Container.setVisibility(View.VISIBLE);
                        ll_Selection_Container.setVisibility(View.GONE);
                    }
                } else {
                    ll_Slab_Container.setVisibility(View.VISIBLE);
                    ll_Selection_Container.setVisibility(View.GONE);
                }
            } else if (tag.equalsIgnoreCase("New Year Scheme")) {
                if (result) {
                    if (jsonArray != null) {
                        JSONObject dataObject = jsonArray.optJSONObject(0);
                        // totalSale is rupee-formatted into two views, and totalEarnedPoint fills
                        // three.
                        tv_New_Year_Scheme_List_Sales.setText(Utility.getInstance().rupeeFormat(dataObject.optString("totalSale")));
                        tv_New_Year_Scheme_Total_Sale.setText(Utility.getInstance().rupeeFormat(dataObject.optString("totalSale")));
                        tv_New_Year_Scheme_List_Earned_Points.setText(dataObject.optString("totalEarnedPoint"));
                        tv_New_Year_Scheme_Earned_Points.setText(dataObject.optString("totalEarnedPoint"));
                        tv_New_Year_Scheme_Total_Points.setText(dataObject.optString("totalEarnedPoint"));
                        strAddress = dataObject.optString("address");
                        tv_New_Year_Scheme_Address.setText(strAddress);
                        // This overrides the visibility set in showView; selection is shown only
                        // when the server allows it.
                        isSelectionAvailable = dataObject.optBoolean("isselection");
                        if (isSelectionAvailable) {
                            ll_Selection_Container.setVisibility(View.VISIBLE);
                            ll_Slab_Container.setVisibility(View.GONE);
                        } else {
                            ll_Slab_Container.setVisibility(View.VISIBLE);
                            ll_Selection_Container.setVisibility(View.GONE);
                        }
                        // Defaults to false, so Submit is hidden unless the server marks the
                        // scheme as editable.
                        Boolean isEditable = dataObject.optBoolean("isEditable", false);
                        if (isEditable) {
                            btn_New_Year_Scheme_Submit.setVisibility(View.VISIBLE);
                        } else {
                            btn_New_Year_Scheme_Submit.setVisibility(View.GONE);
                        }
                        // Glide loads the slab image from the URL and falls back to no_image_icon
                        // on error.
                        Glide.with(getContext()).load(dataObject.optString("currentSlabimg")).error(R.drawable.no_image_icon).into(imv_New_Year_Scheme_Current_Slab);
                        tv_New_Year_Scheme_Current_Slab_Prize.setText(dataObject.optString("currentSlabPrice"));
                        tv_New_Year_Scheme_Current_Slab_Points.setText(dataObject.optString("currentSlabpoint"));
                        AnimationUtils.loadAnimation(getContext(), R.anim.blink);
                        AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
                        Glide.with(getContext()).load(dataObject.optString("nextSlabimg")).error(R.drawable.no_image_icon).into(imv_New_Year_Scheme_Next_Slab);
                        tv_New_Year_Scheme_Next_Slab_Prize.setText(dataObject.optString("nextSlabPrice"));
                        tv_New_Year_Scheme_Next_Slab_Points.setText(dataObject.optString("nextSlabpoint"));
                        // Stored for the View Scheme button, which does nothing while this is
                        // empty.
                        strViewScheme = dataObject.optString("fileview");

                        JSONArray arrayDvisionList = dataObject.optJSONArray("division");
                        // Each division row becomes a NewYearSchemeDivisionData with its division,
                        // sales, earned points and one-point-per-sale fields, all kept as strings.
                        arrList = new ArrayList<>();
                        for (int j = 0; j < arrayDvisionList.length(); j++) {
                            JSONObject mainObject = arrayDvisionList.optJSONObject(j);
                            NewYearSchemeDivisionData newYearSchemeDivisionData = new NewYearSchemeDivisionData();
                            newYearSchemeDivisionData.setDivision(mainObject.optString("division"));
                            newYearSchemeDivisionData.setSales(mainObject.optString("sales"));
                            newYearSchemeDivisionData.setEarnedPoint(mainObject.optString("earnedPoint"));
                            newYearSchemeDivisionData.setOnePointPerSale(mainObject.optString("onePointPerSale"));
                            arrList.add(newYearSchemeDivisionData);
                        }

                        // The adapter is set only when there is at least one division row.
                        if (arrList.size() > 0) {
                            adapterNewYearScheme = new AdapterNewYearScheme(getContext(), arrList);
                            rv_New_Year_Scheme_Division_List.setAdapter(adapterNewYearScheme);
                        }
                        ll_New_Year_Scheme_Container.setVisibility(View.VISIBLE);
                    }
                    // The gift list is requested after every successful scheme response, even when
                    // "data" is null, but not when result is false.
                    apiGetNewYearGiftList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void errorResponse(String response, String tag) {

    }

    /**
     * Callback from the gift adapter; index is the position in arrGiftList.
     */
    public interface InterfaceNewYearScheme {
        void qtyImageClick(boolean isPlus, int index);
    }

    /**
     * For plus, the step goes ahead only if the new total stays within intDealerPoint. With 300
     * points, 250 already selected and a 100-point gift, 350 > 300, so an alert is shown and
     * nothing changes. For minus, qty stops at zero. Both update the balance text and refresh only
     * that row.
     */
    public void QuantityChange(Boolean isPlus, int index) {
        SchemeGiftData data = arrGiftList.get(index);
        int qty = Integer.parseInt(data.getQty());
        if (isPlus) {
            if (intTotalGiftSelected + Integer.parseInt(data.getProductPoint()) > intDealerPoint) {
                Utility.getInstance().ShowAlertDialog(getContext(), "not enough points");
            } else {
                qty++;
                data.setQty("" + qty);
                intTotalGiftSelected += Integer.parseInt(data.getProductPoint());
            }
        } else {
            if (qty != 0) {
                qty--;
                data.setQty("" + qty);
                intTotalGiftSelected -= Integer.parseInt(data.getProductPoint());
            }
        }
        tv_New_Year_Scheme_Balanced_Points.setText(String.valueOf(intDealerPoint - intTotalGiftSelected));
        adapterNewYearSchemeGiftSelection.notifyItemChanged(index);
    }

    /**
     * The clicked view is matched by identity against the three buttons bound in showView.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_New_Year_Scheme_View_Scheme) {
            if (!strViewScheme.isEmpty()) {
                // Passes the stored fileview value to the download helper under the name
                // "New_Year_Scheme".
                Utility.getInstance().downloadFile(getContext(), strViewScheme, "New_Year_Scheme");
            }
        } else if (v == btn_New_Year_Scheme_Submit) {
            // The selection is rebuilt on each tap. If the gift list has not loaded yet, the null
            // check leaves it empty and no dialog opens.
            arrSelectedGifts = new ArrayList<>();
            for (int i = 0; arrGiftList != null && i < arrGiftList.size(); i++) {
                if (Integer.parseInt(arrGiftList.get(i).getQty()) > 0) {
                    arrSelectedGifts.add(arrGiftList.get(i));
                }
            }
            if (arrSelectedGifts.size() > 0) {
                final DialogConfirmNewYearGitfs dialogConfirmNewYearGitfs = new DialogConfirmNewYearGitfs(getContext(), arrSelectedGifts, strAddress);
                // The button is made unclickable while the dialog is open, so a second tap cannot
                // open another one; it is restored on dismiss.
                btn_New_Year_Scheme_Submit.setClickable(false);
                dialogConfirmNewYearGitfs.show();
                dialogConfirmNewYearGitfs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btn_New_Year_Scheme_Submit.setClickable(true);
                        // Submission happens only when the dialog reports acceptance; any other
                        // dismissal sends nothing.
                        if (dialogConfirmNewYearGitfs.getAccept()) {
                            apiSetGiftSelection();
                        }
                    }
                });
            }
        } else if (v == btn_New_Year_Scheme_Change_Address) {
            // The same unclickable-until-dismissed guard is used here.
            btn_New_Year_Scheme_Change_Address.setClickable(false);
            final DialogEditAddress dialogEditAddress = new DialogEditAddress(getContext());
            dialogEditAddress.show();
            dialogEditAddress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btn_New_Year_Scheme_Change_Address.setClickable(true);
                    // Only when the dialog returns an address is strAddress replaced, and the next
                    // submission then sends the new address.
                    if (dialogEditAddress.getNewAddress() != null) {
                        AddressData addressData = dialogEditAddress.getNewAddress();
                        strAddress = addressData.getFullAddress();
                        tv_New_Year_Scheme_Address.setText(strAddress);
                    }
                }
            });
        }
    }
}
