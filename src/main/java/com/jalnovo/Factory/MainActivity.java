/*
 * Hosts a two-page ViewPager, page 0 a DecorateFrament and page 1 an OwnerFrament, with two header
 * labels that jump to those pages. Two more buttons open the login or registration screen and
 * finish this one, so back from those screens does not lead here.
 */
package com.jalnovo.Factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Adapter.FramentAdapter;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.Frament.DecorateFrament;
import com.jalnovo.Frament.OwnerFrament;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitor's home: workers and owners' demands in two tabs, and the ways to log in or sign up.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	ViewPager viewPager;
	TextView zhuangxiu, yezhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.main);
		// The list order fixes the page indexes used in onClick: zhuangxiu selects 0 and yezhu
		// selects 1.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new DecorateFrament());
		fragmentList.add(new OwnerFrament());
		FramentAdapter adapter = new FramentAdapter(getSupportFragmentManager());
		// The list is set before setAdapter because the pager reads getCount when the adapter is
		// attached.
		adapter.setList(fragmentList);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		zhuangxiu = (TextView) findViewById(R.id.zhuangxiu);
		yezhu = (TextView) findViewById(R.id.yezhu);
		zhuangxiu.setOnClickListener(this);
		yezhu.setOnClickListener(this);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.re_zhuce).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuangxiu:
			viewPager.setCurrentItem(0);
			break;
		case R.id.yezhu:
			viewPager.setCurrentItem(1);
			break;
		case R.id.login_button:
			JalnovoUtils.ActivityIntent(this, LoginActivity.class);
			finish();
			break;
		case R.id.re_zhuce:
			JalnovoUtils.ActivityIntent(this, ReActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
