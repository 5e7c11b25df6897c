package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;

/**
 * GetJar's recommended price for the price chosen (at least 60); without an answer the product as
 * it was. Opens the GetJar page.
 */
final class RecommendedPricesListener implements com.getjar.sdk.listener.RecommendedPricesListener {
	final DialogActivity owner;
	final Product product;

	RecommendedPricesListener(DialogActivity owner, Product product) {
		this.owner = owner;
		this.product = product;
	}

	@Override
	public final void recommendedPricesReceived(RecommendedPrices recommendedPrices) {
		// No answer: the product built before is kept, and type 1 keeps launchRewardsPage from
		// asking for prices again.
		if (recommendedPrices == null) {
			owner.launchRewardsPage(product, 1);
		} else {
			// owner.price is replaced before the product is built, so the product and later steps
			// use the clamped price.
			owner.price = DialogActivity.clampPrice(recommendedPrices.getRecommendedPrice(owner.pricing));
			owner.launchRewardsPage(owner.createLicensableProduct(owner.price), 1);
		}
	}
}
