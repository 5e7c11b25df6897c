package com.evrotia.go.sdk.offeres.base;

import android.content.Context;

import com.evrotia.go.sdk.offeres.storage.RequestType;

/**
 * A request to url, named by its function id; requestType says how its body is stored, if at all.
 */
public class BaseRequest {
	public Context context;
	public int funId;
	/**
	 * Null means the body is never stored, because ResponseCache skips such requests.
	 */
	public RequestType requestType;
	private String url;

	public BaseRequest(Context context, int funId, String url) {
		this.context = context;
		this.funId = funId;
		// The URL is also the storage key in RequestQueue and, through its MD5, the cache file
		// name.
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
