/*
 * Second step of posting a demand. It shows the per-trade budget ranges read from local storage
 * and lets the user pick a start time. The user then either posts everything at once or moves to
 * DemandActivity_C to choose. yijian gathers the demand details and credentials from
 * JalnovoLocalUserInfo and reads the budget bounds straight from the text views. It signs the
 * request the same way as the role request and posts it with xUtils; success returns to
 * MenuActivity with the stored role. The start-time picker fills ti from a file of options, and
 * the back key returns to DemandActivity_A.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.FileUtil;

public class DemandActivity_B extends Activity implements View.OnClickListener{

	/**
	 * The budget views come in pairs, one pair per trade. The plain view shows the _down value and
	 * is posted as the range start. The view ending in 3 shows the _up value and is posted as the
	 * range end.
	 */
	TextView shijian_2,jg,jg3,sj,sj3,zg,zg3,sd,sd3,
	ng,ng3,mg,mg3,yqg,yqg3,azg,azg3;
	LinearLayout line8_left;
	Button choose,a_key;
	
	/**
	 * Hold the option text read from file and its parsed list; both are refilled on every call to
	 * start.
	 */
	String jsonStr;
	List<Map<String, String>> list;
	
	ProgressDialog pd;
	
	/**
	 * Expected start-time code, "1" to "4", set by start_time. It stays empty, and is posted
	 * empty, if no time was picked.
	 */
	String ti="";

	/**
	 * Posted unchanged as the flag for all eight trades, so a one-click post always asks for every
	 * trade.
	 */
	String selected="1";
	
	private RequestParams parms;
	
	/**
	 * Filled from the Login_ or Re_ entries each time yijian runs; role is later passed to
	 * MenuActivity.
	 */
	private String token = "";
	private String uuid = "";
	private String role = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.demand_wu_2);
		initview();
	}

	private void initview() {
		
		shijian_2=(TextView) findViewById(R.id.a1_sj);
		choose=(Button) findViewById(R.id.demand_wu_xuanzefabu);
		a_key=(Button) findViewById(R.id.demand_wu_yijianfabu);
		choose.setOnClickListener(this);
		a_key.setOnClickListener(this);
		
		line8_left=(LinearLayout) findViewById(R.id.line8_left);
		line8_left.setOnClickListener(this);
		
		jg=(TextView) findViewById(R.id.jg_q);
		jg3=(TextView) findViewById(R.id.jg_q3);
		sj=(TextView) findViewById(R.id.sj_q);
		sj3=(TextView) findViewById(R.id.sj_q3);
		zg=(TextView) findViewById(R.id.zg_q);
		zg3=(TextView) findViewById(R.id.zg_q3);
		sd=(TextView) findViewById(R.id.sd_q);
		sd3=(TextView) findViewById(R.id.sd_q3);
		ng=(TextView) findViewById(R.id.ng_q);
		ng3=(TextView) findViewById(R.id.ng_q3);
		mg=(TextView) findViewById(R.id.mg_q);
		mg3=(TextView) findViewById(R.id.mg_q3);
		yqg=(TextView) findViewById(R.id.yqg_q);
		yqg3=(TextView) findViewById(R.id.yqg_q3);
		azg=(TextView) findViewById(R.id.azg_q);
		azg3=(TextView) findViewById(R.id.azg_q3);
		
		// Each view shows whatever JalnovoLocalUserInfo holds for its key. yijian posts these view
		// texts and does not read storage again, so what is shown here is what gets sent.
		jg3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_jl_up"));
		jg.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_jl_down"));
		sj3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_sheji_up"));
		sj.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_sheji_down"));
		zg3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_zagong_up"));
		zg.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_zagong_down"));
		sd3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_shuidiangong_up"));
		sd.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_shuidiangong_down"));
		ng3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_nigong_up"));
		ng.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_nigong_down"));
		mg3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_mugong_up"));
		mg.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_mugong_down"));
		yqg3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_youqigong_up"));
		yqg.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_youqigong_down"));
		azg3.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_anzhuanggong_up"));
		azg.setText(JalnovoLocalUserInfo.getInstance(this).getUserInfo("Yusuan_anzhaunggong_down"));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		// The start-time row opens the picker sheet.
		case R.id.line8_left:
			
			start();
			break;
			
		//一键发布
		case R.id.demand_wu_yijianfabu:
			
			yijian();
			break;
			
		//选择发布
		case R.id.demand_wu_xuanzefabu:
			
			xuanze();
			break;
			
		default:
			break;
		}
	}
	
	
	private void xuanze() {
		
		// Leaves for the selection screen without posting anything, and closes this screen.
		JalnovoUtils.ActivityIntent(DemandActivity_B.this, DemandActivity_C.class);
		finish();
	}

	
	private void yijian() {
		
		// Demand details come from storage under the demand_xuqiu_ keys and are posted as read.
		String area = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_mianji");
		String ht_room = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_shi1");
		String ht_hall = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_ting1");
		String ht_kitchen = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_chu1");
		String ht_toilet = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_wei1");
		String province = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_province");
		String city = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_city");
		String region = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_region");
		String addr = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_addr");
		String style = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_fg1");
		String level = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_dc1");
		String kind = JalnovoLocalUserInfo.getInstance(this).getUserInfo("demand_xuqiu_zl1");
		
		// islogin 1 picks the credentials saved at login, and any other value picks the Re_ set.
		if (JalnovoUtils.islogin == 1) {
		
			token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
			uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");
			role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_role");
		} else {
			
			token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
			uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
			role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");
		}
		
		StringBuffer stringBuffer1 = new StringBuffer();
		stringBuffer1.append(token);
		stringBuffer1.append(JalnovoUtils.appKey);
		
		// Uses the same two-round signing as the role request, with release in place of setRole:
		// msg1 = MD5(token + appKey), then msg2 = MD5(ts + msg1 + lower-cased release).
		String msg1 = JalnovoUtils.stringToMD5(stringBuffer1.toString());
		
		StringBuffer stringBuffer2 = new StringBuffer();
		String ts = JalnovoUtils.Time();
		stringBuffer2.append(ts);
		stringBuffer2.append(msg1);
		stringBuffer2.append(JalnovoUtils.release.toLowerCase());
		
		String msg2 = JalnovoUtils.stringToMD5(stringBuffer2.toString());
		
		// The path is the release value, which matches the string hashed into msg2.
		parms = new RequestParams("https://www.decor-app.example/" + JalnovoUtils.release);
		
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
		// Bounds are the current view texts. For example, jg showing 100 and jg3 showing 200 post
		// as budget_supervisor_start 100 and budget_supervisor_end 200.
		parms.addBodyParameter("budget_supervisor_start", jg.getText().toString());
		parms.addBodyParameter("budget_supervisor_end", jg3.getText().toString());
		parms.addBodyParameter("budget_stylist_start", sj.getText().toString());
		parms.addBodyParameter("budget_stylist_end", sj3.getText().toString());
		parms.addBodyParameter("budget_backman_start", zg.getText().toString());
		parms.addBodyParameter("budget_backman_end", zg3.getText().toString());
		parms.addBodyParameter("budget_plumber_start", sd.getText().toString());
		parms.addBodyParameter("budget_plumber_end", sd3.getText().toString());
		parms.addBodyParameter("budget_masonry_start", ng.getText().toString());
		parms.addBodyParameter("budget_masonry_end", ng3.getText().toString());
		parms.addBodyParameter("budget_woodworking_start", mg.getText().toString());
		parms.addBodyParameter("budget_woodworking_end", mg3.getText().toString());
		parms.addBodyParameter("budget_painter_start", yqg.getText().toString());
		parms.addBodyParameter("budget_painter_end", yqg3.getText().toString());
		parms.addBodyParameter("budget_erector_start", azg.getText().toString());
		parms.addBodyParameter("budget_erector_end", azg3.getText().toString());
		// Empty when the picker was never used.
		parms.addBodyParameter("expect_starting_time", ti);
		parms.addBodyParameter("supervisor", selected);
		parms.addBodyParameter("stylist", selected);
		parms.addBodyParameter("backman", selected);
		parms.addBodyParameter("plumber", selected);
		parms.addBodyParameter("masonry", selected);
		parms.addBodyParameter("woodworking", selected);
		parms.addBodyParameter("painter", selected);
		parms.addBodyParameter("erector", selected);
		parms.addBodyParameter("uuid", uuid);
		// Only the derived msg2 goes out as token, beside the ts it was built from; the raw token
		// is not added.
		parms.addBodyParameter("token", msg2);
		parms.addBodyParameter("ts", ts);
		
		// Outside touches cannot dismiss the dialog; onFinished closes it when the post ends.
		pd = new ProgressDialog(DemandActivity_B.this);
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		
		x.http().post(parms, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				
				List<Map<String, String>> list = Json.getBack(result);
				
				for(Map<String, String> map : list) {
					
					// A name of "1" means the post failed and msg is shown. Any other name counts
					// as success: it shows a toast, opens MenuActivity with the stored role and
					// closes this screen.
					String name = map.get("name");
					String msg = map.get("msg");
					
					//name ： 1   发布需求失败
					if (name.equals("1")) {
						
						Toast.makeText(DemandActivity_B.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						
						Toast.makeText(DemandActivity_B.this, "发布需求成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent();
						intent.putExtra("role", role);
						intent.setClass(DemandActivity_B.this, MenuActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
				// A transport failure only shows a toast, and the screen stays open so the user
				// can try again.
				Toast.makeText(DemandActivity_B.this.getApplicationContext(), "网络连接失败",
						Toast.LENGTH_SHORT).show();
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
	
	private void start() {
		
		// Builds a sheet with one entry for each start_time found in the JSON file at
		// FILENAME_STARTTIME.
		ActionSheetDialog time = new ActionSheetDialog(this);
		time.builder();
		time.setTitle("请选择开工时间");
		time.setCancelable(false);
		time.setCanceledOnTouchOutside(true);
		
		jsonStr=FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_STARTTIME);
		list = Json.getTimeJson(jsonStr);
		for (Map<String, String> map : list) {
			// Declared final so the listener can capture it. The listener passes only the index to
			// start_time, so the label comes from start_time's fixed texts, not from this string.
			final String start_time=map.get("start_time");
		time.addSheetItem(start_time, ActionSheetDialog.SheetItemColor.ASH,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						start_time(which);
					}
				});
		}
		time.show();
	}
	
	private void start_time(int which) {
		
		// Indexes 1 to 4 map to a label and to the ti codes "1" to "4". For example, which 3 shows
		// 3周内 and sets ti to "3". Any other index leaves both as they were.
		if (which==1) {
			shijian_2.setText("1周内");
			ti = "1";
		}else if (which==2) {
			shijian_2.setText("2周内");
			ti = "2";
		}else if (which==3) {
			shijian_2.setText("3周内");
			ti = "3";
		}else if (which==4) {
			shijian_2.setText("4周以上");
			ti = "4";
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The first back press returns to DemandActivity_A and closes this screen, so the picked
	    // start time is dropped.
	    if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	    	JalnovoUtils.ActivityIntent(DemandActivity_B.this, DemandActivity_A.class);
	    	finish();
	    }
		// Returns false for every key, so even the handled back press is not reported as consumed.
		return false;	
	}

}
