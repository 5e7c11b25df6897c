/*
 * Result of executeWith: statusCode holds the HTTP status, or -1 when there is no network or after
 * an exception, in which case exception is also set.
 */
package com.evrotia.go.sdk.offeres.network;

import com.evrotia.go.sdk.offeres.base.BaseResponse;

public final class OfferResponse extends BaseResponse
{
	public int statusCode;

	public Exception exception;

	public OfferResponse(final OfferRequest request, final int code, final byte[] body)
	{
		super(request, body);
		statusCode = code;
	}
}
