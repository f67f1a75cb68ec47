/*
 * Hosts the dashboard as four swipeable tabs: sales, orders, payment and scheme. onCreateView
 * links the TabLayout to the ViewPager and fills the pager through setupViewPager. setupTabIcons
 * then replaces each tab's view with a custom icon-and-text view. That order matters, because the
 * tabs that getTabAt looks up only exist once the adapter is set. A dashboard screen visit is also
 * recorded through Utility.addLocalAnalyticsData.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.AnalyticsScreenData;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter.AdapterDashboardPager;
import com.example.goldmedal.stockreport.HomeTabs.TabOrderFragment;
import com.example.goldmedal.stockreport.HomeTabs.TabPaymentFragment;
import com.example.goldmedal.stockreport.HomeTabs.TabSalesFragment;
import com.example.goldmedal.stockreport.HomeTabs.TabSchemeFragment;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment extends Fragment implements View.OnClickListener {

    TabLayout tabLayout;
    View view;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       view = inflater.inflate(R.layout.fragment_home, container, false);

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);
        // Linked before the adapter exists; the TabLayout builds its tabs from the adapter once
        // setupViewPager sets it.
        tabLayout.setupWithViewPager(viewPager);
        // With four pages, a limit of 4 keeps every page's fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled: "," ============= "+position);
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager(viewPager);
        setupTabIcons();
        Utility.addLocalAnalyticsData(getContext(), AnalyticsScreenData.DASHBOARD_Id, AnalyticsScreenData.DASHBOARD_SceenNm);
        return view;
    }

    private void setupTabIcons() {
        // Icon order matches the page order in setupViewPager, so index i styles tab i.
        int[] tabIcons = {
                R.drawable.dashboard_sales_icon,
                R.drawable.dashboard_order_icon,
                R.drawable.dashboard_outstanding_icon,
                R.drawable.dashboard_scheme_icon,
        };

        // Each tab inflates its own view, since one Android view can only have a single parent.
        TextView custom = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.dashboard_custom_tab, null);
        custom.setText("SALES");
        custom.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[0], 0, 0);
        // getTabAt returns null for an index past the last tab, so all four pages must already be
        // added.
        tabLayout.getTabAt(0).setCustomView(custom);

        custom = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.dashboard_custom_tab, null);
        custom.setText("ORDERS");
        custom.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[1], 0, 0);
        tabLayout.getTabAt(1).setCustomView(custom);

        custom = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.dashboard_custom_tab, null);
        custom.setText("PAYMENT");
        custom.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[2], 0, 0);
        tabLayout.getTabAt(2).setCustomView(custom);

        custom = (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.dashboard_custom_tab, null);
        custom.setText("SCHEME");
        custom.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[3], 0, 0);
        tabLayout.getTabAt(3).setCustomView(custom);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        AdapterDashboardPager adapter =
                new AdapterDashboardPager(getChildFragmentManager());

        TabSalesFragment tabSalesFragment = TabSalesFragment.newInstance();
        TabOrderFragment tabOrderFragment = TabOrderFragment.newInstance();
        TabPaymentFragment tabPaymentFragment = TabPaymentFragment.newInstance();
        TabSchemeFragment tabSchemeFragment = TabSchemeFragment.newInstance();

        // Insertion order fixes each page's tab index, which setupTabIcons relies on.
        adapter.addFragment(tabSalesFragment,"SALES");
        adapter.addFragment(tabOrderFragment,"ORDERS");
        adapter.addFragment(tabPaymentFragment,"PAYMENT");
        adapter.addFragment(tabSchemeFragment,"SCHEME");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }
}
