package com.evrotia.go.sdk.offeres;

/**
 * Runs GoOfferesService's next check of the installed offers.
 */
final class OfferCheckRunnable implements Runnable {
	/**
	 * The posted runnable holds the service until onDestroy removes it.
	 */
	final GoOfferesService service;

	OfferCheckRunnable(GoOfferesService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.checkOffers();
	}
}
