/*
 * Drives the purchase dialog activity under Robolectric, launched with an "id" extra, and prints
 * what each picked payment row leads to. run() first sets a mounted external storage, an Android
 * id and one account of type com.google. start() then builds the activity and idles the main
 * looper. pick() clicks a row of the dialog's content list and waits for the activity that click
 * starts. Rows 0, 2 and 8 are picked in that order, with results fed back through the shadows, and
 * a second start() shows what a later launch does.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.GoOfferesPage;
import com.evrotia.go.sdk.offeres.bean.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Does what GO Locker does: starts DialogActivity with the extra "id" and lets a user pick payment
 * methods. Run: mvn -B test -Dtest=ThemePurchaseExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ThemePurchaseExample {
	Application app;

	/**
	 * The main looper is idled after setup so work posted during creation has run before the
	 * caller reads the dialog or the activity's fields.
	 */
	DialogActivity start() {
		DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
				new Intent(app, DialogActivity.class).putExtra("id", "user7")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper each round,
	 * because the click may start its activity only after posted work runs. It returns null if
	 * nothing starts in that time. Each row must be a LinearLayout whose second child is a
	 * TextView label.
	 */
	Intent pick(LinearLayout rows, int index) throws InterruptedException {
		View row = rows.getChildAt(index);
		System.out.println("pick: " + ((TextView) ((LinearLayout) row).getChildAt(1)).getText());
		row.performClick();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so a later pick sees only
			// activities started after this one.
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				System.out.println("  started: " + intent + " " + intent.getExtras());
				return intent;
			}
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));

		DialogActivity activity = start();
		LinearLayout rows = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		System.out.println("payment dialog (order " + activity.rewardsReceiver.paymentOrder + "):");
		// Children that are not LinearLayouts print as a dash line rather than a label.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			System.out.println("  " + (row instanceof LinearLayout
					? ((TextView) ((LinearLayout) row).getChildAt(1)).getText() : "----"));
		}

		pick(rows, 0);
		System.out.println("  GetJar price " + activity.price + ", paid: " + activity.isFinishing());

		Intent buy = pick(rows, 2);
		// receiveResult looks up the request under which this exact intent was started, so buy
		// must be the intent pick returned. RESULT_OK comes back with an empty data intent.
		shadowOf(activity).receiveResult(buy, android.app.Activity.RESULT_OK, new Intent());
		System.out.println("  billing result code " + shadowOf(activity).getResultCode() + ", paid: "
				+ activity.isFinishing());

		Intent offers = pick(rows, 8);
		// The intent row 8 starts carries the product as the parcelable extra "productList", which
		// is passed straight to the play-off listener with status 1.
		Product product = (Product) offers.getParcelableExtra("productList");
		System.out.println("GO Offers play-off, status 1");
		GoOfferesPage.getInstances(activity).getGoOfferesPlayOffListener().onPlayoff(product, 1);
		System.out.println("  finishing: " + activity.isFinishing() + ", result code " + shadowOf(activity).getResultCode()
				+ ", opened: " + shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());

		// A second launch with the same id, after the play-off above. The line prints whether it
		// finishes at once.
		activity = start();
		System.out.println("next start finishes at once as paid: " + activity.isFinishing());
	}
}
