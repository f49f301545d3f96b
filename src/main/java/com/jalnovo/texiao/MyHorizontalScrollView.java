/*
 * Fills its single LinearLayout child with the views an adapter produces and reports taps on them
 * to two optional listeners. The listeners are read when a tap happens, so they can be set before
 * or after initDatas.
 */
package com.jalnovo.texiao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalnovo.Adapter.HorizontalScrollViewAdapter;

/**
 * A horizontal strip holding one view per adapter item in its LinearLayout child.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}

	private CurrentImageChangeListener mListener;
	private OnItemClickListener mOnClickListener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
		mListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnClickListener = listener;
	}

	/** Fills the strip with the adapter's views. */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		// The layout must give this scroll view a LinearLayout as its first child, or this cast
		// fails.
		LinearLayout container = (LinearLayout) getChildAt(0);
		// Clearing first lets initDatas run again with new data without duplicating items.
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int pos = i;
			View view = adapter.getView(i, null, container);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item listener fires before the current-image listener, and either may be
					// absent; pos is the index captured when the view was added.
					if (mOnClickListener != null) {
						mOnClickListener.onClick(v, pos);
					}
					if (mListener != null) {
						mListener.onCurrentImgChanged(pos, v);
					}
				}
			});
			container.addView(view);
		}
	}
}
