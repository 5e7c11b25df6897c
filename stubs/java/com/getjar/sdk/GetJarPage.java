package com.getjar.sdk;

import android.content.Intent;

/**
 * Stand-in for the GetJar page where the user earns GetJar gold for a product: showPage() opens it
 * for the product set; nothing on it is ever paid.
 */
public class GetJarPage {
	public static final String ACTION_PAGE = "com.getjar.sdk.action.PAGE";

	final GetJarContext getJarContext;
	Product product;

	public GetJarPage(GetJarContext getJarContext) {
		this.getJarContext = getJarContext;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void showPage() {
		Intent intent = new Intent(ACTION_PAGE);
		intent.putExtra("productId", product.getProductId());
		intent.putExtra("amount", product.getAmount());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getJarContext.context.startActivity(intent);
	}
}
