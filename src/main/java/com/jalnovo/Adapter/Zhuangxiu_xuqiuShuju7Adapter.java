/*
 * Binds a list of Shuju7 records to rows of the zhuangxiu_zhuyeshuju layout, eight text fields per
 * row, and caches the looked-up views in a ViewHolder kept as each row's tag. The list is the one
 * handed to the constructor or to setShuju, and addList grows it in place. Every bound row gets
 * this adapter as its click listener, which only shows a short toast.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.attribute.Shuju7;

import java.util.List;

/**
 * The adapter is its own click listener. Every row shares the single onClick below, so a tap does
 * not identify which row was pressed.
 */
public class Zhuangxiu_xuqiuShuju7Adapter extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * Held by reference: the constructor and setShuju store the caller's list, and addList writes
	 * into it.
	 */
	private List<Shuju7> shuju7;

	/**
	 * Replaces the reference only. Call notifyDataSetChanged afterwards to redraw.
	 */
	public void setShuju(List<Shuju7> shuju7) {
		this.shuju7 = shuju7;
	}

	/**
	 * Appends into the list passed in, so that list must be non-null and mutable.
	 */
	public void addList(List<Shuju7> sa7) {
		shuju7.addAll(sa7);
	}

	private LayoutInflater inflater;
	Context context;

	public Zhuangxiu_xuqiuShuju7Adapter(Context con, List<Shuju7> shuju7) {
		this.context = con;
		this.shuju7 = shuju7;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return shuju7.size();
	}

	@Override
	public Object getItem(int position) {
		return shuju7.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so a row's id changes if rows are inserted before it.
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Shuju7 sj7 = (Shuju7) getItem(position);
		ViewHolder viewHolder;
		// Inflate and look up views only when no recycled row is given. Otherwise reuse the cached
		// holder.
		if (v == null) {
			v = inflater.inflate(R.layout.zhuangxiu_zhuyeshuju, null);
			viewHolder = new ViewHolder();
			viewHolder.t1 = (TextView) v.findViewById(R.id.zhuangxiu_fengge);
			viewHolder.t2 = (TextView) v.findViewById(R.id.zhuangxiu_dangci);
			viewHolder.t3 = (TextView) v.findViewById(R.id.mianji_shuzi);
			viewHolder.t4 = (TextView) v.findViewById(R.id.shigong_date2);
			viewHolder.t5 = (TextView) v.findViewById(R.id.zhuangxiu_type2);
			viewHolder.t6 = (TextView) v.findViewById(R.id.zhuangxiu_add2);
			viewHolder.t7 = (TextView) v.findViewById(R.id.zhuangxiu_kong1);
			viewHolder.t8 = (TextView) v.findViewById(R.id.zhuangxiu_phone1);

			// Storing the holder as the tag lets a recycled row skip the eight findViewById
			// lookups; the getTag cast in the else branch relies on every row having been built by
			// this branch.
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// Holder slots follow the layout, not the field names: t6 and t7 show add1 and add2, and
		// t8 shows leixing2.
		viewHolder.t1.setText(sj7.fengge);
		viewHolder.t2.setText(sj7.dangci);
		viewHolder.t3.setText(sj7.mianji);
		viewHolder.t4.setText(sj7.date);
		viewHolder.t5.setText(sj7.leixing);
		viewHolder.t6.setText(sj7.add1);
		viewHolder.t7.setText(sj7.add2);
		viewHolder.t8.setText(sj7.leixing2);

		// The same listener instance is attached to every row on each bind.
		v.setOnClickListener(this);
		return v;
	}

	/**
	 * Inner class holding one row's eight TextViews, named t1 to t8 in the order they are looked
	 * up.
	 */
	class ViewHolder {
		TextView t1;
		TextView t2;
		TextView t3;
		TextView t4;
		TextView t5;
		TextView t6;
		TextView t7;
		TextView t8;

	}

	/**
	 * 默认的点击事件
	 */
	@Override
	public void onClick(View v) {
		Toast.makeText(context, "点击了一下", Toast.LENGTH_SHORT).show();
	}

}
