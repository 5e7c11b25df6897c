/*
 * Shared wrapper that reads and writes response bodies through RequestQueue, keyed by the
 * request's URL and funid. A request with no requestType is never looked up or stored.
 */
package com.evrotia.go.sdk.offeres.base;

import com.evrotia.go.sdk.offeres.storage.RequestQueue;

/**
 * Keeps the bodies of requests that have a requestType in the storage RequestQueue.
 */
public final class ResponseCache {

	private static ResponseCache instance;

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ResponseCache getInstance() {
		if (instance == null) {
			instance = new ResponseCache();
		}
		return instance;
	}

	public byte[] getCached(BaseRequest request) {
		if (request.requestType == null) {
			return null;
		}
		// For a missing entry RequestQueue gives an empty array; null here means the request is
		// not stored at all.
		return RequestQueue.getInstance().load(request.context, request.funId, request.getUrl(), request.requestType);
	}

	public void cache(BaseResponse response) {
		BaseRequest request = response.request;
		// A null body, as from a failed fetch, leaves any earlier stored body in place.
		if (request.requestType != null && response.responseBytes != null) {
			RequestQueue.getInstance().save(request.context, request.getUrl(), request.requestType, response.responseBytes);
		}
	}
}
