/*
 * Shows a pull list of messages built from four fixed sample rows. Refresh hands the same rows
 * back to the adapter after a two-second delay, and load-more stops the indicators at once without
 * adding anything.
 */
package com.jalnovo.Frament;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.factory.R;
import com.jalnovo.Adapter.MessageAdapter;
import com.jalnovo.attribute.Shuju5;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;

import spl.android.utils.TimeUtils;

public class MessageFrament extends Fragment implements XListView.IXListViewListener {
	private XListView mListView;
	private Handler mHandler;
	MessageAdapter adapter;
	long lastUpdate = 0;
	List<Shuju5> sj5 = null;
	/**
	 * Start index for geneItems, advanced by 10 on each call.
	 */
	int start = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mes, null);
		mListView = (XListView) v.findViewById(R.id.xListView);
		// The rows must exist before the adapter is built, since MessageAdapter receives sj5 in
		// its constructor.
		initShuju();
		adapter = new MessageAdapter(getActivity(), sj5);
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		return v;
	}

	private void initShuju() {
		sj5 = new ArrayList<Shuju5>();
		sj5.add(new Shuju5("张三", "设计师", "16:47", "你好"));
		sj5.add(new Shuju5("张三", "设计师", "16:47", "你好"));
		sj5.add(new Shuju5("张三", "设计师", "16:47", "你好"));
		sj5.add(new Shuju5("张三", "设计师", "16:47", "你好"));
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// a refresh keeps the sample rows; there is nothing newer to fetch
				adapter.setShuju5(sj5);
				adapter.notifyDataSetChanged();
				onLoad();
				// onLoad has just set lastUpdate, so this second write changes it only by the time
				// between the two lines.
				lastUpdate = System.currentTimeMillis();
			}
		}, 2000);

	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		lastUpdate = System.currentTimeMillis();
	}

	/**
	 * Stops both indicators immediately and shows the time of the last refresh, which is 0 before
	 * any refresh.
	 */
	@Override
	public void onLoadMore() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtils.getTime(lastUpdate));
	}

	/**
	 * The list starts empty and only has itself added, so it stays empty; the only lasting effect
	 * is start += 10.
	 */
	private List<Shuju5> geneItems() {
		List<Shuju5> list = new ArrayList<Shuju5>();
		for (int i = start; i < start + 10; ++i) {
			list.addAll(list);
		}
		start += 10;
		return list;
	}
}
