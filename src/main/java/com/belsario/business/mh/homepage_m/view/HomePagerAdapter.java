/*
 * Supplies the pager with fragments from the list it is given: the count is the list size, and
 * each position's element is cast to Fragment.
 */
package com.belsario.business.mh.homepage_m.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
	private ArrayList fragments;
	
	public HomePagerAdapter(FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}

}
