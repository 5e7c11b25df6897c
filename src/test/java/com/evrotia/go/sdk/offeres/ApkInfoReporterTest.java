package com.evrotia.go.sdk.offeres;

import static com.evrotia.go.sdk.offeres.OffersTestSupport.IMEI;
import static com.evrotia.go.sdk.offeres.OffersTestSupport.action;
import static com.evrotia.go.sdk.offeres.OffersTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.bean.RecordInfo;
import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.core.AppConstants;
import com.evrotia.go.sdk.offeres.data.AccountTask;
import com.evrotia.go.sdk.offeres.network.NetworkMonitorClient;
import com.evrotia.go.sdk.offeres.network.NetworkType;
import com.evrotia.go.sdk.offeres.network.OfferHttpClient;
import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.OfferResponse;
import com.evrotia.go.sdk.offeres.network.ProgressDispatcher;
import com.evrotia.go.sdk.offeres.network.ProgressListener;
import com.evrotia.go.sdk.offeres.report.ApkInfoReporter;
import com.evrotia.go.sdk.offeres.storage.RequestQueue;
import com.evrotia.go.sdk.offeres.storage.RequestType;
import com.evrotia.go.sdk.offeres.util.Md5Utils;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.util.OffersUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import offersserver.OffersServer;

import org.apache.http.HttpHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Each test gets a fresh offers server from setUp, stopped in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInfoReporterTest {
	private OffersServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = OffersTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private OfferBean offer(int id, String packageName) {
		OfferBean offer = new OfferBean();
		offer.id = "" + id;
		offer.name = packageName;
		// The download points at the test server.
		offer.url = server.url() + "files/" + packageName + ".apk";
		return offer;
	}

	private Notification notification(String packageName) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are looked up with the package name's hash code as their id.
		return shadowOf(nm).getNotification(packageName.hashCode());
	}

	@Test
	public void stepsOfAnOfferAreReportedStoredAndRewarded() throws Exception {
		// The user starts with 5 coins and the offer pays 30, so 35 after the final step.
		server.addUser(IMEI, 5);
		server.addOffer(7, "com.example.game", "Game", 30, "k001");
		OfferBean offer = offer(7, "com.example.game");
		ShadowApplication shadowApp = shadowOf(app);

		new ApkInfoReporter(app, offer, "a000", 1);
		await(() -> "a000".equals(action("com.example.game")));

		// The second step starts GoOfferesService but posts no notification yet.
		new ApkInfoReporter(app, offer, "b000", 1);
		await(() -> "b000".equals(action("com.example.game")));
		assertEquals(GoOfferesService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(null, notification("com.example.game"));

		// Only the step with the offer's own key rewards: a notification, the "app ative"
		// broadcast, then the service stops.
		new ApkInfoReporter(app, offer, "k001", 1);
		await(() -> "k001".equals(action("com.example.game")));
		await(() -> notification("com.example.game") != null);
		assertEquals("You got 30 GO Coins",
				notification("com.example.game").extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		boolean broadcast = false;
		for (Intent intent : shadowApp.getBroadcastIntents()) {
			broadcast |= "app ative".equals(intent.getAction());
		}
		assertTrue(broadcast);
		Intent[] stopped = new Intent[1];
		await(() -> (stopped[0] = shadowApp.getNextStoppedService()) != null);
		assertEquals(GoOfferesService.class.getName(), stopped[0].getComponent().getClassName());
		assertEquals(35, server.coins(IMEI));
		// The server saw each step once, in order, with the package.
		assertEquals("[a000 com.example.game, b000 com.example.game, k001 com.example.game]", server.received.toString());
	}

	@Test
	public void reportFailingThirtyTimesRaisesErrorReport() throws Exception {
		// A port freed just before use, so nothing listens and every report fails.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		AppConstants.SERVER_URL = "http://127.0.0.1:" + port + "/api/";
		new ApkInfoReporter(app, offer(8, "com.example.closed"), "a000", 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(nm).getAllNotifications().size() > 0);
		Notification report = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("GO Coins could not be reported.", report.tickerText.toString());
		// The error notification offers a file attachment holding the error message.
		Uri attachment = shadowOf(report.contentIntent).getSavedIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(attachment.toString().startsWith("file:///"));
		assertTrue(new String(Files.readAllBytes(new File(attachment.getPath()).toPath())).contains("errorMsg : "));
		await(() -> OfferLog.readLog().length() > 0);
	}

	@Test
	public void recordTimeIsGmt8AndDigestsCoverTheWholeInput() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A default zone far from GMT+8 shows createTime is written in GMT+8 regardless; the
		// default is restored in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
			gmt8.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			long created = gmt8.parse(new RecordInfo(7, "url", "rd", "md5", "a000", 1).createTime).getTime();
			assertTrue(Math.abs(System.currentTimeMillis() - created) < 60000);
		} finally {
			TimeZone.setDefault(zone);
		}
		// A non-ASCII character, so hashing only part of its encoding would give another digest;
		// md5Upper is upper case, fileMd5 lower.
		assertEquals("66DDCD97CFDEABB2F6FB8A999B4BC76F", OffersUtils.md5Upper("\u00e9"));
		File apk = File.createTempFile("offer", ".apk");
		Files.write(apk.toPath(), "apk 12".getBytes());
		assertEquals("0d8e47663be2c2a8bd080e68e0c8f045", Md5Utils.fileMd5(apk));
	}

	@Test
	public void repliesReachTheMainThreadAndWapKeepsItsGateway() throws Exception {
		server.putFile("reply.txt", "reply".getBytes());
		Thread[] completedOn = new Thread[1];
		ProgressDispatcher dispatcher = ProgressDispatcher.getInstance(new ProgressListener() {
			public void onComplete(OfferResponse response, double time) {
				completedOn[0] = Thread.currentThread();
			}

			public void onNoNetwork(OfferRequest request, double time) {
			}

			public void onRequestStart(OfferRequest request, double time) {
			}

			public void onHttpError(OfferResponse response, double time) {
			}

			public void onResponseStart(OfferRequest request, double time) {
			}

			public void onProgress(OfferRequest request, int current, int total) {
			}

			public void onException(OfferResponse response, double time) {
			}
		});
		// Cleared so only this request is on the queue.
		dispatcher.queue.clear();
		dispatcher.queue.enqueue(new OfferRequest(app, 513, server.url() + "files/reply.txt"));
		await(() -> completedOn[0] != null);
		// onComplete runs on the main thread, not on the worker.
		assertEquals(Looper.getMainLooper().getThread(), completedOn[0]);

		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		assertEquals(NetworkType.NETWORK_MOBILE, OffersUtils.getNetworkType(app));
		// The cmwap APN sends requests through the gateway proxy asserted below.
		shadowOf(mobile).setExtraInfo("cmwap");
		OfferRequest request = new OfferRequest(app, 257, server.url());
		HttpHost gateway = new HttpHost("10.0.0.172", 80);
		assertEquals(gateway, new OfferHttpClient(request).getParams().getParameter("http.route.default-proxy"));
		NetworkMonitorClient.getInstance(request);
		// Read while still on mobile, before Wi-Fi is switched on.
		Object sharedProxy = NetworkMonitorClient.getInstance(request).getParams().getParameter("http.route.default-proxy");
		OffersTestSupport.setWifi(true);
		NetworkMonitorClient.getInstance(request);
		assertEquals(gateway, sharedProxy);
	}

	@Test
	public void storageKeepsUserInfoImagesAndLog() throws Exception {
		UserInfo.saveUserInfo(app, new AccountTask(app, "a@example.com"));
		JSONObject header = UserInfo.loadUserInfo(app);
		assertEquals("a@example.com", header.getString("account"));
		assertEquals(IMEI, header.getString("imei"));

		byte[] image = { 1, 2, 3, 4 };
		server.putFile("icon.png", image);
		String url = server.url() + "files/icon.png";
		// The first request fills the cache.
		assertArrayEquals(image, RequestQueue.getInstance().request(app, 513, url, RequestType.FILE));
		byte[] newer = { 5, 6 };
		server.putFile("icon.png", newer);
		OfferRequest fresh = new OfferRequest(app, 513, url);
		// Bypassing the cache fetches the newer file and stores it.
		fresh.useCache = false;
		fresh.requestType = RequestType.FILE;
		assertArrayEquals(newer, fresh.execute(null).responseBytes);
		server.stop();
		// With the server stopped, the cached request now returns the newer bytes.
		assertArrayEquals(newer, RequestQueue.getInstance().request(app, 513, url, RequestType.FILE));
		RequestQueue.getInstance().save(app, "imei", RequestType.DATABASE, "uuid-1".getBytes());
		assertEquals("uuid-1", new String(RequestQueue.getInstance().load(app, 2001, "imei", RequestType.DATABASE)));

		OfferLog.initContext(app);
		OfferLog.writeLog("secret offer log");
		String log = OfferLog.readLog();
		assertTrue(log.length() > 0);
		// readLog does not return the written text as it was written.
		assertFalse(log.contains("secret"));
		OfferLog.clearLog();
		assertEquals("", OfferLog.readLog());
		assertNotNull(log);
	}
}
