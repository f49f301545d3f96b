/*
 * Registers a new account by phone number. The code button posts the number to the SMS endpoint
 * and, on success, starts a 60-second countdown that holds that button disabled. The register
 * button checks that number, password and code are non-blank, then posts them with the device type
 * and the locally stored "cid" as device id. Both requests show a modal progress dialog that their
 * callbacks close. A successful registration saves the returned token, uuid and expiry in local
 * user info, sets the shared login flags in JalnovoUtils and moves on to ChooseActivity, while
 * back or fanhui return to MainActivity.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 注册界面
 */
public class ReActivity extends Activity implements View.OnClickListener{

	Button re_click;
	EditText name,pass;
	/**
	 * Created in initView with a 60000 ms span and 1000 ms ticks; started only after the SMS
	 * request succeeds and cancelled in onDestroy.
	 */
	private TimeCount time;		//计时类
	Button v;
	/**
	 * Filled from the phone field by both gerYanzhengma and re, each reading it fresh just before
	 * its own request.
	 */
	private String mobile;
	/**
	 * Replaced with a new dialog by each request; the callbacks dismiss whichever dialog this
	 * field holds at the moment they run.
	 */
	ProgressDialog pd;
	private String device_type = "android";
	/**
	 * Sent as device_id in the register body; reloaded from the "cid" entry on every register
	 * attempt, so the latest stored value goes out.
	 */
	private String device_id = "";
	EditText edit_yazheng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);       //加入管理类
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//软键盘不获取焦点
		setContentView(R.layout.re);
		initView();
	}

	private void initView() {
		time = new TimeCount(60000, 1000);
		name = (EditText) findViewById(R.id.edit_name);
		pass = (EditText) findViewById(R.id.edit_pass);
		edit_yazheng = (EditText) findViewById(R.id.edit_yanzhengma);
		re_click = (Button) findViewById(R.id.re_click);
		re_click.setOnClickListener(this);
		v = (Button) findViewById(R.id.v);
		v.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a BACK repeat sequence navigates, so holding the key does not
		// start MainActivity over and over.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			JalnovoUtils.ActivityIntent(ReActivity.this, MainActivity.class);//返回主页面
			this.finish();
		}
		return false;
	}

	public void fanhui(View v)
	{
		JalnovoUtils.ActivityIntent(ReActivity.this, MainActivity.class);//返回主页面
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v:
			//获取验证码
			gerYanzhengma();
			
			break;
		case R.id.re_click:
			///注册
			re();
			
			break;

		default:
			break;
		}
	}

	//注册
	private void re() {
		device_id = JalnovoLocalUserInfo.getInstance(this).getUserInfo("cid");
		Toast.makeText(getApplicationContext(), "device_id" + device_id,Toast.LENGTH_SHORT).show();
		mobile = name.getText().toString();
		String password = pass.getText().toString();
		String vcode = edit_yazheng.getText().toString();
		
		// Checks run in field order and stop at the first blank one; trimming makes
		// whitespace-only input count as blank, and nothing is posted unless all three pass.
		if ("".equals(mobile.trim())) {
			Toast.makeText(getApplicationContext(), "号码不能为空", Toast.LENGTH_SHORT).show();
		}else if ("".equals(password.trim())) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if ("".equals(vcode.trim())) {
			Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else {
		RequestParams parms = new RequestParams("https://www.service.example/" +JalnovoUtils.register);
			parms.addBodyParameter("mobile", mobile);
			parms.addBodyParameter("password", password);
			parms.addBodyParameter("vcode", vcode);
			parms.addBodyParameter("device_type", device_type);
			parms.addBodyParameter("device_id", device_id);
			pd = new ProgressDialog(this);
			pd.setTitle("请等待......");
			pd.setCanceledOnTouchOutside(false);	//点击空白处对话框不消失
			pd.show();
			x.http().post(parms, new Callback.CacheCallback<String>() {
				
				@Override
				public void onSuccess(String result) {
					// Also dismissed in onFinished; dismissing a dialog that is already closed
					// does nothing.
					pd.dismiss();
					List<Map<String,String>> list = Json.getBack(result);
					// Each entry from Json.getBack is checked: a name of "1" shows the server's
					// msg and keeps the user here, any other name takes the success path. name
					// must be present, since equals is called on it.
					for (Map<String, String> map : list) {
						String name = map.get("name");
						String msg = map.get("msg");
						if (name.equals("1")) {
							Toast.makeText(ReActivity.this, msg, Toast.LENGTH_SHORT).show();
						} else {
							List<Map<String,String>> list2 = Json.getRe(result);
							// Every parsed entry writes the same three keys, so with several
							// entries the last entry's values are the ones kept.
							for (Map<String, String> map2 : list2) {
								String token = map2.get("token");
								String uuid	= map2.get("uuid");
								String expire = map2.get("expire");
								// These Re_ keys are what Zhuangxiu_qiang_one reads when
								// JalnovoUtils.islogin is not 1.
								JalnovoLocalUserInfo.getInstance(ReActivity.this).setUserInfo("Re_token", token);
								JalnovoLocalUserInfo.getInstance(ReActivity.this).setUserInfo("Re_uuid", uuid);
								JalnovoLocalUserInfo.getInstance(ReActivity.this).setUserInfo("Re_expire", expire);
								// islogin 0 makes the bid screen read the Re_ keys instead of the
								// Login_ keys; islogining is set to 1 alongside it.
								JalnovoUtils.islogin = 0;
								JalnovoUtils.islogining = 1;
							}
							// Runs after all getRe entries are stored, once for each passing
							// Json.getBack entry.
							JalnovoUtils.ActivityIntent(ReActivity.this, ChooseActivity.class);//跳转选择界面
							finish();
						}
					}
				}
				@Override
				public boolean onCache(String result) {
					return false;
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Only a toast here; the dialog is closed by onFinished, which runs after
					// either success or error.
					Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
					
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
	}
	
	//获取验证码
		private void gerYanzhengma() {
			mobile = name.getText().toString();
			RequestParams parms = new RequestParams("https://www.service.example/" +JalnovoUtils.regsms);
			parms.addBodyParameter("mobile", mobile);
			if ("".equals(mobile.trim())) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}else {
				pd = new ProgressDialog(this);
				pd.setTitle("请等待......");
				pd.setCanceledOnTouchOutside(false);	//点击空白处对话框不消失
				pd.show();
				x.http().post(parms, new Callback.CacheCallback<String>() {

					@Override
					public void onSuccess(String result) {
						List<Map<String,String>> list = Json.getBack(result);
						for (Map<String, String> map : list) {
							String name = map.get("name");
							String msg = map.get("msg");
							if (name.equals("1")) {
								Toast.makeText(ReActivity.this, msg, Toast.LENGTH_SHORT).show();
							} else {
								// Starting the timer disables the code button from the first tick
								// until onFinish, so another code cannot be requested for 60
								// seconds.
								time.start();
								Toast.makeText(ReActivity.this, "验证码发送成功" , Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public boolean onCache(String result) {
						return false;
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Concatenating with "" turns a null message into the text "null" instead
						// of passing null to the toast.
						Toast.makeText(ReActivity.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
						
					}

					@Override
					public void onFinished() {
						pd.dismiss();
					}
				});
			}
			
		}

		// the countdown holds this screen's button: it stops with the screen
		@Override
		protected void onDestroy() {
			time.cancel();
			super.onDestroy();
		}

		/**
		 * Inner class so its callbacks reach the activity's v button directly.
		 */
		class TimeCount extends CountDownTimer{


			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				v.setClickable(false);// 设置不能点击
				// Shows whole seconds left, e.g. 59400 ms remaining / 1000 = 59, giving "(59) 秒".
				v.setText("(" + millisUntilFinished / 1000 + ") 秒"); // 设置倒计时时间
			}

			@Override
			public void onFinish() {
				// After the full 60 s the button shows a retry label and accepts clicks again.
				v.setText("重新获取验证码");
				v.setClickable(true);// 重新获得点击
			}

		}
		
}
