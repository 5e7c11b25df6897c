package com.getjar.sdk.listener;

import com.getjar.sdk.RecommendedPrices;

/**
 * Stand-in for GetJar's recommended prices callback.
 */
public interface RecommendedPricesListener {
	void recommendedPricesReceived(RecommendedPrices recommendedPrices);
}
