/*
 * Shows a list of Shuju8 objects as single-line rows of the item layout, each displaying the
 * object's jiage field. The list passed to the constructor is used directly, setShuju replaces it
 * and addList appends to it. The caller calls notifyDataSetChanged after any of these.
 */
package com.jalnovo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.attribute.Shuju8;

import java.util.List;

public class Demand_detailActivity_BAdapter extends BaseAdapter{

		private LayoutInflater inflater;
		Context context;
		private List<Shuju8> shuju8;
		
		public void setShuju(List<Shuju8> shuju8)
		{
			this.shuju8 = shuju8;
			
		}
		/**
		 * Appends into the list given to the constructor or setShuju, so that caller-owned list
		 * grows as well.
		 */
		public void addList(List<Shuju8> sa ){
			shuju8.addAll(sa);
		}
		public Demand_detailActivity_BAdapter(Context con,List<Shuju8> shuju8)
		{
			this.context = con;
			
			this.shuju8 = shuju8;
			inflater = LayoutInflater.from(this.context);
			
		}

		@Override
		public int getCount()
		{
			return shuju8.size();
		}

		@Override
		public Object getItem(int position)
		{
			return shuju8.get(position);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent)
		{
			Shuju8 sj8 = (Shuju8)getItem(position);
			ViewHolder viewHolder = null;
			if (v == null)
			{
				v = inflater.inflate(R.layout.item, null);
				viewHolder = new ViewHolder();
				viewHolder.t1 = (TextView) v.findViewById(R.id.itme_text);
				v.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) v.getTag();
			}

			viewHolder.t1.setText(sj8.jiage);
			
			return v;
		}
		
		class ViewHolder
		{
			TextView t1;
		}
	}
