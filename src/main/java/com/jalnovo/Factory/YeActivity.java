/*
 * Sends the profile of a newly registered or logged-in user to the setProfile endpoint. On success
 * it stores the profile locally and opens MenuActivity with the role. The role arrives as an
 * intent extra. ZhActivity subclasses this screen: it swaps the layout through getLayout, adds
 * worker fields through addProfile and fills the occupation field. Requests are signed with the
 * stored token, and JalnovoUtils.islogin decides whether the Login_ or the Re_ keys are used.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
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
 * The owner's profile, filled in once the role is chosen: nickname and gender.
 */
public class YeActivity extends Activity implements View.OnClickListener {

	EditText nickname;
	RadioButton nv;
	ProgressDialog pd;
	String role = "";
	/** The worker's trade; an owner has none. */
	String occupation = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// getLayout runs before any findViewById, so an overriding layout must still contain
		// nickname, nv and queding.
		setContentView(getLayout());
		// Null when the starting intent has no "role" extra; the value is stored and passed on as
		// received.
		role = getIntent().getStringExtra("role");
		nickname = (EditText) findViewById(R.id.nickname);
		nv = (RadioButton) findViewById(R.id.nv);
		findViewById(R.id.queding).setOnClickListener(this);
	}

	int getLayout() {
		return R.layout.details_yezhu;
	}

	/** What the worker's profile adds to the request. */
	void addProfile(RequestParams params) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.queding) {
			submit();
		}
	}

	private void submit() {
		final String name = nickname.getText().toString();
		if ("".equals(name.trim())) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// A checked nv sends "0"; any other state, including neither button checked, sends "1".
		final String gender = nv.isChecked() ? "0" : "1";
		// Login and registration stored the session keys under different prefixes; islogin picks
		// the set that holds the current token and uuid.
		final String prefix = JalnovoUtils.islogin == 1 ? "Login_" : "Re_";
		String token = JalnovoLocalUserInfo.getInstance(this).getUserInfo(prefix + "token");
		String uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo(prefix + "uuid");
		// The raw token is never sent: it is hashed with appKey, then hashed again with the
		// seconds timestamp and the lower-cased path, and that result goes out as "token" beside
		// ts.
		String md = JalnovoUtils.stringToMD5(token + JalnovoUtils.appKey);
		String ts = JalnovoUtils.Time();
		String md2 = JalnovoUtils.stringToMD5(ts + md + JalnovoUtils.setProfile.toLowerCase());
		RequestParams params = new RequestParams("https://www.decor-app.example/" + JalnovoUtils.setProfile);
		params.addBodyParameter("nickname", name);
		params.addBodyParameter("gender", gender);
		// Subclass fields go in between gender and uuid; the base version adds nothing.
		addProfile(params);
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("token", md2);
		params.addBodyParameter("ts", ts);
		pd = new ProgressDialog(this);
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The progress dialog shown above stays up until onFinished, which runs after success,
		// error or cancel alike.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// Each returned map is handled on its own: a "name" of "1" shows that map's "msg",
				// and any other value saves the profile under the same prefix and moves on to
				// MenuActivity.
				List<Map<String, String>> list = Json.getBack(result);
				for (Map<String, String> map : list) {
					if (map.get("name").equals("1")) {
						Toast.makeText(YeActivity.this, map.get("msg"), Toast.LENGTH_SHORT).show();
					} else {
						JalnovoLocalUserInfo info = JalnovoLocalUserInfo.getInstance(YeActivity.this);
						info.setUserInfo(prefix + "role", role);
						info.setUserInfo(prefix + "nickname", name);
						info.setUserInfo(prefix + "gender", gender);
						info.setUserInfo(prefix + "occupation", occupation);
						Intent intent = new Intent();
						intent.putExtra("role", role);
						intent.setClass(YeActivity.this, MenuActivity.class);
						startActivity(intent);
						finish();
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
				pd.dismiss();
			}
		});
	}
}
