/*
 * Serves both product requests. toJson sends the product's id, name, amount, flags and the buy
 * switch. parse turns the reply into a ProductDetail, with its offers as DownloadItems. The same
 * parse handles either reply, so the caller decides from buyStatus whether a purchase ended.
 */
package com.evrotia.go.sdk.offeres.task;

import android.content.Context;

import com.evrotia.go.sdk.offeres.base.JsonSource;
import com.evrotia.go.sdk.offeres.bean.Product;
import com.evrotia.go.sdk.offeres.bean.ProductDetail;
import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.util.OfferLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the offers server for the product's detail (price, offers, style) or, with buy set, buys it
 * with GO Coins.
 */
public final class PurchaseTask implements JsonSource {
	private Context context;
	private Product product;
	/**
	 * Defaults to buying; the offers screen sets it false to fetch the detail only.
	 */
	public boolean buy = true;

	public PurchaseTask(Context context, Product product) {
		this.context = context;
		this.product = product;
	}

	public String getTitle() {
		return product.getProductName();
	}

	public Object parse(JSONObject json) {
		ProductDetail detail = new ProductDetail();
		// 0 when absent, which the offers screen takes as showing the offers.
		detail.buyStatus = json.optInt("buystatus");
		detail.price = json.optInt("price");
		detail.payId = json.optString("payid");
		// Defaults to 1 when absent; the offers screen uses big images only for 2.
		detail.style = json.optInt("style", 1);
		detail.adsInfoBeans = new ArrayList();
		JSONArray offers = json.optJSONArray("offers");
		// A missing "offers" array leaves the list empty rather than null.
		for (int i = 0; offers != null && i < offers.length(); i++) {
			detail.adsInfoBeans.add(new DownloadItem(offers.optJSONObject(i)));
		}
		return detail;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("productid", product.getProductId());
			json.put("productname", product.getProductName());
			json.put("amount", product.getProductAmount());
			json.put("absolute", product.isAbsolute());
			json.put("trusteeship", product.isTrusteeship());
			json.put("buy", buy);
		} catch (JSONException e) {
			OfferLog.logException(e);
		}
		return json;
	}
}
