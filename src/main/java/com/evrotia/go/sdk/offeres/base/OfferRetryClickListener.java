/*
 * Retry click handler that shows loading with empty text and sends the held OfferRequest again
 * through BaseSdkActivity.sendRequest.
 */
package com.evrotia.go.sdk.offeres.base;

import android.view.View;

import com.evrotia.go.sdk.offeres.network.OfferRequest;

final class OfferRetryClickListener implements View.OnClickListener {
    final BaseSdkActivity activity;
    final OfferRequest offer;

    OfferRetryClickListener(BaseSdkActivity activity, OfferRequest offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View v) {
        // Loading appears before the retried request.
        activity.showLoading("");
        activity.sendRequest(offer);
    }
}
