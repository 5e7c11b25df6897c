package com.evrotia.go.sdk.offeres.bean;

import com.evrotia.go.sdk.offeres.data.DownloadItem;

/**
 * Offer shown in the UI, built from a download item.
 */
public final class OfferBean {
    public String imageUrl;
    public String price;
    public String id;
    public String name;
    public String url;

    public OfferBean(DownloadItem wall) {
        StringBuilder sb = new StringBuilder();
        // Turns the item id into its string form, for example 42 becomes "42".
        id = sb.append(wall.id).toString();
        name = wall.packageName;
        url = wall.url;
    }

    public OfferBean() {
    }
}
