/*
 * Plain stand-in for an app-update service: no update is ever offered.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/**
	 * Empty here; the real agent checks for an update.
	 */
	public static void update(Context context) {
	}
}
