package com.getjar.sdk;

/**
 * Stand-in for a GetJar product that is licensed after it is bought: name, description, icon and
 * the scope of its licence.
 */
public class LicensableProduct extends Product {
	final String name;
	final String description;
	final int iconResourceId;
	final License.LicenseScope scope;

	public LicensableProduct(String productId, String name, String description, int amount,
			int iconResourceId, License.LicenseScope scope) {
		super(productId, amount);
		this.name = name;
		this.description = description;
		this.iconResourceId = iconResourceId;
		this.scope = scope;
	}
}
