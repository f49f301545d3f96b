/*
 * Lists records with fields such as nickname, offer, days, retention_money and feedback_rate as
 * rows of details_zhuangxiu, and hands isOneShigongActivity to JalnovoUtils.ActivityIntent when a
 * row is tapped. The caller fills the list through setList or addList. getView binds each map and
 * attaches a per-row listener that captures that row's position. The listener stores the row's
 * keys and then calls the adapter's own onClick, which does only the screen change, so calling
 * onClick directly skips the stored keys.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.isOneShigongActivity;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：需求详情里面的装修人
 * 
 */
public class Demand_detailAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater inflater;
	Context con;
	List<Map<String, String>> list;
	
	/**
	 * Keeps the given list itself. Neither this nor addList calls notifyDataSetChanged, so the
	 * caller does.
	 */
	public void setList(List<Map<String, String>> list)
	{
		this.list = list;

	}
	public void addList(List<Map<String, String>> list)
	{
		// Appends into the list currently held, which after setList is the caller's own list.
		this.list.addAll(list);
	}
	public Demand_detailAdapter(Context con)
	{
		this.con = con;
		inflater = LayoutInflater.from(this.con);
		list = new ArrayList<Map<String, String>>();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup viewGroup)
	{
		ViewHolder viewHolder = null;
		// Views are looked up only when a row is first inflated and are cached in the ViewHolder
		// tag for recycled rows.
		if (v == null)
		{
			
			v = inflater.inflate(R.layout.details_zhuangxiu, null);
			viewHolder = new ViewHolder();
			viewHolder.t1 = (TextView) v.findViewById(R.id.details_zhuangxiu_name);
			viewHolder.t2 = (ImageView) v.findViewById(R.id.details_zhuangxiu_sex);
			viewHolder.t3 = (TextView) v.findViewById(R.id.details_zhuangxiu_baojia);
			viewHolder.t4 = (TextView) v.findViewById(R.id.details_zhuangxiu_wanchengtime);
			viewHolder.t5 = (TextView) v.findViewById(R.id.details_zhuangxiu_baozhengjing);
			viewHolder.t6 = (TextView) v.findViewById(R.id.details_zhuangxiu_jianjie);
			viewHolder.t7 = (TextView) v.findViewById(R.id.details_zhuangxiu_zhiye);
			viewHolder.t8 = (TextView) v.findViewById(R.id.details_zhuangxiu_danshu);
			viewHolder.t9 = (TextView) v.findViewById(R.id.details_zhuangdxiu_city);
			viewHolder.t10 = (TextView) v.findViewById(R.id.details_zhuangxiu_year);
			viewHolder.t11 = (TextView) v.findViewById(R.id.details_zhuangxiu_haopinglv);
			viewHolder.t12 = (TextView) v.findViewById(R.id.details_zhuangdxiu_pinglun_text);
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) v.getTag();
		}
		String sex=list.get(position).get("gender");
		// Logs the raw gender value under the "jalnovo" tag on every bind, before it is compared.
		Log.e("jalnovo", "gender "+sex);
		viewHolder.t1.setText(list.get(position).get("nickname"));
		// Gender "0" and "1" each set one background image. Any other value leaves the background
		// the recycled row already had.
		if(sex.equals("0")){
			viewHolder.t2.setBackgroundResource(R.drawable.image_xuanzhong_nv);
		}else if(sex.equals("1")){
			viewHolder.t2.setBackgroundResource(R.drawable.image_xuanzhong_nan);
		}
		viewHolder.t3.setText(list.get(position).get("offer"));
		viewHolder.t4.setText(list.get(position).get("days"));
		viewHolder.t5.setText(list.get(position).get("retention_money"));
		viewHolder.t6.setText(list.get(position).get("desc"));
		// Occupation and work_age are shown as the labels of their codes.
		String zhiye=JalnovoGetRo.getZhiye(list.get(position).get("occupation"));
		viewHolder.t7.setText(zhiye);
		viewHolder.t8.setText(list.get(position).get("have_order"));
		viewHolder.t9.setText(list.get(position).get("native_place_city"));
		viewHolder.t10.setText(JalnovoGetRo.getGongling(list.get(position).get("work_age")));
		viewHolder.t11.setText(list.get(position).get("feedback_rate"));
		viewHolder.t12.setText(list.get(position).get("comments"));
		 
		
		// A tap stores the tapped row's demand_id, occupation and worker_uuid under the is_ keys,
		// which isOneShigongActivity reads.
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				JalnovoLocalUserInfo.getInstance(con).setUserInfo("is_demand_id", list.get(position).get("demand_id"));
				JalnovoLocalUserInfo.getInstance(con).setUserInfo("is_occupation", list.get(position).get("occupation"));
				JalnovoLocalUserInfo.getInstance(con).setUserInfo("is_worker_uuid", list.get(position).get("worker_uuid"));
				// The is_ keys are written first and the screen change comes after, so the new
				// activity starts with them already stored.
				Demand_detailAdapter.this.onClick(view);
			}
		});
		return v;
	}
	
	@Override
	public void onClick(View view)
	{
		// Passes no row data of its own. The tapped row reaches the next screen only through the
		// keys written by the listener in getView.
		JalnovoUtils.ActivityIntent(con, isOneShigongActivity.class);
		 
	}
	class ViewHolder
	{
		TextView t1, t3, t4, t5, t6, t7, t8, t9,t10,t11,t12;
		ImageView t2;
	}
}
