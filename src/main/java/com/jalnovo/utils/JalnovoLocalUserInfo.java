/*
 * Wraps the private "userinfo" preferences file with string-only get and set; every instance reads
 * and writes the same file.
 */
package com.jalnovo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data and the values screens hand to each other, kept in SharedPreferences.
 */
public class JalnovoLocalUserInfo {

	private final SharedPreferences preferences;

	private JalnovoLocalUserInfo(Context context) {
		// The application context is used, so the wrapper does not hold on to the activity that
		// created it.
		preferences = context.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/** A light view of the shared preferences, which Android itself keeps one of per process. */
	public static JalnovoLocalUserInfo getInstance(Context context) {
		return new JalnovoLocalUserInfo(context);
	}

	/** "" when the key was never set. */
	public String getUserInfo(String key) {
		return preferences.getString(key, "");
	}

	public void setUserInfo(String key, String value) {
		// commit writes synchronously, so a value is saved before the next screen starts and reads
		// it.
		preferences.edit().putString(key, value).commit();
	}
}
