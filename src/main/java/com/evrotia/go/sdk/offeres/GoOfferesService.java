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
import com.evrotia.go.sdk.offeres.util.OffersUtils;

import java.util.List;

/**
 * Runs while a taken offer waits: reports its install (b000) and its first open (k001), and stops
 * when no offer waits.
 */
public class GoOfferesService extends Service {

	static final long CHECK_INTERVAL = 5000;

	Handler handler = new Handler();
	private Runnable checkRunnable = new OfferCheckRunnable(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(checkRunnable);
		handler.post(checkRunnable);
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
			if (offer.imageUrl.equals("a000") && OffersUtils.isInstalled(this, offer.name)) {
				new ApkInfoReporter(this, offer, "b000", 0);
			} else if (offer.imageUrl.equals("b000") && isRunning(offer.name)) {
				new ApkInfoReporter(this, offer, "k001", 0);
			}
			waiting |= !offer.imageUrl.equals("k001");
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

final class OfferCheckRunnable implements Runnable {
	final GoOfferesService service;

	OfferCheckRunnable(GoOfferesService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkOffers();
	}
}
