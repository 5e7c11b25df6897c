package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.billing.OnPurchaseFinishedListener;

/**
 * In-app purchase ended: paid counts as bought, else unpaid is reported.
 */
final class PurchaseResultListener implements OnPurchaseFinishedListener {
	final DialogActivity owner;

	PurchaseResultListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onPurchaseFinished(boolean paid, String sku) {
		// sku is not checked here; IabHelper already counts paid only when the billing service
		// owns it.
		if (paid) {
			owner.onPurchased();
		} else {
			owner.rewardsReceiver.notifyResult();
		}
	}
}
