/*
 * Confirm click handler that shows the loading indicator with empty text, then sends its stored
 * OfferRequest through BaseSdkActivity.sendRequest.
 */
package com.evrotia.go.sdk.offeres.base;

import android.view.View;

import com.evrotia.go.sdk.offeres.network.OfferRequest;

final class OfferConfirmClickListener implements View.OnClickListener {
    final BaseSdkActivity activity;
    final OfferRequest offer;

    OfferConfirmClickListener(BaseSdkActivity activity, OfferRequest offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View v) {
        // Loading is shown first, before sendRequest is called.
        activity.showLoading("");
        activity.sendRequest(offer);
    }
}
