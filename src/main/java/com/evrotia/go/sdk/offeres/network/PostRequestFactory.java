/*
 * Turns an OfferRequest into an HttpPost whose entity is the request's form params, raw bytes or
 * string body, with its headers copied on. Form fields and the string body are encoded as UTF-8.
 */
package com.evrotia.go.sdk.offeres.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public final class PostRequestFactory
{

	public static HttpPost createPostRequest(final OfferRequest request) throws UnsupportedEncodingException
	{
		// No query string is added for POST; params go only into the form entity.
		final HttpPost post = new HttpPost(request.getUrl());
		final List nameValuePairs = request.params;

		final List<Header> headers = request.headers;
		final String body = request.body;
		final byte[] bodyBytes = request.bodyBytes;
		// later entities replace earlier ones: string body over raw bytes over form fields
		if (nameValuePairs != null && !nameValuePairs.isEmpty())
		{
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		}
		if (bodyBytes != null && bodyBytes.length > 0)
		{
			post.setEntity(new ByteArrayEntity(bodyBytes));
		}
		if (!TextUtils.isEmpty(body))
		{
			post.setEntity(new StringEntity(body, "UTF-8"));
		}
		// addHeader keeps duplicates, so a header listed twice is sent twice.
		if (headers != null && !headers.isEmpty())
		{
			for (Header header : headers)
			{
				post.addHeader(header);
			}
		}
		return post;
	}

}
