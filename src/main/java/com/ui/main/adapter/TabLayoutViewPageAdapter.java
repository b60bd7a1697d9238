/*
 * Pager adapter that serves a fixed list of fragments to a ViewPager and matching tab titles to a
 * tab strip, indexing both lists by the same position. The page count comes from the fragment list
 * alone, so titles needs at least as many entries, or getPageTitle throws for the last pages.
 */
package com.ui.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.base.BaseFragment;

import java.util.List;

public class TabLayoutViewPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;
    public TabLayoutViewPageAdapter(@NonNull FragmentManager fm, int behavior, List<BaseFragment> fragments, List<String> titles) {
        super(fm, behavior);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
