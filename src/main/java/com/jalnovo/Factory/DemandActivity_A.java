/*
 * Collects the house's area, room counts and address, plus the picked style, level and kind. The
 * estimate button saves all of them into JalnovoLocalUserInfo, derives each trade's price range
 * and hands over to DemandActivity_B. The three pickers are sheets built from metadata files on
 * external storage. A pick writes the label into its TextView and the id into its tag, and gusuan
 * reads only the tags. Nothing goes over the network here.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.utils.Json;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoPrice;
import com.jalnovo.utils.JalnovoUtils;

import spl.android.utils.FileUtil;

/**
 * First step of publishing a demand: the house and its address, then style, level and kind; the
 * estimate prices every trade and opens DemandActivity_B.
 */
public class DemandActivity_A extends Activity implements View.OnClickListener {

	EditText xuqiu_mianji, wu_shi_text, wu_ting_text, wu_chu_text, wu_wei_text, wu_sheng, wu_city, wu_xian,
			zhuangxiudizhi_detial;
	/** The picked style, level and kind: their labels shown, their ids kept as the views' tags. */
	TextView wu_fengge, wu_dangci, wu_zhonglei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.demand_wu_1);
		xuqiu_mianji = (EditText) findViewById(R.id.xuqiu_mianji);
		wu_shi_text = (EditText) findViewById(R.id.wu_shi_text);
		wu_ting_text = (EditText) findViewById(R.id.wu_ting_text);
		wu_chu_text = (EditText) findViewById(R.id.wu_chu_text);
		wu_wei_text = (EditText) findViewById(R.id.wu_wei_text);
		wu_sheng = (EditText) findViewById(R.id.wu_sheng);
		wu_city = (EditText) findViewById(R.id.wu_city);
		wu_xian = (EditText) findViewById(R.id.wu_xian);
		zhuangxiudizhi_detial = (EditText) findViewById(R.id.zhuangxiudizhi_detial);
		wu_fengge = (TextView) findViewById(R.id.wu_fengge);
		wu_dangci = (TextView) findViewById(R.id.wu_dangci);
		wu_zhonglei = (TextView) findViewById(R.id.wu_zhonglei);
		wu_fengge.setOnClickListener(this);
		wu_dangci.setOnClickListener(this);
		wu_zhonglei.setOnClickListener(this);
		findViewById(R.id.demand_gusuan).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each picker case rereads and parses its metadata file on every tap, so a file downloaded
		// after the screen opened is still picked up.
		switch (v.getId()) {
		case R.id.wu_fengge:
			JalnovoUtils.showPicker(this, "请选择风格",
					Json.getStyleJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_STYLE)), "style", wu_fengge);
			break;
		case R.id.wu_dangci:
			JalnovoUtils.showPicker(this, "请选择档次",
					Json.getLevelJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_LEVEL)), "level", wu_dangci);
			break;
		case R.id.wu_zhonglei:
			JalnovoUtils.showPicker(this, "请选择类型",
					Json.getKindJson(FileUtil.readFileSdcardFile(JalnovoUtils.FILENAME_KIND)), "kind", wu_zhonglei);
			break;
		case R.id.demand_gusuan:
			gusuan();
			break;
		default:
			break;
		}
	}

	/** Stores the demand for DemandActivity_B and _C, with each trade's low and high estimate. */
	private void gusuan() {
		// Only emptiness is checked, after trimming, so "  " counts as empty; any other text goes
		// on to the price functions as typed.
		String area = xuqiu_mianji.getText().toString().trim();
		// A tag stays null until its picker has been used, which is what the null check below
		// detects.
		String fg = (String) wu_fengge.getTag();
		String dc = (String) wu_dangci.getTag();
		String zl = (String) wu_zhonglei.getTag();
		if ("".equals(area)) {
			Toast.makeText(this, "请输入面积", Toast.LENGTH_SHORT).show();
			return;
		}
		if (fg == null || dc == null || zl == null) {
			Toast.makeText(this, "请选择风格、档次和类型", Toast.LENGTH_SHORT).show();
			return;
		}
		JalnovoLocalUserInfo info = JalnovoLocalUserInfo.getInstance(this);
		info.setUserInfo("demand_xuqiu_mianji", area);
		// Room counts and address parts are stored untrimmed and may be empty; only area, style,
		// level and kind are required.
		info.setUserInfo("demand_xuqiu_shi1", wu_shi_text.getText().toString());
		info.setUserInfo("demand_xuqiu_ting1", wu_ting_text.getText().toString());
		info.setUserInfo("demand_xuqiu_chu1", wu_chu_text.getText().toString());
		info.setUserInfo("demand_xuqiu_wei1", wu_wei_text.getText().toString());
		info.setUserInfo("demand_xuqiu_province", wu_sheng.getText().toString());
		info.setUserInfo("demand_xuqiu_city", wu_city.getText().toString());
		info.setUserInfo("demand_xuqiu_region", wu_xian.getText().toString());
		info.setUserInfo("demand_xuqiu_addr", zhuangxiudizhi_detial.getText().toString());
		info.setUserInfo("demand_xuqiu_fg1", fg);
		info.setUserInfo("demand_xuqiu_dc1", dc);
		info.setUserInfo("demand_xuqiu_zl1", zl);
		// Each trade's price is computed once from style, level, kind and area, then split into a
		// low and a high value stored under that trade's own pair of keys.
		estimate(info, "Yusuan_jl_down", "Yusuan_jl_up", JalnovoPrice.jl_price(fg, dc, zl, area));
		estimate(info, "Yusuan_sheji_down", "Yusuan_sheji_up", JalnovoPrice.shejishi_price(fg, dc, zl, area));
		estimate(info, "Yusuan_zagong_down", "Yusuan_zagong_up", JalnovoPrice.zagong_price(fg, dc, zl, area));
		estimate(info, "Yusuan_shuidiangong_down", "Yusuan_shuidiangong_up",
				JalnovoPrice.shuidiangong_price(fg, dc, zl, area));
		estimate(info, "Yusuan_nigong_down", "Yusuan_nigong_up", JalnovoPrice.nigong_price(fg, dc, zl, area));
		estimate(info, "Yusuan_mugong_down", "Yusuan_mugong_up", JalnovoPrice.mugong_price(fg, dc, zl, area));
		estimate(info, "Yusuan_youqigong_down", "Yusuan_youqigong_up", JalnovoPrice.youqigong_price(fg, dc, zl, area));
		// DemandActivity_B and _C read the erector's low bound under this spelling.
		estimate(info, "Yusuan_anzhaunggong_down", "Yusuan_anzhuanggong_up",
				JalnovoPrice.anzhuanggong_price(fg, dc, zl, area));
		// Started through ActivityIntent with FLAG_ACTIVITY_NEW_TASK; finish then drops this form,
		// so back does not return to it.
		JalnovoUtils.ActivityIntent(this, DemandActivity_B.class);
		finish();
	}

	/**
	 * getdown_price and getup_price both take the same price string, so the two keys of a trade
	 * always come from one computation.
	 */
	private static void estimate(JalnovoLocalUserInfo info, String downKey, String upKey, String price) {
		info.setUserInfo(downKey, JalnovoPrice.getdown_price(price));
		info.setUserInfo(upKey, JalnovoPrice.getup_price(price));
	}
}
