/*
 * Lists the user's bids in a pull-to-refresh XListView. gettoubiao reads the stored token, uuid
 * and role, signs a request for page and pageSize, posts it, and on success replaces the adapter's
 * list. Pull-to-refresh and load-more both wait two seconds on mHandler and then repeat the
 * request; refresh first resets page to 1 and pageSize to 10. pageSize is shared state that
 * getData raises by 5 on every call, so it moves with each pull and each response.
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
import com.jalnovo.Adapter.Zhuangxiu_xuqiuAdapter;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.TimeUtils;

public class Zhuangxiu_xuqiuFrament extends Fragment implements XListView.IXListViewListener {
	/**
	 * Refilled by gettoubiao on every request, from the Login_ or Re_ keys.
	 */
	String token = "";
	String role = "";
	String uuid = "";
	private RequestParams parms;
	List<Map<String, String>> list;
	private XListView mListView;
	Zhuangxiu_xuqiuAdapter adapter;
	private Handler mHandler;
	/**
	 * Millisecond time of the last refresh, shown as the list's refresh time; it stays 0 until the
	 * first pull-to-refresh.
	 */
	long lastUpdate = 0;
	private int page = 1;
	private int pageSize = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zhuangxiu_xuqiu, null);
		mListView = (XListView) view.findViewById(R.id.xListView);
		mHandler = new Handler();
		adapter = new Zhuangxiu_xuqiuAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// The first load starts as soon as the view is built, using page 1 and pageSize 10.
		gettoubiao();
		return view;
	}

	private void gettoubiao() {
		if (JalnovoUtils.islogin == 1) {// 已经登录
			token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_token");
			uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_uuid");
			role = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_role");
		} else {// 未登录
			token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_token");
			uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_uuid");
			role = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_role");
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(token);
		buffer.append(JalnovoUtils.appKey);
		String str1 = JalnovoUtils.stringToMD5(buffer.toString());
		StringBuffer buffer1 = new StringBuffer();
		String ts = JalnovoUtils.Time();
		buffer1.append(ts);
		buffer1.append(str1);
		buffer1.append(JalnovoUtils.mybids.toLowerCase());
		// Two-stage MD5: first over the stored token plus appKey, then over ts, that digest and
		// the lower-cased endpoint name.
		String str = JalnovoUtils.stringToMD5(buffer1.toString());
		parms = new RequestParams("https://www.factory.example/" + JalnovoUtils.mybids);
		parms.addBodyParameter("page", page + "");
		parms.addBodyParameter("pageSize", pageSize + "");
		parms.addBodyParameter("uuid", uuid);
		parms.addBodyParameter("token", str);
		parms.addBodyParameter("ts", ts);

		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The dialog is closed in onFinished, which xUtils calls after success, error or cancel
		// alike.
		x.http().post(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {
				// Replaces the adapter's whole list with the parsed response instead of appending
				// to it.
				list = Json.gettoubiao(jsonStr);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				pd.dismiss();
			}
		});
	}

	private void onLoadComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Stops both the refresh and load-more indicators, whichever one is running.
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
				page = 1;
				pageSize = 10;
				// The request only starts here and answers later, so notifyDataSetChanged and
				// onLoadComplete below run before the new data arrives.
				gettoubiao();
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

			@Override
			public void run() {
				gettoubiao();
				// gettoubiao posts the current pageSize; getData then raises it by 5 and returns
				// an empty list, so addList adds nothing here. Trace from a refresh: the request
				// sends 10, getData makes it 15 and its success makes it 20, so the next load-more
				// sends 20.
				adapter.addList(getData());
				adapter.notifyDataSetChanged();
				onLoadComplete();
			}
		}, 2000);
	}

	public List<Map<String, String>> getData() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// items starts empty, so adding it to itself three times leaves it empty; only the
		// pageSize step below has an effect.
		for (int i = pageSize; i < pageSize + 3; i++) {
			items.addAll(items);
		}
		pageSize = pageSize + 5;
		return items;
	}

}
