/*
 * Handler that passes the what code of each message it receives to NetActivity.onMessage.
 */
package com.evrotia.go.sdk.offeres.base;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final NetActivity activity;

    MessageHandler(NetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.onMessage(msg.what);
    }
}
