package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.billing.IabHelper;

/**
 * In-app billing set up: asks what the user owns; without billing reports unpaid.
 */
final class IabSetupListener implements IabHelper.OnSetupFinishedListener {
	final DialogActivity owner;

	IabSetupListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onSetupFinished(boolean success) {
		// iabHelper may already be disposed and null; then, as after a failed setup, the result is
		// set from the purchase state without querying.
		if (success && owner.iabHelper != null) {
			owner.iabHelper.queryInventoryAsync(owner.inventoryListener);
		} else {
			owner.rewardsReceiver.notifyResult();
		}
	}
}
