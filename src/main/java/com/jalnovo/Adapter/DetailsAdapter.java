/*
 * Shows a list of Shuju3 objects as rows of the pl layout, putting each object's name and pl
 * fields into two text views. The list from the constructor or setShuju is used as is, and addList
 * appends into it, so the caller's list changes too. The caller calls notifyDataSetChanged after
 * any change.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.attribute.Shuju3;

import java.util.List;

/**
 * 评论
 *
 */
public class DetailsAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	Context context;
	private List<Shuju3> shuju3;
	
	public void setShuju(List<Shuju3> shuju3)
	{
		this.shuju3 = shuju3;
		
	}
	public void addList(List<Shuju3> sa ){
		shuju3.addAll(sa);
	}
	public DetailsAdapter(Context con,List<Shuju3> shuju3)
	{
		this.context = con;
		
		this.shuju3 = shuju3;
		inflater = LayoutInflater.from(this.context);
		
	}

	@Override
	public int getCount()
	{
		return shuju3.size();
	}

	@Override
	public Object getItem(int position)
	{
		return shuju3.get(position);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		Shuju3 sj3 = (Shuju3)getItem(position);
		ViewHolder viewHolder = null;
		// A new row is inflated and its two text views are cached in a ViewHolder tag. A recycled
		// row reads them back from that tag.
		if (v == null)
		{
			v = inflater.inflate(R.layout.pl, null);
			viewHolder = new ViewHolder();
			viewHolder.t1 = (TextView) v.findViewById(R.id.pl_name_text);
			viewHolder.t2 = (TextView) v.findViewById(R.id.pl_text_text1);
			
			v.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) v.getTag();
		}

		viewHolder.t1.setText(sj3.name);
		viewHolder.t2.setText(sj3.pl);
		
		return v;
	}
	
	class ViewHolder
	{
		TextView t1,t2;
	}


}
