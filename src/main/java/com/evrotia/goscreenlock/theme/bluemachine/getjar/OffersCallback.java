package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import com.evrotia.go.sdk.offeres.IGoOfferesPlayOffListener;
import com.evrotia.go.sdk.offeres.bean.Product;

/**
 * GO Offers play-off: status 1 (paid with GO Coins) counts as bought.
 */
final class OffersCallback implements IGoOfferesPlayOffListener {
	final DialogActivity owner;

	OffersCallback(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onPlayoff(Product product, int status) {
		// Any other status leaves the purchase state and the activity result as they are.
		if (status == 1) {
			owner.onPurchased();
		}
	}
}
