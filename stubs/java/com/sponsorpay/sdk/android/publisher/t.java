package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for SponsorPay's offer wall (no SponsorPay SDK is served): a(context, userId, appId)
 * gives the intent that opens the offer wall for the user and app.
 */
public class t {
	public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.action.OFFER_WALL";

	public static Intent a(Context context, String userId, String appId) {
		Intent intent = new Intent(ACTION_OFFER_WALL);
		intent.putExtra("userId", userId);
		intent.putExtra("appId", appId);
		intent.putExtra("package", context.getPackageName());
		return intent;
	}
}
