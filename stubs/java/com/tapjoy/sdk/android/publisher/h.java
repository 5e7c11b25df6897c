package com.tapjoy.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Tapjoy's connection: a(context, appId, secretKey) sets it up, a() connects,
 * b() opens the offer wall once connected.
 */
public class h {
	public static final String ACTION_OFFER_WALL = "com.tapjoy.sdk.android.action.OFFER_WALL";

	static Context context;
	static String appId;
	static String secretKey;
	static boolean connected;

	public static void a(Context context, String appId, String secretKey) {
		h.context = context;
		h.appId = appId;
		h.secretKey = secretKey;
	}

	public static void a() {
		connected = context != null;
		if (x.logging) {
			Log.i("Tapjoy", "connect " + appId + " " + connected);
		}
	}

	public static void b() {
		if (connected) {
			Intent intent = new Intent(ACTION_OFFER_WALL);
			intent.putExtra("appId", appId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
