/*
 * Loads one demand's details and the worker's profile into a screen, and lets the user confirm the
 * work as finished or cancel it with a reason. onCreate sets the layout, binds views in initView,
 * reads the demand id and occupation code from local user info, and then getInfo posts a signed
 * request whose reply fills the views. The two bottom buttons open custom dialogs, and each
 * dialog's confirm button posts its own signed request. If the server's name field is anything but
 * "1", the screen opens MenuActivity with the stored role and finishes. The id, zy, token, uuid,
 * role and pd fields are shared by all three requests.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so that both bottom buttons are dispatched through the single
 * onClick switch.
 */
public class Demand_detailActivity_A extends Activity implements View.OnClickListener {

	/**
	 * Demand-side text views, written only inside getInfo's onSuccess.
	 */
	TextView 	details_yezhu_zhiye, 
	details_yezhu_price1, details_yezhu_price3, details_yezhu_shi, details_yezhu_ting, details_yezhu_wei,
	details_yezhu_chu, details_yezhu_fg, details_yezhu_dc, details_yezhu_kaigong, details_yezhu_zl,details_yezhu_add,
	details_yezhu_add2,details_yezhu_add3,details_yezhu_mianji;
	/**
	 * details_yezhu_image gets the icon for the requested occupation zy, and details_zhi_image
	 * gets the icon for the worker's own occupation from the reply.
	 */
	ImageView details_yezhu_image, details_zhi_image;
	
	
	
	/**
	 * details_quxiao opens the cancel dialog and details_wancheng opens the completion dialog.
	 */
	Button details_quxiao, details_wancheng;
	
	
	/**
	 * Worker-profile views, filled from the same reply map as the demand views.
	 */
	TextView details_zhuangxiu_wanchengtime,details_zhuangxiu_zhiye,details_zhuangdxiu_pinglun_text,details_zhuangxiu_baozhengjing,details_zhuangxiu_year;
	TextView details_zhuangdxiu_city,details_zhuangxiu_baojia,details_zhuangxiu_name,details_zhuangxiu_jianjie;
	TextView details_zhuangxiu_danshu,details_zhuangxiu_haopinglv;
	ImageView details_zhuangxiu_sex;
	/**
	 * Holds the most recently parsed server reply and is reassigned by every onSuccess callback.
	 */
	List<Map<String, String>> list;
    /**
     * Each request assigns a new ProgressDialog here, and its onFinished dismisses the dialog held
     * in this field at that moment.
     */
    ProgressDialog pd;
    
	Button queren_baojia, send_me;

