/*
 * Builds a dialog anchored to the bottom of the screen whose rows are plain TextViews, one per
 * added item. Calls must go in order. builder creates the dialog and finds the title and content
 * views, and the setters then configure them. addSheetItem only queues a name, color and listener,
 * and show turns the queue into rows. Each setter returns this so the calls can be chained.
 */
package com.jalnovo.texiao;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.factory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that rises from the bottom. Tapping the n-th item (counting from 1) calls its
 * listener with n and closes the sheet.
 */
public class ActionSheetDialog {

	/**
	 * Only one color exists; each value carries the color resource its rows are drawn in.
	 */
	public enum SheetItemColor {
		ASH(R.color.actionsheet_gray);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private final List<String> itemNames = new ArrayList<String>();
	private final List<SheetItemColor> itemColors = new ArrayList<SheetItemColor>();
	private final List<OnSheetItemClickListener> itemListeners = new ArrayList<OnSheetItemClickListener>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Every other method uses the dialog or the views created here, so builder has to run first.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// A minimum width equal to the screen width makes the sheet span the whole display.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		itemNames.add(strItem);
		itemColors.add(color);
		itemListeners.add(listener);
		return this;
	}

	public void show() {
		for (int i = 0; i < itemNames.size(); i++) {
			// Numbering starts at 1: the third queued item reports 3, and showPicker subtracts one
			// to find its row.
			final int which = i + 1;
			// The number and listener are copied into finals so each row's click handler keeps its
			// own pair.
			final OnSheetItemClickListener listener = itemListeners.get(i);
			TextView item = new TextView(context);
			item.setText(itemNames.get(i));
			item.setTextColor(context.getResources().getColor(itemColors.get(i).colorRes));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(which);
					dialog.dismiss();
				}
			});
			lLayout_content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.show();
	}
}
