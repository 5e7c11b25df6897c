package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for Tapjoy's log switch (no Tapjoy SDK is served): a() turns the log on.
 */
public class x {
	static boolean logging;

	public static void a() {
		logging = true;
	}
}
