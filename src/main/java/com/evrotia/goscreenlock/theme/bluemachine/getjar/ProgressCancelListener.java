package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.DialogInterface;

/**
 * Cancelling the progress gives up the GetJar step under way: the activity turns busy, so a late
 * answer opens no page, and the sign-in no longer waits.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final DialogActivity owner;

	ProgressCancelListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Committed to preferences at once, so the cleared flag holds even if the activity is gone
		// when the sign-in answers.
		owner.settings.setWaiting(false);
		owner.setBusy(true);
	}
}
