/*
 * Shows demand listings for one occupation in a pull-to-refresh XListView with a header image, and
 * lets the user switch occupation from an action sheet. onCreateView reads the stored credentials
 * and occupation once, labels the menu and posts the first signed request through getxuqiu. A pick
 * in the sheet is saved in selectedOccupation and requested again. Refresh and load-more wait two
 * seconds on mHandler and resend for the picked occupation, or the stored one if none was picked.
 * The list field is shared: it holds both the parsed listings and the occupation entries read for
 * the sheet.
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
import com.jalnovo.Adapter.Zhuangxiu_zhuyeAdapter;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;
import com.jalnovo.xutils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.FileUtil;
import spl.android.utils.TimeUtils;

public class Zhuangxiu_zhuyeFrament extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {
	RelativeLayout menu_zhong_image;
	TextView menu_zhong_text;
	private RequestParams parms;
	private XListView mListView;
	Zhuangxiu_zhuyeAdapter adapter;
	String token = "";
	String role = "";
	String uuid = "";
	/**
	 * Occupation code saved for the Login_ or Re_ user; it is used until the user picks another.
	 */
	String occupation = "";
	private Handler mHandler;
	List<Map<String, String>> list;
	/**
	 * Empty until a pick in the sheet; once it is non-empty, it overrides occupation for refresh
	 * and load-more.
	 */
	String selectedOccupation = "";
	long lastUpdate = 0;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Raw occupation JSON, read again from storage each time the sheet opens.
	 */
	String jsonStr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zhuangxiu_zhuye, null);
		mHandler = new Handler();
		View mView = inflater.inflate(R.layout.image, null);
		mListView = (XListView) view.findViewById(R.id.zListView);
		// The row inflated from R.layout.image sits above the listings as a list header.
		mListView.addHeaderView(mView);
		adapter = new Zhuangxiu_zhuyeAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		menu_zhong_image = (RelativeLayout) view
				.findViewById(R.id.menu_zhong_image);
		menu_zhong_image.setOnClickListener(this);
		menu_zhong_text = (TextView) view.findViewById(R.id.menu_zhong_text);
		// Credentials are read only here and reused by every later getxuqiu call, so a change of
		// login state applies only when the view is rebuilt.
		if (JalnovoUtils.islogin == 1) {// 已经登录
			token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_token");
			uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_uuid");
			role = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Login_role");
			occupation = JalnovoLocalUserInfo.getInstance(getActivity())
					.getUserInfo("Login_occupation");
		} else {// 未登录
			token = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_token");
			uuid = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_uuid");
			role = JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo(
					"Re_role");
			occupation = JalnovoLocalUserInfo.getInstance(getActivity())
					.getUserInfo("Re_occupation");
		}
		// Uses page 1 and pageSize 10 from the field defaults.
		getxuqiu(occupation);
		String str = JalnovoGetRo.getZhiye(occupation);
		menu_zhong_text.setText(str);
		return view;
	}

	private void getxuqiu(String occupation) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(token);
		buffer.append(JalnovoUtils.appKey);
		String str1 = JalnovoUtils.stringToMD5(buffer.toString());
		StringBuffer buffer1 = new StringBuffer();
		String ts = JalnovoUtils.Time();
		buffer1.append(ts);
		buffer1.append(str1);
		buffer1.append(JalnovoUtils.index.toLowerCase());
		// Same signing as the bid list, but the endpoint part is JalnovoUtils.index.
		String str = JalnovoUtils.stringToMD5(buffer1.toString());
		parms = new RequestParams("https://www.factory.example/" + JalnovoUtils.index);
		parms.addBodyParameter("page", page + "");
		parms.addBodyParameter("pageSize", pageSize + "");
		// Taken from the argument rather than a field, so each caller chooses the stored or the
		// picked code.
		parms.addBodyParameter("occupation", occupation);
		parms.addBodyParameter("uuid", uuid);
		parms.addBodyParameter("token", str);
		parms.addBodyParameter("ts", ts);
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		x.http().post(parms, new Callback.CacheCallback<String>() {

			@Override
			public void onSuccess(String result) {
				pd.dismiss();
				// Each success replaces the adapter's list; the getData call after it raises
				// pageSize by 5.
				list = Json.getYzxuqiu(result);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Concatenating with "" turns a null message into the text null instead of
				// throwing.
				Toast.makeText(getActivity(), "" + ex.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				pd.dismiss();
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_zhong_image:// 选择职业
			getzhiye();
			break;
		default:
			break;
		}

	}

	private void getzhiye() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
		dialog.builder();
		dialog.setTitle("请选择职业");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		jsonStr = FileUtil
				.readFileSdcardFile(JalnovoUtils.FILENAME_OCCUPATION);
		// Overwrites the shared list field with the occupation entries; each entry's occupation
		// text becomes a sheet item that passes its clicked index to getZhiye.
		list = Json.getOccupationJson(jsonStr);
		for (Map<String, String> map1 : list) {
			String zhiye = map1.get("occupation");
			dialog.addSheetItem(zhiye, ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							getZhiye(which);
						}
					});
		}
		dialog.show();

	}

	/**
	 * 选择职业
	 */
	private void getZhiye(int which) {
		// Each value from 1 to 8 sets the label and sends that number as the occupation code.
		// selectedOccupation keeps the pick, which onRefresh and onLoadMore send again.
		if (which == 1) {
			// The sheet index is used directly as the code, so which 1 sends "1"; any other index,
			// such as 0, changes nothing and sends no request.
			menu_zhong_text.setText("设计师");
			selectedOccupation = "1";
			getxuqiu(selectedOccupation);
		} else if (which == 2) {
			menu_zhong_text.setText("监理");
			selectedOccupation = "2";
			getxuqiu(selectedOccupation);
		} else if (which == 3) {
			menu_zhong_text.setText("杂工");
			selectedOccupation = "3";
			getxuqiu(selectedOccupation);
		} else if (which == 4) {
			menu_zhong_text.setText("水电工");
			selectedOccupation = "4";
			getxuqiu(selectedOccupation);
		} else if (which == 5) {
			menu_zhong_text.setText("泥工");
			selectedOccupation = "5";
			getxuqiu(selectedOccupation);
		} else if (which == 6) {
			menu_zhong_text.setText("木工");
			selectedOccupation = "6";
			getxuqiu(selectedOccupation);
		} else if (which == 7) {
			menu_zhong_text.setText("油漆工");
			selectedOccupation = "7";
			getxuqiu(selectedOccupation);
		} else if (which == 8) {
			menu_zhong_text.setText("安装工");
			selectedOccupation = "8";
			getxuqiu(selectedOccupation);
		}
	}

	private void onLoadComplete() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Shows lastUpdate, which only onRefresh sets.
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
				// Trace: with no pick and stored occupation "3", refresh sends "3" with page 1 and
				// pageSize 10; after a pick of 5 it sends "5".
				getxuqiu(selectedOccupation.equals("") ? occupation : selectedOccupation);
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
				getxuqiu(selectedOccupation.equals("") ? occupation : selectedOccupation);
				// getData raises pageSize by 5 and returns an empty list, so addList adds nothing
				// here; the response to getxuqiu replaces the list when it arrives.
				adapter.addList(getData());
				adapter.notifyDataSetChanged();
				onLoadComplete();
			}
		}, 2000);
	}

	public List<Map<String, String>> getData() {

		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// Starting from an empty list, the three self-appends keep it empty; only the pageSize
		// step below changes anything.
		for (int i = pageSize; i < pageSize + 3; i++) {
			items.addAll(items);
		}
		pageSize = pageSize + 5;
		return items;

	}
}
