package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Stand-in for the GetJar SDK's context (no GetJar SDK is served): holds the app's token, key,
 * Android context and the receiver for rewards.
 */
public class GetJarContext {
	final String token;
	final String key;
	final Context context;
	final ResultReceiver receiver;

	GetJarContext(String token, String key, Context context, ResultReceiver receiver) {
		this.token = token;
		this.key = key;
		this.context = context;
		this.receiver = receiver;
	}
}
