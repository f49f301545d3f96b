/*
 * Shows a read-only summary of one decoration request and the person behind it, and answers the
 * confirm button with a toast. onCreate inflates the layout, then initview binds every view, reads
 * each detail value from the shared local user-info store under a fixed key, and writes it into
 * its view. Coded values (occupation, gender, level, style, kind, start time, days) pass through
 * getImage, the gender branch or the helper lookups first. All other values are shown exactly as
 * stored. No network call is made, so the screen shows whatever an earlier screen saved under
 * these keys.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so taps on the confirm button arrive in onClick below.
 */
public class isGoodActivity extends Activity implements View.OnClickListener{
	Button zhuangxiu_qiang_queren;
	ImageView zhuangxiu_qiang_zhiye_image;
	TextView zhuangxiu_qiang_zhiye;

	TextView zhuangxiu_qiang_phone;
	TextView zhuangxiu_qiang_name;
	ImageView zhuangxiu_qiang_text_image;
	TextView zhuangxiu_qiang_dc;
	TextView zhuangxiu_qiang_fg;
	TextView zhuangxiu_qiang_zl;
	TextView zhuangxiu_qiang_shigongriqi;
	TextView zhuangxiu_qiang_mianji;
	TextView zhuangxiu_qiang_shi;
	TextView zhuangxiu_qiang_ting;
	TextView zhuangxiu_qiang_chu;
	TextView zhuangxiu_qiang_wei;
	TextView zhuangxiu_qiang_add;
	TextView zhuangxiu_qiang_add2;
	TextView zhuangxiu_qiang_add3;
	
	TextView zhuangxiu_qiang_jiage2;
	TextView zhuangxiu_qiang_shijian;
	
