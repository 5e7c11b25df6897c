/*
 * Holds one offer HTTP request and runs it, reporting each stage to a ProgressListener.
 * executeWith checks connectivity and tries the response cache when useCache is set. It then
 * builds a GET with the params appended as a query string, or a POST via PostRequestFactory, runs
 * it on the given client, and wraps the result in an OfferResponse, caching it on status 200.
 * execute uses a client of its own for one call, while RequestQueue passes the shared
 * NetworkMonitorClient.
 */
package com.evrotia.go.sdk.offeres.network;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

import com.evrotia.go.sdk.offeres.base.BaseRequest;
import com.evrotia.go.sdk.offeres.base.ResponseCache;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.util.OffersUtils;

public final class OfferRequest extends BaseRequest
{

	/**
	 * BasicNameValuePair entries: the query string for GET, the form body for POST.
	 */
	public List params;

	/**
	 * Header entries, added to the request unchanged.
	 */
	List headers;

	public HttpMethod method = HttpMethod.doGet;

	/**
	 * POST bodies only; PostRequestFactory decides which one is sent.
	 */
	byte[] bodyBytes;

	String body;

	public boolean useCache = true;

	private boolean reportProgress = false;

	/**
	 * Milliseconds, read by OfferHttpClient.createParams.
	 */
	int connectTimeout = 10000;

	int socketTimeout = 10000;

	public OfferRequest(final Context c, final int operator, final String demand)
	{
		super(c, operator, demand);
	}

