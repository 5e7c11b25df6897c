/*
 * Closes the held BaseSdkActivity by calling finish whenever the view it is attached to is
 * clicked.
 */
package com.evrotia.go.sdk.offeres.base;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final BaseSdkActivity activity;

    FinishClickListener(BaseSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
