package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The list of payment methods; leaving it with Back leaves the purchase.
 */
final class PaymentDialog extends Dialog {
	final DialogActivity owner;

	PaymentDialog(Context context, DialogActivity owner) {
		super(context);
		this.owner = owner;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public final void onBackPressed() {
		// Dismissed before the activity finishes, so no window is left on a finishing activity.
		dismiss();
		owner.finish();
	}
}
