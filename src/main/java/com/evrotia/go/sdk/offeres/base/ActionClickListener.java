package com.evrotia.go.sdk.offeres.base;

import android.view.View;

/**
 * Click handler that asks the activity to refresh its UI.
 */
final class ActionClickListener implements View.OnClickListener {
    final BaseSdkActivity activity;

    ActionClickListener(BaseSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refreshUi();
    }
}
