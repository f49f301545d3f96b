/*
 * Turns the owner profile screen into the worker's: a different layout, pickers for trade and work
 * age, text fields for native place and description, and extra request fields. The trade is
 * required. Its id is copied into the inherited occupation field before the shared submit runs, so
 * the base class both sends it and stores it locally after success.
 */
package com.jalnovo.Factory;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoUtils;

import org.xutils.http.RequestParams;

import spl.android.utils.FileUtil;

/**
 * The worker's profile: the owner's fields plus trade, work age, native place and a short description.
 */
public class ZhActivity extends YeActivity {

	TextView zh_zhiye, zh_gongling;
	EditText zh_sheng, zh_city, zh_xian, zh_jianjie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the layout from getLayout and wires queding to this object, so the
		// onClick override below receives that click too.
		super.onCreate(savedInstanceState);
		zh_zhiye = (TextView) findViewById(R.id.zh_zhiye);
		zh_gongling = (TextView) findViewById(R.id.zh_gongling);
		zh_sheng = (EditText) findViewById(R.id.zh_sheng);
		zh_city = (EditText) findViewById(R.id.zh_city);
		zh_xian = (EditText) findViewById(R.id.zh_xian);
		zh_jianjie = (EditText) findViewById(R.id.zh_jianjie);
		zh_zhiye.setOnClickListener(this);
		zh_gongling.setOnClickListener(this);
	}

	@Override
	int getLayout() {
		return R.layout.zhuangxiu_my2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zh_zhiye:
			JalnovoUtils.showPicker(this, "请选择职业",
					Json.getOccupationJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_OCCUPATION)), "occupation", zh_zhiye);
			break;
		case R.id.zh_gongling:
			JalnovoUtils.showPicker(this, "请选择工龄",
					Json.getWokrageJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_WOKRAGE)), "work_age", zh_gongling);
			break;
		// With no trade picked the click stops here and submit never runs.
		case R.id.queding:
			if (zh_zhiye.getTag() == null) {
				Toast.makeText(this, "请选择职业", Toast.LENGTH_SHORT).show();
				break;
			}
			occupation = (String) zh_zhiye.getTag();
			super.onClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	void addProfile(RequestParams params) {
		params.addBodyParameter("occupation", occupation);
		// A work age that was never picked is sent as an empty string, not left out.
		params.addBodyParameter("work_age", zh_gongling.getTag() == null ? "" : (String) zh_gongling.getTag());
		params.addBodyParameter("native_place_province", zh_sheng.getText().toString());
		params.addBodyParameter("native_place_city", zh_city.getText().toString());
		params.addBodyParameter("native_place_area", zh_xian.getText().toString());
		params.addBodyParameter("desc", zh_jianjie.getText().toString());
	}
}
