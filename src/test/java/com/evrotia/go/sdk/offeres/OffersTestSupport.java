package com.evrotia.go.sdk.offeres;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evrotia.go.sdk.offeres.core.AppConstants;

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
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Runs the main looper until the request threads have brought about the condition. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}
}
