/*
 * Tests DialogActivity, the screen that offers payment methods as rows in a dialog. setUp mounts
 * external storage, fixes the Android id and sets the SIM country; start() launches the activity
 * with an "id" extra and idles until the dialog is built. The helpers read the dialog rows, wait
 * for activities that payment threads start, and locate the two paid markers: the SD record file
 * and the "purchased" preference. The tests cover row order per country, each payment path, price
 * choice and how the activity decides a start is already paid.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.evrotia.go.sdk.offeres.GoOfferesPage;
import com.evrotia.go.sdk.offeres.bean.Product;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.data.metadata.PackageMonitor;
import com.getjar.sdk.rewards.GetJarService;
import com.sponsorpay.sdk.android.publisher.t;
import com.tapjoy.sdk.android.publisher.h;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
	/**
	 * The SD record for this device is the encryption of this id followed by the package name, so
	 * changing the id invalidates a record.
	 */
	static final String ANDROID_ID = "a1b2c3d4e5f6";

	Application app;
	DialogActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		setCountry("de");
	}

	/**
	 * The available payment methods and the prices chosen depend on this SIM country.
	 */
	void setCountry(String iso) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
	}

	DialogActivity start() {
		ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class,
				new Intent(app, DialogActivity.class).putExtra("id", "user7"));
		activity = controller.setup().get();
		// Idling lets the dialog that the activity posts during setup be shown before the test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	LinearLayout paymentRows() {
		return (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
	}

	/**
	 * A row LinearLayout contributes the text of its second child, and anything else, a separator
	 * line, contributes "-"; each entry is followed by '|'.
	 */
	String rowsText(LinearLayout rows) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			text.append(row instanceof LinearLayout ? ((TextView) ((LinearLayout) row).getChildAt(1)).getText() : "-")
					.append('|');
		}
		return text.toString();
	}

	/**
	 * Returns null when no row carries that text.
	 */
	View row(String text) {
		LinearLayout rows = paymentRows();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row instanceof LinearLayout && text.equals(((TextView) ((LinearLayout) row).getChildAt(1)).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	// Payments run on threads of their own: waits for the next activity they start.
	Intent awaitStarted() throws InterruptedException {
		// Up to 100 tries 20 ms apart, about two seconds in all, then null; the tests use null to
		// assert that nothing was started.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(20);
		}
		return null;
	}

	File record() {
		return new File(Environment.getExternalStorageDirectory(), "GoTheme/" + app.getPackageName() + ".txt");
	}

	boolean purchasedPref() {
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_WORLD_READABLE).getBoolean("purchased", false);
	}

	// Job 8
	@Test
	public void freshStartShowsPaymentMethodsInOrderSeparatedByLines() throws Exception {
		start();
		// The manifest must declare the PackageMonitor receiver and the GetJarService.
		assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, PackageMonitor.class), 0));
		assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, GetJarService.class), 0));
		assertFalse(activity.isFinishing());
		assertEquals("Get it free with GetJar|-|Buy with Google Play|-|Get it free with SponsorPay|-|"
				+ "Get it free with Tapjoy|-|Get it free with GO Coins|", rowsText(paymentRows()));
	}

	@Test
	public void inChinaInAppBillingIsHiddenAndBadIdsAreSkipped() {
		// For "cn" the Google Play row is left out.
		setCountry("cn");
		start();
		assertEquals("Get it free with GetJar|-|Get it free with SponsorPay|-|Get it free with Tapjoy|-|"
				+ "Get it free with GO Coins|", rowsText(paymentRows()));
		// The dialog is removed so that showDialog builds it again with the new order.
		activity.removeDialog(1);
		// Ids separated by '#': the unknown "x" is skipped, so 3 yields Tapjoy and 2 yields
		// SponsorPay, in that order.
		activity.rewardsReceiver.paymentOrder = "3#x#2";
		activity.showDialog(1);
		assertEquals("Get it free with Tapjoy|-|Get it free with SponsorPay|", rowsText(paymentRows()));
	}

	// Job 9
	@Test
	public void getJarSignsInFindsNoLicenceAndOpensItsPageUnpaid() throws Exception {
		// A Google account lets the sign-in go through; with country "de" the page opens for 60.
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
		start();
		row("Get it free with GetJar").performClick();
		Intent page = awaitStarted();
		assertEquals(GetJarPage.ACTION_PAGE, page.getAction());
		assertEquals("bluemachine_getjar", page.getStringExtra("productId"));
		assertEquals(60, page.getIntExtra("amount", 0));
		// The product id and price are saved in settings as well as being sent on the page intent.
		assertEquals("bluemachine_getjar", activity.settings.getSavedProductId());
		assertEquals(60, activity.settings.getSavedPrice());
		assertFalse(activity.isFinishing());
		assertFalse(purchasedPref());
	}

	@Test
	public void getJarPriceComesFromSavedThenAbsoluteThenGetJarPricesAtLeast60() throws Exception {
		// Only the line for this app's package counts, and the price taken from it is 75.
		SdCardUtil.write(("other.theme#1#300#310\n" + app.getPackageName() + "#0#90#75\n").getBytes(),
				StartupHelper.getPriceFilePath());
		start();
		activity.ensureUserAuth();
		assertEquals(75, activity.price);
		// With the saved prices cleared, the price follows the country: "jp" gives 120 with
		// priceType 1, "us" gives 100 with priceType 0, and "fr" falls to the floor of 60.
		activity.savedPrices.clear();
		setCountry("jp");
		activity.ensureUserAuth();
		assertEquals(120, activity.price);
		assertEquals(1, activity.priceType);
		setCountry("us");
		activity.ensureUserAuth();
		assertEquals(100, activity.price);
		assertEquals(0, activity.priceType);
		setCountry("fr");
		activity.ensureUserAuth();
		assertEquals(60, activity.price);
		// no Google account: the sign-in fails and no page opens
		assertNull(awaitStarted());
	}

	// Job 10
	@Test
	public void inAppBillingSetsUpAndReportsUnpaid() throws Exception {
		start();
		row("Buy with Google Play").performClick();
		Intent buy = awaitStarted();
		assertEquals(InAppBillingService.ACTION_BUY, buy.getAction());
		// The sku is the application package with each dot replaced by an underscore.
		assertEquals("com_evrotia_goscreenlock_theme_bluemachine_getjar", buy.getStringExtra("sku"));
		// even an OK from the buy screen is not paid while the billing service owns nothing
		shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertFalse(activity.isFinishing());
		assertFalse(purchasedPref());
	}

	// Job 11
	@Test
	public void sponsorPayAndTapjoyStartTheirOfferWalls() throws Exception {
		start();
		row("Get it free with SponsorPay").performClick();
		Intent wall = awaitStarted();
		// The wall carries "user7", the "id" extra that start() passes in.
		assertEquals(t.ACTION_OFFER_WALL, wall.getAction());
		assertEquals("user7", wall.getStringExtra("userId"));
		row("Get it free with Tapjoy").performClick();
		assertEquals(h.ACTION_OFFER_WALL, awaitStarted().getAction());
	}

	// Jobs 12 and 13
	@Test
	public void goOffersPlayOffRecordsThePurchaseAndTheNextStartFinishesAsPaid() throws Exception {
		start();
		row("Get it free with GO Coins").performClick();
		Intent offers = awaitStarted();
		// The GO Coins row opens the offers SDK activity with a Product whose id is this app's
		// package.
		assertEquals("com.evrotia.go.sdk.offeres.GoOfferesSdkActivity", offers.getComponent().getClassName());
		Product product = (Product) offers.getParcelableExtra("productList");
		assertEquals(app.getPackageName(), product.getProductId());

		// Status 2 neither finishes the activity nor writes the SD record.
		GoOfferesPage.getInstances(activity).getGoOfferesPlayOffListener().onPlayoff(product, 2);
		assertFalse(activity.isFinishing());
		assertFalse(record().exists());

		// Status 1 counts as paid: it finishes with RESULT_OK, sets the preference, writes the
		// record and opens the install dialog.
		GoOfferesPage.getInstances(activity).getGoOfferesPlayOffListener().onPlayoff(product, 1);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(purchasedPref());
		assertTrue(record().exists());
		assertEquals(GOScreenLockInstallDialog.class.getName(), awaitStarted().getComponent().getClassName());

		// the SD record alone makes the next start paid
		app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
		// Clearing pay_settings too leaves the SD record as the only paid marker.
		app.getSharedPreferences("pay_settings", 0).edit().clear().commit();
		assertTrue(start().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	// Job 7
	@Test
	public void paidStatesFinishAtOnceButAForeignOrTamperedRecordDoesNotCount() {
		// A record built from another device's id must not count as paid.
		SdCardUtil.write(CryptoUtil.encrypt("otherdevice" + app.getPackageName(), "YOUR_CRYPT_KEY16").getBytes(),
				record().getPath());
		assertFalse(start().isFinishing());
		String record = CryptoUtil.encrypt(ANDROID_ID + app.getPackageName(), "YOUR_CRYPT_KEY16");
		// Changing the first character of a valid record must not count either, and the payment
		// dialog is still shown.
		SdCardUtil.write(("0" + record.substring(1)).getBytes(), record().getPath());
		assertFalse(start().isFinishing());
		assertNotNull(ShadowDialog.getLatestDialog());

		record().delete();
		app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("purchased", true).commit();
		assertTrue(start().isFinishing());
		app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
		// Clearing only the preference still finishes, because the paid start left another marker
		// behind.
		assertTrue(start().isFinishing());
		app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
		// A pay_settings "paid" value that holds another device's id does not count as paid.
		app.getSharedPreferences("pay_settings", 0).edit().putString("paid", "otherdevice").commit();
		assertFalse(start().isFinishing());
	}

	// Job 14
	@Test
	public void progressCancelDropsTheGetJarStepAndASavedProductReopensThePage() throws Exception {
		start();
		activity.showProgressDialog("Checking the latest deals");
		ProgressDialog progress = activity.progressDialog;
		// Cancelling the progress dialog closes it, and after that launchRewardsPage opens no
		// page.
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		activity.launchRewardsPage(activity.createLicensableProduct(80), 1);
		assertNull(awaitStarted());

		// A saved product makes the next start reopen the page with the saved amount of 80.
		activity.settings.saveProduct("bluemachine_getjar", 80);
		start();
		Intent page = awaitStarted();
		assertEquals(GetJarPage.ACTION_PAGE, page.getAction());
		assertEquals(80, page.getIntExtra("amount", 0));
	}
}
