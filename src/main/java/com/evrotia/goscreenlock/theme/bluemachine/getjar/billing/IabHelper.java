package com.evrotia.goscreenlock.theme.bluemachine.getjar.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;

/**
 * Google Play in-app billing: connects to the billing service, asks what the user owns and runs
 * the purchase flow, whose result comes back through handleActivityResult.
 */
public class IabHelper {

	/** Told whether billing can be used. */
	public interface OnSetupFinishedListener {
		void onSetupFinished(boolean success);
	}

	final Context context;
	final String publicKey;
	InAppBillingService service;
	OnPurchaseFinishedListener purchaseListener;
	int requestCode;
	String sku;

	public IabHelper(Context context, String publicKey) {
		// The application context, so the helper holds no activity after it ends.
		this.context = context.getApplicationContext();
		this.publicKey = publicKey;
	}

	public void prepare() {
		service = new InAppBillingService(context);
	}

	public void startSetup(OnSetupFinishedListener listener) {
		// Without prepare, or after dispose, setup reports false.
		listener.onSetupFinished(service != null && service.isBillingSupported());
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		// Answers on the calling thread before returning, despite the name; prepare must have run.
		listener.onQueryInventoryFinished(service.getPurchases());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener) {
		// Kept for handleActivityResult, which checks the code and whether this SKU is owned
		// afterwards.
		this.sku = sku;
		this.requestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult(service.getBuyIntent(sku), requestCode);
	}

	// The buy screen's answer alone proves nothing: the product counts as paid only when the
	// billing service then owns it.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			// false lets the caller handle other request codes itself.
			return false;
		}
		OnPurchaseFinishedListener listener = purchaseListener;
		// Cleared before the call, so a repeated result is not handled again and returns false.
		purchaseListener = null;
		listener.onPurchaseFinished(resultCode == Activity.RESULT_OK && service != null
				&& service.getPurchases().contains(sku), sku);
		return true;
	}

	public void dispose() {
		service = null;
		purchaseListener = null;
	}
}
