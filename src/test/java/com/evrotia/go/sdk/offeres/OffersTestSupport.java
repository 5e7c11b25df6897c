/*
 * Shared helpers for the offers tests. startServer turns wifi on, gives the telephony shadow a
 * fixed device id, starts the local server and points the static AppConstants.SERVER_URL at it.
 * The other helpers switch wifi, read a package's action from OfferRepository, and make a package
 * look installed and running. await polls a condition while it drains the main looper.
 */
package com.evrotia.go.sdk.offeres;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.core.AppConstants;
import com.evrotia.go.sdk.offeres.report.OfferRepository;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import offersserver.OffersServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the offers-server stand-in on 127.0.0.1 and points the SDK at it; the device is on wifi
 * with imei IMEI.
 */
final class OffersTestSupport {
	/**
	 * The device id reported by the telephony shadow; the tests key server users and coin balances
	 * by it.
	 */
	static final String IMEI = "356938035643809";

	static OffersServer startServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		setWifi(true);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		OffersServer server = OffersServer.start();
		AppConstants.SERVER_URL = server.url();
		return server;
	}

	static void setWifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A connected wifi NetworkInfo for on, and null for no active network at all.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The action that the apkinfo table holds for the package, null when it holds none. */
	static String action(String packageName) {
		// Returns the first row whose name matches.
		for (OfferBean row : OfferRepository.getOffers(RuntimeEnvironment.getApplication())) {
			if (row.name.equals(packageName)) {
				return row.action;
			}
		}
		return null;
	}

	/** The package is installed, Android hands PACKAGE_ADDED to the manifest's receivers, and it is opened. */
	static void installAndOpen(String packageName) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo installed = new PackageInfo();
		installed.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// Each receiver that the manifest registers for PACKAGE_ADDED is built by reflection and
		// called directly on this thread, so its work starts before the method returns.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
		}
		// Listing the package as the only running process is what makes it look opened.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = packageName;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				Collections.singletonList(process));
	}

	/** Runs the main looper until the request threads have brought about the condition. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Fails after 15 seconds, so a condition that never holds cannot hang the run.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Idling runs results that background threads have posted; the short sleep gives those
			// threads time to progress.
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// One last idle runs any work posted alongside the change that made the condition true.
		ShadowLooper.idleMainLooper();
	}
}
