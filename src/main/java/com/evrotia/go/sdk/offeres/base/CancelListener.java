/*
 * Runs when the account dialog is cancelled: it closes the dialog, saves user info built from an
 * empty account string, and then starts the purchase anyway.
 */
package com.evrotia.go.sdk.offeres.base;

import android.content.DialogInterface;

import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.data.AccountTask;

final class CancelListener implements DialogInterface.OnCancelListener {
    final BaseSdkActivity activity;

    CancelListener(BaseSdkActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        UserInfo.saveUserInfo(this.activity, new AccountTask(this.activity, ""));
        this.activity.startPurchase();
    }
}
