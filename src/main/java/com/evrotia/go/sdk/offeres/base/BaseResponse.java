package com.evrotia.go.sdk.offeres.base;

/**
 * The body received for a request; message holds the reason when it failed.
 */
public class BaseResponse {
	public BaseRequest request;
	/**
	 * May be null; ResponseCache then stores nothing.
	 */
	public byte[] responseBytes;
	public String message;

	public BaseResponse(BaseRequest request, byte[] body) {
		this.request = request;
		this.responseBytes = body;
	}
}
