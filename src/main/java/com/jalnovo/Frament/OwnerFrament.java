/*
 * Shows a pull list of owner requests built from seven fixed sample rows, under a banner header.
 * Refresh only redraws after a two-second delay, while load-more appends whatever geneItems
 * returns. mHandler is created in onCreateView, so both handlers depend on the view having been
 * made first.
 */
package com.jalnovo.Frament;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.factory.R;
import com.jalnovo.Adapter.OwnerAdapter;
import com.jalnovo.attribute.Shuju2;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;

public class OwnerFrament extends Fragment implements XListView.IXListViewListener {
	private XListView mListView;
	private Handler mHandler;

	XListView  xl ;
	OwnerAdapter adapter = null;
	List<Shuju2> sj2 = null;
	long lastUpdate = 0;

	/**
	 * Starts at 0 here and advances by 10 with each geneItems call, to 10, then 20, and so on.
	 */
	private int start = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.owner, null);
		mListView = (XListView) v.findViewById(R.id.xListView);
		View v2 = inflater.inflate(R.layout.owner_banner, null);
		// The banner counts as a list row ahead of the adapter's rows.
		mListView.addHeaderView(v2);
		// sj2 must be filled before the adapter is created, since OwnerAdapter receives it in its
		// constructor.
		initShuju();
		adapter = new OwnerAdapter(getActivity(), sj2);
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		return v;
	}


	private void initShuju() {
		sj2 = new ArrayList<Shuju2>();

		sj2.add(new Shuju2("10000", "一周内", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"110"));
		sj2.add(new Shuju2("1000", "三周内", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"1"));
		sj2.add(new Shuju2("50000", "一个月", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"51"));
		sj2.add(new Shuju2("100", "一周内", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"32"));
		sj2.add(new Shuju2("654651", "一周内", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"23"));
		sj2.add(new Shuju2("110", "一周内", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"110"));
		sj2.add(new Shuju2("45646541", "一周内", "一室一厅一居室", "什么省   什么市  什么县 什么城 什么镇 什么街 什么小区 什么 门牌号 ",
				"121"));
	}

	/**
	 * Adding the empty list to itself leaves it empty, so load-more appends nothing; the lasting
	 * effect is the start advance.
	 */
	private List<Shuju2> geneItems() {
		List<Shuju2> list = new ArrayList<Shuju2>();
		for (int i = start; i < start + 10; ++i) {
			list.addAll(list);
		}
		start += 10;
		return list;
	}
	 private void onLoad() {
	        mListView.stopRefresh();
	        mListView.stopLoadMore();
	        lastUpdate = System.currentTimeMillis();
	    }
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// The data is not reloaded, so a refresh redraws the same rows.
				adapter.notifyDataSetChanged();
				lastUpdate = System.currentTimeMillis();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Each load-more also advances start, whether or not any rows come back.
				adapter.addList(geneItems());
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
}
