package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.DialogInterface;

/**
 * The progress dialog's Cancel button: cancels the dialog, see ProgressCancelListener.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final DialogActivity owner;

	CancelClickListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel, not dismiss, so the dialog's OnCancelListener runs.
		dialog.cancel();
	}
}
