package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * Closes the progress dialog on the main thread.
 */
final class DismissProgressRunnable implements Runnable {
	final DialogActivity owner;

	DismissProgressRunnable(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Posted by payment threads, which may not touch the dialog themselves.
		owner.dismissProgress();
	}
}
