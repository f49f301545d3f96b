/*
 * Binds a list of worker records, each a map of string fields, to rows of the decorate_1 layout,
 * and starts DetailsAcitivity when any row is tapped. The caller fills the adapter through setList
 * or addList. getView reads one map per position and turns the gender and occupation codes into
 * icons. It passes occupation and work_age through JalnovoGetRo for display text and copies the
 * other fields into the row's text views. The adapter itself is the click listener for every row.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.DetailsAcitivity;
import com.jalnovo.utils.JalnovoGetRo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：装修人员
 * 
 */
public class DecorateAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater inflater;
	Context con;
	List<Map<String, String>> list;

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show up here.
	 * Neither this nor addList calls notifyDataSetChanged, so the caller does that after changing
	 * the data.
	 */
	public void setList(List<Map<String, String>> list)
	{
		this.list = list;
	}
	public void addList(List<Map<String, String>> list)
	{
		// Appends into whichever list is held now, so after setList this also grows the list the
		// caller passed in.
		this.list.addAll(list);
	}
	
	public DecorateAdapter(Context con)
	{
		this.con = con;
		inflater = LayoutInflater.from(con);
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
		// A new row is inflated and its views are found once, then cached in a ViewHolder as the
		// view's tag. A recycled row reuses that holder and skips the lookups.
		if (v == null)
		{
			v = inflater.inflate(R.layout.decorate_1, null);
			viewHolder = new ViewHolder();
			viewHolder.t1 = (TextView) v.findViewById(R.id.zhiye_text_name);
			viewHolder.t2 = (TextView) v.findViewById(R.id.decorate_1_gongling);
			viewHolder.t3 = (TextView) v.findViewById(R.id.jiedanshu);
			viewHolder.t4 = (TextView) v.findViewById(R.id.decorate_1_text);
			viewHolder.t5 = (ImageView) v.findViewById(R.id.decorate_1_sex);
			viewHolder.t6 = (TextView) v.findViewById(R.id.decorate_jiage);
			viewHolder.t7 = (TextView) v.findViewById(R.id.content_text);
			viewHolder.t8 = (TextView) v.findViewById(R.id.decorate_1_add_);
			viewHolder.t9 = (TextView) v.findViewById(R.id.haopinglv_text);
			viewHolder.t10 = (TextView) v.findViewById(R.id.pinglun_text);
			viewHolder.t11 = (ImageView) v.findViewById(R.id.zhiye_image);
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) v.getTag();
		}
		String sex=list.get(position).get("gender");
		// Gender "0" and "1" each pick one icon. Any other value leaves the image the recycled row
		// already showed.
		if(sex.equals("0")){
			viewHolder.t5.setImageDrawable(con.getResources().getDrawable(R.drawable.image_xuanzhong_nv));
		}else if(sex.equals("1")){
			viewHolder.t5.setImageDrawable(con.getResources().getDrawable(R.drawable.image_xuanzhong_nan));
		}
		
		String zhiye=list.get(position).get("occupation");
		// Occupation codes "1" to "8" each set one background image. Any other code leaves the
		// background as it was.
		if(zhiye.equals("1")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_shejishi);
		}else if(zhiye.equals("2")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_jianli);
		}else if(zhiye.equals("3")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_zagong);
		}else if(zhiye.equals("4")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_shuidian);
		}else if(zhiye.equals("5")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_shuinigong);
		}else if(zhiye.equals("6")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_mugong);
		}else if(zhiye.equals("7")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_youqigong);
		}else if(zhiye.equals("8")){
			viewHolder.t11.setBackgroundResource(R.drawable.image_gongzuo);
		}
		String z=JalnovoGetRo.getZhiye(list.get(position).get("occupation"));
		String g=JalnovoGetRo.getGongling(list.get(position).get("work_age"));
		viewHolder.t1.setText(z);
		viewHolder.t2.setText(g);
		viewHolder.t3.setText(list.get(position).get("have_order"));
		viewHolder.t4.setText(list.get(position).get("nickname"));
		
		viewHolder.t6.setText(list.get(position).get("retention_money"));
		viewHolder.t7.setText(list.get(position).get("desc"));
		viewHolder.t8.setText(list.get(position).get("locality_city"));
		viewHolder.t9.setText(list.get(position).get("feedback_rate"));
		viewHolder.t10.setText(list.get(position).get("comments"));
		// Every row gets this same listener, so the tap itself does not tell onClick which
		// position was chosen.
		v.setOnClickListener(this);
		return v;
	}
	@Override
	public void onClick(View v)
	{
		// The intent carries no extras, so DetailsAcitivity gets nothing about the tapped row from
		// it.
		Intent intent = new Intent(con,
				DetailsAcitivity.class);
		con.startActivity(intent);
	}

	class ViewHolder
	{
		ImageView t5,t11;
		TextView t1, t2, t3, t4, t6, t7,t8,t9,t10;
	}
}
