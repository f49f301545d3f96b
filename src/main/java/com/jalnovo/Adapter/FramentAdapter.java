/*
 * Supplies a ViewPager with fragments from a list, position for position; until setList runs, the
 * pager sees the empty default list and so zero pages.
 */
package com.jalnovo.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the fragments handed to setList, in their order.
 */
public class FramentAdapter extends FragmentPagerAdapter {

	private List<Fragment> list = new ArrayList<Fragment>();

	public FramentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setList(List<Fragment> list) {
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
