package com.getjar.sdk.data.metadata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for GetJar's package monitor receiver, which DialogActivity enables: it does nothing.
 */
public class PackageMonitor extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
