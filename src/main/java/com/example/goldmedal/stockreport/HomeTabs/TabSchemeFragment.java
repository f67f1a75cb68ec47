/*
 * Builds the scheme tab. onCreateView binds seven scheme containers, the root layout and a button.
 * The first time the tab becomes visible, loadTabSchemeDetails fills the containers with regular,
 * quantity, group, value, sub-category quantity, item-wise amount and special scheme views. The
 * button leaves this tab and shows NewYearDhamakaSchemeFragment through HomeActivity. If offline,
 * ViewCommonData shows the "NET" state, and because it holds this fragment as its
 * RetryAPICallBack, it can call retryPageLoad to build the views later.
 */
package com.example.goldmedal.stockreport.HomeTabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.example.goldmedal.stockreport.Common.RetryAPICallBack;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Common.ViewCommonData;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardGroupScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardItemWiseAmountScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardQuantityScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardRegularScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardSpecialScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardSubCatWiseQtyScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardValueScheme;
import com.example.goldmedal.stockreport.FragmentLeftMenu.NewYearDhamakaSchemeFragment;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.R;

public class TabSchemeFragment extends Fragment implements RetryAPICallBack {

    private LinearLayout llTabRegularScheme, llTabQuantityScheme, llTabValueScheme, llTabItemWiseAmountPerScheme,
            llTabSpecialScheme, llTabGroupScheme, llTabSubCatWiseQtyScheme;
    private RelativeLayout rlTabSchemeFragment;
    /**
     * Set on the first visible call regardless of connectivity, so the automatic load is attempted
     * at most once per fragment instance.
     */
    private boolean isFragmentLoaded = false;

    private ViewCommonData viewCommonData;

    private NestedScrollView scrvwSchemeDashboard;
    /**
     * Opens the separate scheme screen, independent of whether the dashboard views have loaded.
     */
    private Button btn_Tab_Scheme_Fragment_View_Scheme;

    public static TabSchemeFragment newInstance() {
        return new TabSchemeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_scheme_fragment, container, false);

        llTabRegularScheme = view.findViewById(R.id.llTabRegularScheme);
        llTabQuantityScheme = view.findViewById(R.id.llTabQuantityScheme);
        llTabGroupScheme = view.findViewById(R.id.llTabGroupScheme);
        llTabValueScheme = view.findViewById(R.id.llTabValueScheme);
        llTabSubCatWiseQtyScheme = view.findViewById(R.id.llTabSubCatWiseQtyScheme);
        llTabItemWiseAmountPerScheme = view.findViewById(R.id.llTabItemWiseAmountPerScheme);
        llTabSpecialScheme = view.findViewById(R.id.llTabSpecialScheme);
        rlTabSchemeFragment = view.findViewById(R.id.rlTabSchemeFragment);
        scrvwSchemeDashboard = view.findViewById(R.id.scrvwSchemeDashboard);
        btn_Tab_Scheme_Fragment_View_Scheme = view.findViewById(R.id.btn_Tab_Scheme_Fragment_View_Scheme);

        // ViewCommonData draws on the root layout and calls back into retryPageLoad.
        // setUserVisibleHint depends on it being created here.
        viewCommonData = new ViewCommonData(getContext(),rlTabSchemeFragment,null,
                this);

        // The click handler works even when the scheme views failed to load, because it only
        // replaces the current fragment.
        btn_Tab_Scheme_Fragment_View_Scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both casts require the host activity to be HomeActivity, or the click throws
                // ClassCastException. The header text is set first, then the current fragment is
                // replaced and tagged "NEW YEAR SCHEME".
                NewYearDhamakaSchemeFragment itemFragment = NewYearDhamakaSchemeFragment.newInstance();
                ((HomeActivity) requireActivity()).showHeaderContent("Fan Dhamaka Scheme");
                ((HomeActivity) requireContext()).replaceFragment(itemFragment, "NEW YEAR SCHEME");
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFragmentLoaded) {
                // Marking the tab loaded before the connection check means an offline first view
                // relies on retryPageLoad for content.
                isFragmentLoaded = true;

                if (Utility.getInstance().checkConnection(getContext())) {
                    loadTabSchemeDetails();
                } else {
                    viewCommonData.show("NET");
                }

            }
        }
    }

    /**
     * Builds seven views, each added to its own container, so the layout decides their on-screen
     * order. The last three are constructed with only a Context; the others also receive a null
     * attribute set. Containers are not emptied first, so each extra call appends a full duplicate
     * set.
     */
    private void loadTabSchemeDetails() {
        DashboardRegularScheme dashboardRegularScheme = new DashboardRegularScheme(getContext(), null);
        llTabRegularScheme.addView(dashboardRegularScheme);

        DashboardQuantityScheme dashboardQuantityScheme = new DashboardQuantityScheme(getContext(), null);
        llTabQuantityScheme.addView(dashboardQuantityScheme);

        DashboardGroupScheme dashboardGroupScheme = new DashboardGroupScheme(getContext(), null);
        llTabGroupScheme.addView(dashboardGroupScheme);

        DashboardValueScheme dashboardValueScheme = new DashboardValueScheme(getContext(), null);
        llTabValueScheme.addView(dashboardValueScheme);

        DashboardSubCatWiseQtyScheme dashboardSubCatWiseQtyScheme = new DashboardSubCatWiseQtyScheme(getContext());
        llTabSubCatWiseQtyScheme.addView(dashboardSubCatWiseQtyScheme);

        DashboardItemWiseAmountScheme dashboardItemWiseAmountScheme = new DashboardItemWiseAmountScheme(getContext());
        llTabItemWiseAmountPerScheme.addView(dashboardItemWiseAmountScheme);

        DashboardSpecialScheme dashboardSpecialScheme = new DashboardSpecialScheme(getContext());
        llTabSpecialScheme.addView(dashboardSpecialScheme);

        // Logs a local analytics entry for the scheme tab on every load.
        Utility.addLocalAnalyticsData(getContext(), "11", "TAB_SCHEME");
    }

    @Override
    public void retryPageLoad() {
        // Loads only when connectivity returns; otherwise it does nothing and the offline state
        // remains visible.
        if (Utility.getInstance().checkConnection(getContext())) {
            loadTabSchemeDetails();
        }
    }
}
