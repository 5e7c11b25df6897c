package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock on each minute tick and on time or time zone changes.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final ClockView owner;

	TimeTickReceiver(ClockView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Delivered on the main thread, as the receiver is registered without a handler, so the
		// views can be set directly.
		owner.updateTime();
	}
}
