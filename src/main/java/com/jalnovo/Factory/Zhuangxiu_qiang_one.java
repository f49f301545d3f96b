/*
 * Shows one decoration request whose details were saved earlier under the "Onclick_view_" keys of
 * local user info, and lets the user bid on it with a price and a number of days. Bidding reads
 * token, uuid and role from the Login_ keys when JalnovoUtils.islogin is 1 and from the Re_ keys
 * otherwise, turns the token into a signed hash and posts it with the stored request id and
 * occupation. onCreate must bind the views and load those stored values before qiang can send
 * them. A reply whose entry name is not "1" returns to MenuActivity with the role as an extra.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Zhuangxiu_qiang_one extends Activity implements View.OnClickListener{
	RelativeLayout  back,zhouqi;
	Button qiang_1;
	List<Map<String, String>> list;
	ProgressDialog pd;
	EditText baojia_text,zhouqi_text;
	/**
	 * Request id and occupation loaded in getShuju and sent later as demand_id and occupation.
	 */
	private String id = "";
	/**
	 * Set on each bid from the Login_ or Re_ keys; role is read again in the success callback.
	 */
	private String token = "";
	private String uuid = "";
	private String role = "";
	/**
	 * Shown in the first text view only; it is not sent with the bid.
	 */
	private String z = "";
	private String zhi = "";
	TextView t1,t2,t3,t4,t5,t6,t7_1,t7_2,t7_3,t7_4,t8_1,t8_2,t8_3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);       //加入管理类
		setContentView(R.layout.zhuangxiu_qiang);
		initview();
		// Runs after setContentView, which findViewById needs to find these views.
		getShuju();
	}
	
	/**
	 * Binds the detail views and fills each from its own stored key with no checks, so whatever
	 * was last saved under that key is shown.
	 */
	private void getShuju() {
		t1 = (TextView) findViewById(R.id.zhiye);
		t2 = (TextView) findViewById(R.id.zhuanxiu_dangci);
		t3 = (TextView) findViewById(R.id.shigong_style);
		t4 = (TextView) findViewById(R.id.zhuangxiu_leixing);
		t5 = (TextView) findViewById(R.id.shigong_date2);
		t6 = (TextView) findViewById(R.id.zhuangxiu_mianji_text);
		t7_1 = (TextView) findViewById(R.id.zhuangxiu_shi);
		t7_2 = (TextView) findViewById(R.id.zhuangxiu_ting);
		t7_3 = (TextView) findViewById(R.id.zhuangxiu_chu);
		t7_4 = (TextView) findViewById(R.id.zhuangxiu_wei);
		t8_1 =(TextView) findViewById(R.id.zhuangxiu_addr);
		t8_2 =(TextView) findViewById(R.id.zhuangxiu_addr_2);
		t8_3 =(TextView) findViewById(R.id.zhuangxiu_addr_3);
		// zhi is kept only for the bid's occupation field, while z is the value displayed in t1.
		zhi = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_zhi");
		z = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_z");
		String d = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_d");
		String f = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_f");
		String l = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_l");
		String t = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_t");
		id = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_id");
		String area = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_area");
		String ht_room = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_ht_room");
		String ht_hall = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_ht_hall");
		String ht_kitchen = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_ht_kitchen");
		String ht_toilet = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_ht_toilet");
		String city = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_city");
		String region = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_region");
		String addr = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Onclick_view_addr");
		t1.setText(z);
		t2.setText(d);
		t3.setText(f);
		t4.setText(l);
		t5.setText(t);
		t6.setText(area);
		t7_1.setText(ht_room);
		t7_2.setText(ht_hall);
		t7_3.setText(ht_kitchen);
		t7_4.setText(ht_toilet);
		t8_1.setText(city);
		t8_2.setText(region);
		t8_3.setText(addr);
	}

	private void initview() {
		qiang_1 =(Button) findViewById(R.id.qiang_1);
		qiang_1.setOnClickListener(this);
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		baojia_text = (EditText) findViewById(R.id.baojia_text);
		zhouqi_text = (EditText) findViewById(R.id.zhouqi_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qiang_1:
			qiang();
			break;
		case R.id.back:
			// Leaving through back sends no role extra, unlike the path after a successful bid.
			JalnovoUtils.ActivityIntent(Zhuangxiu_qiang_one.this, MenuActivity.class);
			finish();
			break;
		}
	}

	private void qiang() {
		String bao = baojia_text.getText().toString();
		String zhou = zhouqi_text.getText().toString();
		// Both fields must be non-blank after trimming; the price is checked first and nothing is
		// posted until both pass.
		if ("".equals(bao.trim())) {
			Toast.makeText(this, "请输入报价", Toast.LENGTH_SHORT).show();
		}else if ("".equals(zhou.trim())) {
			Toast.makeText(this, "请输入天数", Toast.LENGTH_SHORT).show();
		} else {
			//判断是注册还是登录
			if(JalnovoUtils.islogin ==1)
			{
				token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_token");
				uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_uuid");
				role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Login_role");
			}
			else
			{
				token = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_token");
				uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
				role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");
			}
			// Signature built in two MD5 rounds: md = MD5(token + appKey), then md1 = MD5(ts + md
			// + lowercased bid). The raw token is never posted; only md1 goes out under the token
			// name.
			StringBuffer sb = new StringBuffer();
			sb.append(token).append(JalnovoUtils.appKey);
			String md = JalnovoUtils.stringToMD5(sb.toString());
			StringBuffer sb1 = new StringBuffer();
			String ts = JalnovoUtils.Time();
			// bid serves both as the endpoint path below and, lowercased, as part of the signed
			// string.
			sb1.append(ts).append(md).append(JalnovoUtils.bid.toLowerCase());
			String md1 = JalnovoUtils.stringToMD5(sb1.toString());
			RequestParams params = new RequestParams("https://www.service.example/" + JalnovoUtils.bid);
			// id and zhi come from getShuju; bao and zhou are sent as typed, not parsed as
			// numbers.
			params.addBodyParameter("demand_id",id);
			params.addBodyParameter("offer",bao);
			params.addBodyParameter("occupation",zhi);
			params.addBodyParameter("days",zhou);
			params.addBodyParameter("uuid", uuid);
			params.addBodyParameter("token", md1);
			// ts goes along with md1, which was hashed with it.
			params.addBodyParameter("ts", ts);
			
			pd = new ProgressDialog(this);
			pd.setTitle("请等待......");
			pd.setCanceledOnTouchOutside(false);	//点击空白处对话框不消失
			pd.show();
			// Plain CommonCallback with no cache hook; onFinished closes the dialog after either
			// success or error.
			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					List<Map<String,String>> list = Json.getBack(result);
					// For each entry, a name of "1" shows msg and stays here, any other name opens
					// MenuActivity and finishes this screen.
					for (Map<String, String> map : list) {
						String name = map.get("name");
						String msg = map.get("msg");
						if (name.equals("1")) {
							Toast.makeText(Zhuangxiu_qiang_one.this, "" +msg, Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent();
							// role is the Login_ or Re_ value chosen in qiang before the request
							// was sent.
							intent.putExtra("role", role);
							intent.setClass(Zhuangxiu_qiang_one.this, MenuActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinished() {
					pd.dismiss();
				}
				
			});
		}
	}
}
