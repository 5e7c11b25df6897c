/*
 * Runs payment results on its looper's thread: SHOW_PAYMENT opens the owner's dialog 1, and
 * PURCHASED calls onPurchased.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread what the payment services report from theirs.
 */
final class ResultHandler extends Handler {
	static final int SHOW_PAYMENT = 1;
	static final int PURCHASED = 2;

	final DialogActivity owner;

	ResultHandler(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive after the activity has begun finishing are dropped, so nothing is
		// shown on a closing screen.
		if (owner.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case SHOW_PAYMENT:
			owner.showDialog(1);
			break;
		case PURCHASED:
			owner.onPurchased();
			break;
		default:
			break;
		}
	}
}
