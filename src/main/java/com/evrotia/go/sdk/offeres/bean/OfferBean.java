package com.evrotia.go.sdk.offeres.bean;

import com.evrotia.go.sdk.offeres.data.DownloadItem;

/**
 * Offer taken from the list, built from a download item; also one row of the apkinfo table.
 */
public final class OfferBean {
    public String action;
    public String signature;
    public String id;
    public String name;
    public String url;

    public OfferBean(DownloadItem wall) {
        id = String.valueOf(wall.id);
        name = wall.packageName;
        url = wall.url;
    }

    public OfferBean() {
    }
}
