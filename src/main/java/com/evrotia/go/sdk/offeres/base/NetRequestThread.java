/*
 * Thread that calls NetActivity.onNetMessage with the request code it was built with, so the call
 * runs on this new thread.
 */
package com.evrotia.go.sdk.offeres.base;

final class NetRequestThread extends Thread {
    final NetActivity activity;
    final int requestCode;

    NetRequestThread(NetActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        this.activity.onNetMessage(this.requestCode);
    }
}
