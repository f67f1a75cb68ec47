/*
 * Loads three server replies for the logged-in user and shows them: a header summary, a slab and
 * per-division points summary, and a priced gift list. The user can then choose gift quantities
 * within a points budget and submit the choice. showView binds the views and fires the requests,
 * and volleyResponse sends each reply, by its tag string, to the block that fills views and
 * rebuilds adapters. The gift adapter reports plus and minus taps through InterfaceMenInBlueScheme
 * into QuantityChange, which shares the running point and credit-note totals with the gift-list
 * parser. Submit keeps rows with a positive quantity, asks for confirmation in a dialog, and only
 * then posts them with the current address.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterMenInBlueScheme;
import com.example.goldmedal.stockreport.AdapterLeftMenu.AdapterMenInBlueSchemeGiftSelection;
import com.example.goldmedal.stockreport.Common.DialogEditAddress;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Report.DialogConfirmNewYearGitfs;
import com.example.goldmedal.stockreport.model.AddressData;
import com.example.goldmedal.stockreport.model.MenInBlueData;
import com.example.goldmedal.stockreport.model.NewYearSchemeDivisionData;
import com.example.goldmedal.stockreport.model.SchemeGiftData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenInBlueFragment extends Fragment implements View.OnClickListener, RetryAPICallBack, VolleyResponse
{
    /**
     * Both layouts are handed to ViewCommonData, whose show("NET") and show("NDA") calls mark the
     * no-network and no-data states, and the overlay is also passed to the load requests.
     */
    RelativeLayout rl_Men_In_Blue_Overlay, rl_Men_In_Blue_Content;

    ImageView imv_Men_In_Blue_Next_Slab, imv_Men_In_Blue_Current_Slab;

    private RecyclerView rv_Men_In_Blue_Division_List, rv_Men_In_Blue_Gift_List;

    private LinearLayout ll_Men_In_Blue_Container, ll_Slab_Container, ll_Men_In_Blue_Old_UI, ll_Men_In_Blue_New_UI, ll_Selection_Container;

    private Button btn_Men_In_Blue_View_Scheme, btn_Men_In_Blue_Submit, btn_Men_In_Blue_Change_Address;

    private TextView tv_Men_In_Blue_Next_Slab_Points, tv_Men_In_Blue_Next_Slab_Prize, tv_Men_In_Blue_Current_Slab_Points, tv_Men_In_Blue_Current_Slab_Prize,
            tv_Men_In_Blue_Total_Sale, tv_Men_In_Blue_List_Earned_Points, tv_Men_In_Blue_List_Sales, tv_Men_In_Blue_Earned_Points, tv_Men_In_Blue_Total_Points,
            tv_Men_In_Blue_Balanced_Points, tv_Men_In_Blue_Address, tv_Men_In_Blue_Total_Australia_Points, tv_Men_In_Blue_Balance_Points_New, tv_Men_In_Blue_Branch,
            tv_Men_In_Blue_Total_Points_New, tv_Men_In_Blue_Total_Credit_Note;

    /**
     * strViewScheme comes from the "meninbluefile" key and stays empty until that reply arrives,
     * so View Scheme does nothing before then; strAddress starts as the server's address, can be
     * replaced by the edit dialog, and is what the submit request sends.
     */
    private String strViewScheme = "", strAddress = "";

    private ViewCommonData viewCommonData;

    private AdapterMenInBlueScheme adapterMenInBlueScheme;

    private AdapterMenInBlueSchemeGiftSelection adapterMenInBlueSchemeGiftSelection;

    private ArrayList<NewYearSchemeDivisionData> arrList;

    private ArrayList<MenInBlueData> arrDivisionList;

    /**
     * arrGiftList backs the gift adapter and is changed in place by QuantityChange;
     * arrSelectedGifts is rebuilt on each Submit click and read later by apiSetGiftSelection.
     */
    private ArrayList<SchemeGiftData> arrGiftList, arrSelectedGifts;

    private String strCIN = "";

    /**
     * While this is false, an empty party name in the summary reply shows the no-data state.
     */
    private Boolean isSelectionAvailable;

    /**
     * intDealerPoint is the points budget and intTotalGiftSelected the points taken by the current
     * quantities; the shown balance is their difference, and intCNAmount totals the credit-note
     * value of credit-note rows.
     */
    private int giftQuantity, intTotalGiftSelected, intDealerPoint, intCNAmount;

    public static MenInBlueFragment newInstance()
    {
        return new MenInBlueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_men_in_blue, container, false);
        showView(root);
        return root;
    }

    private void showView(View root)
    {
        try
        {
            rl_Men_In_Blue_Overlay = root.findViewById(R.id.rl_Men_In_Blue_Overlay);
            rl_Men_In_Blue_Content = root.findViewById(R.id.rl_Men_In_Blue_Content);
            imv_Men_In_Blue_Next_Slab = root.findViewById(R.id.imv_Men_In_Blue_Next_Slab);
            imv_Men_In_Blue_Current_Slab = root.findViewById(R.id.imv_Men_In_Blue_Current_Slab);
            rv_Men_In_Blue_Division_List = root.findViewById(R.id.rv_Men_In_Blue_Division_List);
            rv_Men_In_Blue_Gift_List = root.findViewById(R.id.rv_Men_In_Blue_Gift_List);

            ll_Men_In_Blue_Container = root.findViewById(R.id.ll_Men_In_Blue_Container);
            ll_Slab_Container = root.findViewById(R.id.ll_Slab_Container);

            ll_Men_In_Blue_Old_UI = root.findViewById(R.id.ll_Men_In_Blue_Old_UI);
            ll_Men_In_Blue_New_UI = root.findViewById(R.id.ll_Men_In_Blue_New_UI);

            ll_Selection_Container = root.findViewById(R.id.ll_Selection_Container);

            btn_Men_In_Blue_View_Scheme = root.findViewById(R.id.btn_Men_In_Blue_View_Scheme);
            btn_Men_In_Blue_Submit = root.findViewById(R.id.btn_Men_In_Blue_Submit);
            btn_Men_In_Blue_Change_Address = root.findViewById(R.id.btn_Men_In_Blue_Change_Address);

            tv_Men_In_Blue_Next_Slab_Points = root.findViewById(R.id.tv_Men_In_Blue_Next_Slab_Points);
            tv_Men_In_Blue_Next_Slab_Prize = root.findViewById(R.id.tv_Men_In_Blue_Next_Slab_Prize);
            tv_Men_In_Blue_Current_Slab_Points = root.findViewById(R.id.tv_Men_In_Blue_Current_Slab_Points);
            tv_Men_In_Blue_Current_Slab_Prize = root.findViewById(R.id.tv_Men_In_Blue_Current_Slab_Prize);

            tv_Men_In_Blue_Total_Sale = root.findViewById(R.id.tv_Men_In_Blue_Total_Sale);

            tv_Men_In_Blue_List_Earned_Points = root.findViewById(R.id.tv_Men_In_Blue_List_Earned_Points);
            tv_Men_In_Blue_List_Sales = root.findViewById(R.id.tv_Men_In_Blue_List_Sales);

            tv_Men_In_Blue_Earned_Points = root.findViewById(R.id.tv_Men_In_Blue_Earned_Points);
            tv_Men_In_Blue_Total_Points = root.findViewById(R.id.tv_Men_In_Blue_Total_Points);
            tv_Men_In_Blue_Balanced_Points = root.findViewById(R.id.tv_Men_In_Blue_Balanced_Points);
            tv_Men_In_Blue_Address = root.findViewById(R.id.tv_Men_In_Blue_Address);

            tv_Men_In_Blue_Total_Australia_Points = root.findViewById(R.id.tv_Men_In_Blue_Total_Australia_Points);
            tv_Men_In_Blue_Balance_Points_New = root.findViewById(R.id.tv_Men_In_Blue_Balance_Points_New);
            tv_Men_In_Blue_Branch = root.findViewById(R.id.tv_Men_In_Blue_Branch);
            tv_Men_In_Blue_Total_Points_New = root.findViewById(R.id.tv_Men_In_Blue_Total_Points_New);
            tv_Men_In_Blue_Total_Credit_Note = root.findViewById(R.id.tv_Men_In_Blue_Total_Credit_Note);

            // The login id is sent as "CIN" in every request, so it must be read before any
            // request is built.
            strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

            // Passing this as the RetryAPICallBack is how a retry from the error state reaches
            // retryPageLoad.
            viewCommonData = new ViewCommonData(getContext(), rl_Men_In_Blue_Content, rl_Men_In_Blue_Overlay, this);

            btn_Men_In_Blue_Submit.setOnClickListener(this);
            btn_Men_In_Blue_View_Scheme.setOnClickListener(this);
            btn_Men_In_Blue_Change_Address.setOnClickListener(this);

            // Totals start at zero here and are reset again whenever a gift-list reply is parsed.
            giftQuantity = 0;
            intTotalGiftSelected = 0;
            intDealerPoint = 0;
            intCNAmount = 0;
            isSelectionAvailable = false;

            // All three load requests go out here, and each reply is handled on its own by its tag
            // in volleyResponse.
            if(Utility.getInstance().checkConnection(getContext()))
            {
                apigetMenInBlueDetailsNew();
                apigetMenInBlueDetails();
                apiGetMenInBlueGiftList();
            }
            else
            {
                // With no connection nothing is requested; the "NET" state is shown and a retry
                // goes through retryPageLoad.
                viewCommonData.show("NET");
            }
        }
        catch (Exception e)
        {

        }
    }

    // Request Section
    private void apigetMenInBlueDetails()
    {
        // The endpoint URL is the base API address joined with a path taken from the stored
        // initial API data; each request method builds its own this way.
        String url =    Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getMenInBlueSumPartyList();

        HashMap<String,String> getHash = new HashMap<>();
        getHash.put("CIN", strCIN);
        getHash.put("ClientSecret","YOUR_CLIENT_SECRET");

        // The tag "Men In Blue" must match the branch in volleyResponse that parses the slab
        // summary and division list.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Men In Blue", url, getHash, this, null, rl_Men_In_Blue_Overlay, 0);
    }

    private void apigetMenInBlueDetailsNew()
    {
        String url =    Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getMeninblueschememain();

        HashMap<String,String> getHash = new HashMap<>();
        getHash.put("CIN", strCIN);
        getHash.put("ClientSecret","YOUR_CLIENT_SECRET");

        // Tag "Men In Blue New" routes the reply to the header and layout-choice branch.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Men In Blue New", url, getHash, this, viewCommonData, rl_Men_In_Blue_Overlay, 0);
    }

    private void apiGetMenInBlueGiftList()
    {
        String url =    Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getMeninbluePriceList();

        HashMap<String,String> getHash = new HashMap<>();
        getHash.put("CIN", strCIN);
        getHash.put("ClientSecret","YOUR_CLIENT_SECRET");

        // Tag "Gift List" routes the reply to the parser that builds arrGiftList and the point
        // totals.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Gift List", url, getHash, this, viewCommonData, rl_Men_In_Blue_Overlay, 0);
    }

    private void apiSetGiftSelection()
    {
        String url =    Utility.getInstance().getInitialAPIData(getContext()).getBaseApi()+
                Utility.getInstance().getInitialAPIData(getContext()).getPartyWisemeninblueGiftAdd();

        HashMap<String,String> getHash = new HashMap<>();

        JSONArray jsonArray = new JSONArray();

        // Only rows with a positive quantity become entries, each with priceid, qty and iscn; for
        // example, rows with qty 2 and qty 0 give a one-entry array.
        for(int i = 0; i < arrSelectedGifts.size(); i++)
        {
            SchemeGiftData schemeGiftData = arrSelectedGifts.get(i);

            if(Integer.parseInt(schemeGiftData.getQty()) > 0)
            {
                JSONObject jsonObject = new JSONObject();

                try
                {
                    jsonObject.put("priceid", schemeGiftData.getPriceId());
                    jsonObject.put("qty", schemeGiftData.getQty());
                    jsonObject.put("iscn", schemeGiftData.getIsCn());

                    jsonArray.put(jsonObject);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        getHash.put("CIN", strCIN);
        getHash.put("ClientSecret","YOUR_CLIENT_SECRET");
        // Points sends the full budget, not the balance: with a budget of 1000 and 900 points
        // selected, "1000" is sent.
        getHash.put("Points", intDealerPoint+"");
        // The address is whatever strAddress holds now: the server value, or the last address
        // picked in the edit dialog.
        getHash.put("address", strAddress);
        getHash.put("PriceDetails", jsonArray.toString());

        // The log copy drops ClientSecret, so the secret is not written to the log while the
        // request map still carries it.
        HashMap<String,String> logHash = new HashMap<>(getHash);
        logHash.remove("ClientSecret");
        Log.d("TAG", "apiSetGiftSelection: "+ logHash.toString());

        // If no entry has a positive quantity, the user gets an alert and nothing is posted.
        if(jsonArray.length() == 0)
        {
            Utility.getInstance().ShowAlertDialog(getContext(),"Please Select Atleast One Prize to Continue");
        }
        else
        {
            // The reply comes back under "Set Prize Data", and volleyResponse shows the server's
            // message from it.
            VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "Set Prize Data", url, getHash, this, viewCommonData, null, 0);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is compared by reference against the three buttons that registered this
        // listener in showView.
        if(v == btn_Men_In_Blue_View_Scheme)
        {
            if(!strViewScheme.isEmpty())
            {
                Utility.getInstance().downloadFile(getContext(), strViewScheme, "Men_In_blue_Scheme");
            }
        }
        else if(v == btn_Men_In_Blue_Change_Address)
        {
            // The button stays unclickable while the dialog is open, so repeated taps cannot open
            // a second dialog; onDismiss makes it clickable again.
            btn_Men_In_Blue_Change_Address.setClickable(false);
            final DialogEditAddress dialogEditAddress = new DialogEditAddress(getContext());
            dialogEditAddress.show();
            dialogEditAddress.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    btn_Men_In_Blue_Change_Address.setClickable(true);

                    // A null new address leaves both strAddress and the shown address unchanged.
                    if(dialogEditAddress.getNewAddress() != null)
                    {
                        AddressData addressData = dialogEditAddress.getNewAddress();
                        strAddress = addressData.getFullAddress();
                        tv_Men_In_Blue_Address.setText(strAddress);
                    }
                }
            });
        }
        else if(v == btn_Men_In_Blue_Submit)
        {
            // If no gift-list reply with data has been parsed, arrGiftList is null; the exception
            // ends in this catch and the click does nothing.
            try
            {
                // The selection holds the same row objects as arrGiftList, so it shows their
                // quantities as they are at the moment of the click.
                arrSelectedGifts = new ArrayList<>();

                for(int i = 0; i < arrGiftList.size(); i++)
                {
                    if(Integer.parseInt(arrGiftList.get(i).getQty()) > 0)
                        arrSelectedGifts.add(arrGiftList.get(i));
                }

                // With no positive quantities the click does nothing and shows no dialog.
                if(arrSelectedGifts.size() > 0)
                {

                    final DialogConfirmNewYearGitfs dialogConfirmNewYearGitfs = new DialogConfirmNewYearGitfs(getContext(), arrSelectedGifts, strAddress);
                    // Submit is unclickable until the confirmation dialog is dismissed, so only
                    // one dialog can be open.
                    btn_Men_In_Blue_Submit.setClickable(false);
                    dialogConfirmNewYearGitfs.show();
                    dialogConfirmNewYearGitfs.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            btn_Men_In_Blue_Submit.setClickable(true);

                            // The selection is posted only when the dialog reports acceptance; any
                            // other dismissal leaves it unsent.
                            if(dialogConfirmNewYearGitfs.getAccept())
                            {
                                apiSetGiftSelection();
                            }
                        }
                    });
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public void retryPageLoad()
    {
        // A retry sends the same three load requests again, and their replies overwrite the views
        // through volleyResponse; without a connection it does nothing.
        if(Utility.getInstance().checkConnection(getContext()))
        {
            apigetMenInBlueDetails();
            apigetMenInBlueDetailsNew();
            apiGetMenInBlueGiftList();
        }
    }

    @Override
    public void volleyResponse(String output, String apiTAG)
    {
        Boolean isResult = false;

        try
        {
            // Every reply is read as a JSON array whose first object carries result, data and
            // message; anything else throws, reaches the final catch, and leaves the views
            // unchanged.
            JSONArray jsonArray = new JSONArray(output);

            JSONObject jsonObject = jsonArray.optJSONObject(0);

            isResult = jsonObject.optBoolean("result");

            JSONArray data = jsonObject.optJSONArray("data");

            // The submit reply's message is shown whether result is true or false.
            if(apiTAG.equalsIgnoreCase("Set Prize Data"))
            {
                String message = jsonObject.optString("message");
                Utility.getInstance().ShowAlertDialog(getContext(), message);
            }
            else if(apiTAG.equalsIgnoreCase("Men In Blue New"))
            {
                if(isResult)
                {
                    if(data != null)
                    {
                        JSONObject jsonObject1 = data.optJSONObject(0);

                        // pendingPoints fills both the total-points view and the new layout's
                        // balance view.
                        tv_Men_In_Blue_Total_Points.setText(jsonObject1.optString("pendingPoints"));
                        tv_Men_In_Blue_Address.setText(jsonObject1.optString("address"));
                        tv_Men_In_Blue_Branch.setText(jsonObject1.optString("branch"));
                        tv_Men_In_Blue_Total_Points_New.setText(jsonObject1.optString("totalPoint"));
                        tv_Men_In_Blue_Total_Australia_Points.setText(jsonObject1.optString("ausPoint"));
                        tv_Men_In_Blue_Balance_Points_New.setText(jsonObject1.optString("pendingPoints"));

                        strAddress = jsonObject1.optString("address");

                        // getBoolean throws when the key is missing, which jumps to the final
                        // catch and skips the layout and Submit visibility settings; true shows
                        // the new layout and false the old one.
                        if(jsonObject1.getBoolean("isselection"))
                        {
                            ll_Men_In_Blue_Old_UI.setVisibility(View.GONE);
                            ll_Men_In_Blue_New_UI.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ll_Men_In_Blue_Old_UI.setVisibility(View.VISIBLE);
                            ll_Men_In_Blue_New_UI.setVisibility(View.GONE);
                        }

                        // isEditable decides whether Submit is visible at all, so a false value
                        // stops selections being sent from this screen.
                        if(jsonObject1.getBoolean("isEditable"))
                        {
                            btn_Men_In_Blue_Submit.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            btn_Men_In_Blue_Submit.setVisibility(View.GONE);
                        }
                    }
                }
            }
            else if(apiTAG.equalsIgnoreCase("Men In Blue"))
            {
                if(isResult)
                {
                    if(data != null)
                    {

                        // The first entry of partyList holds the summary figures, and detailList
                        // holds one row per division for the division adapter.
                        JSONObject jsonObject1 = data.optJSONObject(0);

                        JSONArray jsonArray1 = jsonObject1.optJSONArray("partyList");

                        JSONObject jsonObject2 = jsonArray1.optJSONObject(0);

                        JSONArray jsonArray2 = jsonObject1.optJSONArray("detailList");

                        if(!isSelectionAvailable)
                        {
                            // An empty party name shows the no-data state, but the remaining views
                            // are still filled from the same object.
                            if(jsonObject2.getString("name").isEmpty())
                            {
                                viewCommonData.show("NDA");
                            }
                        }

                        tv_Men_In_Blue_Current_Slab_Prize.setText(jsonObject2.optString("currentPrice"));
                        tv_Men_In_Blue_Next_Slab_Prize.setText(jsonObject2.optString("nextPrice"));

                        // A missing points key falls back to "-", so the view reads "- Points".
                        tv_Men_In_Blue_Current_Slab_Points.setText(jsonObject2.optString("curPricePoints", "-")+" Points");
                        tv_Men_In_Blue_Next_Slab_Points.setText(jsonObject2.optString("nextPricePoints", "-")+" Points");

                        strViewScheme = jsonObject2.optString("meninbluefile", "");

                        // The same total sale passes through rupeeFormat for both the summary and
                        // the list header.
                        tv_Men_In_Blue_Total_Sale.setText(Utility.getInstance().rupeeFormat(jsonObject2.optString("totalsale")));

                        tv_Men_In_Blue_Earned_Points.setText(jsonObject2.optString("totalPoints"));

                        tv_Men_In_Blue_List_Sales.setText(Utility.getInstance().rupeeFormat(jsonObject2.optString("totalsale")));
                        tv_Men_In_Blue_List_Earned_Points.setText(jsonObject2.optString("totalPoints"));

                        // Glide loads the image from the given address and shows no_image_icon if
                        // loading fails.
                        Glide.with(getContext()).load(jsonObject2.optString("currentPriceImg")).error(R.drawable.no_image_icon).into(imv_Men_In_Blue_Current_Slab);

                        Glide.with(getContext()).load(jsonObject2.optString("nextPriceImg")).error(R.drawable.no_image_icon).into(imv_Men_In_Blue_Next_Slab);

                        // The list and adapter are replaced on each reply, so a retry shows the
                        // new rows instead of adding to the old ones.
                        arrDivisionList = new ArrayList<>();

                        for(int i = 0; i < jsonArray2.length(); i++)
                        {
                            JSONObject jsonObject3 = jsonArray2.optJSONObject(i);

                            MenInBlueData menInBlueData = new MenInBlueData();

                            menInBlueData.setPartyid(jsonObject3.optString("partyid"));
                            menInBlueData.setDivision(jsonObject3.optString("division"));
                            menInBlueData.setSlab(jsonObject3.optString("slab"));
                            menInBlueData.setSale(jsonObject3.optString("sale"));
                            menInBlueData.setPoint(jsonObject3.optString("point"));
                            menInBlueData.setPartyName(jsonObject3.optString("partyName"));
                            menInBlueData.setPerpoint(jsonObject3.optString("perpoint"));

                            arrDivisionList.add(menInBlueData);
                        }

                        adapterMenInBlueScheme = new AdapterMenInBlueScheme(getContext(), arrDivisionList);
                        rv_Men_In_Blue_Division_List.setAdapter(adapterMenInBlueScheme);
                    }
                    else
                    {
                        // A successful reply without data shows the no-data state.
                        viewCommonData.show("NDA");
                    }
                }
            }
            else if(apiTAG.equalsIgnoreCase("Gift List"))
            {
                if(isResult)
                {
                    // The list and totals are cleared before parsing, so a second reply does not
                    // add to the first one's totals.
                    arrGiftList = new ArrayList<>();
                    giftQuantity = 0;
                    intTotalGiftSelected = 0;
                    intCNAmount = 0;

                    if(data != null)
                    {
                        for(int i = 0; i < data.length(); i++)
                        {
                            JSONObject jsonObject3 = data.optJSONObject(i);

                            SchemeGiftData schemeGiftData = new SchemeGiftData();

                            schemeGiftData.setPriceId(jsonObject3.optString("priceId"));
                            schemeGiftData.setPrice(jsonObject3.optString("price"));
                            schemeGiftData.setQty(jsonObject3.optString("qty"));
                            schemeGiftData.setDealerPoint(jsonObject3.optString("dealerPoint"));
                            schemeGiftData.setProductPoint(jsonObject3.optString("productPoint"));
                            schemeGiftData.setPriceimg(jsonObject3.optString("priceimg"));
                            // a gift worth 400 points is always taken as credit note
                            if(jsonObject3.optInt("productPoint") != 400)
                            {
                                schemeGiftData.setIsCn(jsonObject3.optInt("iscn"));
                            }
                            else
                            {
                                schemeGiftData.setIsCn(1);
                            }
                            // The per-unit cn value is stored on the row so QuantityChange can
                            // move the credit-note total by one unit at a time.
                            schemeGiftData.setCnValue(jsonObject3.optInt("cn"));

                            // Totals are quantity-weighted: rows of 400 points with qty 1 and 250
                            // points with qty 2 give 900 selected points.
                            giftQuantity += jsonObject3.optInt("qty");
                            intTotalGiftSelected += jsonObject3.optInt("productPoint")*jsonObject3.optInt("qty");
                            // The credit-note total counts only rows taken as credit note,
                            // at cn times qty per row.
                            if(schemeGiftData.getIsCn() == 1)
                            {
                                intCNAmount += jsonObject3.optInt("cn") * jsonObject3.optInt("qty");
                            }

                            // Each row overwrites the budget, so the dealerPoint of the last row
                            // is the one used.
                            intDealerPoint = jsonObject3.optInt("dealerPoint");

                            arrGiftList.add(schemeGiftData);
                        }

                        tv_Men_In_Blue_Total_Credit_Note.setText(Utility.getInstance().rupeeFormat(String.valueOf(intCNAmount)));

                        // With a budget of 1000 and 900 points selected, the balance shows 100.
                        tv_Men_In_Blue_Balanced_Points.setText(String.valueOf(intDealerPoint - intTotalGiftSelected));

                        // The adapter calls qtyImageClick with the direction and row position, and
                        // this callback forwards both to QuantityChange.
                        InterfaceMenInBlueScheme interfaceMenInBlueScheme = new InterfaceMenInBlueScheme()
                        {
                            @Override
                            public void qtyImageClick(boolean isIncrease, int postion)
                            {
                                QuantityChange(isIncrease, postion);
                            }
                        };

                        adapterMenInBlueSchemeGiftSelection = new AdapterMenInBlueSchemeGiftSelection(getContext(), arrGiftList, interfaceMenInBlueScheme);
                        rv_Men_In_Blue_Gift_List.setAdapter(adapterMenInBlueSchemeGiftSelection);
                    }
                    else
                    {
                        // A successful reply with no data shows the slab view instead of the gift
                        // selection.
                        ll_Slab_Container.setVisibility(View.VISIBLE);
                        ll_Selection_Container.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // A false result also falls back to the slab view and hides the selection.
                    ll_Slab_Container.setVisibility(View.VISIBLE);
                    ll_Selection_Container.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(String output, String apiTAG)
    {
        // Failures are only logged; no state is shown and no view changes.
        Log.d("TAG", "errorResponse: "+ output);
    }

    /**
     * Changes one row's quantity by one and updates the shared point and credit-note totals; qty
     * and productPoint must hold integer text or parseInt throws.
     */
    public void QuantityChange(Boolean isAdd, int position)
    {
        SchemeGiftData schemeGiftData = arrGiftList.get(position);

        int qty = Integer.parseInt(schemeGiftData.getQty());

        if(isAdd)
        {
            // An increase is refused if it would go over the budget: with a budget of 1000, 900
            // selected and a 250-point gift, 1150 is more than 1000, so an alert is shown and
            // nothing changes.
            if(intTotalGiftSelected + Integer.parseInt(schemeGiftData.getProductPoint()) > intDealerPoint)
            {
                Utility.getInstance().ShowAlertDialog(getContext(), "not enough points");
            }
            else
            {
                qty++;

                schemeGiftData.setQty(qty+"");
                intTotalGiftSelected += Integer.parseInt(schemeGiftData.getProductPoint());
                // Each unit of a credit-note row moves the credit-note total by the row's cn value,
                // and a decrease below removes the same amount.
                if(schemeGiftData.getIsCn() == 1)
                    intCNAmount += schemeGiftData.getCnValue();
            }
        }
        else
        {
            // A decrease stops at zero, so the totals never go below the value of the current
            // quantities.
            if(qty != 0)
            {
                qty--;

                schemeGiftData.setQty(qty+"");
                intTotalGiftSelected -= Integer.parseInt(schemeGiftData.getProductPoint());
                if(schemeGiftData.getIsCn() == 1)
                    intCNAmount -= schemeGiftData.getCnValue();
            }
        }

        // The balance and credit-note views are refreshed after every tap, even a refused one.
        tv_Men_In_Blue_Balanced_Points.setText(String.valueOf(intDealerPoint - intTotalGiftSelected));

        tv_Men_In_Blue_Total_Credit_Note.setText(Utility.getInstance().rupeeFormat(String.valueOf(intCNAmount)));

        // Only the tapped row is rebound, which is enough because the other rows did not change.
        adapterMenInBlueSchemeGiftSelection.notifyItemChanged(position);

    }

    /**
     * Callback that the gift adapter uses to report a plus or minus tap on a row, identified by
     * its position in arrGiftList.
     */
    public interface InterfaceMenInBlueScheme
    {
        void qtyImageClick(boolean isIncrease, int postion);
    }
}
