/*
 * Shows the splash layout, starts the update check and push service, then after a two-second delay
 * routes the user and closes itself. When JalnovoUtils.islogining is 1, the stored expiry for the
 * active login kind is compared with JalnovoUtils.Time(). The result goes into the shared
 * JalnovoUtils.notOverdue flag, which isgoLogin reads to open MenuActivity or LoginActivity.
 * Otherwise MainActivity opens.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.example.factory.R;
import com.igexin.sdk.PushManager;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;
import com.umeng.update.UmengUpdateAgent;

public class ActSplashScreen extends Activity {

	public String expire = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act);
		//友盟更新
		UmengUpdateAgent.update(this);
		//个推
		PushManager.getInstance().initialize(this.getApplicationContext());
		/**
		 * 跳转到对应页面
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				if (JalnovoUtils.islogining == 1) {
					
					// islogin 1 reads the expiry saved under the Login_ key, and any other value
					// reads the one under Re_.
					if (JalnovoUtils.islogin == 1) {
						
						expire = JalnovoLocalUserInfo.getInstance(getApplicationContext()).getUserInfo("Login_expire");
					} else {
						
						expire = JalnovoLocalUserInfo.getInstance(getApplicationContext()).getUserInfo("Re_expire");
					}
					
					JalnovoUtils.notOverdue = JalnovoUtils.Not_overdue_Time(expire, JalnovoUtils.Time());
					
					isgoLogin();
				} else {
					
					JalnovoUtils.ActivityIntent(getApplicationContext(), MainActivity.class);
				}
				
				// Runs on every path, so the splash leaves the back stack once the next screen has
				// been started.
				finish();
			}
		}, 2000);
	}
	
	/**
	 * 判断是否跳过登陆
	 */
	private void isgoLogin() {
		
		// Reads the flag that run() set just before this call, so it must not be called before
		// that assignment.
		if (JalnovoUtils.notOverdue) {
			
			Toast.makeText(getApplicationContext(), "登陆未过期", Toast.LENGTH_SHORT).show();
			JalnovoUtils.ActivityIntent(getApplicationContext(), MenuActivity.class);
		} else {
			
			Toast.makeText(getApplicationContext(), "登陆过期", Toast.LENGTH_SHORT).show();
			JalnovoUtils.ActivityIntent(getApplicationContext(), LoginActivity.class);
		}
	}

}
