package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import com.getjar.sdk.listener.LicenseListener;

/**
 * GetJar licence answer: a licensed theme is bought; else the GetJar page is opened at the price
 * chosen, through the recommended prices when it is a GetJar price (priceType 0).
 */
final class LicenseCheckListener implements LicenseListener {
	final DialogActivity owner;

	LicenseCheckListener(DialogActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void licenseChecked(String productId, boolean licensed) {
		if (licensed) {
			// Posted, not called, so onPurchased runs on the main thread whatever thread GetJar
			// answers on.
			owner.rewardsReceiver.handler.sendEmptyMessage(ResultHandler.PURCHASED);
		} else {
			owner.launchRewardsPage(owner.createLicensableProduct(owner.price), owner.priceType);
		}
	}
}
