package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.Context;

import com.evrotia.go.sdk.offeres.util.DeviceUtils;

import java.util.HashMap;

/**
 * Per-country prices from res/values/prices.xml ("country:price" items, "others" for the rest).
 */
final class PriceConfig {
	// SIM country, else the locale's country, lower case
	static String getCountryKey(Context context) {
		return DeviceUtils.getSimCountry(context);
	}

	static HashMap loadAbsolutePrices(Context context) {
		return load(context.getResources().getStringArray(R.array.absolute_prices));
	}

	static HashMap loadGetJarPrices(Context context) {
		return load(context.getResources().getStringArray(R.array.getjar_prices));
	}

	/**
	 * Each item must read "key:integer", e.g. "us:100" maps "us" to 100. An item without a colon
	 * or a number throws, and a repeated key keeps its last price.
	 */
	private static HashMap load(String[] items) {
		HashMap prices = new HashMap();
		for (String item : items) {
			String[] parts = item.split(":");
			prices.put(parts[0], Integer.valueOf(parts[1]));
		}
		return prices;
	}
}
