package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Per-country prices from res/values/prices.xml ("country:price" items, "others" for the rest).
 */
final class PriceConfig {
	// SIM country, else the locale's country, lower case
	static String getCountryKey(Context context) {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String country = telManager != null ? telManager.getSimCountryIso() : null;
		if (country == null || country.equals("")) {
			country = Locale.getDefault().getCountry();
		}
		return country.toLowerCase();
	}

	static HashMap loadAbsolutePrices(Context context) {
		return load(context.getResources().getStringArray(R.array.absolute_prices));
	}

	static HashMap loadGetJarPrices(Context context) {
		return load(context.getResources().getStringArray(R.array.getjar_prices));
	}

	private static HashMap load(String[] items) {
		HashMap prices = new HashMap();
		for (String item : items) {
			String[] parts = item.split(":");
			prices.put(parts[0], Integer.valueOf(parts[1]));
		}
		return prices;
	}
}
