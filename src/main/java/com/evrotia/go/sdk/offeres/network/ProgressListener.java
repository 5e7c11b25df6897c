/*
 * Stage callbacks for one request; elapsedMillis is the time since that request's previous
 * callback, and onProgress gets the bytes read so far and the expected total.
 */
package com.evrotia.go.sdk.offeres.network;

public interface ProgressListener
{
	void onComplete(OfferResponse response, double elapsedMillis);

	void onNoNetwork(OfferRequest request, double elapsedMillis);

	void onRequestStart(OfferRequest request, double elapsedMillis);

	void onHttpError(OfferResponse response, double elapsedMillis);

	void onResponseStart(OfferRequest request, double elapsedMillis);

	void onProgress(OfferRequest request, int mCurrentSize, int mTotalSize);

	void onException(OfferResponse response, double elapsedMillis);
}
