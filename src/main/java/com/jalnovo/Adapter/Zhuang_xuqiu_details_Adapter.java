/*
 * Binds records held as string maps to detail rows showing occupation, style, level, kind,
 * expected start time, area, room counts and address. Coded fields are passed through JalnovoGetRo
 * lookups before display, while area, room counts and address parts are shown as stored. Rows are
 * recycled through a ViewHolder stored in each view's tag. The rows have no click handling.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.utils.JalnovoGetRo;

import java.util.List;
import java.util.Map;

/**
 * 我的装修需求适配器 自适应
 * 
 */
public class Zhuang_xuqiu_details_Adapter extends BaseAdapter {

	List<Map<String, String>> list;
	private LayoutInflater inflater;

	/**
	 * Replaces the list by reference and, like addList, does not notify the attached view, so the
	 * caller must call notifyDataSetChanged.
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	Context con;

	/**
	 * Only the context and inflater are set here. The list stays null until setList runs, so
	 * getCount throws if the view asks for a count first.
	 */
	public Zhuang_xuqiu_details_Adapter(Context con) {
		this.con = con;
		inflater = LayoutInflater.from(this.con);

	}

	/**
	 * Appends into the current list in place. It throws a NullPointerException if setList has not
	 * yet supplied a list, and it needs that list to be mutable.
	 */
	public void addList(List<Map<String, String>> list) {
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position itself, so ids are not stable when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder viewHolder;
		// With no row to recycle, one is inflated and all its views are found once and cached in a
		// holder, so later binds skip the findViewById calls.
		if (v == null) {

			// Inflating with a null parent means the layout params declared on the XML root are
			// not applied to the row.
			v = inflater.inflate(R.layout.zhuangxiu_xuqiu_details_itme, null);
			viewHolder = new ViewHolder();

			viewHolder.t1 = (TextView) v.findViewById(R.id.shuju_detail_zhiye);
			viewHolder.t2 = (TextView) v.findViewById(R.id.shuju_detail_dangci);
			viewHolder.t3 = (TextView) v.findViewById(R.id.shuju_detail_style);
			viewHolder.t4 = (TextView) v
					.findViewById(R.id.shuju_detail_leixing);
			viewHolder.t5 = (TextView) v.findViewById(R.id.shuju_detail_date2);
			viewHolder.t6 = (TextView) v
					.findViewById(R.id.shuju_detail_mianji_text);
			viewHolder.t7_1 = (TextView) v.findViewById(R.id.shuju_detail_shi);
			viewHolder.t7_2 = (TextView) v.findViewById(R.id.shuju_detail_ting);
			viewHolder.t7_3 = (TextView) v.findViewById(R.id.shuju_detail_chu);
			viewHolder.t7_4 = (TextView) v.findViewById(R.id.shuju_detail_wei);
			viewHolder.t8_1 = (TextView) v
					.findViewById(R.id.shuju_detail_addr);
			viewHolder.t8_2 = (TextView) v
					.findViewById(R.id.shuju_detail_addr_2);
			viewHolder.t8_3 = (TextView) v
					.findViewById(R.id.shuju_detail_addr_3);

			viewHolder.t10 = (ImageView) v
					.findViewById(R.id.shuju_detail_zhiye_image);
			viewHolder.t11 = (TextView) v
					.findViewById(R.id.shuju_detail_touxiang_text);

			viewHolder.t12 = (ImageView) v
					.findViewById(R.id.shuju_detail_touxiang_text_image);

			v.setTag(viewHolder);

		} else {
			// A recycled row must come from this adapter, because its tag is cast to this
			// adapter's ViewHolder.
			viewHolder = (ViewHolder) v.getTag();
		}

		// "occupation" must be present, since equals on a null value throws. Codes "1" to "8" each
		// pick an icon. Any other code shows none, so a recycled row drops its old icon.
		String zhiye = list.get(position).get("occupation");

		if (zhiye.equals("1")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_shejishi);
		} else if (zhiye.equals("2")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_jianli);
		} else if (zhiye.equals("3")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_zagong);
		} else if (zhiye.equals("4")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_shuidian);
		} else if (zhiye.equals("5")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_shuinigong);
		} else if (zhiye.equals("6")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_mugong);
		} else if (zhiye.equals("7")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_youqigong);
		} else if (zhiye.equals("8")) {
			viewHolder.t10.setBackgroundResource(R.drawable.image_gongzuo);
		} else {
			viewHolder.t10.setBackgroundResource(0);
		}

		// JalnovoGetRo turns the stored codes into display text. Each lookup reads the matching key
		// from this row's map.
		String z = JalnovoGetRo.getZhiye(zhiye); // 职业工种
		String f = JalnovoGetRo.getStyle(list.get(position).get("style")); // 装修风格

		String d = JalnovoGetRo.getLevel(list.get(position).get("level")); // 档次

		String l = JalnovoGetRo.getKind(list.get(position).get("kind")); // 装修类型

		String t = JalnovoGetRo.getTime(list.get(position).get("expect_starting_time"));

		viewHolder.t1.setText(z);
		viewHolder.t2.setText(d);
		viewHolder.t3.setText(f);
		viewHolder.t4.setText(l);
		viewHolder.t5.setText(t);
		// The remaining fields are shown exactly as stored. A missing key yields null, and setText
		// shows null as empty text.
		viewHolder.t6.setText(list.get(position).get("area"));
		viewHolder.t7_1.setText(list.get(position).get("ht_room"));
		viewHolder.t7_2.setText(list.get(position).get("ht_hall"));
		viewHolder.t7_3.setText(list.get(position).get("ht_kitchen"));
		viewHolder.t7_4.setText(list.get(position).get("ht_toilet"));
		viewHolder.t8_1.setText(list.get(position).get("city"));
		viewHolder.t8_2.setText(list.get(position).get("region"));
		viewHolder.t8_3.setText(list.get(position).get("addr"));

		return v;
	}

	/**
	 * Holds the row's views so that getView can reuse them instead of searching the layout on
	 * every bind.
	 */
	class ViewHolder {
		/**
		 * 职业 工种
		 */
		TextView t1;
		TextView t2;
		TextView t3;
		TextView t4;

		/**
		 * 日期
		 */
		TextView t5;
		/**
		 * 面积
		 */
		TextView t6;
		/**
		 * 户型
		 */
		TextView t7_1;
		TextView t7_2;
		TextView t7_3;
		TextView t7_4;
		/**
		 * 地址 城市
		 */
		TextView t8_1;
		TextView t8_2;
		TextView t8_3;

		ImageView t10;
		TextView t11;
		ImageView t12;

	}

}
