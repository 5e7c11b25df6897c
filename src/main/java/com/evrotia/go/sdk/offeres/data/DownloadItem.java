/*
 * Reads one offer from an entry of the server's "offers" array, as PurchaseTask.parse hands it in.
 */
package com.evrotia.go.sdk.offeres.data;

import org.json.JSONObject;

/**
 * An app offered for GO Coins, as the offers server lists it.
 */
public final class DownloadItem {
	public int id;
	public String packageName;
	public String title;
	public String description;
	public int coins;
	public String url;
	public String altUrl;
	public String iconUrl;
	public String imageUrl;
	public int size;

	/**
	 * optInt and optString fill absent keys with 0 and an empty string, so a sparse entry still
	 * builds.
	 */
	public DownloadItem(JSONObject json) {
		id = json.optInt("id");
		packageName = json.optString("packagename");
		title = json.optString("title");
		description = json.optString("description");
		coins = json.optInt("coins");
		url = json.optString("url");
		// Without "alturl" the alternate URL falls back to url.
		altUrl = json.optString("alturl", url);
		// Icon and image stay null when absent, unlike the other text fields.
		iconUrl = json.optString("iconurl", null);
		imageUrl = json.optString("imageurl", null);
		size = json.optInt("size");
	}

	public final String toString() {
		return "mId : " + id + ", mPackageName : " + packageName + ", mTitle : " + title + ", mCoins : " + coins;
	}
}
