/*
 * Keeps two parallel lists filled together by addFragment, so index n in both is the same page,
 * and getItem, getCount and getPageTitle all read by that shared index.
 */
package com.example.goldmedal.stockreport.Common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the fragments added with addFragment, in the order added, each titled with the
 * title given alongside it.
 */
public class AdapterViewPager extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public AdapterViewPager(FragmentManager manager) {
        // The default behaviour moves only the page on screen to resumed, and the others stop at
        // started.
        this(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Lets a subclass such as AdapterDashboardPager pick another behaviour.
     */
    protected AdapterViewPager(FragmentManager manager, int behavior) {
        super(manager, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        // Adding to both lists in one call keeps them the same length, so a title lookup never
        // falls out of step with its fragment.
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
