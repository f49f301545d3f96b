/*
 * A bare View subclass with only the constructor that layout inflation uses; it adds no drawing or
 * input handling.
 */
package com.jalnovo.sanji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel the listeners of this package name. No screen of the app shows a wheel.
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
