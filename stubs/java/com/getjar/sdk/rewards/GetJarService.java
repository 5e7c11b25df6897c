package com.getjar.sdk.rewards;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for GetJar's rewards service, which DialogActivity enables: it does nothing.
 */
public class GetJarService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
