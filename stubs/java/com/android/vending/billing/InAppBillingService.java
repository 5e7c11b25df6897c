package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for the Google Play in-app billing service behind billing.IabHelper (not served): it
 * supports billing, owns no purchase for the app (every purchase stays unpaid) and gives the
 * intent for its buy screen.
 */
public class InAppBillingService {
	public static final String ACTION_BUY = "com.android.vending.billing.action.BUY";

	final String packageName;

	public InAppBillingService(Context context) {
		packageName = context.getPackageName();
	}

	public boolean isBillingSupported() {
		return true;
	}

	public ArrayList<String> getPurchases() {
		return new ArrayList<String>();
	}

	public Intent getBuyIntent(String sku) {
		Intent intent = new Intent(ACTION_BUY);
		intent.putExtra("package", packageName);
		intent.putExtra("sku", sku);
		return intent;
	}
}
