/*
 * Listens for broadcasts and tells the held BaseSdkActivity it is ready when the expected action
 * arrives.
 */
package com.evrotia.go.sdk.offeres.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActiveReceiver extends BroadcastReceiver {
    final BaseSdkActivity activity;

    ActiveReceiver(BaseSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the action spelled exactly "app ative" calls notifyReady; every other action is
        // ignored.
        if (intent.getAction().equals("app ative")) {
            this.activity.notifyReady();
        }
    }
}
