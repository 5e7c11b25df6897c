/*
 * Forwards each click of the button to the owning dialog's goToLocker, which opens the next screen
 * and finishes the dialog.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.view.View;

/**
 * The install dialog's one button.
 */
final class InstallClickListener implements View.OnClickListener {
	final GOScreenLockInstallDialog owner;

	InstallClickListener(GOScreenLockInstallDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.goToLocker();
	}
}
