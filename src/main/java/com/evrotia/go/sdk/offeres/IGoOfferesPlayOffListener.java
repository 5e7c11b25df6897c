package com.evrotia.go.sdk.offeres;

import com.evrotia.go.sdk.offeres.bean.Product;

/**
 * Told how buying the product with GO Coins ended: 1 bought, 2 closed, 4 refused.
 */
public interface IGoOfferesPlayOffListener {
	/**
	 * status is one of the codes listed above.
	 */
	void onPlayoff(Product product, int status);
}
