/*
 * Shows the details of one stored renovation request and lets the user send a second quote for it.
 * onCreate builds the views and then asks the server for the request named by the stored
 * "Zhuangxiuqiu_id"; the reply is both shown on screen and saved to local user info under
 * "Zhuangxiu_xuqiu_details_*" keys. Picking a start time in the sheet sets days, and the confirm
 * button posts bid_id, offer and days to the twice endpoint. The quote depends on that earlier
 * load, because it reads the stored bid_id rather than the one passed in.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.texiao.ActionSheetDialog;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import spl.android.utils.FileUtil;

public class Zhuangxiu_xuqiu_detail_two extends Activity implements View.OnClickListener{
	TextView zhuangxiu_xuqiu_zhiye,zhuangxiu_xuqiu_phone,zhuangxiu_xuqiu_name,zhuangxiu_xuqiu_dc,zhuangxiu_xuqiu_fg;
	TextView zhuangxiu_xuqiu_zl,zhuangxiu_xuqiu_shigongriqi,zhuangxiu_xuqiu_mianji,zhuangxiu_xuqiu_shi,zhuangxiu_xuqiu_ting;
	TextView zhuangxiu_xuqiu_chu,zhuangxiu_xuqiu_wei,zhuangxiu_xuqiu_add,zhuangxiu_xuqiu_add2,zhuangxiu_xuqiu_add3;
	EditText zhuangxiu_xuqiu_jiage2;
	TextView zhuangxiu_xuqiu_shijian;
	ImageView zhuangxiu_xuqiu_zhiye_image,zhuangxiu_xuqiu_text_image;
	/**
	 * Shared by gettime and both network callbacks, each of which overwrites it, so it only holds
	 * whichever list was parsed last.
	 */
	List<Map<String, String>> list;
	Button zhuangxiu_xuqiu_queren;
	LinearLayout line9;
	/**
	 * Stays null until a sheet item with index 1 to 4 is picked; Totwice refuses to send while it
	 * is null.
	 */
	String days;
	/**
	 * Reassigned by each request method, so it only describes the latest request built.
	 */
	private RequestParams parms;
	/**
	 * A new dialog is created for every request, and each request's onFinished dismisses it.
	 */
	ProgressDialog pd;
	/**
	 * Credentials are reloaded from local user info before each request, so a login change between
	 * the two requests is picked up.
	 */
	String token = "";
	String role = "";
	String uuid  = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuangxiu_xuqiu_details);
		initview();
		// Runs after initview because the success callback writes into the views that initview
		// looks up.
		gettoubiao_details();
	}
	private void initview() {
		zhuangxiu_xuqiu_zhiye_image = (ImageView) findViewById(R.id.zhuangxiu_xuqiu_zhiye_image);
		zhuangxiu_xuqiu_zhiye= (TextView) findViewById(R.id.zhuangxiu_xuqiu_zhiye);
		zhuangxiu_xuqiu_phone= (TextView) findViewById(R.id.zhuangxiu_xuqiu_phone);
		zhuangxiu_xuqiu_name= (TextView) findViewById(R.id.zhuangxiu_xuqiu_name);
		zhuangxiu_xuqiu_text_image = (ImageView) findViewById(R.id.zhuangxiu_xuqiu_text_image);
		zhuangxiu_xuqiu_dc= (TextView) findViewById(R.id.zhuangxiu_xuqiu_dc);
		zhuangxiu_xuqiu_fg= (TextView) findViewById(R.id.zhuangxiu_xuqiu_fg);
		zhuangxiu_xuqiu_zl= (TextView) findViewById(R.id.zhuangxiu_xuqiu_zl);
		zhuangxiu_xuqiu_shigongriqi= (TextView) findViewById(R.id.zhuangxiu_xuqiu_shigongriqi);
		zhuangxiu_xuqiu_mianji= (TextView) findViewById(R.id.zhuangxiu_xuqiu_mianji);
		zhuangxiu_xuqiu_shi= (TextView) findViewById(R.id.zhuangxiu_xuqiu_shi);
		zhuangxiu_xuqiu_ting= (TextView) findViewById(R.id.zhuangxiu_xuqiu_ting);
		zhuangxiu_xuqiu_chu= (TextView) findViewById(R.id.zhuangxiu_xuqiu_chu);
		zhuangxiu_xuqiu_wei= (TextView) findViewById(R.id.zhuangxiu_xuqiu_wei);
		zhuangxiu_xuqiu_add= (TextView) findViewById(R.id.zhuangxiu_xuqiu_add);
		zhuangxiu_xuqiu_add2= (TextView) findViewById(R.id.zhuangxiu_xuqiu_add2);
		zhuangxiu_xuqiu_add3= (TextView) findViewById(R.id.zhuangxiu_xuqiu_add3);
		zhuangxiu_xuqiu_jiage2= (EditText) findViewById(R.id.zhuangxiu_xuqiu_jiage2);
		zhuangxiu_xuqiu_shijian=(TextView)findViewById(R.id.zhuangxiu_xuqiu_shijian);
		line9=(LinearLayout)findViewById(R.id.line9);
		// The whole row opens the start-time sheet, not just the text inside it.
		line9.setOnClickListener(this);
		zhuangxiu_xuqiu_queren= (Button) findViewById(R.id.zhuangxiu_xuqiu_queren);
		zhuangxiu_xuqiu_queren.setOnClickListener(this);
	}
	/**
	 *
	 * 获取我的需求详情
	 */
	private void gettoubiao_details() {
		// When islogin is 1 the "Login_" keys are read; any other value falls back to the "Re_"
		// keys.
		if(JalnovoUtils.islogin==1){
		 token=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
		 uuid=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");
		 role=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_role");
		}else{
		 token=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
		 uuid=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
		 role=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");
		}
   // The request id is read from local user info rather than from the launching Intent, so
   // whatever screen opens this one must store it first.
   String did = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiuqiu_id");
		StringBuffer buffer=new StringBuffer();
		buffer.append(token);
		buffer.append(JalnovoUtils.appKey);
		// The first hash binds the session token to appKey, giving MD5(token + appKey).
		String TokenMD=JalnovoUtils.stringToMD5(buffer.toString());
		StringBuffer buffer2=new StringBuffer();
		String ts = JalnovoUtils.Time();
		buffer2.append(ts);
		buffer2.append(TokenMD);
		buffer2.append(JalnovoUtils.bidDetail.toLowerCase());
		// The signed token is MD5(ts + first hash + lowercased endpoint name), in that order. For
		// example, with ts "T" and first hash "H", the input is "T" + "H" + the lowercase form of
		// bidDetail. Because ts and the endpoint both go into the hash, the value changes with
		// every call and with every endpoint.
		String tokenTwoMD=JalnovoUtils.stringToMD5(buffer2.toString());
		Log.e("jalnovo",did+"");
		// The endpoint name ends the URL and is also part of the hash, so both uses must refer to
		// the same endpoint.
		parms = new RequestParams("https://www.factory-app.example/"+JalnovoUtils.bidDetail);
		parms.addBodyParameter("bid_id",did);
		parms.addBodyParameter("uuid",uuid);
		parms.addBodyParameter("token",tokenTwoMD);
		parms.addBodyParameter("ts",ts);
		pd=new ProgressDialog(this);
		pd.setTitle("请稍等.......");
		// Only outside touches are blocked, so the back key can still close the dialog while the
		// request runs.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		x.http().post(parms, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(Zhuangxiu_xuqiu_detail_two.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinished() {
				// Called after both success and error, so the dialog closes either way.
				pd.dismiss();
			}
			@Override
			public void onSuccess(String result) {
				// Each map in the parsed list is applied in turn, so if several come back, the
				// last one's values end up in the views and in local storage.
				list=Json.gettoubiao_detail(result);
				for (Map<String, String> map : list) {
					String bid_id=map.get("bid_id");
					String occupation=map.get("occupation");
					String area=map.get("area");
					String ht_room=map.get("ht_room");
					String ht_hall=map.get("ht_hall");
					String ht_kitchen=map.get("ht_kitchen");
					String ht_toilet=map.get("ht_toilet");
					String city=map.get("city");
					String region=map.get("region");
					String addr=map.get("addr");
					String style=map.get("style");
					String level=map.get("level");
					String kind=map.get("kind");
					String expect_starting_time=map.get("expect_starting_time");
					String uuid=map.get("uuid");
					String nickname=map.get("nickname");
					String gender=map.get("gender");
					String mobile=map.get("mobile");
					// Each field is saved so that Totwice (and any later screen reading these
					// keys) can use them without another request. bid_id saved here is the value
					// Totwice sends.
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_bid_id", bid_id);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_uuid", uuid);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_occupation", occupation);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_area", area);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_ht_room", ht_room);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_ht_hall", ht_hall);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_ht_kitchen", ht_kitchen);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_ht_toilet", ht_toilet);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_city", city);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_region", region);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_addr", addr);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_style", style);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_level", level);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_kind", kind);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_expect_starting_time", expect_starting_time);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_gender", gender);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_nickname", nickname);
					JalnovoLocalUserInfo.getInstance(Zhuangxiu_xuqiu_detail_two.this).setUserInfo("Zhuangxiu_xuqiu_details_mobile", mobile);
					// Sets the occupation icon first; JalnovoGetRo then turns the same code into
					// the label text.
					getImage(occupation);
					String zhiye=JalnovoGetRo.getZhiye(occupation);
					zhuangxiu_xuqiu_zhiye.setText(zhiye);
					zhuangxiu_xuqiu_phone.setText(mobile);
					zhuangxiu_xuqiu_name.setText(nickname);
					// Gender "0" selects one drawable and "1" the other; any other value leaves
					// the image as it was.
					if(gender.equals("0")){
						zhuangxiu_xuqiu_text_image.setBackgroundResource(R.drawable.image_xuanzhong_nv);
					}else if(gender.equals("1")){
						zhuangxiu_xuqiu_text_image.setBackgroundResource(R.drawable.image_xuanzhong_nan);
					}
					// The level, style, kind and start-time codes are turned into display text by
					// JalnovoGetRo, while area, room counts and address are shown unchanged.
					String dc=JalnovoGetRo.getLevel(level);
					String  fg=JalnovoGetRo.getStyle(style);
					String zl=JalnovoGetRo.getKind(kind);
					String sg=JalnovoGetRo.getTime(expect_starting_time);
					zhuangxiu_xuqiu_dc.setText(dc);
					zhuangxiu_xuqiu_fg.setText(fg);
					zhuangxiu_xuqiu_zl.setText(zl);
					zhuangxiu_xuqiu_shigongriqi.setText(sg);
					zhuangxiu_xuqiu_mianji.setText(area);
					zhuangxiu_xuqiu_shi.setText(ht_room);
					zhuangxiu_xuqiu_ting.setText(ht_hall);
					zhuangxiu_xuqiu_chu.setText(ht_kitchen);
					zhuangxiu_xuqiu_wei.setText(ht_toilet);
					zhuangxiu_xuqiu_add.setText(city);
					zhuangxiu_xuqiu_add2.setText(region);
					zhuangxiu_xuqiu_add3.setText(addr);
				}
			}
		});
	}
	/**
	 * Matches codes "1" to "8" to an occupation drawable; any other code leaves the current
	 * background in place. For example, "4" selects image_shuidian.
	 */
	public void getImage(String zhiye){
		if(zhiye.equals("1")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_shejishi);
		}else if(zhiye.equals("2")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_jianli);
		}else if(zhiye.equals("3")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_zagong); 
		}else if(zhiye.equals("4")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_shuidian);
		}else if(zhiye.equals("5")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_shuinigong);
		}else if(zhiye.equals("6")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_mugong);
		}else if(zhiye.equals("7")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_youqigong);
		}else if(zhiye.equals("8")){
			zhuangxiu_xuqiu_zhiye_image.setBackgroundResource(R.drawable.image_gongzuo);
		}
	}
	@Override
	public void onClick(View v) {
		// Dispatches on view id for the two views registered in initview; clicks from any other
		// view are ignored.
		switch (v.getId()) {
		case R.id.line9:
			gettime();
			break;
		case R.id.zhuangxiu_xuqiu_queren:
			Totwice();
			break;
		default:
			break;
		}
	}
	/**
	 * Builds the start-time sheet with one item for each entry in the start-time file on external
	 * storage. The sheet stays open on back because cancelable is false, but it closes on an
	 * outside touch.
	 */
	private void gettime() {
		ActionSheetDialog asd=new ActionSheetDialog(this);
		asd.builder();
		asd.setTitle("请选择开工时间");
		asd.setCancelable(false);
		asd.setCanceledOnTouchOutside(true);
		// The options come from a local file, not from the server, so the sheet's labels depend on
		// what that file contains.
		String jsonStr=FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_STARTTIME);
		list=Json.getTimeJson(jsonStr);
		for (Map<String, String> map : list) {
			String start_time=map.get("start_time");
			asd.addSheetItem(start_time, ActionSheetDialog.SheetItemColor.ASH,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The sheet's item index is passed on unchanged, and start_time then
							// maps it to fixed text. So the labels read from the file are not what
							// gets displayed or sent.
							start_time(which);
						}
					});		
		}
		asd.show();
	}
	/**
	 * Indexes 1 to 4 set both the label and days to "1" to "4"; any other index changes neither,
	 * so an earlier choice is kept.
	 */
	private void start_time(int which) {
		if(which==1){
			zhuangxiu_xuqiu_shijian.setText("1周内");
			days="1";
		}else if(which==2){
			zhuangxiu_xuqiu_shijian.setText("2周内");
			days="2";
		}else if(which==3){
			zhuangxiu_xuqiu_shijian.setText("3周内");
			days="3";
		}else if(which==4){
			zhuangxiu_xuqiu_shijian.setText("4周以上");
			days="4";
		}
	}
	private void Totwice() {
		// The start time is the only input checked; offer is sent as typed, even when empty.
		if(days==null){
			Toast.makeText(Zhuangxiu_xuqiu_detail_two.this, "请选择开工时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if(JalnovoUtils.islogin==1){
		 token=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
		 uuid=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");
		 role=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_role");
		}else{
		 token=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
		 uuid=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
		 role=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");
		}
		// Reads the bid_id saved by the details load, so a quote sent before that load succeeds
		// uses whatever value was stored earlier.
		String bid_id=JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_bid_id");
		String offer=zhuangxiu_xuqiu_jiage2.getText().toString();
		// days and offer are saved locally before the request is sent, so they stay stored even if
		// the post fails.
		JalnovoLocalUserInfo.getInstance(this).setUserInfo("Zhuangxiu_xuqiu_details_days", days);
		JalnovoLocalUserInfo.getInstance(this).setUserInfo("Zhuangxiu_xuqiu_details_offer", offer);
		StringBuffer buffer=new StringBuffer();
		buffer.append(token);
		buffer.append(JalnovoUtils.appKey);
		String TokenMD=JalnovoUtils.stringToMD5(buffer.toString());
		StringBuffer buffer2=new StringBuffer();
		String ts = JalnovoUtils.Time();
		buffer2.append(ts);
		buffer2.append(TokenMD);
		// Same two-step signing as the details request, but the endpoint part is the lowercased
		// name twice, so a signed token cannot be reused across the two endpoints.
		buffer2.append(JalnovoUtils.twice.toLowerCase());
		String tokenTwoMD=JalnovoUtils.stringToMD5(buffer2.toString());
		Log.e("jalnovo",bid_id+"");
		Log.e("jalnovo",offer+"");
		Log.e("jalnovo",days+"");
		parms = new RequestParams("https://www.factory-app.example/"+JalnovoUtils.twice);
		parms.addBodyParameter("bid_id",bid_id);
		parms.addBodyParameter("offer",offer);
		parms.addBodyParameter("days",days);
		parms.addBodyParameter("uuid",uuid);
		parms.addBodyParameter("token",tokenTwoMD);
		parms.addBodyParameter("ts",ts);
		pd=new ProgressDialog(this);
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		x.http().post(parms, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(Zhuangxiu_xuqiu_detail_two.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinished() {
				pd.dismiss();
			}
			@Override
			public void onSuccess(String result) {
				// Json.getBack reduces the reply to maps with "name" and "msg" entries.
				list=Json.getBack(result);
				for (Map<String, String> map : list) {
					String name=map.get("name");
					String mssage=map.get("msg");
					// A name of "1" means the server rejected the quote, and its msg is shown. Any
					// other value counts as success.
					if(name.equals("1")){
						Toast.makeText(Zhuangxiu_xuqiu_detail_two.this, mssage, Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(Zhuangxiu_xuqiu_detail_two.this,"第二次报价成功", Toast.LENGTH_SHORT).show();
						 // On success the screen opens MenuActivity and then finishes itself, so
						 // going back does not return to the submitted form.
						 JalnovoUtils.ActivityIntent(Zhuangxiu_xuqiu_detail_two.this, MenuActivity.class);
						finish();
					}
				}
			}
		});
	}
}
