/*
 * Hosts a one-tab pager for the combo summary report. onCreateView inflates the layout and hands
 * it to showView, which binds the tab strip to the pager, logs a local analytics entry and
 * attaches a page listener. It then installs an adapter holding a single TabComboSummary page, and
 * the tab strip takes its title from that adapter.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.Common.AdapterViewPager;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.R;
import com.google.android.material.tabs.TabLayout;

public class ComboSummaryReportFragment extends Fragment {

    TabLayout tlComboSummary;
    ViewPager vpComboSummary;

    /**
     * Takes no arguments, so each call returns a fresh fragment with no state to restore.
     */
    public static ComboSummaryReportFragment getInstance() {
        return new ComboSummaryReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_combo_summary_report, container, false);
        showView(v);
        return v;
    }

    private void showView(View v) {
        vpComboSummary = v.findViewById(R.id.viewpagerComboSummary);
        tlComboSummary = v.findViewById(R.id.tablayoutComboSummary);

        tlComboSummary.setupWithViewPager(vpComboSummary);
        // Keeps up to two pages on each side of the current one alive while swiping.
        vpComboSummary.setOffscreenPageLimit(2);

        Utility.addLocalAnalyticsData(getContext(),"36","COMBO_SUMMARY");

        vpComboSummary.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled: ", " ============= " + position);
            }

            @Override
            public void onPageSelected(int position) {
                // Re-applies the selected position with smooth scrolling.
                vpComboSummary.setCurrentItem(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs last, after the listener is attached. setupWithViewPager was called earlier and
        // refreshes the tabs from whatever adapter the pager receives.
        setupViewPager(vpComboSummary);
    }

    private void setupViewPager(ViewPager pager) {
        // Uses this fragment's child fragment manager, so this fragment owns the tab fragment.
        AdapterViewPager adapter = new AdapterViewPager(getChildFragmentManager());
        adapter.addFragment(TabComboSummary.newInstance(), "Summary");
        pager.setAdapter(adapter);
    }
}
