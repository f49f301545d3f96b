/*
 * Builds and publishes a renovation demand from one screen: a grid of trades read from a JSON file
 * on external storage, a start-time picker, and a publish button. Tapping a grid cell marks that
 * trade as wanted and copies its stored budget range into fields, and picking a start time fills
 * times. Publishing reads the other demand answers from JalnovoLocalUserInfo, adds those fields
 * and a signed token, and posts them with xUtils. On success it opens MenuActivity and finishes.
 * Taps only change fields, so they can happen in any order before publishing.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.DemandAdapter_c;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.FileUtil;

/**
 * The activity is its own click and grid-item listener, so every button tap goes through onClick
 * and every grid tap through onItemClick.
 */
public class DemandActivity_C extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	DemandAdapter_c adapter;
	GridView dierbu;
	Button demand_gusuan3;
	LinearLayout line8;
	TextView shijian_2;
	/**
	 * Rebuilt from scratch on each publish, so values from an earlier attempt never carry over.
	 */
	RequestParams parms;
	/**
	 * Holds the trade list after onCreate, but start() replaces it with the start-time list each
	 * time the picker opens.
	 */
	List<Map<String, String>> list;
	ProgressDialog pd;
	/**
	 * Stays empty until a start time is picked, and is sent as expect_starting_time whatever it
	 * holds at publish time.
	 */
	String times = "";
	int itme=0;
	String jsonStr;
	private List<Map<String, String>> data;
	/**
	 * Filled in xuanzefabu; role is later passed to MenuActivity after a successful publish.
	 */
	private String token="";
	private String uuid="";
	private String role="";
	
	//预算
	String stylistBudgetStart;
	/**
	 * Each Start/End pair stays null until its trade is tapped in the grid, and is sent as it
	 * stands at publish time.
	 */
	String stylistBudgetEnd;
	String supervisorBudgetStart;
	String supervisorBudgetEnd;
	String backmanBudgetStart;
	String backmanBudgetEnd;
	String plumberBudgetStart;
	String plumberBudgetEnd;
	String masonryBudgetStart;
	String masonryBudgetEnd;
	String woodworkingBudgetStart;
	String woodworkingBudgetEnd;
	String painterBudgetStart;
	String painterBudgetEnd;
	String erectorBudgetStart;
	String erectorBudgetEnd;
	/**
	 * One flag per trade, "0" until its cell is tapped and "1" after: 1 stylist, 2 supervisor, 3
	 * backman, 4 plumber, 5 masonry, 6 woodworking, 7 painter, 8 erector.
	 */
	private String xuqiu_style1 = "0";
	private String xuqiu_style2 = "0";
	private String xuqiu_style3 = "0";
	private String xuqiu_style4 = "0";
	private String xuqiu_style5 = "0";
	private String xuqiu_style6 = "0";
	private String xuqiu_style7 = "0";
	private String xuqiu_style8 = "0";
	boolean[] fanxuanshuzu = { false, false, false, false, false, false,
	false, false };
	
	//个性化设置标记,如果１则为预算模式,如果２则为风格、工种模式
	public int mode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the application object so it can be tracked with the app's other
		// activities.
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.demand_wu_3);

		dierbu = (GridView) findViewById(R.id.gv);
		adapter = new DemandAdapter_c(this);
		list = new ArrayList<Map<String, String>>();
		// The grid content comes from a file on external storage rather than the network, so what
		// it shows depends on that file's contents.
		jsonStr = FileUtil
		.readFileSdcardFile(JalnovoUtils.FILENAME_OCCUPATION);
		list = Json.getOccupationJson(jsonStr);
		
		// The grid position of each entry is what selectBudget later maps to a trade, so the
		// file's order decides which trade each cell stands for.
		adapter.setList(list);
		dierbu.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		demand_gusuan3 = (Button) findViewById(R.id.demand_gusuan3);
		demand_gusuan3.setOnClickListener(this);
		line8 = (LinearLayout) findViewById(R.id.line8);
		line8.setOnClickListener(this);
		shijian_2 = (TextView) findViewById(R.id.shijian_1_text);
	
		dierbu.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the start-time row and the publish button are wired here; any other id falls
		// through and does nothing.
		switch (v.getId()) {
		//开工时间
		case R.id.line8:
			start();
			break;
		//发布需求
		case R.id.demand_gusuan3:
			xuanzefabu();
			break;
		default:
			break;
		}
	}

	/**
	 * Collects all demand fields, signs the request, posts it and reacts to the server's answer.
	 */
	private void xuanzefabu() {
		
		// These keys are read from local user info as they are; a key that was never stored is
		// sent as whatever getUserInfo returns for it.
		String area=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_mianji");
		String ht_room=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_shi1");
		String ht_hall=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_ting1");
		String ht_kitchen=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_chu1");
		String ht_toilet=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_wei1");
		String province=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_province");
		String city=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_city");
		String region=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_region");
		String addr=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_addr");
		String style=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_fg1");
		String level=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_dc1");
		String kind=JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_zl1");

		
		
		// islogin picks which stored credential set is used: the Login_ keys when it is 1, the Re_
		// keys otherwise.
		if (JalnovoUtils.islogin == 1) {
			token=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
			uuid=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");
			role=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_role");
			
		}else {
			token=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
			uuid=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
			role=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");

			
		}
		// The signature is hashed twice: for token "abc" and appKey K, token_1 is MD5("abcK"),
		// then token_send is MD5(ts + token_1 + release in lower case).
		StringBuffer buffer=new StringBuffer();
		buffer.append(token);
		buffer.append(JalnovoUtils.appKey);
		String token_1=JalnovoUtils.stringToMD5(buffer.toString());
		StringBuffer buf2 = new StringBuffer();
		String ts = JalnovoUtils.Time();
		buf2.append(ts);
		buf2.append(token_1);
		buf2.append(JalnovoUtils.release.toLowerCase());
		String token_send = JalnovoUtils.stringToMD5(buf2.toString());
		
		// The path uses release as it is, while the signature above uses its lower-case form, so
		// the two differ only if release has capitals.
		parms = new RequestParams("https://www.demand-service.example/"+JalnovoUtils.release);
		parms.addBodyParameter("area", area);
		parms.addBodyParameter("ht_room", ht_room);
		parms.addBodyParameter("ht_hall", ht_hall);
		parms.addBodyParameter("ht_kitchen", ht_kitchen);
		parms.addBodyParameter("ht_toilet", ht_toilet);
		parms.addBodyParameter("province", province);
		parms.addBodyParameter("city", city);
		parms.addBodyParameter("region", region);
		parms.addBodyParameter("addr", addr);
		parms.addBodyParameter("style", style);
		parms.addBodyParameter("level", level);
		parms.addBodyParameter("kind", kind);
		
		// Pairs for trades that were never tapped are still added, holding their unset values.
		parms.addBodyParameter("budget_supervisor_start", supervisorBudgetStart);
		parms.addBodyParameter("budget_supervisor_end", supervisorBudgetEnd);
		parms.addBodyParameter("budget_stylist_start", stylistBudgetStart);
		parms.addBodyParameter("budget_stylist_end", stylistBudgetEnd);
		parms.addBodyParameter("budget_backman_start", backmanBudgetStart);
		parms.addBodyParameter("budget_backman_end", backmanBudgetEnd);
		parms.addBodyParameter("budget_plumber_start", plumberBudgetStart);
		parms.addBodyParameter("budget_plumber_end", plumberBudgetEnd);
		parms.addBodyParameter("budget_masonry_start", masonryBudgetStart);
		parms.addBodyParameter("budget_masonry_end", masonryBudgetEnd);
		parms.addBodyParameter("budget_woodworking_start", woodworkingBudgetStart);
		parms.addBodyParameter("budget_woodworking_end", woodworkingBudgetEnd);
		parms.addBodyParameter("budget_painter_start", painterBudgetStart);
		parms.addBodyParameter("budget_painter_end", painterBudgetEnd);
		parms.addBodyParameter("budget_erector_start", erectorBudgetStart);
		parms.addBodyParameter("budget_erector_end", erectorBudgetEnd);
		
		
		
		parms.addBodyParameter("expect_starting_time", times);
		// Flags are sent under trade names, not in field order; supervisor takes xuqiu_style2 and
		// stylist takes xuqiu_style1.
		parms.addBodyParameter("supervisor", xuqiu_style2);
		parms.addBodyParameter("stylist", xuqiu_style1);
		parms.addBodyParameter("backman", xuqiu_style3);
		parms.addBodyParameter("plumber", xuqiu_style4);
		parms.addBodyParameter("masonry", xuqiu_style5);
		parms.addBodyParameter("woodworking", xuqiu_style6);
		parms.addBodyParameter("painter", xuqiu_style7);
		parms.addBodyParameter("erector", xuqiu_style8);
		// uuid goes out raw, token goes out only as the hash, and ts is the same timestamp that
		// went into the hash.
		parms.addBodyParameter("uuid", uuid);
		parms.addBodyParameter("token", token_send);
		parms.addBodyParameter("ts", ts);
		// Made non-dismissable by outside taps so the user waits for the request; onFinished
		// closes it.
		pd = new ProgressDialog(this);
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The post runs asynchronously; the callbacks below arrive after xuanzefabu has already
		// returned.
		x.http().post(parms, new Callback.CommonCallback<String>() {
			
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// A network error only shows a toast, so the user stays on this screen and can
				// press publish again.
				Toast.makeText(getApplicationContext(), "网络连接失败",
				Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
				// Called after success, error or cancel, so the dialog closes on every path.
				pd.dismiss();

			}

			@Override
			public void onSuccess(String arg0) {
				// Each entry of the parsed reply is checked: name "1" means failure and its msg is
				// shown; any other name counts as success.
				List<Map<String, String>> list = Json.getBack(arg0);
				for (Map<String, String> map : list) {
				String name = map.get("name");
				String msg = map.get("msg");
				if (name.equals("1")) {
				Toast.makeText(DemandActivity_C.this, msg, Toast.LENGTH_SHORT).show();
				}else {
					// On success it opens MenuActivity with the role chosen above and finishes
					// this screen.
					Toast.makeText(DemandActivity_C.this, "发布需求成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.putExtra("role", role);
					intent.setClass(DemandActivity_C.this, MenuActivity.class);
					startActivity(intent);
					finish();
				}
			}

			}
		});
	}

	/**
	 * Builds the start-time sheet fresh each time, from a second file on external storage.
	 */
	private void start() {
		ActionSheetDialog time = new ActionSheetDialog(this);
		time.builder();
		time.setTitle("请选择开工时间");
		time.setCancelable(false);
		time.setCanceledOnTouchOutside(true);
		// Overwrites jsonStr and list, which onCreate used for the trade grid.
		jsonStr = FileUtil
				.readFileSdcardFile(JalnovoUtils.FILENAME_STARTTIME);
		list = Json.getTimeJson(jsonStr);
		
		// One sheet item per entry's start_time value, in file order.
		for (Map<String, String> map1 : list) {
			String start_time=map1.get("start_time");
			time.addSheetItem(start_time, ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {

						@Override
						public void onClick(int which) {
							// Only the index of the chosen item is passed on; its label is not
							// used.
							start_time(which);
						}
					});
		}
		time.show();
	}

	/**
	 * Maps which values 1 to 4 to the label shown and the code sent; for example which 2 shows the
	 * two-week label and sets times to "2". Any other value leaves both unchanged.
	 */
	private void start_time(int which) {
		if (which==1) {
			shijian_2.setText("1周内");
			times="1";
		} else if (which==2) {
			shijian_2.setText("2周内");
			times="2";
		} else if (which==3) {
			shijian_2.setText("3周内");
			times="3";
		} else if (which==4) {
			shijian_2.setText("4周以上");
			times="4";
		}
	}

	/**选择预算或者工种的事件处理
	 * 
	 * */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// The cell's itme_text child gets the new background, not the whole cell view.
		View tv_yusuan = arg1.findViewById(R.id.itme_text);
		this.selectBudget(tv_yusuan,index);
	}
	
	/**
	 * Same index-to-flag mapping as selectBudget, but with the image_detail_pl2 background, no
	 * budget reads, and mode set to 1.
	 */
	private void selectStyle(View tv_yusuan,int index){ 
		if (index==0) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style1 = "1";
		}else if (index==1) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style2 = "1";
		}else if (index==2) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style3 = "1";
		}else if (index==3) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style4 = "1";
		}else if (index==4) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style5 = "1";
		}else if (index==5) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style6 = "1";
		}else if (index==6) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style7 = "1";
		}else if (index==7) {
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl2);
			xuqiu_style8 = "1";
		}
		this.mode=1;
	}
	
	/**
	 * Index 0 to 7 picks a trade; its stored up value becomes the End budget and its down value
	 * the Start budget, the cell is highlighted and its flag set to "1". A second tap reads the
	 * values again, and nothing here clears a flag. Indexes outside 0 to 7 change only mode.
	 */
	public void selectBudget(View tv_yusuan,int index){
		
		if (index==0) {
			stylistBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_sheji_up");   //高
			stylistBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_sheji_down");//低
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style1 = "1";
		}else if (index==1) {
			supervisorBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_jl_up");
			supervisorBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_jl_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style2 = "1";
		}else if (index==2) {
			backmanBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_zagong_up");
			backmanBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_zagong_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style3 = "1";
		}else if (index==3) {
			plumberBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_shuidiangong_up");
			plumberBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_shuidiangong_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style4 = "1";
		}else if (index==4) {
			masonryBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_nigong_up");
			masonryBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_nigong_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style5 = "1";
		}else if (index==5) {
			woodworkingBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_mugong_up");
			woodworkingBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_mugong_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style6 = "1";
		}else if (index==6) {
			painterBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_youqigong_up");
			painterBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_youqigong_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style7 = "1";
		}else if (index==7) {
			erectorBudgetEnd = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_anzhuanggong_up");
			erectorBudgetStart = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_anzhaunggong_down");
			
			tv_yusuan.setBackgroundResource(R.drawable.image_detail_pl);
			xuqiu_style8 = "1";
		}
		
		// Set to 2 whatever the index, even when no branch matched.
		this.mode=2;
	}
}
