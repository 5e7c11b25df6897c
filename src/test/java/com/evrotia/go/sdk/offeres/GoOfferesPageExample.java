/*
 * A Robolectric test that plays a host app through the offers page. It starts a local offers
 * server with one user and one offer, registers two Google accounts, and opens the page for a
 * product. It then takes the offer, installs and opens the offered app, and runs the service the
 * SDK starts. Finally it buys through the account picker, printing each screen's texts and the
 * server's received messages along the way.
 */
package com.evrotia.go.sdk.offeres;

import static com.evrotia.go.sdk.offeres.OffersTestSupport.IMEI;
import static com.evrotia.go.sdk.offeres.OffersTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.bean.Product;
import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.view.ViewItem;
import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;


import offersserver.OffersServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A host app opening the GO Offers page against the offers-server stand-in, printing what a person
 * sees. Run: mvn -B test -Dtest=GoOfferesPageExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GoOfferesPageExample {

	/**
	 * Prints every play-off result, so the run shows what the host app would be told.
	 */
	static final class PrintingCallback implements IGoOfferesPlayOffListener {
		public void onPlayoff(Product product, int status) {
			System.out.println("host app callback: onPlayoff(" + product.getProductName() + ", " + status + ")");
		}
	}

	/**
	 * Prints each listed text view only while it is shown, then the offers of whichever adapter
	 * view is shown, then the buy button's label, marked when it is disabled; each tag must exist
	 * in the layout or the cast or call fails.
	 */
	private static void print(GoOfferesSdkActivity activity, String title) {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + title);
		for (String tag : new String[] { "header_right_text", "product_title", "product_msg", "product_prices",
				"product_sub_prices", "user_descript", "framework_loading_error_textview" }) {
			TextView view = (TextView) root.findViewWithTag(tag);
			if (view.isShown()) {
				System.out.println("  " + view.getText());
			}
		}
		for (String tag : new String[] { "layout_listview", "layout_view" }) {
			AdapterView<?> offers = (AdapterView<?>) root.findViewWithTag(tag);
			// isShown is part of the loop condition, so a hidden view's adapter is never read.
			for (int i = 0; offers.isShown() && i < offers.getAdapter().getCount(); i++) {
				DownloadItem offer = (DownloadItem) ((ViewItem) offers.getAdapter().getItem(i)).getData();
				System.out.println("  offer: " + offer.title + " - " + offer.description + " (" + offer.coins + ")");
			}
		}
		View buy = root.findViewWithTag("product_btn_buy");
		System.out.println("  [" + ((TextView) buy).getText() + (buy.isEnabled() ? "]" : "] (disabled)"));
	}

	@Test
	public void hostAppOpensGoOffers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OffersServer server = OffersTestSupport.startServer();
		server.addUser(IMEI, 5);
		server.addOffer(7, "com.example.game", "Space Game", 30, "k001");
		// Two accounts are added so the account picker that opens on purchase has two entries to
		// count.
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@gmail.com", "com.google"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("work@gmail.com", "com.google"));

		GoOfferesPage page = GoOfferesPage.getInstances(app);
		page.setKey("YOUR_GO_OFFERES_KEY", "YOUR_GO_OFFERES_SECRET");
		page.setOfferesCallBack(new PrintingCallback());
		page.setProduct(new Product(app.getPackageName(), "Blue Machine", "A wonderful theme for GO Locker!", 20L,
				false, true, R.drawable.icon));
		page.showPage();
		// Robolectric records activities started from the application instead of running them, so
		// the activity is built from that intent and taken through its lifecycle by setup.
		Intent intent = shadowOf(app).getNextStartedActivity();
		GoOfferesSdkActivity activity = Robolectric.buildActivity(GoOfferesSdkActivity.class, intent).setup().get();
		View buy = activity.getWindow().getDecorView().findViewWithTag("product_btn_buy");
		AdapterView<?> list = (AdapterView<?>) activity.getWindow().getDecorView().findViewWithTag("layout_listview");
		// Printing before the list is shown would list no offers.
		await(() -> list.isShown());
		print(activity, "offers screen");

		// Clicking item 0 takes the only offer; the SDK starts an activity, whose data string is
		// printed, and the following await checks that the server received the message for that
		// package.
		list.performItemClick(null, 0, 0);
		System.out.println("== took the offer; opened " + shadowOf(app).getNextStartedActivity().getDataString());
		await(() -> server.received.contains("a000 com.example.game"));
		OffersTestSupport.installAndOpen("com.example.game");
		// A one-slot array lets the lambda keep the started service's intent, because a lambda can
		// capture only effectively final locals.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
		System.out.println("== installed; the SDK started " + started[0].getComponent().getShortClassName());
		// Robolectric does not run started services on its own, so the service is built from the
		// recorded intent and given one start command with flags 0 and start id 1; the buy button
		// becomes enabled after this.
		Robolectric.buildService(GoOfferesService.class, started[0]).create().startCommand(0, 1);
		await(() -> buy.isEnabled());
		System.out.println("== stand-in received: " + server.received);
		print(activity, "after the app was installed and opened");

		buy.performClick();
		System.out.println("== account picker: " + ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter()
				.getCount() + " Google accounts; choosing the first");
		// Choosing the first account finishes the purchase; the test waits for the activity to
		// finish before it reads the latest toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> activity.isFinishing());
		System.out.println("== toast: " + ShadowToast.getTextOfLatestToast() + "; screen closed");
		server.stop();
	}
}
