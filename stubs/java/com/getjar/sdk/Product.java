package com.getjar.sdk;

/**
 * Stand-in for a GetJar product: id and price in GetJar gold.
 */
public class Product {
	final String productId;
	final int amount;

	Product(String productId, int amount) {
		this.productId = productId;
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public int getAmount() {
		return amount;
	}
}
