/*
 * Feeds a grid with one text cell per row of the list given to setList, reusing recycled cells and
 * showing each row's "occupation" value.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.factory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The trades to pick when publishing a demand: one grid cell per occupation, its label in itme_text.
 */
public class DemandAdapter_c extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public DemandAdapter_c(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so the grid shows changes only after the adapter
	 * is told to refresh.
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled cell already has the item layout, so only a fresh one is inflated; passing
		// parent with false gives it the grid's layout params without attaching it.
		if (v == null) {
			v = inflater.inflate(R.layout.item, parent, false);
		}
		((TextView) v.findViewById(R.id.itme_text)).setText(list.get(position).get("occupation"));
		return v;
	}
}
