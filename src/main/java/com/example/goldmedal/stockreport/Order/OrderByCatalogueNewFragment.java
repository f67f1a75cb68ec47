/*
 * Fragment that inflates the order-by-catalogue layout and sets the keyboard to overlay the window
 * without resizing it. showView receives the inflated view, and the fields declare its list,
 * search box, cart views, item and cart lists and an endpoint path.
 */
package com.example.goldmedal.stockreport.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Order.Adapter.AdapterOrderByCatalogueNew;
import com.example.goldmedal.stockreport.Order.model.CartSectionData;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.R;

import java.util.ArrayList;

public class OrderByCatalogueNewFragment extends Fragment {

    /**
     * Endpoint path for fetching item details by category and by name or code.
     */
    private String urlListByCatalogue = "order/v1.0/get-item-details-by-category-and-name-or-code";

    private RecyclerView rv_Order_By_Catalogue_List;
    private AdapterOrderByCatalogueNew adapterOrderByCatalogue;
    private RelativeLayout rl_Order_By_Catelogue_Cart;
    private EditText et_Order_By_Catalogue_Search;
    private TextView tv_Order_By_Catalogue_Sub_Cat_Header, tv_Order_By_Catelogue_Cart_Count;

    private ArrayList<OrderItemData> arrList;
    private ArrayList<CartSectionData> arrNewList;
    private String CatId = "";
    private String strCIN;
    private String strCategoryNm = "";
    private boolean isApiCalled;

    /**
     * Creates the fragment with no arguments set.
     */
    public static OrderByCatalogueNewFragment newInstance(){
        return new OrderByCatalogueNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view=inflater.inflate(R.layout.activity_order_by_catalogue, container, false);
        showView(view);
        // ADJUST_NOTHING lets the keyboard cover the screen without resizing or panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    private void showView(View view) {
    }
}
