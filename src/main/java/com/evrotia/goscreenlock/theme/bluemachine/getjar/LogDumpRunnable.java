package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * Copies logcat to the SD card on a thread of its own.
 */
final class LogDumpRunnable implements Runnable {
	final DialogActivity owner;

	LogDumpRunnable(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Runs the static dump, which blocks while copying, away from the main thread.
		DialogActivity.dumpLogcat();
	}
}
