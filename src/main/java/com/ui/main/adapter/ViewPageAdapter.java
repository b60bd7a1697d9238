/*
 * Pager adapter that hands the ViewPager a caller-supplied fragment list, taking the page count
 * and each page straight from that list by position. The list is held by reference, so later
 * changes show only after the pager is told its data changed.
 */
package com.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.base.BaseFragment;

import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    public ViewPageAdapter(@NonNull FragmentManager fm, int behavior,List<BaseFragment> fragments) {
        super(fm, behavior);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
