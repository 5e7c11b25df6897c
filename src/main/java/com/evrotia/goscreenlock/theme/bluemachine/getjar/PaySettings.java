package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's own payment state: paid for which device, the GetJar product waiting to be paid and
 * its price, and whether a GetJar sign-in is under way.
 */
final class PaySettings {
	final SharedPreferences prefs;

	PaySettings(Context context) {
		prefs = context.getSharedPreferences("pay_settings", Context.MODE_PRIVATE);
	}

	/**
	 * Paid only for the id saved; a null id, or another device's, never counts.
	 */
	boolean isPaid(String androidId) {
		return androidId != null && androidId.equals(prefs.getString("paid", null));
	}

	void setPaid(String androidId) {
		// commit writes at once, so the state holds even if the process ends right after.
		prefs.edit().putString("paid", androidId).commit();
	}

	String getSavedProductId() {
		return prefs.getString("productId", null);
	}

	int getSavedPrice() {
		// -1 when no price was saved.
		return prefs.getInt("price", -1);
	}

	void saveProduct(String productId, int price) {
		prefs.edit().putString("productId", productId).putInt("price", price).commit();
	}

	void setWaiting(boolean waiting) {
		prefs.edit().putBoolean("waiting", waiting).commit();
	}
}