	/**
	 * Demand id read in onCreate from "Owner_id" and sent as demand_id in all three requests.
	 */
	private String id = "";
	/**
	 * token, uuid and role are re-read from local storage before every request, based on
	 * JalnovoUtils.islogin; role is later passed to MenuActivity.
	 */
	private String token = "";
	private String uuid = "";
	private String role = "";
	/**
	 * Occupation code read from "xuqiu_occupation". It picks the budget pair and the demand icon,
	 * and it is sent as occupation in every request.
	 */
	String zy = "";
	/**
	 * Kept as fields rather than locals so that they survive from one reply entry to the next when
	 * zy matches no branch.
	 */
	String budgetStart= "";
	String budgetEnd = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application object before the layout is set.
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.detail_2);
		// Must run before getInfo, because the request callback writes straight into the views
		// bound here.
		initView();

		// Both values are read before getInfo because its request body carries them.
		id = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Owner_id");
		zy = JalnovoLocalUserInfo.getInstance(this).getUserInfo("xuqiu_occupation");
		getInfo();
	}

	private void getInfo() {
		// islogin == 1 selects the "Login_" keys; any other value selects the "Re_" keys.
		if (JalnovoUtils.islogin == 1) {
			token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
			uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");
			role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_role");
		} else {
			token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
			uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
			role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");
		}
		
		// request signature: md5(ts + md5(token + appKey) + lower-cased api path)
		String tokenMd5 = JalnovoUtils.stringToMD5(token + JalnovoUtils.appKey);
		String ts = JalnovoUtils.Time();
		// Only the copy of the path inside the hash is lower-cased; the URL on the next line uses
		// JalnovoUtils.ow_bidDetail unchanged.
		String token3 = JalnovoUtils.stringToMD5(ts + tokenMd5	+ JalnovoUtils.ow_bidDetail.toLowerCase());
		RequestParams params = new RequestParams("https://www.renovation-service.example/" +JalnovoUtils.ow_bidDetail);
		params.addBodyParameter("demand_id", id);
		params.addBodyParameter("occupation", zy);
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("token", token3);
		// ts is the Time() string that was hashed into token3.
		params.addBodyParameter("ts", ts);
		
		// Shown before the post and not dismissable by touching outside, so the screen stays
		// blocked until onFinished runs.
		pd = new ProgressDialog(Demand_detailActivity_A.this);
		pd.setTitle("请等待......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		
		// The post is asynchronous: getInfo returns at once, and the views are filled only when
		// the reply arrives.
		x.http().post(params, new Callback.CommonCallback<String>() {			
			@Override
			public void onSuccess(String result) {
				// Json.GetInfo turns the reply into a list of maps. Every entry writes the same
				// views, so with several entries the last one wins, and an empty list leaves the
				// layout's defaults in place.
				list = Json.GetInfo(result);
				
				for (Map<String, String> map : list) {
					String area = map.get("area");
					String ht_room = map.get("ht_room");
					String ht_hall = map.get("ht_hall");
					String ht_kitchen = map.get("ht_kitchen");
					String ht_toilet = map.get("ht_toilet");
					String city = map.get("city");
					String region = map.get("region");
					String addr = map.get("addr");
					String style = map.get("style");
					String level = map.get("level");
					String kind = map.get("kind");
					String expect_starting_time = map.get("expect_starting_time");
					String days = map.get("days");
					String offer = map.get("offer");
					String nickname = map.get("nickname");
					String gender = map.get("gender");
					String head = map.get("head");
					String locality_city = map.get("locality_city");
					String work_age = map.get("work_age");
					String occupation = map.get("occupation");
					String have_order = map.get("have_order");
					String retention_money = map.get("retention_money");
					String feedback_rate = map.get("feedback_rate");
					String comments = map.get("comments");
					String desc = map.get("desc");
					
					
					
					// zy selects which budget pair is shown, e.g. "3" reads budget_backman_start
					// and budget_backman_end. An unmatched zy leaves budgetStart and budgetEnd at
					// their previous values, "" on first load.
					if(zy.equals("1")){
						budgetStart = map.get("budget_stylist_start");
						budgetEnd = map.get("budget_stylist_end");
					}else if(zy.equals("2")){
						budgetStart = map.get("budget_supervisor_start");
						budgetEnd = map.get("budget_supervisor_end");
					}else if(zy.equals("3")){
						budgetStart = map.get("budget_backman_start");
						budgetEnd = map.get("budget_backman_end");
					}else if(zy.equals("4")){
						budgetStart = map.get("budget_plumber_start");
						budgetEnd = map.get("budget_plumber_end");
					}else if(zy.equals("5")){
						budgetStart = map.get("budget_masonry_start");
						budgetEnd = map.get("budget_masonry_end");
					}else if(zy.equals("6")){
						budgetStart = map.get("budget_woodworking_start");
						budgetEnd = map.get("budget_woodworking_end");
					}else if(zy.equals("7")){
						budgetStart = map.get("budget_painter_start");
						budgetEnd = map.get("budget_painter_end");
					}else if(zy.equals("8")){
						budgetStart = map.get("budget_erector_start");
						budgetEnd = map.get("budget_erector_end");
					}
					
					// Same code table as the budget branches above; a zy outside "1" to "8" leaves
					// the icon's background unchanged.
					if(zy.equals("1")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_shejishi);
					}else if(zy.equals("2")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_jianli);
					}else if(zy.equals("3")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_zagong);
					}else if(zy.equals("4")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_shuidian);
					}else if(zy.equals("5")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_shuinigong);
					}else if(zy.equals("6")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_mugong);
					}else if(zy.equals("7")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_youqigong);
					}else if(zy.equals("8")){
						details_yezhu_image.setBackgroundResource(R.drawable.image_gongzuo);
					}
					
					// Converts the zy code into its occupation label, for example "1" goes to
					// whatever label getZhiye returns for that code.
					String zhiye =	JalnovoGetRo.getZhiye(zy);
					details_yezhu_zhiye.setText(zhiye);
					
					// The budget range is shown as two separate views, start in price1 and end in
					// price3, each as received.
					details_yezhu_price1.setText(budgetStart);
					details_yezhu_price3.setText(budgetEnd);
					
					details_yezhu_mianji.setText(area);
					details_yezhu_shi.setText(ht_room);
					details_yezhu_ting.setText(ht_hall);
					details_yezhu_chu.setText(ht_kitchen);
					details_yezhu_wei.setText(ht_toilet);
					// style, level, expect_starting_time and kind, and the worker's occupation and
					// work_age, arrive as codes and are turned into display text by JalnovoGetRo.
					// The remaining fields are shown exactly as received.
					details_yezhu_fg.setText(JalnovoGetRo.getStyle(style));
					details_yezhu_dc.setText(JalnovoGetRo.getLevel(level));
					details_yezhu_kaigong.setText(JalnovoGetRo.getTime(expect_starting_time));
					details_yezhu_zl.setText(JalnovoGetRo.getKind(kind));
					details_yezhu_add.setText(city);
					details_yezhu_add2.setText(region);
					details_yezhu_add3.setText(addr);
					details_zhuangxiu_name.setText(nickname);
					details_zhuangxiu_baojia.setText(offer);
					details_zhuangxiu_wanchengtime.setText(days);
					details_zhuangxiu_baozhengjing.setText(retention_money);
					details_zhuangxiu_jianjie.setText(desc);
					details_zhuangxiu_zhiye.setText(JalnovoGetRo.getZhiye(occupation));
					details_zhuangxiu_danshu.setText(have_order);
					details_zhuangdxiu_city.setText(locality_city);
					details_zhuangxiu_year.setText(JalnovoGetRo.getGongling(work_age));
					details_zhuangxiu_haopinglv.setText(feedback_rate);
					details_zhuangdxiu_pinglun_text.setText(comments);
					
					// Only "0" and "1" change the gender icon; any other value keeps the layout's
					// default.
					if(gender.equals("0")){
						details_zhuangxiu_sex.setBackgroundResource(R.drawable.image_xuanzhong_nv);
					}else if(gender.equals("1")){
						details_zhuangxiu_sex.setBackgroundResource(R.drawable.image_xuanzhong_nan);
					}
					
					// Uses the worker's occupation from the reply, not zy, so the two icons can
					// differ when the worker's trade is not the one requested.
					if (occupation.equals("1")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_shejishi);
					} else if (occupation.equals("2")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_jianli);
					} else if (occupation.equals("3")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_zagong);
					} else if (occupation.equals("4")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_shuidian);
					} else if (occupation.equals("5")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_shuinigong);
					} else if (occupation.equals("6")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_mugong);
					} else if (occupation.equals("7")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_youqigong);
					} else if (occupation.equals("8")) {
						details_zhi_image.setBackgroundResource(R.drawable.image_gongzuo);
					}
					
				}
							
				}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Only a toast is shown; the progress dialog is still closed by onFinished.
				Toast.makeText(Demand_detailActivity_A.this,
						"网络连接失败", Toast.LENGTH_SHORT)
						.show();
			}
			
			// Cancellation is ignored, and onFinished still dismisses pd.
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
			
			@Override
			public void onFinished() {
                 // xUtils calls onFinished after success, error or cancel, so this is the one
                 // place where the loading dialog is closed.
                 pd.dismiss();
				
			}
		});
	}

	/**
	 * Binds every view by id and wires the two buttons; it must run after
	 * setContentView(R.layout.detail_2) so that findViewById can resolve the ids.
	 */
	private void initView() {
		// The views getInfo fills.
		details_yezhu_zhiye = (TextView) findViewById(R.id.details_yezhu_zhiye);
		details_yezhu_price1 = (TextView) findViewById(R.id.details_yezhu_price1);
		details_yezhu_price3 = (TextView) findViewById(R.id.details_yezhu_price3);
		details_yezhu_shi = (TextView) findViewById(R.id.details_yezhu_shi);
		details_yezhu_ting = (TextView) findViewById(R.id.details_yezhu_ting);
		details_yezhu_wei = (TextView) findViewById(R.id.details_yezhu_wei);
		details_yezhu_chu = (TextView) findViewById(R.id.details_yezhu_chu);
		details_yezhu_fg = (TextView) findViewById(R.id.details_yezhu_fg);
		details_yezhu_dc = (TextView) findViewById(R.id.details_yezhu_dc);
		details_yezhu_kaigong = (TextView) findViewById(R.id.details_yezhu_kaigong);
		details_yezhu_zl = (TextView) findViewById(R.id.details_yezhu_zl);
		details_yezhu_add = (TextView) findViewById(R.id.details_yezhu_add);
		details_yezhu_add2 = (TextView) findViewById(R.id.details_yezhu_add2);
		details_yezhu_add3 = (TextView) findViewById(R.id.details_yezhu_add3);
		details_yezhu_mianji = (TextView) findViewById(R.id.details_yezhu_mianji);
		details_zhuangxiu_wanchengtime = (TextView) findViewById(R.id.details_zhuangxiu_wanchengtime);
		details_zhuangxiu_zhiye = (TextView) findViewById(R.id.details_zhuangxiu_zhiye);
		details_zhuangdxiu_pinglun_text = (TextView) findViewById(R.id.details_zhuangdxiu_pinglun_text);
		details_zhuangxiu_baozhengjing = (TextView) findViewById(R.id.details_zhuangxiu_baozhengjing);
		details_zhuangxiu_year = (TextView) findViewById(R.id.details_zhuangxiu_year);
		details_zhuangdxiu_city = (TextView) findViewById(R.id.details_zhuangdxiu_city);
		details_zhuangxiu_baojia = (TextView) findViewById(R.id.details_zhuangxiu_baojia);
		details_zhuangxiu_name = (TextView) findViewById(R.id.details_zhuangxiu_name);
		details_zhuangxiu_jianjie = (TextView) findViewById(R.id.details_zhuangxiu_jianjie);
		details_zhuangxiu_danshu = (TextView) findViewById(R.id.details_zhuangxiu_danshu);
		details_zhuangxiu_haopinglv = (TextView) findViewById(R.id.details_zhuangxiu_haopinglv);
		details_yezhu_image = (ImageView) findViewById(R.id.details_yezhu_image);
		details_zhi_image = (ImageView) findViewById(R.id.details_zhi_image);
		details_zhuangxiu_sex = (ImageView) findViewById(R.id.details_zhuangxiu_sex);
		details_quxiao = (Button) findViewById(R.id.details_quxiao);
		details_wancheng = (Button) findViewById(R.id.details_wancheng);
		
		// Both buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		details_quxiao.setOnClickListener(this);
		details_wancheng.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other id falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.details_wancheng:
			wancheng();
			break;
		case R.id.details_quxiao:
			dialog_quxiao();
			break;
	

		default:
			break;
		}
	}
	
	/**
	 * Shows a yes/no dialog. Only the confirm button sends the affirmFinish request; the other
	 * button just closes the dialog.
	 */
	private void wancheng() {
		View view = LayoutInflater.from(Demand_detailActivity_A.this).inflate(
				R.layout.dialog_wancheng, null);
		// The content view is set after show(), once the AlertDialog has built its window, so the
		// custom layout replaces the default one.
		final Dialog dialog = new AlertDialog.Builder(
				Demand_detailActivity_A.this).create();
		dialog.show();
		dialog.getWindow().setContentView(view);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for any input field in the
		// custom view.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Touching outside closes the dialog without sending anything.
		dialog.setCanceledOnTouchOutside(true);

		Button is_false = (Button) view.findViewById(R.id.wancheng_is_false);
		Button is_true = (Button) view.findViewById(R.id.wancheng_is_true);

		is_false.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		is_true.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Credentials are re-read at click time, so a login change since getInfo ran is
				// picked up here.
				if (JalnovoUtils.islogin == 1) {
					token = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Login_token");
					uuid = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Login_uuid");
					role = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Login_role");
				} else {
					token = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Re_token");
					uuid = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Re_uuid");
					role = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Re_role");
				}
				
				String is_demand_id = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("is_demand_id");
				String is_occupation = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("is_occupation");
				Log.e("jalnovo","id"+ id);
				Log.e("jalnovo","zy"+ zy);
				
				String tokenMd5 = JalnovoUtils.stringToMD5(token + JalnovoUtils.appKey);
				String ts = JalnovoUtils.Time();
				// Same signing scheme as getInfo, but the hash covers the lower-cased affirmFinish
				// path and a fresh ts.
				String token3 = JalnovoUtils.stringToMD5(ts + tokenMd5+ JalnovoUtils.affirmFinish.toLowerCase());
				RequestParams params = new RequestParams("https://www.renovation-service.example/"+ JalnovoUtils.affirmFinish);
				params.addBodyParameter("demand_id", id);
				params.addBodyParameter("occupation", zy);
				params.addBodyParameter("uuid", uuid);
				params.addBodyParameter("token", token3);
				params.addBodyParameter("ts", ts);
				// Replaces the pd field, so this request's onFinished dismisses this dialog.
				pd = new ProgressDialog(Demand_detailActivity_A.this);
				pd.setTitle("请稍等.......");
				pd.setCanceledOnTouchOutside(false);
				pd.show();

				x.http().post(params, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						// Json.getBack yields maps holding name and msg. A name of "1" shows the
						// server's msg and keeps both the dialog and the screen open; any other
						// name is treated as success.
						list = Json.getBack(result);
						List<Map<String, String>> list = Json.getBack(result);
						for (Map<String, String> map : list) {
							String name = map.get("name");
							String msg = map.get("msg");
									if(name.equals("1")){
							Toast.makeText(Demand_detailActivity_A.this, msg,Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(Demand_detailActivity_A.this, "以确认完成项目",Toast.LENGTH_SHORT).show();

										// MenuActivity receives the same role that was read at
										// click time, under the "role" extra.
										Intent intent = new Intent();
										intent.putExtra("role",
												role);
										intent.setClass(Demand_detailActivity_A.this,
												MenuActivity.class);
										Demand_detailActivity_A.this.startActivity(intent);
										// The dialog is closed before finish() so that it does not
										// outlive the activity.
										dialog.dismiss();
										// Finishing after startActivity removes this screen from
										// the back stack, so Back from MenuActivity does not
										// return to it.
										Demand_detailActivity_A.this.finish();
									}
							}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// The application context is used here, so the toast does not depend on
						// this activity still being shown.
						Toast.makeText(Demand_detailActivity_A.this.getApplicationContext(),"网络连接失败", Toast.LENGTH_SHORT).show();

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
		});
	}


	
	/**
	 * Like wancheng, but the dialog also holds a reason field, and confirming sends the
	 * affirmCancel request with the reason and the worker's uuid.
	 */
	private void dialog_quxiao() {
		View view = LayoutInflater.from(Demand_detailActivity_A.this).inflate(
				R.layout.dialog_quxiao, null);
		final Dialog dialog = new AlertDialog.Builder(
				Demand_detailActivity_A.this).create();
		dialog.show();
		dialog.getWindow().setContentView(view);
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.setCanceledOnTouchOutside(true);

		Button is_false = (Button) view.findViewById(R.id.quxiao_is_false);
		Button is_true = (Button) view.findViewById(R.id.quxiao_is_true);
		// Declared final so the confirm listener can read the reason text when it is clicked.
		final EditText	quxiao = (EditText) view.findViewById(R.id.quxiao_yuanyin);

		is_false.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();

				
			}
		});
		// On confirm, credentials are refreshed, a signed affirmCancel request is built and
		// posted, and the reply decides whether the screen closes.
		is_true.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (JalnovoUtils.islogin == 1) {
					token = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Login_token");
					uuid = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Login_uuid");
					role = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Login_role");
				} else {
					token = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Re_token");
					uuid = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Re_uuid");
					role = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("Re_role");
				}
				
				String is_demand_id = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("is_demand_id");
				String is_occupation = JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("is_occupation");
				// The worker's uuid comes from local storage under "is_worker_uuid" and is sent as
				// worker_uuid.
				String is_worker_uuid= JalnovoLocalUserInfo.getInstance(Demand_detailActivity_A.this).getUserInfo("is_worker_uuid");
				Log.e("jalnovo","id"+ id);
				Log.e("jalnovo","zy"+ zy);
				Log.e("jalnovo","quxiao.getText().toString() "+ quxiao.getText().toString());
				
				String tokenMd5 = JalnovoUtils.stringToMD5(token + JalnovoUtils.appKey);
				String ts = JalnovoUtils.Time();
				// The signature covers the lower-cased affirmCancel path with a fresh ts; the
				// reason and worker_uuid are not part of the hash.
				String token3 = JalnovoUtils.stringToMD5(ts + tokenMd5+ JalnovoUtils.affirmCancel.toLowerCase());
				Log.e("jalnovo","关闭订单的id"+id);
				Log.e("jalnovo","关闭订单的职业"+zy);
				RequestParams params = new RequestParams("https://www.renovation-service.example/"+ JalnovoUtils.affirmCancel);
				params.addBodyParameter("demand_id", id);
				params.addBodyParameter("occupation", zy);
				// The reason is read when the button is clicked and sent as typed, including an
				// empty string.
				params.addBodyParameter("reson", quxiao.getText().toString());
				params.addBodyParameter("worker_uuid",is_worker_uuid);
				params.addBodyParameter("uuid", uuid);
				params.addBodyParameter("token", token3);
				params.addBodyParameter("ts", ts);
				pd = new ProgressDialog(Demand_detailActivity_A.this);
				pd.setTitle("请稍等.......");
				pd.setCanceledOnTouchOutside(false);
				pd.show();

				x.http().post(params, new Callback.CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						list = Json.getBack(result);
						List<Map<String, String>> list = Json.getBack(result);
						for (Map<String, String> map : list) {
							String name = map.get("name");
							String msg = map.get("msg");
									// Same reply rule as completion: "1" shows the server's msg
									// and stays, and any other name closes the order and returns
									// to MenuActivity.
									if(name.equals("1")){
							Toast.makeText(Demand_detailActivity_A.this, msg,Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(Demand_detailActivity_A.this, "订单已关闭，请重新发布订单",Toast.LENGTH_SHORT).show();

										Intent intent = new Intent();
										intent.putExtra("role",
												role);
										intent.setClass(Demand_detailActivity_A.this,
												MenuActivity.class);
										Demand_detailActivity_A.this.startActivity(intent);
										dialog.dismiss();
										// Finishing here, after MenuActivity is started, means the
										// cancelled demand's detail screen cannot be reached again
										// with Back.
										Demand_detailActivity_A.this.finish();
									}
							}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(Demand_detailActivity_A.this.getApplicationContext(),"网络连接失败", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
						
						 // Runs after success or error, so the loading dialog closes even when the
						 // reply keeps the user on this screen.
						 pd.dismiss();
						
					}
		});
			
				
			}
		});
	}
}
