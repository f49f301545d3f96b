/*
 * Shows a pull-to-refresh list of workers under a header image. The first page is requested while
 * the view is created. Each successful reply replaces the adapter's list. Refresh and load-more
 * wait two seconds on mHandler, resend the request, and then stop the list's indicators without
 * waiting for the reply.
 */
package com.jalnovo.Frament;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.DecorateAdapter;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoUtils;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.TimeUtils;

public class DecorateFrament extends Fragment implements XListView.IXListViewListener {

	private XListView mListView;
	private Handler mHandler;
	DecorateAdapter adapter = null;
	/**
	 * Replaced by the parsed reply on each successful workers request.
	 */
	List<Map<String, String>> list;
	long lastUpdate = 0;
	private int page = 1;
	private int pageSize = 10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.decorate, null);
		// The request is sent before adapter is assigned. This works because the reply callback
		// runs later on the main thread, after onCreateView has returned.
		getWorkers();
		mListView = (XListView) v.findViewById(R.id.xListView);
		View vs = inflater.inflate(R.layout.mainimage, null);
		mListView.addHeaderView(vs);
		adapter = new DecorateAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		return v;
	}

	private void getWorkers() {
		String url = "http://www.server.example/"+JalnovoUtils.workers;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("pageSize", pageSize+"");
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT)
				.show();
			}

			@Override
			public void onFinished() {
				pd.dismiss();
			}

			@Override
			public void onSuccess(String arg0) {
				list = Json.getWork(arg0);				
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		
	}

	/**
	 * The refresh-time label is built from lastUpdate, which only onRefresh sets, so before any
	 * refresh it is formatted from 0.
	 */
	private void onLoadComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtils.getTime(lastUpdate));
	}

	@Override
	public void onDestroyView() {
		// a pull put off for two seconds must not outlive the page
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resets paging to 10 before sending. The request captures pageSize when the
				// request is built, so the getData call right after it does not change what was
				// just sent.
				page = 1;
				pageSize = 10;
				getWorkers();
				getData();
				adapter.notifyDataSetChanged();
				lastUpdate = System.currentTimeMillis();
				onLoadComplete();
			}
		}, 2000);
	}

	

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				getWorkers();
				adapter.addList(getData());
				adapter.notifyDataSetChanged();
				onLoadComplete();
			}
		}, 2000);
	}
	  /**
	   * Each call raises pageSize by 5, and the next getWorkers sends that larger size. For
	   * example, 10 becomes 15 and then 20 over two calls.
	   */
	  public  List<Map<String, String>> getData() {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = pageSize;
				 i < pageSize + 3;
				 i++) {
				list.addAll(list);
			}
			pageSize += 5;
			return list;
		}

}
