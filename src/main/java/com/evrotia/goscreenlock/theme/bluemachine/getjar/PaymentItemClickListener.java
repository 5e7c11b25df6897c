package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.view.View;

/**
 * A payment method picked in the payment dialog: ends a cancelled state and starts the method.
 */
final class PaymentItemClickListener implements View.OnClickListener {
	final DialogActivity owner;
	final int id;

	PaymentItemClickListener(DialogActivity owner, int id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public final void onClick(View v) {
		// Cleared first: a busy state would keep this method's answer from opening its page.
		owner.setBusy(false);
		owner.startPayment(id);
	}
}
