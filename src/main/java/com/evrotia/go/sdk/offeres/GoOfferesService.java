/*
 * Polls the taken offers every five seconds while any of them sits in the installed state b000.
 * Each check reads the signed apkinfo rows and reports k001 for an installed offer whose process
 * is running. It then either schedules the next check on the handler or stops the service.
 * onStartCommand restarts the cycle with an immediate check, and onDestroy cancels the one
 * waiting.
 */
package com.evrotia.go.sdk.offeres;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.report.ApkInfoReporter;
import com.evrotia.go.sdk.offeres.report.OfferRepository;

import java.util.List;

/**
 * Runs while an installed offer (b000) waits for its first open: reports it (k001), and stops when
 * none waits.
 */
public class GoOfferesService extends Service {

	/**
	 * Milliseconds between checks: 5000, so five seconds.
	 */
	static final long CHECK_INTERVAL = 5000;

	/**
	 * Created with the service on the main thread, so checks run on the main looper.
	 */
	Handler handler = new Handler();
	private Runnable checkRunnable = new OfferCheckRunnable(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing first keeps a single check queued when the service is started again while a
		// check is waiting.
		handler.removeCallbacks(checkRunnable);
		handler.post(checkRunnable);
		// START_STICKY asks the system to recreate the service after it is killed, so polling
		// resumes.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(checkRunnable);
		super.onDestroy();
	}

	final void checkOffers() {
		boolean waiting = false;
		for (OfferBean offer : OfferRepository.loadOffers(this)) {
			// Process names are compared with the package name, which matches an app's default
			// process.
			if (offer.action.equals("b000") && isRunning(offer.name)) {
				new ApkInfoReporter(this, offer, "k001", 0);
			}
			// Any b000 row read in this check keeps the polling going, whether or not it was
			// reported above.
			waiting |= offer.action.equals("b000");
		}
		if (waiting) {
			handler.postDelayed(checkRunnable, CHECK_INTERVAL);
		} else {
			stopSelf();
		}
	}

	private boolean isRunning(String packageName) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null; the package is then treated as not running.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (packageName.equals(process.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
