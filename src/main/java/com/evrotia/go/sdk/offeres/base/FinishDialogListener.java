/*
 * Dialog button handler that dismisses the dialog and then finishes the held BaseActivity,
 * whatever button index it receives.
 */
package com.evrotia.go.sdk.offeres.base;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    FinishDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