	/**
	 * Reads the whole entity into memory. A null entity throws, which executeWith catches and
	 * reports through onException; a null content stream gives an empty array.
	 */
	private byte[] readBody(final ProgressListener listener, final HttpEntity entity) throws IOException
	{
		if (entity == null)
		{
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		InputStream instream = entity.getContent();
		if (instream == null)
		{
			return new byte[] {};
		}
		if (entity.getContentLength() > Integer.MAX_VALUE)
		{
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		// Content length is -1 when the server sends none; 4096 is then used both as the starting
		// buffer size and as the total passed to onProgress, whatever the real size.
		int expectedSize = (int) entity.getContentLength();
		if (expectedSize < 0)
		{
			expectedSize = 4096;
		}
		// With 4096-byte reads, a report follows every five reads, about 20480 bytes; reads left
		// after the last full group of five are not reported.
		long readsPerReport = 5;
		if (reportProgress && listener != null)
		{
			listener.onProgress(this, 0, expectedSize);
		}
		ByteArrayBuffer buffer = new ByteArrayBuffer(expectedSize);
		try
		{
			byte[] tmp = new byte[4096];
			int l;
			int count = 0;
			int totalCount = 0;
			while ((l = instream.read(tmp)) != -1)
			{
				buffer.append(tmp, 0, l);
				if (reportProgress && listener != null)
				{
					totalCount += l;
					count++;
					// report progress once every few reads
					if (count >= readsPerReport)
					{
						listener.onProgress(this, totalCount, expectedSize);
						count = 0;
					}
				}
			}
		} catch (Exception e)
		{
			OfferLog.logException(e);
			// a body cut short is a failed request, not a shorter reply
			throw e;
		} finally
		{
			instream.close();
		}
		return buffer.toByteArray();
	}

	/**
	 * The client lives for this call only, and its connection manager is shut down once
	 * executeWith returns.
	 */
	public OfferResponse execute(final ProgressListener listener)
	{
		OfferHttpClient client = new OfferHttpClient(this);
		OfferResponse offerResponse = executeWith(listener, client);
		client.getConnectionManager().shutdown();
		return offerResponse;
	}

	/**
	 * Elapsed times are in milliseconds. Each callback gets the time since the previous one.
	 */
	private double lastTime = System.currentTimeMillis();

	/**
	 * For example, a request created at 1000 ms and started at 1250 ms passes 250 to
	 * onRequestStart; a completion at 1400 ms then gets 150.
	 */
	private double elapsedSinceLast()
	{
		double now = System.currentTimeMillis();
		double elapsed = (now - lastTime);
		lastTime = now;
		return elapsed;
	}

	final OfferResponse executeWith(final ProgressListener listener, final DefaultHttpClient httpClient)
	{
		OfferResponse offerResponse = null;
		// The no-network shortcut applies only when a listener is given; otherwise the cache and
		// the request are tried.
		if (OffersUtils.getNetworkType(context) == NetworkType.NEWWORK_NOTHING && listener != null)
		{
			listener.onNoNetwork(this, elapsedSinceLast());
			offerResponse = new OfferResponse(this, -1, null);
		} else
		{
			if (listener != null)
			{
				listener.onRequestStart(this, elapsedSinceLast());
			}
			// with useCache on, a cached body (if any) is returned without a network call
			if (useCache)
			{
				byte[] cache = ResponseCache.getInstance().getCached(this);
				// An empty cached body counts as a miss.
				if (cache != null && cache.length > 0)
				{
					offerResponse = new OfferResponse(this, HttpStatus.SC_OK, cache);
					if (listener != null)
					{
						listener.onComplete(offerResponse, elapsedSinceLast());
					}
					return offerResponse;
				}
			}
			try
			{
				HttpUriRequest uriRequest = null;
				if (method == HttpMethod.doGet)
				{
					String url = getUrl();
					List parameters = params;
					// For example, a URL ending in /p?k=v with params a=1 and b="x y" becomes
					// /p?k=v&a=1&b=x+y; only the values are encoded, not the names.
					if (parameters != null && !parameters.isEmpty())
					{
						StringBuffer buffer = new StringBuffer();
						Iterator it = parameters.iterator();
						while (it.hasNext())
						{
							BasicNameValuePair param = (BasicNameValuePair) it.next();
							if (buffer.length() != 0)
							{
								buffer.append("&");
							}
							buffer.append(param.getName());
							buffer.append("=");
							buffer.append(URLEncoder.encode(param.getValue(), "ISO-8859-1"));
						}
						if (url.contains("?"))
						{
							url = url + "&" + buffer.toString();
						} else
						{
							url = url + "?" + buffer.toString();
						}
					}
					final HttpGet get = new HttpGet(url);
					uriRequest = get;
					List requestHeader = headers;
					if (requestHeader != null && !requestHeader.isEmpty())
					{
						Iterator it = requestHeader.iterator();
						while (it.hasNext())
						{
							Header header = (Header) it.next();
							get.addHeader(header);
						}
					}
				} else if (method == HttpMethod.doPost)
				{
					// Building the POST can throw UnsupportedEncodingException, which the catch
					// below handles.
					uriRequest = PostRequestFactory.createPostRequest(this);
				}
				if (uriRequest != null)
				{
					final HttpResponse response = httpClient.execute(uriRequest);
					int responseCode = response.getStatusLine().getStatusCode();
					final HttpEntity entity = response.getEntity();
					if (responseCode == HttpStatus.SC_OK)
					{
						if (listener != null)
						{
							listener.onResponseStart(this, elapsedSinceLast());
						}
						byte[] data = readBody(listener, entity);
						offerResponse = new OfferResponse(this, responseCode, data);
						if (listener != null)
						{
							listener.onComplete(offerResponse, elapsedSinceLast());
						}
						// Caching happens after onComplete and only for status 200, so error and
						// exception responses never reach the cache.
						ResponseCache.getInstance().cache(offerResponse);
					} else
					{
						// A non-200 body is still read into the response for onHttpError.
						offerResponse = new OfferResponse(this, responseCode, EntityUtils.toByteArray(entity));
						if (listener != null)
						{
							listener.onHttpError(offerResponse, elapsedSinceLast());
						}
						uriRequest.abort();
					}
				}
			} catch (final Exception e)
			{
				// Any failure, including a body cut short in readBody, gives status -1 with the
				// exception and its message attached.
				OfferLog.logException(e);
				offerResponse = new OfferResponse(this, -1, null);
				offerResponse.message = e.getMessage();
				offerResponse.exception = e;
				if (listener != null)
				{
					listener.onException(offerResponse, elapsedSinceLast());
				}
			}
		}

		return offerResponse;
	}

}
