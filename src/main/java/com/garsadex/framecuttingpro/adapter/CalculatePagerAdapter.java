/*
 * Feeds a FragmentPagerAdapter from two parallel lists: addFragment appends a fragment and its tab
 * title together, so one position indexes both, and getItem, getCount and getPageTitle all read
 * those lists by that position.
 */
package com.garsadex.framecuttingpro.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over the fragments added in order, each titled for its tab.
 */
public class CalculatePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept the same length as titles; getCount uses this list's size.
     */
    private ArrayList<Fragment>     fragments = new ArrayList<>();
    private ArrayList<String>       titles = new ArrayList<>();

    public CalculatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
