package com.getjar.sdk;

/**
 * Stand-in for GetJar's recommended prices: with no GetJar server to ask, each base price is
 * recommended as it is.
 */
public class RecommendedPrices {
	public int getRecommendedPrice(Pricing pricing) {
		return pricing.price;
	}
}
