/*
 * Handles a pick in the account list dialog. The chosen string is stored as the account, saved
 * again inside an AccountTask as user info, and then the purchase starts.
 */
package com.evrotia.go.sdk.offeres.base;

import android.content.DialogInterface;

import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.data.AccountTask;
import com.evrotia.go.sdk.offeres.report.UserInfoStore;

import java.util.List;

final class ItemSelectListener implements DialogInterface.OnClickListener {
    final BaseSdkActivity activity;
    final List items;

    ItemSelectListener(BaseSdkActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An index above the list size falls back to the first entry; for example, which 5 with 3
        // items becomes 0.
        if (which > this.items.size()) {
            which = 0;
        }
        // Elements are cast to String, so the list must hold only account strings.
        String account = (String) this.items.get(which);
        // The account is stored on its own here and also inside the user info header on the next
        // line.
        UserInfoStore.saveAccount(this.activity, account);
        UserInfo.saveUserInfo(this.activity, new AccountTask(this.activity, account));
        this.activity.startPurchase();
    }
}