	ProgressDialog pd;
	List<Map<String, String>> list ;
	String token = "";
	String role = "";
	String uuid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initview, because every findViewById there searches this
		// layout; called earlier, those lookups would find nothing.
		setContentView(R.layout.zhuangxiu_qiang_isgood);
		initview();
		
	}
	private void initview() {
		// The confirm button is the only view given a listener; every other view only displays
		// text or an image.
		zhuangxiu_qiang_queren = (Button) findViewById(R.id.zhuangxiu_qiang_queren);
		zhuangxiu_qiang_queren.setOnClickListener(this);
		
		zhuangxiu_qiang_zhiye_image = (ImageView) findViewById(R.id.zhuangxiu_qiang_zhiye_image);
		zhuangxiu_qiang_zhiye = (TextView) findViewById(R.id.zhuangxiu_qiang_zhiye);
		
		zhuangxiu_qiang_phone = (TextView) findViewById(R.id.zhuangxiu_qiang_phone);
		zhuangxiu_qiang_name = (TextView) findViewById(R.id.zhuangxiu_qiang_name);
		zhuangxiu_qiang_text_image = (ImageView) findViewById(R.id.zhuangxiu_qiang_text_image);
		zhuangxiu_qiang_dc = (TextView) findViewById(R.id.zhuangxiu_qiang_dc);
		zhuangxiu_qiang_fg = (TextView) findViewById(R.id.zhuangxiu_qiang_fg);
		zhuangxiu_qiang_zl = (TextView) findViewById(R.id.zhuangxiu_qiang_zl);
		zhuangxiu_qiang_shigongriqi = (TextView) findViewById(R.id.zhuangxiu_qiang_shigongriqi);
		zhuangxiu_qiang_mianji = (TextView) findViewById(R.id.zhuangxiu_qiang_mianji);
		zhuangxiu_qiang_shi = (TextView) findViewById(R.id.zhuangxiu_qiang_shi);
		zhuangxiu_qiang_ting = (TextView) findViewById(R.id.zhuangxiu_qiang_ting);
		zhuangxiu_qiang_chu = (TextView) findViewById(R.id.zhuangxiu_qiang_chu);
		zhuangxiu_qiang_wei = (TextView) findViewById(R.id.zhuangxiu_qiang_wei);
		zhuangxiu_qiang_add = (TextView) findViewById(R.id.zhuangxiu_qiang_add);
		zhuangxiu_qiang_add2 = (TextView) findViewById(R.id.zhuangxiu_qiang_add2);
		zhuangxiu_qiang_add3 = (TextView) findViewById(R.id.zhuangxiu_qiang_add3);
		zhuangxiu_qiang_jiage2 = (TextView) findViewById(R.id.zhuangxiu_qiang_jiage2);
		zhuangxiu_qiang_shijian = (TextView) findViewById(R.id.zhuangxiu_qiang_shijian);
		
		
		// Every value is read from the same local store by exact key, and each call fetches the
		// store again through getInstance. The values are plain strings that are either shown
		// directly or converted below.
		String bid_id = JalnovoLocalUserInfo.getInstance(this).getUserInfo("zhuangxiu_xuqiu_details_bid_id");
		String occupation = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_occupation");
		String area = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_area");
		String ht_room = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_ht_room");
		String ht_hall = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_ht_hall");
		String ht_kitchen = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_ht_kitchen");
		String ht_toilet = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_ht_toilet");
		String city = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_city");
		String region = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_region");
		String addr = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_addr");
		String style = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_style");
		String level = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_level");
		String kind = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_kind");
		String expect_starting_time = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_expect_starting_time");
		String uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_uuid");
		String nickname = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_nickname");
		String gender = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_gender");
		String mobile = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_mobile");
		String days = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_days");
		String offer = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Zhuangxiu_xuqiu_details_offer");
		
		// getImage needs zhuangxiu_qiang_zhiye_image already bound above, since it sets that
		// view's background. The same occupation code is then turned into display text by
		// getZhiye.
		getImage(occupation);
		String zhiYe = JalnovoGetRo.getZhiye(occupation);
		zhuangxiu_qiang_zhiye.setText(zhiYe);
		
		// Phone, name, area, room counts, address parts and offer go into their views unchanged,
		// so an empty stored value shows as an empty field.
		zhuangxiu_qiang_phone.setText(mobile);
		zhuangxiu_qiang_name.setText(nickname);
		
		// Only the codes "0" and "1" pick a drawable. Any other value leaves the image with
		// whatever background the layout gives it.
		if (gender.equals("0")) {
			zhuangxiu_qiang_text_image.setBackgroundResource(R.drawable.image_xuanzhong_nv);
		}else if (gender.equals("1")) {
			zhuangxiu_qiang_text_image.setBackgroundResource(R.drawable.image_xuanzhong_nan);
		}
		
		// Level, style, kind and expected start time are stored as codes and converted to display
		// text before they are set.
		String decorationLevel = JalnovoGetRo.getLevel(level);
		String style2 = JalnovoGetRo.getStyle(style);
		String houseKind = JalnovoGetRo.getKind(kind);
		String sg = JalnovoGetRo.getTime(expect_starting_time);
		
		zhuangxiu_qiang_dc.setText(decorationLevel);
		zhuangxiu_qiang_fg.setText(style2);
		zhuangxiu_qiang_zl.setText(houseKind);
		zhuangxiu_qiang_shigongriqi.setText(sg);
		
		zhuangxiu_qiang_mianji.setText(area);
		zhuangxiu_qiang_shi.setText(ht_room);
		zhuangxiu_qiang_ting.setText(ht_hall);
		zhuangxiu_qiang_chu.setText(ht_kitchen);
		zhuangxiu_qiang_wei.setText(ht_toilet);
		
		zhuangxiu_qiang_add.setText(city);
		zhuangxiu_qiang_add2.setText(region);
		zhuangxiu_qiang_add3.setText(addr);
	
		zhuangxiu_qiang_jiage2.setText(offer);
		
		// days is converted with the same getTime helper used for expect_starting_time above
		// before it is shown.
		String time = JalnovoGetRo.getTime(days);
		zhuangxiu_qiang_shijian.setText(time);
		
	}
	/**
	 * Picks the occupation icon by testing the code against "1" through "8" in order, one drawable
	 * per code. For example, "4" fails the first three tests and sets image_shuidian. A code
	 * outside that set matches no branch, and the icon keeps its layout background.
	 */
	public void getImage(String occupation){
		if (occupation.equals("1")) {//设计师
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_shejishi);
		}else if (occupation.equals("2")) {//监理
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_jianli);
		}else if (occupation.equals("3")) {
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_zagong);
		}else if (occupation.equals("4")) {//水电工
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_shuidian);
		}else if (occupation.equals("5")) {//水泥工
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_shuinigong);
		}else if (occupation.equals("6")) {//木工
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_mugong);
		}else if (occupation.equals("7")) {//油漆工
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_youqigong);
		}else if (occupation.equals("8")) {
			zhuangxiu_qiang_zhiye_image.setBackgroundResource(R.drawable.image_gongzuo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirming only shows a short toast. Nothing is sent or stored, and the screen stays
		// open.
		case R.id.zhuangxiu_qiang_queren://施工完成
			Toast.makeText(isGoodActivity.this, "施工完成", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
