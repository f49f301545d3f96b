/*
 * Signs a user in by posting the typed mobile number and password to the login endpoint. It then
 * saves the returned session and profile fields through JalnovoLocalUserInfo under "Login_" keys.
 * MenuActivity reads Login_token, Login_uuid and Login_role back when JalnovoUtils.islogin is 1,
 * so the flags and the stored entries are set in the same pass. The returned role decides the next
 * screen: any role except "0" goes to MenuActivity with the role as an extra, and "0" goes to
 * ChooseActivity. The forgot-password link hands off to ForgetActivity, and Back returns to
 * MainActivity.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/*登录页面*/
public class LoginActivity extends Activity implements View.OnClickListener {

	EditText name;
	EditText pass;
	TextView login_but_wangjimima;
	public RequestParams parms;
	/**
	 * Kept as a field because the saved Login_mobile value comes from this typed text, not from
	 * the server reply.
	 */
	public String mobile;
	public String password;
	ProgressDialog pd;
	Button btn_login;
	/**
	 * Holds the status entries parsed from the latest login reply.
	 */
	List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.login);
		initView();
	}
/*
 *  初始化控件
 * */
	private void initView() {
		name = (EditText) findViewById(R.id.name);
		pass = (EditText) findViewById(R.id.pass);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		login_but_wangjimima = (TextView) findViewById(R.id.login_but_wangjimima);
		login_but_wangjimima.setOnClickListener(this);
	}
	//返回键事件监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event acts. It opens MainActivity and finishes this screen, so
		// coming back needs a new start.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			JalnovoUtils.ActivityIntent(LoginActivity.this, MainActivity.class);
			finish();
		}
		return false;
	}
	//登录忘记密码的点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			loginBM();// 调用登录编码
			break;

		case R.id.login_but_wangjimima:
			Toast.makeText(getApplicationContext(), "忘记密码 准备 修改密码 ", Toast.LENGTH_SHORT).show();
			// Finished here because ForgetActivity starts a fresh LoginActivity when it is done,
			// rather than returning to this one.
			JalnovoUtils.ActivityIntent(LoginActivity.this, ForgetActivity.class);
			finish();
			break;
		}
	}
	//登录方法
	private void loginBM() {
		// The parameters are built from the raw text, while the checks below use trimmed copies,
		// so surrounding spaces are still sent.
		mobile = name.getText().toString();
		password = pass.getText().toString();
		parms = new RequestParams("https://www.app-server.example/" + JalnovoUtils.login);
		parms.addBodyParameter("mobile", mobile);
		parms.addBodyParameter("password", password);
		// The account is checked first, then the password. An entry of only spaces is rejected
		// before any dialog or request.
		if ("".equals(mobile.trim())) {
			Toast.makeText(getApplicationContext(), "帐号不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if ("".equals(password.trim())) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The dialog is created only after both checks pass, so the callbacks below always
			// find pd set for this request.
			pd = JalnovoUtils.getProgressDialog(LoginActivity.this);
			pd.setTitle("请等待.......");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			x.http().post(parms, new Callback.CacheCallback<String>() {

				@Override
				public void onSuccess(String result) {
					pd.dismiss();
					list = Json.getBack(result);

					for (Map<String, String> map : list) {

						String name = map.get("name");
						String msg = map.get("msg");
						// Status "1" marks a failed login and shows the server's msg. Any other
						// status parses the same reply again with Json.getlogin to read the
						// session and profile fields.
						if (name.equals("1")) {
							Toast.makeText(LoginActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						} else {
							List<Map<String, String>> loginList = Json
									.getlogin(result);
							for (Map<String, String> loginMap : loginList) {
								String token = loginMap.get("token");
								String uuid = loginMap.get("uuid");
								String expire = loginMap.get("expire");
								String role = loginMap.get("role");
								String nickname = loginMap.get("nickname");
								String gender = loginMap.get("gender");
								String native_place_province = loginMap
										.get("native_place_province");
								String locality_city = loginMap
										.get("locality_city");
								String work_age = loginMap.get("work_age");
								String occupation = loginMap.get("occupation");
								String desc = loginMap.get("desc");
								// Each value is stored under its own "Login_" key. MenuActivity
								// reads Login_token, Login_uuid and Login_role by these exact
								// names, so renaming a key here breaks the menu's request.
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_token", token);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_uuid", uuid);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_mobile", mobile);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_expire", expire);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_role", role);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_nickname", nickname);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_gender", gender);
								JalnovoLocalUserInfo
										.getInstance(LoginActivity.this)
										.setUserInfo(
												"Login_native_place_province",
												native_place_province);
								JalnovoLocalUserInfo
										.getInstance(LoginActivity.this)
										.setUserInfo("Login_locality_city",
												locality_city);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_work_age", work_age);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_occupation", occupation);
								JalnovoLocalUserInfo.getInstance(
										LoginActivity.this).setUserInfo(
										"Login_desc", desc);
								// Setting islogin to 1 makes MenuActivity read the Login_ keys
								// instead of the Re_ keys.
								JalnovoUtils.islogin = 1;
								JalnovoUtils.islogining = 1;
								// Any role other than "0", for example "1" or "2", opens
								// MenuActivity, which builds its tabs from the stored role. Role
								// "0" opens ChooseActivity.
								if (!role.equals("0")) {
									Intent intent = new Intent();
									intent.putExtra("role", role);
									intent.setClass(LoginActivity.this,
											MenuActivity.class);
									LoginActivity.this.startActivity(intent);
									LoginActivity.this.finish();
								} else {
									JalnovoUtils.ActivityIntent(
											LoginActivity.this,
											ChooseActivity.class);
								}

								// This finish runs for both branches, so the login screen leaves
								// the back stack whichever screen opens next.
								LoginActivity.this.finish();

							}
						}
					}

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(LoginActivity.this, "网络连接失败",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
				}

				@Override
				public void onFinished() {
					// onFinished runs after success and after error alike, so the waiting dialog
					// also closes when the network fails.
					pd.dismiss();

				}

				@Override
				public boolean onCache(String result) {
					return false;
				}

			});
		}
	}
}
