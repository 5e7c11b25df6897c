/*
 * Robolectric tests drive the offers page end to end against a local offers server. Each test
 * starts the server with two offers in setUp. It then opens the page the way a host app would,
 * through GoOfferesPage, and waits on the main looper for the text and views that network replies
 * produce, looking them up by tag. The statuses list is handed to a Callback registered on the
 * page, so tests read the play-off statuses it reports in order.
 */
package com.evrotia.go.sdk.offeres;

import static com.evrotia.go.sdk.offeres.OffersTestSupport.IMEI;
import static com.evrotia.go.sdk.offeres.OffersTestSupport.action;
import static com.evrotia.go.sdk.offeres.OffersTestSupport.await;
import static com.evrotia.go.sdk.offeres.OffersTestSupport.installAndOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.bean.Product;
import com.evrotia.go.sdk.offeres.core.AppConstants;
import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.report.OfferRepository;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.view.LoadingViewGroup;
import com.evrotia.go.sdk.offeres.view.RecycleImageView;
import com.evrotia.go.sdk.offeres.view.ViewItem;
import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import offersserver.OffersServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoOfferesPageTest {
	/**
	 * Started fresh for each test in setUp and stopped in tearDown, so offers, users and received
	 * reports never carry over between tests.
	 */
	private OffersServer server;
	private Application app;
	/**
	 * Filled by Callback in the order the page reports statuses; tests compare its toString, such
	 * as "[1]".
	 */
	private final List<Integer> statuses = new ArrayList<Integer>();

	/**
	 * Records only the status and ignores the product it is reported with.
	 */
	static final class Callback implements IGoOfferesPlayOffListener {
		final List<Integer> statuses;

		Callback(List<Integer> statuses) {
			this.statuses = statuses;
		}

		public void onPlayoff(Product product, int status) {
			statuses.add(status);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = OffersTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// The game pays 30 coins and the chat 10, which gives the totals 35 and 45 asserted later;
		// the action strings are the ones the test expects to find in the repository rows.
		server.addOffer(7, "com.example.game", "Game", 30, "k001");
		server.addOffer(8, "com.example.chat", "Chat", 10, "b000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** As a host app opens the page. */
	private GoOfferesSdkActivity showPage() {
		// The page is fully configured before showPage is called, because showPage starts the SDK
		// activity with what has been set so far.
		GoOfferesPage page = GoOfferesPage.getInstances(app);
		page.setKey("KEY", "SECRET");
		page.setOfferesCallBack(new Callback(statuses));
		// A price of 20 with 5 coins yields "You need 15"; with 25 coins the buy button is enabled
		// and 5 coins are left.
		page.setProduct(new Product("com.example.theme", "Blue Machine", "A theme for GO Locker", 20L, false, true,
				R.drawable.icon));
		page.showPage();
		// Robolectric records the started activity but does not launch it, so the recorded intent
		// is used to build the activity by hand.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(GoOfferesSdkActivity.class, intent).setup().get();
	}

	/**
	 * Searches by tag across the whole activity window, so any view the page has added can be
	 * found.
	 */
	private static View view(GoOfferesSdkActivity activity, String tag) {
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	private static String text(GoOfferesSdkActivity activity, String tag) {
		return ((TextView) view(activity, tag)).getText().toString();
	}

	private static void awaitText(GoOfferesSdkActivity activity, String tag, String text) throws Exception {
		// Requires visibility as well as the text, since a view can hold the expected text while
		// it is still hidden.
		await(() -> text.equals(text(activity, tag)) && view(activity, tag).isShown());
	}

	@Test
	public void screenShowsProductCoinsAndOffers() throws Exception {
		server.addUser(IMEI, 5);
		assertNotNull(GoOfferesPage.getGoOfferesIcon(app));
		OfferLog.initContext(app);
		// A logged failure is left behind so the page has something to report; the last wait
		// checks that the log is emptied once the report reaches the server.
		OfferLog.writeLog("an earlier failure");
		assertFalse(OfferLog.readLog().isEmpty());
		GoOfferesSdkActivity activity = showPage();
		awaitText(activity, "product_sub_prices", "You need 15");
		assertEquals("Blue Machine", text(activity, "product_title"));
		assertEquals("A theme for GO Locker", text(activity, "product_msg"));
		assertEquals("20", text(activity, "product_prices"));
		assertEquals("My GO Coins: 5", text(activity, "header_right_text"));
		assertTrue(view(activity, "user_descript").isShown());
		AdapterView<?> list = (AdapterView<?>) view(activity, "layout_listview");
		assertTrue(list.isShown());
		// With the server's default style the offers appear in the list, not in the grid.
		assertFalse(view(activity, "layout_view").isShown());
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(view(activity, "product_btn_buy").isEnabled());
		await(() -> server.received.contains("report type1") && OfferLog.readLog().isEmpty());
	}

	@Test
	public void screenWithoutProductCloses() {
		// Built without the intent that showPage produces, the activity has no product, so it
		// finishes at once with the timeout toast.
		GoOfferesSdkActivity activity = Robolectric.buildActivity(GoOfferesSdkActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals("The operation timed out, please try again.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void takenOffersAreReportedOnInstallAndOpenAndEarnCoins() throws Exception {
		server.addUser(IMEI, 5);
		// Style 2 makes the page show its offers in the grid instead of the list.
		server.style = 2;
		GoOfferesSdkActivity activity = showPage();
		AdapterView<?> grid = (AdapterView<?>) view(activity, "layout_view");
		await(() -> grid.isShown() && grid.getAdapter().getCount() == 2);
		// The grid order is not fixed, so the test finds the position of offer 7, and 1 - game is
		// the other one.
		int game = ((DownloadItem) ((ViewItem) grid.getAdapter().getItem(0)).getData()).id == 7 ? 0 : 1;
		// Taking the game offer opens its download as an ACTION_VIEW intent for the package's apk.
		grid.performItemClick(null, game, game);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertTrue(opened.getDataString().endsWith("com.example.game.apk"));
		grid.performItemClick(null, 1 - game, 1 - game);
		// Each taken offer becomes a row in OfferRepository.
		await(() -> OfferRepository.getOffers(app).size() == 2);

		// the game pays when first opened: ApkInfoReporter starts the service, which Android runs
		installAndOpen("com.example.game");
		// A one-element array lets the lambda hand the started service intent back out.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		// Until the service runs, the game's row keeps its first action.
		assertEquals("b000", action("com.example.game"));
		// Robolectric does not run started services, so the test creates the service and delivers
		// the start command itself.
		Robolectric.buildService(GoOfferesService.class, started[0]).create().startCommand(0, 1);
		await(() -> "k001".equals(action("com.example.game")));
		// 5 starting coins plus the game's 30 gives 35.
		awaitText(activity, "header_right_text", "My GO Coins: 35");
		// The service stops itself once its work is done.
		assertEquals(GoOfferesService.class.getName(), shadowOf(app).getNextStoppedService().getComponent()
				.getClassName());

		// the chat pays when installed, after the service was stopped
		installAndOpen("com.example.chat");
		await(() -> "k001".equals(action("com.example.chat")));
		// 35 plus the chat's 10 gives 45, which covers the price of 20, so the buy button becomes
		// enabled.
		awaitText(activity, "header_right_text", "My GO Coins: 45");
		assertTrue(view(activity, "product_btn_buy").isEnabled());
		assertFalse(grid.isShown());
		// The game must be reported with its first action only once, even though it went through
		// both install paths.
		assertEquals(1, Collections.frequency(server.received, "b000 com.example.game"));
		assertEquals(45, server.coins(IMEI));
	}

	@Test
	public void purchaseWithTwoAccountsAsksAndBuys() throws Exception {
		// With two Google accounts, buying must ask which account to use.
		server.addUser(IMEI, 25);
		AccountManager accounts = AccountManager.get(app);
		shadowOf(accounts).addAccount(new Account("first@gmail.com", "com.google"));
		shadowOf(accounts).addAccount(new Account("second@gmail.com", "com.google"));
		GoOfferesSdkActivity activity = showPage();
		await(() -> view(activity, "product_btn_buy").isEnabled());
		view(activity, "product_btn_buy").performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, picker.getListView().getAdapter().getCount());
		// Picking the second account; the server must record that account against the purchase.
		shadowOf(picker).clickOnItem(1);
		await(() -> activity.isFinishing());
		// 25 coins minus the price of 20 leaves the 5 shown in the toast.
		assertEquals("[1]", statuses.toString());
		assertEquals("Purchased successfully. GO Coins left: 5", ShadowToast.getTextOfLatestToast());
		assertTrue(server.purchased(IMEI, "com.example.theme"));
		assertEquals("second@gmail.com", server.account(IMEI));
	}

	@Test
	public void refusedPurchaseSaysCantBuy() throws Exception {
		server.addUser(IMEI, 25);
		GoOfferesSdkActivity activity = showPage();
		await(() -> view(activity, "product_btn_buy").isEnabled());
		// The button was enabled with 25 coins; the server then drops the user to 3, so it refuses
		// the purchase and the page reports status 4 and stays open.
		server.addUser(IMEI, 3);
		view(activity, "product_btn_buy").performClick();
		await(() -> !statuses.isEmpty());
		assertEquals("[4]", statuses.toString());
		assertEquals("Sorry, you can't buy this now.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void failuresShowMessagesWithRetryAndBackAsks() throws Exception {
		server.addUser(IMEI, 5);
		// A null active network is how the helper models being offline.
		OffersTestSupport.setWifi(false);
		GoOfferesSdkActivity activity = showPage();
		awaitText(activity, "framework_loading_error_textview",
				"No network connection. Please check your network and retry.");
		OffersTestSupport.setWifi(true);
		// Retrying after wifi returns must load the product screen again.
		view(activity, "framework_loading_error_btn_view").performClick();
		awaitText(activity, "product_sub_prices", "You need 15");

		ServerSocket cut = new ServerSocket(0);
		// Answers every request with a chunked body that announces 0x100 bytes but sends only
		// seven, then closes; the loop ends when closing the socket makes accept throw.
		new Thread(() -> {
			try {
				while (true) {
					try (Socket client = cut.accept()) {
						client.getInputStream().read(new byte[4096]);
						client.getOutputStream().write(
								"HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\ncut off".getBytes());
					}
				}
			} catch (IOException closed) {
			}
		}).start();
		// SERVER_URL is static and is shared by every request the SDK makes, so it is set back to
		// the real server afterwards.
		AppConstants.SERVER_URL = "http://127.0.0.1:" + cut.getLocalPort() + "/api/";
		// This broadcast is what the test uses to make the open page reload.
		app.sendBroadcast(new Intent("app ative"));
		awaitText(activity, "framework_loading_error_textview", "The connection timed out. Please retry.");
		cut.close();
		AppConstants.SERVER_URL = server.url();

		server.maintenance = true;
		app.sendBroadcast(new Intent("app ative"));
		awaitText(activity, "framework_loading_error_textview", "Under maintenance, come back soon.");
		server.maintenance = false;
		view(activity, "framework_loading_error_btn_view").performClick();
		awaitText(activity, "product_sub_prices", "You need 15");

		// A plain file that is not gzip yields the same maintenance message as a real maintenance
		// reply.
		server.putFile("plain.txt", "not gzip".getBytes());
		AppConstants.SERVER_URL = server.url() + "files/plain.txt";
		app.sendBroadcast(new Intent("app ative"));
		awaitText(activity, "framework_loading_error_textview", "Under maintenance, come back soon.");

		// The port is bound and then closed so nothing listens on it, and the refused connection
		// is shown as a timeout.
		ServerSocket socket = new ServerSocket(0);
		AppConstants.SERVER_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
		socket.close();
		app.sendBroadcast(new Intent("app ative"));
		awaitText(activity, "framework_loading_error_textview", "The connection timed out. Please retry.");

		// Back does not leave at once; it asks with a dialog whose positive button is "Exit".
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's result is posted to the main looper, so it must run before finishing can be
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorPanelAndImagesHoldWithoutTextAndAfterReattach() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		activity.setContentView(frame);
		LoadingViewGroup loading = new LoadingViewGroup(activity);
		frame.addView(loading);
		// Null text and a null listener must not throw; the later call with text must still show
		// the retry button.
		loading.showError(null, null);
		shadowOf(Looper.getMainLooper()).idle();
		loading.showError("Retry?", v -> {
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, loading.findViewWithTag("framework_loading_error_btn_view").getVisibility());

		RecycleImageView image = new RecycleImageView(activity, null);
		frame.addView(image);
		// A null source must still leave a bitmap drawable, and detaching and reattaching the view
		// must not recycle that bitmap.
		image.loadImage(activity, null, false);
		frame.removeView(image);
		frame.addView(image);
		assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
	}
}
