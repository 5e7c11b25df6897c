package com.getjar.sdk;

import java.util.List;

import com.getjar.sdk.listener.RecommendedPricesListener;

/**
 * Stand-in for GetJar's price localization: answers the recommended prices for the base prices.
 */
public class Localization {
	final GetJarContext getJarContext;

	public Localization(GetJarContext getJarContext) {
		this.getJarContext = getJarContext;
	}

	public void getRecommendedPricesAsync(List pricings, RecommendedPricesListener listener) {
		listener.recommendedPricesReceived(new RecommendedPrices());
	}
}
