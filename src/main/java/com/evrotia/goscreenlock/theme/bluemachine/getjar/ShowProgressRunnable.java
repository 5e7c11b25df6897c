package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * Shows the progress dialog on the main thread.
 */
final class ShowProgressRunnable implements Runnable {
	final DialogActivity owner;
	final String msg;

	ShowProgressRunnable(DialogActivity owner, String msg) {
		this.owner = owner;
		this.msg = msg;
	}

	@Override
	public final void run() {
		// Posted from payment threads, since the dialog may only be shown on the main thread.
		owner.showProgressDialog(msg);
	}
}
