/*
 * Shows the im layout after registering with MyApplication's activity list; it reads no intent
 * extras and handles no input.
 */
package com.jalnovo.Factory;

import android.app.Activity;
import android.os.Bundle;

import com.example.factory.R;
import com.jalnovo.Application.MyApplication;

/**
 * The chat screen a message row opens.
 */
public class IMAcitivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.im);
	}
}
