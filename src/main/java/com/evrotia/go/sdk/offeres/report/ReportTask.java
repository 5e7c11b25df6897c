/*
 * Holds one failed report's request and failure count, kept in ApkInfoReporter's shared pending
 * list.
 */
package com.evrotia.go.sdk.offeres.report;

import com.evrotia.go.sdk.offeres.network.OfferRequest;

final class ReportTask {
	final ApkInfoReporter owner;
	OfferRequest request;
	int errorCount;

	public ReportTask(ApkInfoReporter owner, OfferRequest request) {
		this.owner = owner;
		this.request = request;
		// Starts at 1 because an entry is made only after a first failure.
		this.errorCount = 1;
	}
}
