/*
 * Click handler that shows the activity's loading indicator with empty text and then passes the
 * held OfferRequest to BaseSdkActivity.sendRequest.
 */
package com.evrotia.go.sdk.offeres.base;

import android.view.View;

import com.evrotia.go.sdk.offeres.network.OfferRequest;

final class OfferClickListener implements View.OnClickListener {
    final BaseSdkActivity activity;
    final OfferRequest offer;

    OfferClickListener(BaseSdkActivity activity, OfferRequest offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View v) {
        // The indicator goes up before the request is sent.
        activity.showLoading("");
        activity.sendRequest(offer);
    }
}
