/*
 * Shows the user's nickname and gender as stored in local user info. JalnovoUtils.islogin decides
 * which set of keys is read.
 */
package com.jalnovo.Frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.factory.R;
import com.jalnovo.utils.JalnovoLocalUserInfo;
import com.jalnovo.utils.JalnovoUtils;

public class MyFrament extends Fragment implements View.OnClickListener{
	RelativeLayout qiehuan_;
	TextView my_name;
	TextView my_sex;
	ImageView re_touxiang;
 /**
  * All three start as empty strings and are filled from local user info in initview.
  */
 String nickname="";
 String sex="";
 String header="";

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.my, null);
		initview(view);
		return view;
	}

	private void initview(View view) {
		my_name=(TextView) view.findViewById(R.id.my_name);
		my_sex=(TextView) view.findViewById(R.id.my_sex);
		re_touxiang=(ImageView) view.findViewById(R.id.re_touxiang);
		qiehuan_=(RelativeLayout) view.findViewById(R.id.qiehuan_);
		qiehuan_.setOnClickListener(this);
		// islogin == 1 reads the Login_ keys and any other value reads the Re_ keys; header uses
		// the same key in both branches.
		if (JalnovoUtils.islogin==1) {
			nickname=JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo("Login_nickname");
			sex=JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo("Login_gender");
			header=JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo("header");
		}else {
			nickname=JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo("Re_nickname");
			sex=JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo("Re_gender");
			header=JalnovoLocalUserInfo.getInstance(getActivity()).getUserInfo("header");
		}
		
	
			// "0" shows 女 and "1" shows 男; any other value leaves the gender text as the layout
			// set it.
			if (sex.equals("0")) {
				my_sex.setText("女");
			} else if (sex.equals("1")) {
				my_sex.setText("男");
			}
		
		my_name.setText(nickname);
		}

	

	@Override
	public void onClick(View v) {
		// There are no cases, so a click on qiehuan_ does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	
}
