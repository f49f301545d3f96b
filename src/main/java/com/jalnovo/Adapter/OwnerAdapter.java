/*
 * Binds a list of Shuju2 records to list rows, one owner_1 row per record showing five of its
 * fields. Rows are recycled through a ViewHolder kept in each view's tag, so the five lookups by
 * id happen only when a row is first inflated. Tapping any row opens a dialog built from the main2
 * layout: its close icon dismisses the dialog, and its login text starts LoginActivity.
 */
package com.jalnovo.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.Factory.LoginActivity;
import com.jalnovo.attribute.Shuju2;

import java.util.List;

public class OwnerAdapter extends BaseAdapter{
	
	private List<Shuju2> shuju2;
	
	
	/**
	 * Swaps in a new list by reference. Nothing here refreshes the attached view, so the caller
	 * has to call notifyDataSetChanged afterwards.
	 */
	public void setShuju(List<Shuju2> shuju2) {
		
		this.shuju2=shuju2;
	}

	/**
	 * Appends to the list held now, in place, so that list must be non-null and mutable. The
	 * caller still has to notify the view.
	 */
	public void addList(List<Shuju2> sa){
		shuju2.addAll(sa);
	}
	
	private LayoutInflater inflater;
	Context context;
	
	public OwnerAdapter(Context con,List<Shuju2> shuju2){
		this.context=con;
		this.shuju2=shuju2;
		inflater=LayoutInflater.from(context);
		
	}
	
	
	@Override
	public int getCount() {
		return shuju2.size();
	}

	@Override
	public Object getItem(int position) {
		return shuju2.get(position);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup view) {
		Shuju2 sj2 = (Shuju2) getItem(position);
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its five
		// text views are cached in a new holder.
		if (v==null) {
			v=inflater.inflate(R.layout.owner_1, null);
			viewHolder=new ViewHolder();
			viewHolder.t1=(TextView) v.findViewById(R.id.mianji_text2);
			viewHolder.t2=(TextView) v.findViewById(R.id.date_text2);
			viewHolder.t3=(TextView) v.findViewById(R.id.type_text2);
			viewHolder.t4=(TextView) v.findViewById(R.id.house_add_text2);
			viewHolder.t5=(TextView) v.findViewById(R.id.zixun_text2);
			v.setTag(viewHolder);
		}else {
			viewHolder =(ViewHolder) v.getTag();
		}
		
			viewHolder.t1.setText(sj2.mianji);
			viewHolder.t2.setText(sj2.date);
			viewHolder.t3.setText(sj2.type);
			viewHolder.t4.setText(sj2.address);
			viewHolder.t5.setText(sj2.num);
			
			
			// The listener is set again on every bind, so a recycled row replaces the one it had
			// for its previous item.
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					View view = LayoutInflater.from(context).inflate(R.layout.main2, null);
					final Dialog dialog = new AlertDialog.Builder(context).create();
					// The dialog is shown before its window content is set, because an AlertDialog
					// installs its own content when first shown and would replace main2 otherwise.
					dialog.show();
					dialog.getWindow().setContentView(view);
					dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//自动弹出软盘
					dialog.setCanceledOnTouchOutside(true);//点击边缘区域隐藏弹窗
					
					ImageView dialog_quxiao=(ImageView) view.findViewById(R.id.dialog_quxiao);
					dialog_quxiao.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					TextView dia_log=(TextView) view.findViewById(R.id.dialog_log2);
					dia_log.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent=new Intent(context, LoginActivity.class);
							context.startActivity(intent);
						}
					});
					
				}
			});
		return v;
	}
	
	class ViewHolder{
		TextView t1;
		TextView t2;
		TextView t3;
		TextView t4;
		TextView t5;
		
	}

}
