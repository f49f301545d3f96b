/*
 * Tells whether the device's SDK level is at least a given API number.
 */
package com.jalnovo.refresh;

import android.os.Build;

public class APIUtil {
	
	/**
	 * 
	 * 是否支持指定API以上,11是honeycomb
	 */
	public static boolean isSupport(int apiNo) {
		// Inclusive, so a device exactly at apiNo counts as supported.
		return Build.VERSION.SDK_INT >= apiNo;
	}

}
