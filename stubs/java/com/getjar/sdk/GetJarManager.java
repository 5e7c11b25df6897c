package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

/**
 * Stand-in for the GetJar SDK's entry point: creates the context the other GetJar stand-ins work in.
 */
public class GetJarManager {
	public static GetJarContext createContext(String token, String key, Context context, ResultReceiver receiver)
			throws InterruptedException {
		return new GetJarContext(token, key, context, receiver);
	}
}
