/*
 * Builds the sales tab. With no visibility check, onCreateView inflates the layout, binds the
 * containers and immediately fills four of them with the sales, branding, category-wise and yearly
 * sales views. If the connection check fails, it shows the "NET" state through ViewCommonData
 * instead. The fragment is ViewCommonData's RetryAPICallBack, so retryPageLoad can repeat the load
 * later. Since loading happens inside onCreateView, it runs again each time the fragment's view is
 * recreated.
 */
package com.example.goldmedal.stockreport.HomeTabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardSalesBranding;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardSalesCategoryWise;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardSalesView;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardYearlySales;
import com.example.goldmedal.stockreport.R;

public class TabSalesFragment extends Fragment implements RetryAPICallBack {

    private LinearLayout llDashboardSalesView, llDashboardSalesBranding,
            llDashboardSalesBrandingNew, llDashboardYearlySalesView, llDashboardSalesCategoryWise;
    private RelativeLayout rlTabSalesFragment;
    private ViewCommonData viewCommonData;

    NestedScrollView scrSalesMain;
    /**
     * Holds the user log id taken from the stored login data in onCreateView.
     */
    String strCIN = "";
    Context mContext;
    View view;


    public static TabSalesFragment newInstance() {
        return new TabSalesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_sales_fragment, container, false);


        llDashboardSalesView = view.findViewById(R.id.llDashboardSalesView);
        llDashboardSalesBranding = view.findViewById(R.id.llDashboardSalesBranding);
        llDashboardSalesBrandingNew = view.findViewById(R.id.llDashboardSalesBrandingNew);
        llDashboardSalesCategoryWise = view.findViewById(R.id.llDashboardSalesCategoryWise);
        llDashboardYearlySalesView = view.findViewById(R.id.llDashboardYearlySalesView);
        rlTabSalesFragment = view.findViewById(R.id.rlTabSalesFragment);
        scrSalesMain = view.findViewById(R.id.scrSalesMain);
        // The host activity serves as the context for the custom views and ViewCommonData, so it
        // must be read before loadDashboardSales runs.
        mContext = getActivity();

        strCIN = Utility.getInstance().getLoginData(mContext).getUserlogid();

        // Registering this fragment as the callback is what lets ViewCommonData invoke
        // retryPageLoad.
        viewCommonData = new ViewCommonData(mContext,rlTabSalesFragment,null,
                this);

        // The load runs on every view creation, with no once-only flag.
        if (Utility.getInstance().checkConnection(getContext())) {
            loadDashboardSales();
        } else {
            viewCommonData.show("NET");
        }


        return view;
    }



    /**
     * Each view is appended to its own container, so placement follows the layout. Containers are
     * not cleared, so a retry after a partial load adds more children.
     */
    private void loadDashboardSales() {
        DashboardSalesView dashboardSalesView = new DashboardSalesView(mContext, null);
        llDashboardSalesView.addView(dashboardSalesView);

        DashboardSalesBranding dashboardSalesBranding = new DashboardSalesBranding(mContext, null);
        llDashboardSalesBranding.addView(dashboardSalesBranding);

        DashboardSalesCategoryWise dashboardSalesCategoryWise = new DashboardSalesCategoryWise(mContext, null);
        llDashboardSalesCategoryWise.addView(dashboardSalesCategoryWise);

        DashboardYearlySales dashboardYearlySalesView = new DashboardYearlySales(mContext, null);
        llDashboardYearlySalesView.addView(dashboardYearlySalesView);

        // Records a local analytics entry for the sales tab on each load.
        Utility.addLocalAnalyticsData(getContext(), "8", "TAB_SALES");

        // Returns the scroll container to the top: fullScroll moves focus up, scrollTo(0, 0) sets
        // the offset directly, and smoothScrollTo then aligns the top edge of the sales view
        // container.
        scrSalesMain.fullScroll(View.FOCUS_UP);
        scrSalesMain.scrollTo(0, 0);
        scrSalesMain.smoothScrollTo(0, llDashboardSalesView.getTop());

    }

    @Override
    public void retryPageLoad() {
        // Repeats the full load only when the connection check succeeds.
        if (Utility.getInstance().checkConnection(getContext())) {
            loadDashboardSales();
        }
    }
}
