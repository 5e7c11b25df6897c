package com.evrotia.goscreenlock.theme.bluemachine.getjar.billing;

/**
 * Told how a purchase flow ended: paid or not, for which product.
 */
public interface OnPurchaseFinishedListener {
	/**
	 * paid is true only when the billing service owns sku afterwards.
	 */
	void onPurchaseFinished(boolean paid, String sku);
}
