/*
 * Feeds a fixed list of fragments to a ViewPager. Returning POSITION_NONE from getItemPosition
 * makes the pager re-query every page whenever notifyDataSetChanged is called.
 */
package com.ui.camera.photo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PhotoViewAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;

	public PhotoViewAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * The list is used as passed; getCount and getItem index straight into it.
	 */
	public PhotoViewAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
