/*
 * Lets a user pick the owner or decoration-company role and sends it to the server. A click on
 * either image sets role to "1" or "2" and calls getRole. getRole reads the token and uuid saved
 * under the Login_ or Re_ prefix, posts a signed request through xUtils and shows a progress
 * dialog until the request ends. On a non-failure reply the role is passed to YeActivity or
 * ZhActivity. Back, by key or by the re_back image, returns to ReActivity.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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

public class ChooseActivity extends Activity implements View.OnClickListener {

	
	ImageView choose_yezhu, choose_zhuangxiu, re_back;
	ProgressDialog pd;
	private String role;
	private RequestParams parms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.choose);
		initview();
	}

	private void initview() {
		
		choose_yezhu=(ImageView) findViewById(R.id.choose_yezhu);
		choose_zhuangxiu=(ImageView) findViewById(R.id.choose_zhuangxiu);
		choose_yezhu.setOnClickListener(this);
		choose_zhuangxiu.setOnClickListener(this);
		re_back=(ImageView) findViewById(R.id.re_back);
		re_back.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first press of a held back key navigates; key repeats are ignored.
	    if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	    	JalnovoUtils.ActivityIntent(ChooseActivity.this, ReActivity.class);
	    	finish();
	    }
		// Returns false for every key, including the handled back press, so the event is never
		// reported as consumed.
		return false;	
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		//业主
		case R.id.choose_yezhu:
			
			role = "1";
			getRole(role);
			break;
			
		//装修公司
		case R.id.choose_zhuangxiu:
			
			role = "2";
			getRole(role);
			break;
			
		//返回
		case R.id.re_back:
			
			JalnovoUtils.ActivityIntent(ChooseActivity.this, ReActivity.class);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 申请成为业主或装修公司
	 */
	public void getRole(String role) {
		
		// islogin 1 selects the credentials stored at login, and any other value selects the Re_
		// set.
		String prefix = JalnovoUtils.islogin == 1 ? "Login_" : "Re_";
		String token = JalnovoLocalUserInfo.getInstance(ChooseActivity.this).getUserInfo(prefix + "token");
		String uuid = JalnovoLocalUserInfo.getInstance(ChooseActivity.this).getUserInfo(prefix + "uuid");
		
		StringBuffer stringBuffer1 = new StringBuffer();
		stringBuffer1.append(token);
		stringBuffer1.append(JalnovoUtils.appKey);
		
		// Signing takes two rounds: msg1 = MD5(token + appKey), then msg2 = MD5(ts + msg1 +
		// lower-cased setRole).
		String msg1 = JalnovoUtils.stringToMD5(stringBuffer1.toString());
		
		StringBuffer stringBuffer2 = new StringBuffer();
		String ts = JalnovoUtils.Time();
		stringBuffer2.append(ts);
		stringBuffer2.append(msg1);
		stringBuffer2.append(JalnovoUtils.setRole.toLowerCase());
		
		String msg2 = JalnovoUtils.stringToMD5(stringBuffer2.toString());
		
		// The endpoint path is the same setRole value whose lower-cased form was hashed into msg2.
		parms = new RequestParams("https://www.decor-app.example/" + JalnovoUtils.setRole);
		
		parms.addBodyParameter("role", role);
		parms.addBodyParameter("uuid", uuid);
		// Only the derived msg2 is sent as token, beside the ts it was built from; the raw token
		// is not added to the request.
		parms.addBodyParameter("token", msg2);
		parms.addBodyParameter("ts", ts);
		
		// Outside touches cannot dismiss the dialog; onFinished closes it when the request ends.
		pd = new ProgressDialog(ChooseActivity.this);
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		
		x.http().post(parms, new Callback.CacheCallback<String>() {

			public void onSuccess(String result) {
				
				// Each map in the parsed reply carries a name and a msg and is handled in turn.
				List<Map<String, String>> list = Json.getBack(result);
				
				for(Map<String, String> map : list) {
					
					// A name of "1" means the server refused the role and msg is shown; any other
					// name counts as success and opens the next screen.
					String name = map.get("name");
					String msg = map.get("msg");
					
					//name ： 1   申请失败
					if (name.equals("1")) {
						
						Toast.makeText(ChooseActivity.this, msg, Toast.LENGTH_SHORT).show();
					} else {
						
						// This role is the getRole parameter: "1" leads to YeActivity and anything
						// else to ZhActivity, with the role sent as an extra either way.
						if (role.equals("1")) {
							
							Intent intent = new Intent();
							intent.putExtra("role", role);
							intent.setClass(ChooseActivity.this, YeActivity.class);
							startActivity(intent);
							finish();
						} else {
							
							Intent intent = new Intent();
							intent.putExtra("role", role);
							intent.setClass(ChooseActivity.this, ZhActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}
			}
			

			public void onError(Throwable ex, boolean isOnCallback) {
				
				Toast.makeText(ChooseActivity.this.getApplicationContext(), "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}

			
			public void onCancelled(Callback.CancelledException cex) {
				
			}
			
			public void onFinished() {
				
				pd.dismiss();
			}
			
			
			public boolean onCache(String result) {
				
				// Returning false means a cached reply is not used in place of the network result.
				return false;
			}
		});
	}
}
