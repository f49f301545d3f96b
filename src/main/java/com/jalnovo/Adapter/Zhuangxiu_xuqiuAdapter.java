/*
 * Binds string-keyed records to rows showing the requester's nickname and gender icon, an
 * occupation icon and label, coded style, level, kind, start time and status, plus area, room
 * counts and address. Coded values become display text through JalnovoGetRo, and rows are recycled
 * through a ViewHolder stored in each view's tag. Tapping a row saves its id in local user info
 * and then, depending on the status text, opens one of two screens or shows a toast. setList and
 * addList change the data without notifying the view.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Factory.Zhuangxiu_xuqiu_detail_two;
import com.jalnovo.Factory.isGoodActivity;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的装修需求适配器 自适应
 * 
 */
public class Zhuangxiu_xuqiuAdapter extends BaseAdapter {
	
	private List<Map<String, String>> list;

	private LayoutInflater inflater;

	Context context;

	/**
	 * Replaces the list by reference. Any list given here must be non-null, because getCount and
	 * addList use it directly.
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	/**
	 * Adds in place to whatever list is held. After setList, that list therefore has to be
	 * mutable.
	 */
	public void addList(List<Map<String, String>> list) {
		this.list.addAll(list);
	}

	public Zhuangxiu_xuqiuAdapter(Context con) {

		this.context = con;
		inflater = LayoutInflater.from(context);
		// Starting with an empty list lets getCount return zero, and addList work, before any data
		// arrives.
		list = new ArrayList<Map<String, String>>();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position itself, so it shifts whenever items before it change.
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder;

		// A null convertView means a new row is inflated and every one of its views is found once
		// and cached in the holder.
		if (v == null) {

			v = inflater.inflate(R.layout.zhuangxiu_xuqiushuju, null);
			viewHolder = new ViewHolder();
			viewHolder.t1 = (TextView) v.findViewById(R.id.shuju_zhiye);
			viewHolder.t2 = (TextView) v.findViewById(R.id.shuju_dangci);
			viewHolder.t3 = (TextView) v.findViewById(R.id.shuju_style);
			viewHolder.t4 = (TextView) v.findViewById(R.id.shuju_leixing);
			viewHolder.t5 = (TextView) v.findViewById(R.id.shuju_date2);
			viewHolder.t6 = (TextView) v.findViewById(R.id.shuju_mianji_text);
			viewHolder.t7_1 = (TextView) v.findViewById(R.id.shuju_shi);
			viewHolder.t7_2 = (TextView) v.findViewById(R.id.shuju_ting);
			viewHolder.t7_3 = (TextView) v.findViewById(R.id.shuju_chu);
			viewHolder.t7_4 = (TextView) v.findViewById(R.id.shuju_wei);
			viewHolder.t8_1 = (TextView) v.findViewById(R.id.shuju_addr);
			viewHolder.t8_2 = (TextView) v.findViewById(R.id.shuju_addr_2);
			viewHolder.t8_3 = (TextView) v.findViewById(R.id.shuju_addr_3);
			viewHolder.t9 = (TextView) v.findViewById(R.id.shuju_status);
			viewHolder.t10 = (ImageView) v.findViewById(R.id.shuju_zhiye_image);
			viewHolder.t11 = (TextView) v.findViewById(R.id.shuju_touxiang_text);
			viewHolder.t12 = (ImageView) v.findViewById(R.id.shuju_touxiang_text_image);

			v.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		String sex = list.get(position).get("gender");
		
		// The "gender" key must be present, because equals on a null value throws. Only the values
		// "0" and "1" set an image.
		if (sex.equals("0")) {
			viewHolder.t12.setImageDrawable(context.getResources().getDrawable(R.drawable.image_xuanzhong_nv));
		}else if (sex.equals("1")) {
			viewHolder.t12.setImageDrawable(context.getResources().getDrawable(R.drawable.image_xuanzhong_nan));
		}
		
		// The "occupation" key must be present too. Codes "1" to "8" each choose one background
		// for the occupation icon.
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
		}

		String z = JalnovoGetRo.getZhiye(zhiye); // 职业工种
		String f = JalnovoGetRo.getStyle(list.get(position).get("style")); // 装修风格

		String d = JalnovoGetRo.getLevel(list.get(position).get("level")); // 档次

		String l = JalnovoGetRo.getKind(list.get(position).get("kind")); // 装修类型

		String t = JalnovoGetRo.getTime(list.get(position)
				.get("expect_starting_time"));
		// s holds the status text computed at bind time. The click listener captures it and
		// branches on it, while the id is read from the list only when the row is tapped.
		final String s = JalnovoGetRo.getStatus(list.get(position).get("status"));

		viewHolder.t1.setText(z);
		viewHolder.t2.setText(d);
		viewHolder.t3.setText(f);
		viewHolder.t4.setText(l);
		viewHolder.t5.setText(t);
		viewHolder.t6.setText(list.get(position).get("area"));
		viewHolder.t7_1.setText(list.get(position).get("ht_room"));
		viewHolder.t7_2.setText(list.get(position).get("ht_hall"));
		viewHolder.t7_3.setText(list.get(position).get("ht_kitchen"));
		viewHolder.t7_4.setText(list.get(position).get("ht_toilet"));
		viewHolder.t8_1.setText(list.get(position).get("city"));
		viewHolder.t8_2.setText(list.get(position).get("region"));
		viewHolder.t8_3.setText(list.get(position).get("addr"));
		viewHolder.t9.setText(s);
		// The nickname is shown as stored. A missing key gives null, which setText shows as empty.
		viewHolder.t11.setText(list.get(position).get("nickname"));

		// A new listener is attached on every bind, so a recycled row acts for its current item
		// and not its previous one.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The tapped row's bid is the one Zhuangxiu_xuqiu_detail_two loads.
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Zhuangxiuqiu_id", list.get(position).get("id"));

				// Two status texts open a screen through JalnovoUtils.ActivityIntent, and four
				// others only show a toast. Any other text does nothing beyond the id already
				// saved, so s must equal one of these labels exactly.
				if (s.equals("等待二次报价")) {

					JalnovoUtils.ActivityIntent(context,Zhuangxiu_xuqiu_detail_two.class);


				} else if (s.equals("施工中")) {

					JalnovoUtils.ActivityIntent(context,isGoodActivity.class);

				} else if (s.equals("竞标中")){

					Toast.makeText(context, "对面尚未接收您的报价,请耐心等待对方接单", Toast.LENGTH_SHORT).show();

				} else if (s.equals("等待施工")){

					Toast.makeText(context, "请耐心等待客户邀请施工", Toast.LENGTH_SHORT).show();

				} else if (s.equals("已完成")){

					Toast.makeText(context, "已完成", Toast.LENGTH_SHORT).show();

				} else if (s.equals("关闭")){

					Toast.makeText(context, "关闭", Toast.LENGTH_SHORT).show();

				}

			}
		});

		return v;
	}

	/**
	 * Caches the row's views after the first inflation, so each later bind only sets values on
	 * them.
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

		TextView t9;

		ImageView t10;
		TextView t11;
		ImageView t12;

	}
}
