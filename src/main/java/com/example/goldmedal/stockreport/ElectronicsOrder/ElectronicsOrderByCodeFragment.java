/*
 * Fetches the items of one division and category from the order API and lists them grouped by
 * subcategory. Each subcategory gets a tab and a banner image, and a search box filters by
 * scrolling. The response builds arrOrderByCatalogue, a flat list in which each new subcategory
 * name adds a header entry and a tab, followed by that subcategory's item rows. The header's index
 * goes into SubCatPosition, so tab i lines up with SubCatPosition.get(i). Tapping a tab scrolls to
 * its header, a header reaching the top selects its tab, and typing scrolls to the first match.
 * Arguments with DivId and CatId, plus login data from Utility, must exist before the view is
 * created.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder;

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

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.ElectronicsOrder.Adapter.AdapterElectronicCode;
import com.example.goldmedal.stockreport.Network.VConnectivity;
import com.example.goldmedal.stockreport.Network.VolleyResponse;
import com.example.goldmedal.stockreport.Order.model.OrderByCatalogueData;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectronicsOrderByCodeFragment extends Fragment implements VolleyResponse, RetryAPICallBack {

    RecyclerView rvOrderByCatalogue;
    EditText etSearchItem;
    TabLayout tablayoutCatalogue;
    ImageView imvSubCategory;
    RelativeLayout rlOrderByCatalogueContent, rlOrderByCatalogueOverlay;
    /**
     * The user's login id, sent as CIN in the request.
     */
    String strCIN = "";
    private ViewCommonData viewCommonData;

    String DivID, CatId;
    ArrayList<OrderByCatalogueData> arrOrderByCatalogue;
    AdapterElectronicCode adapterCatalogue;
    /**
     * List index of each subcategory header, in tab order. Example: headers at 0 and 3 give [0,
     * 3].
     */
    ArrayList<Integer> SubCatPosition = new ArrayList<>();
    /**
     * True only while a scroll is selecting a tab, so that onTabSelected does not scroll the list
     * back.
     */
    boolean isScrollSelect = false;

    public static ElectronicsOrderByCodeFragment newInstance() {
        return new ElectronicsOrderByCodeFragment();
    }

    public ElectronicsOrderByCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderby_catalogue, container, false);

        showView(view);
        // The keyboard overlays the screen instead of resizing it, so opening the search box does
        // not shift the list.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    private void showView(View view) {

        rvOrderByCatalogue = view.findViewById(R.id.rvOrderByCatalogue);
        etSearchItem = view.findViewById(R.id.etSearchItem);
        tablayoutCatalogue = view.findViewById(R.id.tablayoutCatalogue);
        imvSubCategory = view.findViewById(R.id.imvSubCategory);
        rlOrderByCatalogueContent = view.findViewById(R.id.rlOrderByCatalogueContent);
        rlOrderByCatalogueOverlay = view.findViewById(R.id.rlOrderByCatalogueOverlay);

        viewCommonData = new ViewCommonData(getContext(), rlOrderByCatalogueContent, rlOrderByCatalogueOverlay, this);

        // Reset because showView runs each time the view is created.
        SubCatPosition = new ArrayList<>();
        strCIN = Utility.getInstance().getLoginData(getContext()).getUserlogid();
        // getArguments() must not be null here; AdapterElectronicsOrderHomeItems supplies these
        // keys.
        DivID = getArguments().getString("DivId");
        CatId = getArguments().getString("CatId");
        Utility.addLocalAnalyticsData(getContext(), "25", "ORDER_BY_CATALOGUE");

        // Stays empty until a response arrives, so the tab and search listeners find nothing
        // before then.
        arrOrderByCatalogue = new ArrayList<>();

        etSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //intentionally left blank
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //intentionally left blank
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Entries are scanned in list order and the scan stops at the first match. Item
                // rows match on code or name, headers on the section name, all ignoring case.
                // Clearing the text matches the first entry, which scrolls back to the top.
                for (int i = 0; i < arrOrderByCatalogue.size(); i++) {
                    if (arrOrderByCatalogue.get(i).isRow()) {
                        if (arrOrderByCatalogue.get(i).getItemCode().toLowerCase().contains(s.toString().toLowerCase())
                                || arrOrderByCatalogue.get(i).getItemName().toLowerCase().contains(s.toString().toLowerCase())) {
                            ((LinearLayoutManager) rvOrderByCatalogue.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    } else {
                        if (arrOrderByCatalogue.get(i).getSection().toLowerCase().contains(s.toString().toLowerCase())) {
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
                // Guards against tab events arriving before any data has loaded.
                if (arrOrderByCatalogue.size() > 0) {
                    // A tap scrolls the list; a selection made by onScrolled skips this step
                    // because the header is already at the top.
                    if (!isScrollSelect) {
                        ((LinearLayoutManager) rvOrderByCatalogue.getLayoutManager())
                                .scrollToPositionWithOffset(SubCatPosition.get(tab.getPosition()), 0);
                    }
                    // The banner image comes from the tab's header entry, created with the
                    // subcategory URL in volleyResponse.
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
                                              // Debug logs only. The second one prints the same
                                              // value computed below.
                                              Log.d("", "onScrollStateChanged: " + ((LinearLayoutManager)
                                                      rvOrderByCatalogue.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                                              Log.d("", "onScrolled: " + SubCatPosition.indexOf(((LinearLayoutManager)
                                                      recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()));
                                              // indexOf gives -1 unless the first fully visible
                                              // entry is a section header, so the tab changes only
                                              // when a header reaches the top. Selecting it fires
                                              // onTabSelected, which reloads its image without moving the list.
                                              Integer tabpostion = SubCatPosition.indexOf(((LinearLayoutManager)
                                                      recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
                                              // findFirstCompletelyVisibleItemPosition returns -1
                                              // when no item is fully visible. SubCatPosition
                                              // holds no -1, so indexOf also gives -1 and nothing
                                              // is selected.
                                              if (tabpostion >= 0) {
                                                  // The flag is set only around select(), which calls
                                                  // onTabSelected before returning, so that call sees
                                                  // it set.
                                                  isScrollSelect = true;
                                                  tablayoutCatalogue.getTabAt(tabpostion).select();
                                                  isScrollSelect = false;
                                              }
                                          }
                                      });
        // The request is sent once the listeners are in place. The result arrives in
        // volleyResponse.
        apiGetItemListByCategory();

    }

    /**
     * Loads the subcategory banner into imvSubCategory.
     */
    public void setSubCatImage(String url) {
        Glide.with(getContext()).load(url).into(imvSubCategory);
    }

    /**
     * Sends the login id, client secret, division and category. The tag must match the one checked
     * in volleyResponse.
     */
    private void apiGetItemListByCategory() {
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("CIN", strCIN);
        postMap.put("ClientSecret", "CLIENT_SECRET_PLACEHOLDER");
        postMap.put("DivisionId", DivID);
        postMap.put("CategoryId", CatId);
        // The tag "order by catalogue" comes back with the response, and this fragment receives it
        // as the VolleyResponse.
        VConnectivity.getInstance().postVolleyDataStringObject(getContext(), "order by catalogue", "https://test2.orders.example/api/getOrderCatItemDetailList", postMap, this, null, null, Request.Method.GET);
    }

    /**
     * Expects a JSON array whose first object holds a boolean "result" and a "data" array. The
     * list is rebuilt only when the tag matches, result is true and data is non-empty.
     */
    @Override
    public void volleyResponse(String response, String tag) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            Boolean result = jsonObject.optBoolean("result");
            JSONArray arrData = jsonObject.optJSONArray("data");

            if (tag.equalsIgnoreCase("order by catalogue") && result && arrData != null) {
                if (arrData != null && arrData.length() > 0) {
                    // A fresh list is built; the adapter made below points to it.
                    arrOrderByCatalogue = new ArrayList<>();
                    String strSubCat = "";
                    for (int i = 0; i < arrData.length(); i++) {
                        JSONObject obj = arrData.optJSONObject(i);
                        if (i == 0) {
                            // The first item's subcategory image is shown straight away, before
                            // any tab is chosen.
                            setSubCatImage(obj.optString("subcategoryurl"));
                        }
                        // A header is added whenever the subcategory name differs from the
                        // previous item's, ignoring case, so the data must arrive grouped by
                        // subcategory. Example: A, A, B gives [A, a1, a2, B, b1] with
                        // SubCatPosition [0, 3]. A name that appears again later, not next to its
                        // group, gets a second header and tab.
                        if (!strSubCat.equalsIgnoreCase(obj.optString("subcategorynm"))) {

                            strSubCat = obj.optString("subcategorynm");
                            String strSubcatUrl = obj.optString("subcategoryurl");
                            arrOrderByCatalogue.add(OrderByCatalogueData.createSection(strSubCat, strSubcatUrl));
                            // The header's index, which is size - 1 right after the add, is stored
                            // in the same order as the tab added next.
                            SubCatPosition.add(arrOrderByCatalogue.size() - 1);
                            tablayoutCatalogue.addTab(tablayoutCatalogue.newTab().setText(strSubCat));
                        }

                        String itemName = obj.optString("itemnm");
                        String itemCode = obj.optString("itemcode");
                        arrOrderByCatalogue.add(OrderByCatalogueData.createRow(itemName, itemCode));
                    }
                    Log.d("", "qwevolleyResponse: " + arrOrderByCatalogue.size());
                    // A new adapter is set on each successful response.
                    adapterCatalogue = new AdapterElectronicCode(getContext(), arrOrderByCatalogue);
                    rvOrderByCatalogue.setAdapter(adapterCatalogue);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorResponse(String result, String tag) {

    }

    /**
     * Sends the same request again; ViewCommonData was given this fragment as its retry callback
     * in showView.
     */
    @Override
    public void retryPageLoad() {
        apiGetItemListByCategory();
    }

}
