package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import com.getjar.sdk.listener.EnsureUserAuthListener;

/**
 * GetJar sign-in done: signed in goes on to the licence check, else the wait ends.
 */
final class AuthListener implements EnsureUserAuthListener {
	final DialogActivity owner;

	AuthListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void userAuthCompleted(boolean succeeded) {
		// On failure the waiting flag is cleared and the progress dismissed, so both end together.
		if (succeeded) {
			owner.checkForLicenses();
		} else {
			owner.settings.setWaiting(false);
			owner.dismissProgress();
		}
	}
}
