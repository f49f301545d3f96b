/*
 * Plain stand-in for a push-notification service: initialising it does nothing and no push arrives.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Empty here, whereas the real push library starts its push service.
	 */
	public void initialize(Context context) {
	}
}
