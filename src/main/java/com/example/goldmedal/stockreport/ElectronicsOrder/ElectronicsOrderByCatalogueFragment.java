/*
 * Lists the items of one division and category, grouping them under subcategory header rows. It
 * reads "DivId" and "CatId" from its arguments and requests the item list with an empty search
 * text. On a successful response it turns each JSON object into an OrderItemData and inserts a
 * header row whenever the subcategory name differs from the previous one. The mixed list of
 * headers and items goes to AdapterElectronicCatalogue. When the view is created, the soft-input
 * mode of the host window is set to adjust nothing.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.ElectronicsOrder.Adapter.AdapterElectronicCatalogue;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectronicsOrderByCatalogueFragment extends Fragment implements VolleyResponse {
    private RecyclerView rv_Order_By_Catalogue_List;
    private AdapterElectronicCatalogue adapterElectronicCatalogue;
    private String DivID, CatId;
    /**
     * Holds header rows and item rows together in display order; it is rebuilt on every successful
     * response.
     */
    private ArrayList<OrderItemData> arrList;
    private String strCIN = "";
    private RelativeLayout rlCatalogueOverlay;

    public static ElectronicsOrderByCatalogueFragment newInstance() {
        return new ElectronicsOrderByCatalogueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electronic_orderby_catalogue, container, false);
        showView(view);
        // The mode is set on the activity's window, so the keyboard neither resizes nor pans the
        // whole screen, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    private void showView(View view) {
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // Both ids are required arguments, and they are sent as DivisionId and CategoryId.
        DivID = getArguments().getString("DivId");
        CatId = getArguments().getString("CatId");
        rv_Order_By_Catalogue_List = view.findViewById(R.id.rv_Order_By_Catalogue_List);
        rlCatalogueOverlay = view.findViewById(R.id.rlCatalogueOverlay);
        apiGetItemListByCategory();
    }

    /**
     * The search text is empty, so the server filters only by division and category; the tag
     * "order by catalogue" is matched in volleyResponse.
     */
    private void apiGetItemListByCategory() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("CIN", strCIN);
        param.put("ClientSecret", "YOUR_CLIENT_SECRET");
        param.put("DivisionId", DivID);
        param.put("CategoryId", CatId);
        param.put("ItemSearchText", "");
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(),
                "order by catalogue", "https://test2.stockorders.example/api/getitemDetailsByCategoryAndNameorCodeDetailList", param, this, null, null, Request.Method.GET);
    }


    @Override
    public void volleyResponse(String strResponse, String APINAME) {
        Boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray(strResponse);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            result = jsonObject.optBoolean("result");
            JSONArray jsonArrayData = jsonObject.optJSONArray("data");
            if (APINAME.equalsIgnoreCase("order by catalogue")) {
                if (result) {
                    if (jsonArrayData != null) {
                        arrList = new ArrayList<>();
                        // section holds the subcategory name of the last header inserted and is
                        // compared case-insensitively.
                        String section = "";
                        if (jsonArrayData != null && jsonArrayData.length() > 0) {
                            for (int i = 0; i < jsonArrayData.length(); i++) {
                                JSONObject jsonObject1 = jsonArrayData.optJSONObject(i);
                                OrderItemData orderItemData = new OrderItemData();
                                // optString returns an empty string for missing keys, so a row
                                // with absent fields still becomes an item instead of throwing.
                                orderItemData.setItemid(jsonObject1.optString("itemid"));
                                orderItemData.setCategoryId(jsonObject1.optString("CategoryId"));
                                orderItemData.setCategorynm(jsonObject1.optString("categorynm"));
                                orderItemData.setSubCategoryId(jsonObject1.optString("SubCategoryId"));
                                orderItemData.setSubcategorynm(jsonObject1.optString("Subcategorynm"));
                                orderItemData.setDivisionId(jsonObject1.optString("DivisionId"));
                                orderItemData.setDivisionnm(jsonObject1.optString("divisionnm"));
                                orderItemData.setItemcode(jsonObject1.optString("itemcode"));
                                orderItemData.setERPItemCode(jsonObject1.optString("ERPItemCode"));
                                orderItemData.setMrp(jsonObject1.optString("mrp"));
                                orderItemData.setDlp(jsonObject1.optString("dlp"));
                                orderItemData.setDiscount(jsonObject1.optString("discount"));
                                orderItemData.setTaxtype(jsonObject1.optString("taxtype"));
                                orderItemData.setTaxpercent(jsonObject1.optString("taxpercent"));
                                orderItemData.setPromotionaldiscount(jsonObject1.optString("pramotionaldiscount"));
                                orderItemData.setApproveQty(jsonObject1.optString("ApproveQty"));
                                orderItemData.setUnapproveQty(jsonObject1.optString("UnapproveQty"));
                                orderItemData.setCartoonQty(jsonObject1.optString("CartoonQty"));
                                orderItemData.setBoxQty(jsonObject1.optString("BoxQty"));
                                orderItemData.setUnitnm(jsonObject1.optString("Unitnm"));
                                orderItemData.setColorHexValue(jsonObject1.optString("ColorHexValue"));
                                orderItemData.setItemImages(jsonObject1.optString("ItemImages"));
                                orderItemData.setImageBaseURL(jsonObject1.optString("ImageBaseURL"));
                                // Insert a section header row whenever the subcategory changes
                                OrderItemData orderItemData2;
                                // Headers follow the order of the response, so items must arrive
                                // grouped by subcategory. For example, subcategories A, A, B
                                // produce header A, item, item, header B, item, while A, B, A
                                // would give A a second header.
                                if (!section.equalsIgnoreCase(jsonObject1.optString("Subcategorynm"))) {
                                    Log.d("TAG", "volleyResponse: " + jsonObject1.optString("Subcategorynm"));
                                    // A header row carries only its section name and the row flag
                                    // set to true.
                                    orderItemData2 = new OrderItemData();
                                    orderItemData2.setSection(jsonObject1.optString("Subcategorynm"));
                                    orderItemData2.setRow(true);
                                    section = jsonObject1.optString("Subcategorynm");
                                    arrList.add(orderItemData2);
                                }
                                // Each item is added after any header inserted for it, so the
                                // header sits directly above its group.
                                arrList.add(orderItemData);
                            }
                        }
                    }
                    Log.d("TAG", "volleyResponse: " + arrList);
                    // A new adapter replaces the old one on each successful response; an empty
                    // data array yields an adapter over an empty list.
                    adapterElectronicCatalogue = new AdapterElectronicCatalogue(getContext(), arrList);
                    rv_Order_By_Catalogue_List.setAdapter(adapterElectronicCatalogue);

                }
            }

        } catch (Exception error) {
        }
    }

    @Override
    public void errorResponse(String error, String APINAME) {
    }
}
