/*
 * Shows the user's demand records as rows of demand_you_1. On a tap it saves that row's fields
 * into local user info and hands a screen, chosen by the row's status, to
 * JalnovoUtils.ActivityIntent. Each row is a map of string fields, and the coded fields (status,
 * start time, kind, style, level) become display text through JalnovoGetRo. The occupation shown
 * comes from local user info, not from the row. The tap handler fills status, budgetStart and
 * budgetEnd from the tapped row before calling onClick, which reads status, so these fields are
 * state shared between the two methods.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.Demand_detailActivity;
import com.jalnovo.Factory.Demand_detailActivity_A;
import com.jalnovo.Factory.isTwoShigongActivity;
import com.jalnovo.Factory.isgoShigongActivity;
import com.jalnovo.utils.JalnovoGetRo;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：需求(你的需求)
 * 
 */
public class DemandAdapter2 extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater inflater;
	Context context;
	List<Map<String, String>> list;
	/**
	 * status, budgetStart and budgetEnd are set again when a row is tapped, from that row.
	 */
	String status;
	String st="",ti="",zl="",fg="",dc="";
	String budgetStart="",budgetEnd="";
	/**
	 * Keeps the given list itself. Neither this nor addList notifies observers, so the caller
	 * calls notifyDataSetChanged after changing the data.
	 */
	public void setList(List<Map<String, String>> list)
	{
		this.list = list;
	}

	public void addList(List<Map<String, String>> list)
	{
		// Adds into whichever list is held now, including one a caller passed to setList.
		this.list.addAll(list);
	}

	public DemandAdapter2(Context con)
	{
		context = con;
		inflater = LayoutInflater.from(context);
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
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A new row has its fourteen views found once and cached in a ViewHolder tag. A recycled
		// row takes them back from the tag.
		if (v == null)
		{
			v = inflater.inflate(R.layout.demand_you_1, null);
			viewHolder = new ViewHolder();
			viewHolder.t1 = (TextView) v.findViewById(R.id.xunzhao_zhiye);
			viewHolder.t2 = (TextView) v.findViewById(R.id.you_status);
			viewHolder.t3 = (TextView) v.findViewById(R.id.mianji);
			viewHolder.t4 = (TextView) v.findViewById(R.id.you_starttime);
			viewHolder.t5_1 = (TextView) v.findViewById(R.id.you_shi);
			viewHolder.t5_2 = (TextView) v.findViewById(R.id.you_ting);
			viewHolder.t5_3 = (TextView) v.findViewById(R.id.you_chu);
			viewHolder.t5_4 = (TextView) v.findViewById(R.id.you_wei);
			viewHolder.t6 = (TextView) v.findViewById(R.id.you_kind);
			viewHolder.t7 = (TextView) v.findViewById(R.id.you_fengge);
			viewHolder.t8 = (TextView) v.findViewById(R.id.you_dc);
			viewHolder.t9 = (TextView) v.findViewById(R.id.you_add);
			viewHolder.t10 = (TextView) v.findViewById(R.id.you_add_2);
			viewHolder.t11 = (TextView) v.findViewById(R.id.you_add3);
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) v.getTag();
		}
		// The status label is kept in the field status so that onClick can compare it.
		status=JalnovoGetRo.getStatus(list.get(position).get("status"));
		// The display strings are computed into locals that are never reassigned. The click
		// listener below captures them and stores them without converting the codes again.
		String t=JalnovoGetRo.getTime(list.get(position).get("expect_starting_time"));
		String l=JalnovoGetRo.getKind(list.get(position).get("kind"));
		String f=JalnovoGetRo.getStyle(list.get(position).get("style"));
		String d=JalnovoGetRo.getLevel(list.get(position).get("level"));
		// The occupation code comes from local user info, not from the row. It decides which
		// budget pair getBudget copies.
		String zy=JalnovoLocalUserInfo.getInstance(context).getUserInfo("xuqiu_occupation");
		
		// Every row shows the same occupation label, since zy does not depend on position.
		String zy1=JalnovoGetRo.getZhiye(zy);
		viewHolder.t1.setText(zy1);
		viewHolder.t2.setText(status);
		viewHolder.t3.setText(list.get(position).get("area"));
		viewHolder.t4.setText(t);
		viewHolder.t5_1.setText(list.get(position).get("ht_room"));
		viewHolder.t5_2.setText(list.get(position).get("ht_hall"));
		viewHolder.t5_3.setText(list.get(position).get("ht_kitchen"));
		viewHolder.t5_4.setText(list.get(position).get("ht_toilet"));
		viewHolder.t6.setText(l);
		viewHolder.t7.setText(f);
		viewHolder.t8.setText(d);
		viewHolder.t9.setText(list.get(position).get("city"));
		viewHolder.t10.setText(list.get(position).get("region"));
		viewHolder.t11.setText(list.get(position).get("addr"));
		
		// The tapped row's fields go under the Owner_ keys, and its status decides the screen.
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Reading status again from the tapped row is needed because the field was last
				// written by whichever row getView bound most recently, which need not be this
				// one.
				status=JalnovoGetRo.getStatus(list.get(position).get("status"));
				// Must run before the budget keys are written, because this call is what loads
				// budgetStart and budgetEnd from the tapped row.
				getBudget(zy,position);
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_id", list.get(position).get("id"));
		
				// If the occupation code is outside "1" to "8", budgetStart and budgetEnd are not
				// updated. They still hold an earlier row's budget, or "" if no row has set them yet.
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_budget_start", budgetStart);
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_budget_end", budgetEnd);
		
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_area", list.get(position).get("area"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_ht_room", list.get(position).get("ht_room"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_ht_hall", list.get(position).get("ht_hall"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_ht_kitchen", list.get(position).get("ht_kitchen"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_ht_toilet", list.get(position).get("ht_toilet"));
				// The labels f, d, l and t are stored, not the raw codes, so whoever reads
				// Owner_f, Owner_d, Owner_l and Owner_t receives display text.
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_f", f);
		
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_d", d);
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_l", l);
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_t", t);
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_city", list.get(position).get("city"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_region", list.get(position).get("region"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_addr", list.get(position).get("addr"));
				JalnovoLocalUserInfo.getInstance(context).setUserInfo("Owner_dids_count", list.get(position).get("dids_count"));
				// The adapter's own onClick runs last, after every Owner_ key and status are set,
				// so the next screen starts with them already stored.
				DemandAdapter2.this.onClick(view);
			}
		});
		return v;
	}
	
	/**
	 * Copies the start and end budget for occupation code zy into budgetStart and budgetEnd. For
	 * example, "4" reads budget_plumber_start and budget_plumber_end. Codes outside "1" to "8"
	 * change nothing.
	 */
	private void getBudget(String zy,int position){
		if(zy.equals("1")){
			budgetStart=list.get(position).get("budget_stylist_start");
			budgetEnd=list.get(position).get("budget_stylist_end");
		}else if(zy.equals("2")){
			budgetStart=list.get(position).get("budget_supervisor_start");
			budgetEnd=list.get(position).get("budget_supervisor_end");
		}else if(zy.equals("3")){
			budgetStart=list.get(position).get("budget_backman_start");
			budgetEnd=list.get(position).get("budget_backman_end");
		}else if(zy.equals("4")){
			budgetStart=list.get(position).get("budget_plumber_start");
			budgetEnd=list.get(position).get("budget_plumber_end");
		}else if(zy.equals("5")){
			budgetStart=list.get(position).get("budget_masonry_start");
			budgetEnd=list.get(position).get("budget_masonry_end");
		}else if(zy.equals("6")){
			budgetStart=list.get(position).get("budget_woodworking_start");
			budgetEnd=list.get(position).get("budget_woodworking_end");
		}else if(zy.equals("7")){
			budgetStart=list.get(position).get("budget_painter_start");
			budgetEnd=list.get(position).get("budget_painter_end");
		}else if(zy.equals("8")){
			budgetStart=list.get(position).get("budget_erector_start");
			budgetEnd=list.get(position).get("budget_erector_end");
		}
	}

	@Override
	public void onClick(View v)
	{
		// Matching is done on the label from JalnovoGetRo.getStatus, not on the raw code. The
		// first four labels each pass a different activity class to JalnovoUtils.ActivityIntent.
		// The last two labels, and any label not listed, start nothing.
		if (status.equals("竞标中"))
		{
			JalnovoUtils.ActivityIntent(context, Demand_detailActivity.class);
		}
		else if (status.equals("等待二次报价"))
		{
			JalnovoUtils.ActivityIntent(context, isTwoShigongActivity.class);
		}
		else if (status.equals("等待施工"))
		{
			JalnovoUtils.ActivityIntent(context, isgoShigongActivity.class);
		}
		else if (status.equals("施工中"))
		{
			JalnovoUtils.ActivityIntent(context, Demand_detailActivity_A.class);
		}
		else if (status.equals("已完成"))
		{
		}
		else if (status.equals("关闭"))
		{
		}
	}

	/**
	 * t5_1 to t5_4 hold the ht_room, ht_hall, ht_kitchen and ht_toilet values, in that order.
	 */
	class ViewHolder
	{
		TextView t1, t2, t3, t4, t5_1, t5_2, t5_3, t5_4, t6, t7, t8, t9, t10, t11;
	}
}
