/*
 * Shows a details list with a header view above a fixed set of four sample entries, plus a back
 * button and two footer buttons. onCreate binds the buttons, attaches the header to the list, and
 * only then builds the data and the adapter. Back opens the menu screen and finishes this one. One
 * footer button shows a toast; the other opens a dialog whose two buttons each show a toast.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.factory.R;
import com.jalnovo.Adapter.DetailsAdapter;
import com.jalnovo.Application.MyApplication;
import com.jalnovo.attribute.Shuju3;
import com.jalnovo.utils.JalnovoUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailsAcitivity extends Activity implements View.OnClickListener
{
	ListView lv;
	ImageView login_back;
	/**
	 * Stays null until initShuju fills it, so initAdapter must run after initShuju for the adapter
	 * to receive the entries.
	 */
	List<Shuju3> sj3=null;
	Button detail_foot_re,detail_foot_log;
	DetailsAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this); // 在销毁所有activity时使用
		setContentView(R.layout.details);
		initview();
		lv=(ListView) findViewById(R.id.detail_lv);
		View v=LayoutInflater.from(this).inflate(R.layout.detail1, null);
		// The header is added before setAdapter is called; older Android ListView versions throw
		// if a header is added after the adapter is set.
		lv.addHeaderView(v);
		
		initShuju();
		initAdapter();
	}
	
	private void initview()
	{
		 detail_foot_re=(Button) findViewById(R.id.detail_foot_re);
		 detail_foot_re.setOnClickListener(this);
		 
		 detail_foot_log=(Button) findViewById(R.id.detail_foot_log);
		 detail_foot_log.setOnClickListener(this);
		 
		 login_back=(ImageView) findViewById(R.id.login_back);
		 login_back.setOnClickListener(this);
	}

	private void initAdapter()
	{
		 // The adapter is given the application context rather than this activity.
		 adapter=new DetailsAdapter(getApplicationContext(), sj3);
		 lv.setAdapter(adapter);
	}

	private void initShuju()
	{
		sj3=new ArrayList<Shuju3>();
		sj3.add(new Shuju3("王小明","我们是一个合格的团队， 我们会建设出更美好的家园  相信我们 相信你的眼光"));
		sj3.add(new Shuju3("王小明","我们是一个合格的团队， 我们会建设出更美好的家园  相信我们 相信你的眼光"));
		sj3.add(new Shuju3("王小明","我们是一个合格的团队， 我们会建设出更美好的家园  相信我们 相信你的眼光"));
		sj3.add(new Shuju3("王小明","我们是一个合格的团队， 我们会建设出更美好的家园  相信我们 相信你的眼光"));
		
	}

	@Override
	public void onClick(View v)
	{
		 switch (v.getId())
		{
			case R.id.login_back:
				JalnovoUtils.ActivityIntent(this, MenuActivity.class);
				finish();
				break;
	
			case R.id.detail_foot_log:
				Toast.makeText(this, "功能未实现呢", Toast.LENGTH_SHORT).show();
				break;
			case R.id.detail_foot_re:
				// The custom layout is placed on the dialog's window after show(), so it replaces
				// the AlertDialog's own content. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft
				// keyboard appear for any text field in that layout.
				View view=LayoutInflater.from(this).inflate(R.layout.main3, null);
				Dialog dialog=new AlertDialog.Builder(this).create();
				dialog.show();
				dialog.getWindow().setContentView(view);
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.setCanceledOnTouchOutside(true);
				
				// Both buttons are looked up in the inflated dialog view, not the activity, and
				// neither listener dismisses the dialog; it closes on an outside touch.
				Button queding_1_btn=(Button) view.findViewById(R.id.queding_1_btn);
				queding_1_btn.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						Toast.makeText(getApplicationContext(), "确定施工", Toast.LENGTH_SHORT).show();
					}
				});
				
				Button quxiao_1_btn=(Button) view.findViewById(R.id.quxiao_1_btn);
				quxiao_1_btn.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						Toast.makeText(getApplicationContext(), "继续谈谈", Toast.LENGTH_SHORT).show();
					}

				});
				
				break;
			
			default:
				break;
		}
	}
}
