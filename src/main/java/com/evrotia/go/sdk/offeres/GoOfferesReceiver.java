package com.evrotia.go.sdk.offeres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.report.ApkInfoReporter;
import com.evrotia.go.sdk.offeres.report.OfferRepository;

/**
 * A package was added: when it is a taken offer (a000), reports its install (b000) once.
 */
public class GoOfferesReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A package broadcast's data URI is "package:<name>", so the scheme-specific part is the
		// package name.
		String packageName = intent.getData().getSchemeSpecificPart();
		// Only rows whose signature checks out are seen, and the return reports at most one taken
		// offer per broadcast.
		for (OfferBean offer : OfferRepository.loadOffers(context)) {
			if (offer.action.equals("a000") && offer.name.equals(packageName)) {
				new ApkInfoReporter(context, offer, "b000", 0);
				return;
			}
		}
	}
}
