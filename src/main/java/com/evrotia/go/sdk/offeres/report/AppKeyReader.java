package com.evrotia.go.sdk.offeres.report;

import android.content.Context;

import com.evrotia.go.sdk.offeres.util.OfferPrefs;

public final class AppKeyReader {

	/**
	 * The key the host app gave GoOfferesPage.setKey.
	 */
	public static String getAppKey(Context context) {
		// The value stored under "appkey" in OfferPrefs.
		return OfferPrefs.getString(context, "appkey");
	}
}
