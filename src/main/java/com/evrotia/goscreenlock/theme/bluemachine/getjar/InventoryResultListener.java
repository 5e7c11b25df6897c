/*
 * Checks the owned product ids from the billing query for the owner's packageKey. If the id is
 * owned, a PURCHASED message goes to the result handler; otherwise the purchase flow starts for
 * that id.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import java.util.List;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.billing.QueryInventoryListener;

/**
 * The theme owned already counts as bought; else its purchase flow starts.
 */
final class InventoryResultListener implements QueryInventoryListener {
	/**
	 * The billing helper's handleActivityResult matches the returned request code against this
	 * value.
	 */
	static final int REQUEST_PURCHASE = 10001;

	final DialogActivity owner;

	InventoryResultListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onQueryInventoryFinished(List<String> ownedSkus) {
		if (ownedSkus.contains(owner.packageKey)) {
			owner.rewardsReceiver.handler.sendEmptyMessage(ResultHandler.PURCHASED);
		} else if (owner.iabHelper != null) {
			owner.iabHelper.launchPurchaseFlow(owner, owner.packageKey, REQUEST_PURCHASE, owner.purchaseListener);
		}
	}
}
