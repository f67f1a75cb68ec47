/*
 * Shows a catalogue of items for one division and category as one scrolling list split into
 * sub-category sections, with a tab per section and a header image for the current section.
 * showView binds the views, reads the login id and the DivId/CatId arguments, wires the search
 * box, tabs and scroll listener, then posts the request. volleyResponse builds the list, the
 * section-start index list and the tabs from the reply. Tabs and list stay in step through
 * SubCatPosition, which maps tab index to list index, and through isScrollSelect, which stops a
 * scroll-driven tab change from scrolling the list back.
 */
package com.example.goldmedal.stockreport.Order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.Adapter.AdapterCatalogue;
import com.example.goldmedal.stockreport.Order.model.OrderByCatalogueData;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderByCatalogueFragment extends Fragment implements VolleyResponse, RetryAPICallBack {

    TabLayout tablayoutCatalogue;

    EditText etSearchItem;

    /**
     * Login id sent as CIN; filled in showView before the request is built.
     */
    String strCIN ="";

    /**
     * Flat list mixing section headers and item rows, so an entry's index is its adapter position
     * and search and tab code scroll by that index.
     */
    ArrayList<OrderByCatalogueData> arrOrderByCatalogue;
    RecyclerView rvOrderByCatalogue;
    AdapterCatalogue adapterCatalogue;
    /**
     * True only while onScrolled selects a tab, so onTabSelected then updates the image but leaves
     * the list where the user scrolled it.
     */
    boolean isScrollSelect = false;
    /**
     * Entry n is the list index of the header for tab n; indexes are appended in the same order
     * tabs are added, which keeps tab position and list index aligned.
     */
    ArrayList<Integer> SubCatPosition = new ArrayList<>();

    String DivID,CatId;
    ImageView imvSubCategory;

    RelativeLayout rlOrderByCatalogueContent, rlOrderByCatalogueOverlay;
    private ViewCommonData viewCommonData;

    public static OrderByCatalogueFragment newInstance() {
        return new OrderByCatalogueFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_orderby_catalogue, container, false);
        showView(view);
        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens over
        // the search box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    private void showView(View view) {
        rvOrderByCatalogue = view.findViewById(R.id.rvOrderByCatalogue);
        etSearchItem = view.findViewById(R.id.etSearchItem);
        tablayoutCatalogue = view.findViewById(R.id.tablayoutCatalogue);
        imvSubCategory = view.findViewById(R.id.imvSubCategory);
        rlOrderByCatalogueContent = view.findViewById(R.id.rlOrderByCatalogueContent);
        rlOrderByCatalogueOverlay = view.findViewById(R.id.rlOrderByCatalogueOverlay);

        // Passes the content and overlay layouts plus this fragment, which implements
        // RetryAPICallBack.
        viewCommonData = new ViewCommonData(getContext(), rlOrderByCatalogueContent, rlOrderByCatalogueOverlay,OrderByCatalogueFragment.this);

        SubCatPosition = new ArrayList<>();

        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();

        // The caller must set a Bundle holding DivId and CatId, since newInstance sets none;
        // without it getArguments() returns null and this line throws.
        DivID = getArguments().getString("DivId");
        CatId = getArguments().getString("CatId");
        Utility.addLocalAnalyticsData(getContext(), "25", "ORDER_BY_CATALOGUE");

        arrOrderByCatalogue = new ArrayList<>();


        etSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Scans from the top for the first match and scrolls it to the top: rows match on
                // item code or name, headers on section name, all case-insensitive. Example: for
                // [header "Lamps", row "LED bulb"], typing "led" skips "lamps" and scrolls to
                // index 1. Cleared text matches the first entry, since every string contains "",
                // so the list returns to the top.
                for (int i = 0; i < arrOrderByCatalogue.size(); i++) {
                    if (arrOrderByCatalogue.get(i).isRow()) {
                        if (arrOrderByCatalogue.get(i).getItemCode().toLowerCase().contains(editable.toString().toLowerCase())
                                || arrOrderByCatalogue.get(i).getItemName().toLowerCase().contains(editable.toString().toLowerCase())) {
                            ((LinearLayoutManager) rvOrderByCatalogue.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }else{
                        if(arrOrderByCatalogue.get(i).getSection().toLowerCase().contains(editable.toString().toLowerCase())){
                            ((LinearLayoutManager) rvOrderByCatalogue.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            }
        });

        tablayoutCatalogue.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs exist only after data has loaded; the list is scrolled only when the user
                // picked the tab, not when a scroll picked it.
                if (arrOrderByCatalogue.size() > 0) {
                    if (!isScrollSelect) {
                        ((LinearLayoutManager) rvOrderByCatalogue.getLayoutManager()).scrollToPositionWithOffset(SubCatPosition.get(tab.getPosition()), 0);
                    }
                    // The image comes from the header entry that this tab's SubCatPosition entry
                    // points at.
                    setSubCatImage(arrOrderByCatalogue.get(SubCatPosition.get(tab.getPosition())).getSubCatImage());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rvOrderByCatalogue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("", "onScrollStateChanged: "+((LinearLayoutManager) rvOrderByCatalogue.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                Log.d("", "onScrolled: "+SubCatPosition.indexOf( ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()));
                // Select the tab whose section header is the first fully visible item
                Integer position = SubCatPosition.indexOf(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                // select() fires onTabSelected, which reloads its image without moving the list.
                if (position >=0) {
                    // indexOf gives -1 when the first fully visible item is a row, so the tab
                    // changes only when a header becomes first fully visible. The flag brackets
                    // select() because onTabSelected runs inside that call.
                    isScrollSelect = true;
                    tablayoutCatalogue.getTabAt(position).select();
                    isScrollSelect = false;
                }
            }
        });


        // Sent once views and listeners are in place; the reply fills the list later through
        // volleyResponse.
        apiGetItemListByCategory();

    }
    /**
     * Glide loads the URL into the header image using the fragment's context.
     */
    public void setSubCatImage(String url) {
        Glide.with(getContext())
                .load(url)
                .into(imvSubCategory);
    }

    private void apiGetItemListByCategory() {

        // Base API address joined with the catalogue item-details path, both from the stored
        // initial API data.
        String url = Utility.getInstance().getInitialAPIData(getContext()).getBaseApi() + Utility.getInstance().getInitialAPIData(getContext()).getOrderCatItemDetails();

        HashMap<String, String> param = new HashMap<>();
        param.put("CIN",strCIN);
        param.put("ClientSecret", "YOUR_CLIENT_SECRET");
        param.put("DivisionId", DivID);
        param.put("CategoryId", CatId);
        // The tag "order by catalogue" must match the check in volleyResponse, and this fragment
        // receives the reply.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "order by catalogue", url, param, OrderByCatalogueFragment.this, null,null,0);

    }

    @Override
    public void volleyResponse(String response, String strTag) {
        boolean isResult = false;
        try {
            // The reply must be a JSON array whose first object holds a boolean "result" and a
            // "data" array of item records.
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            isResult = jsonObject.optBoolean("result");
            JSONArray jsonArrData = jsonObject.optJSONArray("data");

            if (strTag.equalsIgnoreCase("order by catalogue") && isResult&& jsonArrData!=null) {
                if (jsonArrData != null && jsonArrData.length() > 0) {
                    JSONObject jsonData;
                    // A fresh list per reply, filled in reply order.
                    arrOrderByCatalogue = new ArrayList<>();
                    String SectionName = "";
                    for (int i = 0; i < jsonArrData.length(); i++) {
                        jsonData = jsonArrData.optJSONObject(i);
                        if (i==0){
                            // The first record's sub-category image is shown at once, before any
                            // tab is selected.
                            setSubCatImage(jsonData.optString("subcategoryurl"));
                        }
                        // A new sub category starts a section and a tab
                        if (!SectionName.equalsIgnoreCase(jsonData.optString("subcategorynm"))) {
                            // Records must arrive grouped by sub-category; each name change adds a
                            // header, its index and a tab. Example: names A, A, B give [A header,
                            // row, row, B header, row] and SubCatPosition [0, 3]. Names differing
                            // only by case stay in one section.
                            SectionName = jsonData.optString("subcategorynm");
                            String strSubCatImage = jsonData.optString("subcategoryurl");
                            arrOrderByCatalogue.add(OrderByCatalogueData.createSection(SectionName, strSubCatImage));
                            // Index of the header just added, which becomes the position for the
                            // tab added next.
                            SubCatPosition.add(arrOrderByCatalogue.size() - 1);
                            tablayoutCatalogue.addTab(tablayoutCatalogue.newTab().setText(SectionName));
                        }


                        String strItemName = jsonData.optString("itemnm");
                        String strItemCode = jsonData.optString("itemcode");

                        // Every record also adds an item row under the current header.
                        arrOrderByCatalogue.add(OrderByCatalogueData.createRow(strItemName, strItemCode));

                    }
                    Log.d("", "qwevolleyResponse: " + arrOrderByCatalogue.size());
                    // The adapter is built only after the list is complete, so its positions match
                    // SubCatPosition.
                    adapterCatalogue = new AdapterCatalogue(getContext(), arrOrderByCatalogue);
                    rvOrderByCatalogue.setAdapter(adapterCatalogue);
                }
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void errorResponse(String err, String strTag) {

    }

    @Override
    public void retryPageLoad() {
        // Repeats the same request with the stored login id, division and category.
        apiGetItemListByCategory();
    }
}
