package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.ResultReceiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The theme's purchase state for GO Locker and the GetJar context: records a purchase, sends the
 * result back to GO Locker and holds the payment order, price and user id.
 */
final class RewardsReceiver extends ResultReceiver {
	final Handler handler;
	final DialogActivity activity;
	final String androidId;
	final PaySettings settings;
	final String account;
	boolean purchased = false;
	int price = -1;
	String paymentOrder = "";
	String userId;

	RewardsReceiver(Handler handler, DialogActivity activity, String androidId, PaySettings settings, String account) {
		super(handler);
		this.handler = handler;
		this.activity = activity;
		this.androidId = androidId;
		this.settings = settings;
		this.account = account;
	}

	/**
	 * Only true is stored; false changes the field but leaves the saved paid state.
	 */
	void setPurchased(boolean purchased) {
		this.purchased = purchased;
		if (purchased) {
			settings.setPaid(androidId);
			// The flag goes to preferences named after the package; MODE_WORLD_READABLE lets other
			// apps open that file.
			activity.getSharedPreferences(activity.getPackageName(), Context.MODE_WORLD_READABLE).edit()
					.putBoolean("purchased", true).commit();
		}
	}

	void notifyResult() {
		// RESULT_OK only once setPurchased(true) has run.
		activity.setResult(purchased ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
	}

	// GO Locker's id is the user id for the offer walls; the payment dialog lists the methods in
	// res/values payment_order.
	void checkPayState(String id, int price) {
		// Set before the message is sent, so they hold their values by the time the main thread
		// shows the payment dialog.
		userId = id;
		this.price = price;
		paymentOrder = activity.getString(R.string.payment_order);
		handler.sendEmptyMessage(ResultHandler.SHOW_PAYMENT);
	}

	// Keeps the price paid with its kind for this theme in the SD card's price list.
	void savePrice(int price) {
		// Zero, negative or no card: nothing is written.
		if (price <= 0 || !SdCardUtil.isAvailable()) {
			return;
		}
		// The map loaded at start is updated in place: this theme's line is replaced, every other
		// theme's kept, and the whole file rewritten, e.g. "pkg#0#60#60" for a GetJar price of 60.
		HashMap savedPrices = activity.savedPrices != null ? activity.savedPrices : new HashMap();
		savedPrices.put(activity.getPackageName(), new SavedPrice(activity.priceType, price, price));
		StringBuilder text = new StringBuilder();
		for (Iterator it = savedPrices.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			SavedPrice savedPrice = (SavedPrice) entry.getValue();
			text.append(entry.getKey()).append('#').append(savedPrice.priceToUse).append('#')
					.append(savedPrice.price).append('#').append(savedPrice.realPrice).append('\n');
		}
		SdCardUtil.write(text.toString().getBytes(), StartupHelper.getPriceFilePath());
	}
}
