package com.getjar.sdk;

/**
 * Stand-in for a GetJar base price asked to be localized.
 */
public class Pricing {
	final int price;

	public Pricing(int price) {
		this.price = price;
	}
}
