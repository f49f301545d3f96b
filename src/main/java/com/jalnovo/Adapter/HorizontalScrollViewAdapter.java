/*
 * Turns a list of drawable resource ids into image views for MyHorizontalScrollView, which asks
 * for each position once and adds the returned view itself.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.factory.R;

import java.util.List;

/**
 * One picture per drawable id, for MyHorizontalScrollView.
 */
public class HorizontalScrollViewAdapter {

	private final LayoutInflater mInflater;
	private final List<Integer> mDatas;

	public HorizontalScrollViewAdapter(Context context, List<Integer> mDatas) {
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}

	public int getCount() {
		return mDatas.size();
	}

	/**
	 * MyHorizontalScrollView always passes a null convertView, so every call inflates a new
	 * gallery_item; false keeps it unattached until the strip adds it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gallery_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
		image.setImageResource(mDatas.get(position));
		return convertView;
	}
}
