/*
 * Lets a user reset a forgotten password in two steps. The send-code button posts the typed phone
 * number to the server, and the reset button posts the number, the code and the new password. Both
 * requests go through xUtils' asynchronous post, and every outcome is shown as a toast. Each code
 * request starts a TimeCount that locks the send button for sixty seconds. After a successful
 * reset, or when the user backs out, a new LoginActivity is started and this screen is finished.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//忘记密码页面
public class ForgetActivity extends Activity implements View.OnClickListener {
	/**
	 * Phone, code and password are read again from the fields on every click, so these fields only
	 * hold the values from the last submission.
	 */
	private String mobile;
	EditText phone;
	EditText yanzhengma;
	EditText pass;
	Button re_bt;
	Button btn_wangjimima;
	ImageView back;
	private String vcode;
	private String password;
	/**
	 * Rebuilt on each click, so the send-code request and the reset request never share one
	 * parameter object.
	 */
	private RequestParams parms;
	ProgressDialog pd;
	/**
	 * Created once in initview and cancelled in onDestroy, so every code request reuses the same
	 * timer.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.forget);
		initview();
	}
	private void initview(){
		// 60000 ms in total with a 1000 ms tick gives about sixty onTick calls before onFinish
		// makes the button clickable again.
		time = new TimeCount(60000, 1000);
		phone = (EditText) findViewById(R.id.edit_name);
		pass = (EditText) findViewById(R.id.edit_pass);
		yanzhengma = (EditText) findViewById(R.id.edit_yanzhengma);
		re_bt = (Button) findViewById(R.id.re_bt);
		btn_wangjimima = (Button) findViewById(R.id.btn_wangjimima);
		back = (ImageView) findViewById(R.id.re_back);
		re_bt.setOnClickListener(this);
		btn_wangjimima.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	//退出页面事件监听
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Repeat count 0 means only the first event of a held key acts, so holding Back opens
	    // LoginActivity once rather than many times.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
	    startActivity(intent);
	    finish();
		}
		return false;
	}
   //获取验证码、重置密码和返回的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_back:
			JalnovoUtils.ActivityIntent(ForgetActivity.this, LoginActivity.class);
			finish();
			break;

		case R.id.re_bt:
			Toast.makeText(this, "获取验证码", Toast.LENGTH_SHORT).show();
			mobile = phone.getText().toString();
			// The parameters are built before the empty check; if the check fails they are simply
			// dropped.
			parms = new RequestParams("https://www.app-server.example/" + JalnovoUtils.resetPwd);
			parms.addBodyParameter("mobile", mobile);
			// The number is trimmed first, so a number made only of spaces counts as empty and
			// neither a request nor the countdown starts.
			if ("".equals(mobile.trim())) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The countdown starts before the server answers, so the button stays locked for
				// sixty seconds even when sending fails.
				time.start();
				x.http().post(parms, new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						// Each parsed entry carries a status in "name" and a server text in "msg".
						// Status "1" shows the server's text; any other status is reported as a
						// successful send.
						List<Map<String, String>> list = Json.getBack(result);
						for (Map<String, String> map : list) {
							String name = map.get("name");
							String msg = map.get("msg");
							if (name.equals("1")) {
								Toast.makeText(ForgetActivity.this, msg, Toast.LENGTH_SHORT).show();
								} else {
								Toast.makeText(ForgetActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
								}
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
						if (pd != null) {
							pd.dismiss();
						}
					}

					@Override
					public boolean onCache(String result) {
						return false;
					}

				});

			}
			break;
		case R.id.btn_wangjimima:
			mobile = phone.getText().toString();
			password = pass.getText().toString();
			vcode = yanzhengma.getText().toString();
			parms = new RequestParams(
					"https://www.app-server.example/" + JalnovoUtils.user_resetPwd);
			parms.addBodyParameter("mobile", mobile);
			parms.addBodyParameter("vcode", vcode);
			parms.addBodyParameter("password", password);
			// The checks run in the order phone, new password, code and stop at the first empty
			// field, so one click shows at most one toast.
			if (mobile.equals("")) {
				Toast.makeText(getApplicationContext(), "号码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(password.trim())) {
				Toast.makeText(getApplicationContext(), "新密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else if ("".equals(vcode.trim())) {
				Toast.makeText(getApplicationContext(), "验证码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				x.http().post(parms, new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						if (pd != null) {
							pd.dismiss();
						}
						List<Map<String, String>> list = Json.getBack(result);
						Log.i("app", "123" + list);
						for (Map<String, String> map : list) {

							String name = map.get("name");
							String msg = map.get("msg");
							// Here status "0" means success, unlike the send-code reply where "1"
							// marks the error. Any other status shows the server's msg and keeps
							// the user on this screen to try again.
							if (name.equals("0")) {
								Toast.makeText(ForgetActivity.this,
										"重置密码成功",
										Toast.LENGTH_SHORT).show();
								JalnovoUtils
										.ActivityIntent(ForgetActivity.this,
												LoginActivity.class);
								// Finishing after the redirect keeps this screen out of the back
								// stack, so Back on the login screen does not return here.
								ForgetActivity.this.finish();
							} else {
								Toast.makeText(ForgetActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							}

						}

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Toast.makeText(getApplicationContext(), "网络连接失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
						if (pd != null) {
							pd.dismiss();
						}

					}

					@Override
					public boolean onCache(String result) {
						return false;
					}

				});
			}
			break;
		}
	}
	// the countdown holds this screen's button: it stops with the screen
	@Override
	protected void onDestroy() {
		time.cancel();
		super.onDestroy();
	}
    //验证码失效开启线程倒数操作
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			re_bt.setText("重新获取验证码");
			re_bt.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			// The button stays unclickable from the first tick until onFinish re-enables it.
			re_bt.setClickable(false);
			// Integer division drops the fraction: 59400 ms left shows "(59)", and 1500 ms left
			// shows "(1)".
			re_bt.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
		}
	}

}
