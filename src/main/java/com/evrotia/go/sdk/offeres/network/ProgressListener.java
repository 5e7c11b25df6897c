package com.evrotia.go.sdk.offeres.network;

/**
 * Callbacks for one request's lifecycle. The elapsed values are the time since the previous
 * callback.
 */
public interface ProgressListener
{
	void onComplete(OfferResponse request, double elapsedTimeSeconds);

	void onNoNetwork(OfferRequest request, double elapsedTimeSeconds);

	void onRequestStart(OfferRequest request, double elapsedTimeSeconds);

	void onHttpError(OfferResponse request, double elapsedTimeSeconds);

	void onResponseStart(OfferRequest request, double elapsedTimeSeconds);

	void onProgress(OfferRequest request, int mCurrentSize, int mTotalSize);

	void onException(OfferResponse response, double elapsedTimeSeconds);
}
