/*
 * Holds one shared instance that a host app configures before it opens the offers screen. The key
 * goes into OfferPrefs, while the product and the purchase listener stay in memory on that
 * instance. showPage then starts GoOfferesSdkActivity with the product as the "productList" extra.
 * That extra is read from the product field at the moment of the call, so setProduct must come
 * first for the page to have a product.
 */
package com.evrotia.go.sdk.offeres;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evrotia.go.sdk.offeres.bean.Product;
import com.evrotia.go.sdk.offeres.util.AssetResourceLoader;
import com.evrotia.go.sdk.offeres.util.OfferPrefs;

/**
 * Entry point for a host app: keys, the product to buy with GO Coins, the callback, and the page.
 */
public final class GoOfferesPage {

	/**
	 * Created by the first getInstances call and kept for the life of the process; later calls
	 * reuse it.
	 */
	private static GoOfferesPage instance;

	private Context context;
	private Product product;
	private IGoOfferesPlayOffListener playOffListener;

	private GoOfferesPage(Context context) {
		this.context = context;
	}

	public static GoOfferesPage getInstances(Context context) {
		if (instance == null) {
			instance = new GoOfferesPage(context);
		} else {
			// A later caller's context replaces the earlier one, so setKey and showPage use the
			// most recent context passed in.
			instance.context = context;
		}
		return instance;
	}

	public static Bitmap getGoOfferesIcon(Context context) {
		return AssetResourceLoader.getInstance(context).loadBitmapScaled480("go_offeres_icon.png");
	}

	/**
	 * The key goes with every request as "appkey" (AppKeyReader).
	 */
	public void setKey(String key, String secret) {
		OfferPrefs.putString(context, "appkey", key);
	}

	public void setOfferesCallBack(IGoOfferesPlayOffListener listener) {
		playOffListener = listener;
	}

	public IGoOfferesPlayOffListener getGoOfferesPlayOffListener() {
		return playOffListener;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void showPage() {
		Intent intent = new Intent(context, GoOfferesSdkActivity.class);
		intent.putExtra("productList", product);
		// Starting an activity from a context that is not an Activity, such as an application
		// context or a service, needs the new task flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
