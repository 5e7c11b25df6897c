/*
 * Calls onPurchaseClick on the held BaseSdkActivity each time the view it is attached to is
 * clicked, ignoring which view that is.
 */
package com.evrotia.go.sdk.offeres.base;

import android.view.View;

/**
 * Click handler of the Purchase button.
 */
final class ActionClickListener implements View.OnClickListener {
    final BaseSdkActivity activity;

    ActionClickListener(BaseSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onPurchaseClick();
    }
}
