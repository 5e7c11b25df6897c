package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * Starts a payment method off the main thread: 1 in-app billing, 2 SponsorPay, 3 Tapjoy, 4 GetJar,
 * 5 GO Offers.
 */
final class PaymentRunnable implements Runnable {
	final DialogActivity owner;
	final int type;

	PaymentRunnable(DialogActivity owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public final void run() {
		switch (type) {
		case 1:
			owner.setupInAppBilling();
			break;
		case 2:
			owner.launchSponsorPay();
			break;
		case 3:
			owner.launchTapjoy();
			break;
		case 4:
			owner.ensureUserAuth();
			break;
		case 5:
			owner.launchGoOffers();
			break;
		// Any other type starts nothing.
		default:
			break;
		}
	}
}
