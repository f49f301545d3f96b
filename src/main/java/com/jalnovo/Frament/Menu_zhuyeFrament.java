/*
 * Shows a pull-to-refresh list of workers fetched from the server, with four header buttons that
 * open action sheets for occupation, praise-rate order, comment-count order or working years. The
 * choices live in the shared fields zy, gl, hpl and sort. Each pick writes them and calls
 * getWorkers, which posts them with page and pageSize and replaces the adapter's rows on success.
 * Refresh and load-more run two seconds late through mHandler, and onDestroyView drops any that
 * are still pending.
 */
package com.jalnovo.Frament;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.DecorateAdapter;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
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

public class Menu_zhuyeFrament extends Fragment implements View.OnClickListener,XListView.IXListViewListener {
	private XListView mListView;
	private Handler mHandler;
	/**
	 * Both are reused: list holds worker rows after a fetch, but designer and working_years
	 * overwrite it with sheet options while building their dialogs.
	 */
	String jsonStr;
	List<Map<String, String>> list;
	RelativeLayout menu_left_image;
	RelativeLayout menu_right_image;
	RelativeLayout designer;
	RelativeLayout high_praise_rate;
	RelativeLayout comment_number;
	RelativeLayout working_years;
	TextView des;
	TextView hig;
	TextView com_2;
	TextView work;
	/**
	 * Time of the last refresh in milliseconds. It stays 0 until the first onRefresh and is shown
	 * in the list header through TimeUtils.getTime.
	 */
	long lastUpdate = 0;
	LinearLayout ovalLayout;
	/**
	 * Both are sent with every request. onRefresh resets them to 1 and 10, and getData adds 5 to
	 * pageSize on each call, so they grow between requests.
	 */
	private int page=1;
	private int pageSize=10;
	DecorateAdapter adapter=null;
	/**
	 * These filter defaults form the first request: occupation 1, sort fr, mode taken from hpl =
	 * 1.
	 */
	String zy="1";
	String gl="1";
	String hpl="1";
	String sort="fr";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_, null);
		mHandler= new Handler();
		View vs = inflater.inflate(R.layout.image, null);
		mListView = (XListView) view.findViewById(R.id.ListView);
		mListView.addHeaderView(vs);
		adapter= new DecorateAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		// The request goes out before initview binds the header widgets, and its result arrives
		// later through the callback.
		getWorkers();
		initview(view);
		return view;
	
	}
	private void getWorkers(){
		RequestParams params = new RequestParams("http://www.server.example/"+JalnovoUtils.workers);
		/**
		 * sort=>排序（fr:好评率，cc:评论数，wa：工龄）
		 * page=>当前页数
		 * pageSize=>条数
		 */
		params.addBodyParameter("sort", sort);
		params.addBodyParameter("occupation", zy);
		// fr and cc both send hpl as mode, wa sends gl, and any other sort value sends no mode.
		// For example, picking the low-to-high comment order gives sort=cc and mode=1.
		if(sort.equals("fr")){
			params.addBodyParameter("mode", hpl);
		}else if(sort.equals("cc")){
			params.addBodyParameter("mode", hpl);
		}else if(sort.equals("wa")){
			params.addBodyParameter("mode", gl);
		}
		// A fresh dialog is shown for each request. onFinished dismisses it too, so it also closes
		// when onSuccess never runs.
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("pageSize", pageSize+"");
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				pd.dismiss();
				// The parsed rows replace the adapter's list outright; a fetch never appends.
				list= Json.getWork(result);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				// This runs only for the pageSize bump. After the first load pageSize is 15, so
				// the next request asks for 15 rows.
				getData();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getActivity(), "网络连接失败",Toast.LENGTH_SHORT).show();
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
	private void initview(View view) {
		des = (TextView) view.findViewById(R.id.menu_zhong_text);
		hig = (TextView) view.findViewById(R.id.menu_caidan_borrow_left_text);
		com_2 = (TextView) view.findViewById(R.id.menu_caidan_borrow_zhong_text);
		work = (TextView) view.findViewById(R.id.menu_caidan_borrow_right_text);
		designer = (RelativeLayout) view.findViewById(R.id.menu_zhong_image);
		high_praise_rate = (RelativeLayout) view
				.findViewById(R.id.menu_caidan_borrow_left);
		comment_number = (RelativeLayout) view
				.findViewById(R.id.menu_caidan_borrow_zhong);
		working_years = (RelativeLayout) view
				.findViewById(R.id.menu_caidan_borrow_right);
		designer.setOnClickListener(this);
		high_praise_rate.setOnClickListener(this);
		comment_number.setOnClickListener(this);
		working_years.setOnClickListener(this);

	}

	/**
	 * The options come from the occupation JSON cached on the SD card, in file order. A pick
	 * passes its position to getZhiye and refetches.
	 */
	public void designer() {
		ActionSheetDialog zhiye = new ActionSheetDialog(getActivity());
		zhiye.builder();
		zhiye.setTitle("请选择职业");
		zhiye.setCancelable(false);
		zhiye.setCanceledOnTouchOutside(true);
		jsonStr =FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_OCCUPATION);
		list = Json.getOccupationJson(jsonStr);
		for (Map<String, String> map : list) {
			String occupation = map.get("occupation");
			zhiye.addSheetItem(occupation, ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							getZhiye(which);
							getWorkers();
						}
					});
		}
		zhiye.show();
	}

	/**
	 * Maps a 1-based sheet position to the same-numbered occupation code and its label; for
	 * example 4 gives zy = "4". Values outside 1 to 8 leave both unchanged, and the request then
	 * reuses the previous zy.
	 */
	public void getZhiye(Integer which) {
		if (which == 1) {
			des.setText("设计师");
			zy="1";
		} else if (which == 2) {
			des.setText("监理");
			zy="2";
		} else if (which == 3) {
			des.setText("杂工");
			zy="3";
		} else if (which == 4) {
			des.setText("水电工");
			zy="4";
		} else if (which == 5) {
			des.setText("泥工");
			zy="5";
		} else if (which == 6) {
			des.setText("木工");
			zy="6";
		} else if (which == 7) {
			des.setText("油漆工");
			zy="7";
		} else if (which == 8) {
			des.setText("安装工");
			zy="8";
		}
	}

	/**
	 * Top item sets hpl = "2" and bottom sets "1". hpl is shared with the comment-count sheet, so
	 * switching sort keeps the last direction picked.
	 */
	public void high_praise_rate() {
		ActionSheetDialog high = new ActionSheetDialog(getActivity());
		high.builder();
		high.setTitle("请选择");
		high.setCancelable(false);
		high.setCanceledOnTouchOutside(true);
		high.addSheetItem("从高到低", ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						sort="fr";
						hpl="2";
						getWorkers();
					}
				});
		high.addSheetItem("从低到高", ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						sort="fr";
						hpl="1";
						getWorkers();
					}
				});
		high.show();
	}

	/**
	 * Same two directions as the praise sheet, but with sort = cc, and hpl is still the shared
	 * mode field.
	 */
	public void comment_number() {
		ActionSheetDialog comment = new ActionSheetDialog(getActivity());
		comment.builder();
		comment.setTitle("请选择");
		comment.setCancelable(false);
		comment.setCanceledOnTouchOutside(true);
		comment.addSheetItem("从高到低", ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						sort="cc";
						hpl="2";
						getWorkers();
					}
				});
		comment.addSheetItem("从低到高", ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						sort="cc";
						hpl="1";
						getWorkers();
					}
				});
		comment.show();
		// This fetches at once with the current filters while the sheet is open; picking an item
		// then fetches again.
		getWorkers();
	}

	/**
	 * Options are read from the work-age JSON file. A pick sets sort to wa so that gl is sent as
	 * mode.
	 */
	public void working_years() {
		ActionSheetDialog gongling = new ActionSheetDialog(getActivity());
		gongling.builder();
		gongling.setTitle("请选择工作年龄");
		gongling.setCancelable(false);
		gongling.setCanceledOnTouchOutside(true);
		jsonStr =FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_WOKRAGE);
		list = Json.getWokrageJson(jsonStr);
		for (Map<String, String> map : list) {
			String work_age = map.get("work_age");
			gongling.addSheetItem(work_age, ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							sort="wa";
							getGl(which);
							getWorkers();
						}
					});
		}
		gongling.show();
	}

	/**
	 * Positions 1 to 4 map to gl "1" to "4" and a label; any other position leaves the previous gl
	 * and label in place.
	 */
	private void getGl(int which) {
		if (which==1) {
			work.setText("一年以下");
			gl="1";
		} else if (which==2) {
			work.setText("2-3年");
			gl="2";
		}else if (which==3) {
			work.setText("3-5年");
			gl="3";
		} else if (which==4) {
			work.setText("5年");
			gl="4";
		} 
		
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id to one of the four sheets; any other id is ignored.
		switch (v.getId()) {
		case R.id.menu_zhong_image:
			designer();
			break;
		case R.id.menu_caidan_borrow_left:
			high_praise_rate();
			break;
		case R.id.menu_caidan_borrow_zhong:
			comment_number();
			break;
		case R.id.menu_caidan_borrow_right:
			working_years();
			break;
		default:
			break;
		}
	}
	/**
	 * Ends both the refresh and load-more indicators, and shows lastUpdate as the header time.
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
			public void run() {
				// Trace: the reset sends page 1 and pageSize 10, getData makes it 15, and the
				// later onSuccess makes it 20.
				page=1;
				pageSize=10;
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
				// page is not advanced here, so this asks again for the same page. getData then
				// raises pageSize by 5. lastUpdate is untouched, so the header keeps the last
				// refresh time.
				getWorkers();
				adapter.addList(getData());
				adapter.notifyDataSetChanged();
				onLoadComplete();
			}
		}, 2000);
	}
	/**
	 * The loop only adds the empty list to itself, so callers always get an empty list. The
	 * lasting effect is pageSize += 5.
	 */
	public List<Map<String, String>> getData(){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = pageSize; i < pageSize+3; i++) {
			list.addAll(list);
		}
		pageSize+=5;
		return list;
	}
}
