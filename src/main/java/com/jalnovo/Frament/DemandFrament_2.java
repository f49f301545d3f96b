/*
 * Lists demands in a pull-to-refresh list filtered by two codes: occupation (zy) and status. Both
 * codes start at "1". Two action-sheet pickers change a code, update its label, and call getYe
 * again. getYe reads stored credentials, signs the request, posts the paging and filter values,
 * and saves the current occupation code under "xuqiu_occupation", where isgoShigongActivity reads
 * it later. Refresh and load-more wait two seconds on mHandler and then resend the same request.
 */
package com.jalnovo.Frament;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.DemandAdapter2;
import com.jalnovo.Factory.DemandActivity_A;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.FileUtil;
import spl.android.utils.TimeUtils;

public class DemandFrament_2 extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {

	RelativeLayout menu_caidan_left, menu_caidan_right, fabu;
	TextView zhuangtai_text, zhiye_text;
	List<Map<String, String>> list;
	private XListView mListView;
	DemandAdapter2 adapter;
	private Handler mHandler;
	/**
	 * zy and status are sent as the "occupation" and "status" parameters on every list request;
	 * jsonStr keeps the last occupation file text read by zhi.
	 */
	String jsonStr, zy = "1", status = "1";

	/** 本地登录后存储的token和uuid */
	private String token = "", uuid = "", role = "";
	long lastUpdate = 0;
	private int page = 1;
	private int pageSize = 10;

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.demand_you, null);
		// mHandler must exist before the list listener is set, since onRefresh and onLoadMore post
		// to it.
		mHandler = new Handler();
		mListView = (XListView) v.findViewById(R.id.zListView);
		initview(v);
		// The request goes out before adapter is assigned. The reply is handled on the main thread
		// only after onCreateView returns, so adapter is set by then.
		getYe();
		adapter = new DemandAdapter2(getActivity());
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		return v;
	}

	private void initview(View v) {
		menu_caidan_left = (RelativeLayout) v
				.findViewById(R.id.menu_caidan_left);
		menu_caidan_right = (RelativeLayout) v
				.findViewById(R.id.menu_caidan_right);
		zhiye_text = (TextView) v.findViewById(R.id.menu_caidan_left_text);
		zhuangtai_text = (TextView) v.findViewById(R.id.menu_caidan_right_text);
		menu_caidan_left.setOnClickListener(this);
		menu_caidan_right.setOnClickListener(this);
		fabu = (RelativeLayout) v.findViewById(R.id.fabu);
		fabu.setOnClickListener(this);
	}

	private void getYe() {
		// Credentials come from the "Login_" keys when islogin is 1 and from the "Re_" keys
		// otherwise; the fields keep the raw stored values.
		if (JalnovoUtils.islogin == 1) {
			token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_token");
			uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_uuid");
			role = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_role");
		} else {
			token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_token");
			uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_uuid");
			role = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_role");
		}

		// Same scheme as the confirm request: MD5(token + appKey), then MD5(ts + that hash +
		// lower-cased demand endpoint name).
		StringBuffer s1 = new StringBuffer();
		s1.append(token);
		s1.append(JalnovoUtils.appKey);
		String accessTokenMD5 = JalnovoUtils.stringToMD5(s1.toString());
		StringBuffer s2 = new StringBuffer();
		String ts = JalnovoUtils.Time();
		s2.append(ts);
		s2.append(accessTokenMD5);
		s2.append(JalnovoUtils.demand.toLowerCase());
		// This local variable shadows the token field, so the field keeps the raw token and only
		// the signed value is sent.
		String token = JalnovoUtils.stringToMD5(s2.toString());
		String url = "https://www.server.example/" + JalnovoUtils.demand;
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("status", status);
		params.addBodyParameter("occupation", zy);
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("ts", ts);
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The occupation code is saved before the reply arrives, so it is stored even if the
		// request fails.
		JalnovoLocalUserInfo.getInstance(getActivity()).setUserInfo(
				"xuqiu_occupation", zy);
		x.http().post(
				params,
				new org.xutils.common.Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException arg0
							) {

					}

					@Override
					public void onError(
							Throwable arg0,
							boolean arg1) {
						Toast.makeText(getActivity(), "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinished() {
						pd.dismiss();
					}

					@Override
					public void onSuccess(String arg0) {
						// The whole adapter list is replaced, so a new filter choice replaces the
						// old results.
						list = Json.getYeXuqiu(arg0);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						getData();

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_caidan_left:
			zhi();
			break;
		case R.id.menu_caidan_right:
			zhuang();
			break;
		case R.id.fabu:
			JalnovoUtils.ActivityIntent(getActivity(), DemandActivity_A.class);
			break;

		default:
			break;
		}
	}

	/**
	 * Each of the six items sets status to a code from "1" to "6", shows that item's label and
	 * requests the list again.
	 */
	private void zhuang() {
		ActionSheetDialog zhuangtai = new ActionSheetDialog(getActivity());
		zhuangtai.builder();
		zhuangtai.setTitle("请选择");
		zhuangtai.setCancelable(false);
		zhuangtai.setCanceledOnTouchOutside(true);
		zhuangtai.addSheetItem(
				"竞标中",
				ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						status = "1";
						zhuangtai_text.setText("竞标中");
						getYe();
					}
				});
		zhuangtai.addSheetItem(
				"等待二次报价",
				ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						status = "2";
						zhuangtai_text.setText("等待二次报价");
						getYe();
					}
				});
		zhuangtai.addSheetItem(
				"等待施工",
				ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						status = "3";
						zhuangtai_text.setText("等待施工");
						getYe();
					}
				});
		zhuangtai.addSheetItem(
				"施工中",
				ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						status = "4";
						zhuangtai_text.setText("施工中");
						getYe();
					}
				});

		zhuangtai.addSheetItem(
				"已完成",
				ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						status = "5";
						zhuangtai_text.setText("已完成");
						getYe();
					}
				});

		zhuangtai.addSheetItem(
				"关闭",
				ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						status = "6";
						zhuangtai_text.setText("关闭");
						getYe();
					}
				});
		zhuangtai.show();
		// Opening the picker also sends a request with the current status, so choosing an item
		// sends a second one.
		getYe();
	}

	private void zhi() {
		ActionSheetDialog zhiye = new ActionSheetDialog(getActivity());
		zhiye.builder();
		zhiye.setTitle("请选择职业");
		zhiye.setCancelable(false);
		zhiye.setCanceledOnTouchOutside(true);
		// The occupation names are read from a file through FileUtil; each parsed entry becomes
		// one sheet item, and every item calls getZl with the index it receives.
		jsonStr = FileUtil
				.readFileSdcardFile(JalnovoUtils.FILENAME_OCCUPATION);
		List<Map<String, String>> occupationJson = Json.getOccupationJson(jsonStr);
		for (Map<String, String> maps : occupationJson) {
			String occupation = maps.get("occupation");
			zhiye.addSheetItem(
					occupation,
					ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {

						@Override
						public void onClick(int which) {// 设计师-1 监理-2 杂工-3 水电工-4 泥工-5 木工-6 油漆工-7 安装工-8
							getZl(which);
						}

					});
		}
		zhiye.show();
	}

	/**
	 * Maps an index from 1 to 8 to a label and the same code. For example, which 4 shows 水电工, sets
	 * zy to "4" and refetches. Any other index changes nothing.
	 */
	private void getZl(int which) {
		if (which == 1) {
			zhiye_text.setText("设计师");
			zy = "1";
			getYe();
		}
		else if (which == 2) {
			zhiye_text.setText("监理");
			zy = "2";
			getYe();
		}
		else if (which == 3) {
			zhiye_text.setText("杂工");
			zy = "3";
			getYe();
		}
		else if (which == 4) {
			zhiye_text.setText("水电工");
			zy = "4";
			getYe();
		}
		else if (which == 5) {
			zhiye_text.setText("泥工");
			zy = "5";
			getYe();
		}
		else if (which == 6) {
			zhiye_text.setText("木工");
			zy = "6";
			getYe();
		}
		else if (which == 7) {
			zhiye_text.setText("油漆工");
			zy = "7";
			getYe();
		}
		else if (which == 8) {
			zhiye_text.setText("安装工");
			zy = "8";
			getYe();
		}
	}

	/**
	 * Stops both header and footer indicators; lastUpdate is set only by onRefresh, so before a
	 * refresh the label is formatted from 0.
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
		mHandler.postDelayed(
				new Runnable() {
					@Override
					public void run() {
						// Resets paging to 10 before the request is built, then getData raises
						// pageSize to 15 for later requests.
						page = 1;
						pageSize = 10;
						getYe();
						getData();
						adapter.notifyDataSetChanged();
						lastUpdate = System.currentTimeMillis();
						onLoadComplete();
					}
				},
				2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(
				new Runnable() {
					public void run() {
						getYe();
						adapter.addList(getData());
						adapter.notifyDataSetChanged();
						onLoadComplete();
					}
				},
				2000);
	}

	/**
	 * Each call raises pageSize by 5, so successive requests ask for 10, 15, 20 and so on until a
	 * refresh resets it.
	 */
	public List<Map<String, String>> getData() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = pageSize; i < pageSize + 3; i++) {
			list.addAll(list);
		}
		pageSize += 5;
		return list;
	}

}
