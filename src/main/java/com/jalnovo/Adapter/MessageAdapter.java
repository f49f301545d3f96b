/*
 * Lists Shuju5 objects as rows of mes_1, filling four text views from name, zhiye, da and mes. It
 * hands IMAcitivity to JalnovoUtils.ActivityIntent when any row is tapped. The list given to the
 * constructor or setShuju5 is used directly, and addList appends into it.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.IMAcitivity;
import com.jalnovo.attribute.Shuju5;
import com.jalnovo.utils.JalnovoUtils;

import java.util.List;

/**
 * 描述：消息
 *
 */
public class MessageAdapter extends BaseAdapter implements View.OnClickListener{

		private LayoutInflater inflater;
		Context context;
		private List<Shuju5> shuju5;
		
		public void setShuju5(List<Shuju5> shuju5)
		{
			this.shuju5 = shuju5;
			
		}
		public void addList(List<Shuju5> sa ){
			shuju5.addAll(sa);
		}
		public MessageAdapter(Context con,List<Shuju5> shuju5)
		{
			this.context = con;
			
			this.shuju5 = shuju5;
			inflater = LayoutInflater.from(this.context);
			
		}

		@Override
		public int getCount()
		{
			return shuju5.size();
		}

		@Override
		public Object getItem(int position)
		{
			return shuju5.get(position);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent)
		{
			Shuju5 sj5 = (Shuju5)getItem(position);
			ViewHolder viewHolder = null;
			// A new row has its four text views found once and cached in a ViewHolder tag.
			// Recycled rows reuse them.
			if (v == null)
			{
				v = inflater.inflate(R.layout.mes_1, null);
				viewHolder = new ViewHolder();
				viewHolder.t1 = (TextView) v.findViewById(R.id.mes_title_name);
				viewHolder.t2 = (TextView) v.findViewById(R.id.mes_zhiye);
				viewHolder.t3 = (TextView) v.findViewById(R.id.mes_date);
				viewHolder.t4 = (TextView) v.findViewById(R.id.mes_title2_mes);
				
				v.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) v.getTag();
			}

			viewHolder.t1.setText(sj5.name);
			viewHolder.t2.setText(sj5.zhiye);
			viewHolder.t3.setText(sj5.da);
			viewHolder.t4.setText(sj5.mes);
			// The adapter itself is the listener for every row, so onClick cannot tell which row
			// was tapped and treats all rows the same way.
			v.setOnClickListener(this);
			return v;
		}
		
		@Override
		public void onClick(View v)
		{
			JalnovoUtils.ActivityIntent(context, IMAcitivity.class);
		}

		class ViewHolder
		{
			TextView t1,t2,t3,t4;
		}
	}
