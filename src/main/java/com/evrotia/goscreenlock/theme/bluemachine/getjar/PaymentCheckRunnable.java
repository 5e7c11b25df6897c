package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * Watches the payment started beside it: a GetJar step (sign-in, licence check, prices) whose
 * progress still shows TIMEOUT ms after it started is given up like a cancel.
 */
final class PaymentCheckRunnable implements Runnable {
	static final long TIMEOUT = 30000L;

	final DialogActivity owner;

	PaymentCheckRunnable(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// An interrupt ends the watch without giving anything up.
			Thread.sleep(TIMEOUT);
		} catch (InterruptedException e) {
			return;
		}
		owner.lastTime = System.currentTimeMillis();
		// Given up only while the dialog still shows and startTime lies TIMEOUT or more back, so a
		// step started later keeps running.
		if (!owner.isFinishing() && owner.progressDialog != null && owner.progressDialog.isShowing()
				&& owner.lastTime - owner.startTime >= TIMEOUT) {
			owner.setBusy(true);
		}
	}
}
