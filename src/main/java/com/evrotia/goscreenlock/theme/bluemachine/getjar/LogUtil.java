package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.util.Log;

/**
 * Log output that is written only while enabled (AppConfig.debug).
 */
public final class LogUtil {
	/**
	 * Off by default, so nothing is logged until it is set true.
	 */
	public static boolean enabled = false;

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}
}
