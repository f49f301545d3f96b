/*
 * Hosts the main tabbed screen after login. It first asks the server for a demand count, then
 * builds a ViewPager of fragments chosen by role and by that count, with a RadioGroup that mirrors
 * the current page. Token, uuid and role come from JalnovoLocalUserInfo: from the Login_ keys when
 * JalnovoUtils.islogin is 1, and from the Re_ keys otherwise. initView runs only from the
 * request's onFinished callback, so the tabs exist only after the request ends. Back must be
 * pressed twice within two seconds to close the whole app.
 */
package com.jalnovo.Factory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.FramentAdapter;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.Frament.DemandFrament;
import com.jalnovo.Frament.DemandFrament_2;
import com.jalnovo.Frament.Menu_zhuyeFrament;
import com.jalnovo.Frament.MessageFrament;
import com.jalnovo.Frament.MyFrament;
import com.jalnovo.Frament.Zhuangxiu_my;
import com.jalnovo.Frament.Zhuangxiu_xuqiuFrament;
import com.jalnovo.Frament.Zhuangxiu_zhuyeFrament;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MenuActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	FramentAdapter adapter;
	ViewPager viewPager;
	List<Fragment> fragmentList;
	private RadioGroup rg;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	Menu_zhuyeFrament zhuye;
	Zhuangxiu_zhuyeFrament zhuangxiu_zhuye;
	MessageFrament mes;
	MyFrament my;
	ProgressDialog pd;
	DemandFrament xuqiu;
	DemandFrament_2 xuqiu2;
	Zhuangxiu_xuqiuFrament zhuangxiu_xuqiu;
	Zhuangxiu_my zhuangxiu_my;
	private String token = "";
	private String uuid = "";
	private String role = "";
	/**
	 * Set to "1" for a non-zero count and "0" for a zero count, and left "" if no count arrives.
	 * initView uses it to choose between the two demand fragments.
	 */
	private String xuqiusTyle = "";
	/**
	 * Time of the last Back press. Starting at 0 means the first press always shows the exit
	 * prompt.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.menu);
		// This value is overwritten in getDemandCount from stored user info, so the stored role,
		// not this extra, decides the tabs.
		role = getIntent().getStringExtra("role");
		getDemandCount();
	}

	private void getDemandCount() {
		// LoginActivity sets islogin to 1 after a successful sign-in; in any other case the Re_
		// entries are read instead.
		if (JalnovoUtils.islogin == 1) {
			token = JalnovoLocalUserInfo.getInstance(this)
					.getUserInfo("Login_token");
			uuid = JalnovoLocalUserInfo.getInstance(this)
					.getUserInfo("Login_uuid");
			role = JalnovoLocalUserInfo.getInstance(this)
					.getUserInfo("Login_role");
		} else {
			token = JalnovoLocalUserInfo.getInstance(this).getUserInfo(
					"Re_token");
			uuid = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_uuid");
			role = JalnovoLocalUserInfo.getInstance(this).getUserInfo("Re_role");
		}
		// The sent token is hashed twice: md = MD5(token + appKey), then md2 = MD5(ts + md +
		// lowercased endpoint). The raw token is never posted; only md2 is, together with the same
		// ts value that went into the hash.
		String time = JalnovoUtils.Time();
		StringBuffer sb = new StringBuffer();
		sb.append(token);
		sb.append(JalnovoUtils.appKey);
		String result = sb.toString();
		String md = JalnovoUtils.stringToMD5(result);

		StringBuffer sb2 = new StringBuffer();
		sb2.append(time);
		sb2.append(md);
		// Only the copy inside the hash is lowercased; the request URL uses demandCount exactly as
		// it is.
		sb2.append(JalnovoUtils.demandCount.toLowerCase());
		String result2 = sb2.toString();
		String md2 = JalnovoUtils.stringToMD5(result2);
		RequestParams params = new RequestParams("https://www.app-server.example/"
				+ JalnovoUtils.demandCount);
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("token", md2);
		params.addBodyParameter("ts", time);
		pd = new ProgressDialog(MenuActivity.this);
		pd.setTitle("请稍等.......");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {

			@Override
			public void onSuccess(String result) {
				pd.dismiss();
				List<Map<String, String>> list = Json.getXuqiu(result);
				// If several entries arrive, the last count decides. "0" later selects
				// DemandFrament; anything else selects DemandFrament_2.
				for (Map<String, String> map : list) {
					String count = map.get("count");
					if (count.equals("0")) {
						xuqiusTyle = "0";
					} else {
						xuqiusTyle = "1";
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getApplicationContext(), "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				pd.dismiss();
				// the tabs come once, whether the count came or not
				initView();
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}

		});
	}

	private void initView() {
		zhuye = new Menu_zhuyeFrament();
		xuqiu = new DemandFrament();
		xuqiu2 = new DemandFrament_2();
		zhuangxiu_zhuye = new Zhuangxiu_zhuyeFrament();
		zhuangxiu_xuqiu = new Zhuangxiu_xuqiuFrament();
		zhuangxiu_my = new Zhuangxiu_my();
		mes = new MessageFrament();
		my = new MyFrament();
		fragmentList = new ArrayList<Fragment>();
		// Role "1" gets the home tab, one demand tab, messages and my; role "2" gets the Zhuangxiu
		// fragments plus messages; an empty role sends the user to ChooseActivity. Example: role
		// "1" with count "0" gives zhuye, xuqiu, mes, my as pages 0 to 3.
		if (!role.equals("")) {
			if (role.equals("1")) {
				fragmentList.add(zhuye);
				if (xuqiusTyle.equals("1")) {
					fragmentList.add(xuqiu2);
				} else if (xuqiusTyle.equals("0")) {
					fragmentList.add(xuqiu);
				}
				fragmentList.add(mes);
				fragmentList.add(my);
			} else if (role.equals("2")) {
				fragmentList.add(zhuangxiu_zhuye);
				fragmentList.add(zhuangxiu_xuqiu);
				fragmentList.add(mes);
				fragmentList.add(zhuangxiu_my);
			}
		} else {
			JalnovoUtils.ActivityIntent(MenuActivity.this, ChooseActivity.class);
			MenuActivity.this.finish();
		}
		adapter = new FramentAdapter(getSupportFragmentManager());
		adapter.setList(fragmentList);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);

		rg = (RadioGroup) findViewById(R.id.rg);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		// The button is checked before the listener is attached, so this first check does not call
		// setCurrentItem.
		rb1.setChecked(true);
		rg.setOnCheckedChangeListener(this);
		// Swiping updates the matching radio button for pages 0 to 3, and onCheckedChanged moves
		// the pager when a button is tapped, so the two stay in step.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rb1.setChecked(true);
					break;
				case 1:
					rb2.setChecked(true);
					break;
				case 2:
					rb3.setChecked(true);
					break;
				case 3:
					rb4.setChecked(true);
					break;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at time t gives t − 0 > 2000, so the toast shows and exitTime
			// becomes t. A second press at t+1500 exits the app; a press at t+2500 shows the toast
			// again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().exit();
			}
			// Returning true consumes Back so the default finish does not run; every other key
			// goes to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int cheakedId) {
		// Buttons are matched by view id, with rb1 to rb4 mapped to pages 0 to 3.
		if (cheakedId == rb1.getId()) {
			viewPager.setCurrentItem(0);
		} else if (cheakedId == rb2.getId()) {
			viewPager.setCurrentItem(1);
		} else if (cheakedId == rb3.getId()) {
			viewPager.setCurrentItem(2);
		} else if (cheakedId == rb4.getId()) {
			viewPager.setCurrentItem(3);
		}
	}
}
