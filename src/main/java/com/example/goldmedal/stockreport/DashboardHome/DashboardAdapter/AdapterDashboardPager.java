package com.example.goldmedal.stockreport.DashboardHome.DashboardAdapter;

import androidx.fragment.app.FragmentManager;

import com.example.goldmedal.stockreport.Common.AdapterViewPager;

/**
 * The dashboard's tab pages, in the order added. It keeps the legacy behaviour that calls
 * setUserVisibleHint on each page, because the order, payment and scheme tabs load their data only
 * when told they are visible.
 */
public class AdapterDashboardPager extends AdapterViewPager {

    public AdapterDashboardPager(FragmentManager manager) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
