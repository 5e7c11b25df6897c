package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * The price kept on the SD card for a theme: priceToUse 0 takes the GetJar price (realPrice),
 * any other value the absolute price (price).
 */
final class SavedPrice {
	final int priceToUse;
	final int price;
	final int realPrice;

	/**
	 * Fields are in the file's order after the package.
	 */
	SavedPrice(int priceToUse, int price, int realPrice) {
		this.priceToUse = priceToUse;
		this.price = price;
		this.realPrice = realPrice;
	}
}
