package com.evrotia.go.sdk.offeres.report;

import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.ProgressListener;

import org.json.JSONObject;

/**
 * A request's progress, and what TaskFactory.handleResponse makes of its reply.
 */
public interface ReportListener extends ProgressListener {
	/**
	 * Called only when the result status is 1.
	 */
	void onTransJsonFinish(OfferRequest request, JSONObject json);

	/**
	 * code is -1 when the reply is not the expected JSON.
	 */
	void onTransJsonFinishError(OfferRequest request, int code, String msg);

	/**
	 * The reply body could not be un-gzipped or decoded as UTF-8.
	 */
	void onTransGzipFinishError(OfferRequest request, String msg);
}
