/*
 * Holds purchase detail values, with a fallback price and a debug string that lists every ads
 * entry.
 */
package com.evrotia.go.sdk.offeres.bean;

import com.evrotia.go.sdk.offeres.data.DownloadItem;

import java.util.List;

public final class ProductDetail {
    public int buyStatus;
    public int price;
    public String payId;
    public int style;
    public List adsInfoBeans;

    public final int getPriceOrDefault() {
        // A price of 0 counts as unset: price 0 returns 150, and price 80 returns 80.
        return this.price != 0 ? this.price : 150;
    }

    public final String toString() {
        String str = "mBuyStatus : " + this.buyStatus + ", mPrice : " + this.price + "mPayId, " + this.payId
                + ", mStyle : " + this.style + ", mAdsInfoBeans : [ ";
        for (Object bean : this.adsInfoBeans) {
            // Each element is cast to DownloadItem, so the list must hold only DownloadItem
            // objects.
            str = str + (DownloadItem) bean + ",";
        }
        return str + "]";
    }
}
