/*
 * Apache HTTP client set up for offer requests. HTTPS on port 443 uses the default SSL socket
 * factory with CheckingHostnameVerifier, the parameters come from the request's timeouts, and the
 * proxy is chosen from the current network type. NetworkMonitorClient calls createParams and
 * configureProxy again to refresh its shared instance.
 */
package com.evrotia.go.sdk.offeres.network;

import android.content.Context;

import com.evrotia.go.sdk.offeres.util.OffersUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class OfferHttpClient extends DefaultHttpClient
{
	/**
	 * Field initializers run after super(), so the verifier already exists when the constructor
	 * body hands it to the socket factory.
	 */
	private X509HostnameVerifier hostnameVerifier = new CheckingHostnameVerifier(this);
	private Context context;

	public OfferHttpClient(final OfferRequest request)
	{
		super();
		context = request.context;
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		sslSocketFactory.setHostnameVerifier(hostnameVerifier);
		getConnectionManager().getSchemeRegistry().register(new Scheme("https", sslSocketFactory, 443));
		setParams(createParams(request));
		// Runs after the HTTP parameters are set, so that they keep the proxy.
		configureProxy();
	}

	/**
	 * Static, so NetworkMonitorClient can rebuild the parameters for a later request without
	 * making a new client. Timeouts are in milliseconds, 10000 each unless the request changed
	 * them.
	 */
	protected static HttpParams createParams(final OfferRequest request)
	{
		final HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpProtocolParams.setUserAgent(params, "Dalvik/1.1.0");

		HttpConnectionParams.setConnectionTimeout(params, request.connectTimeout);
		HttpConnectionParams.setSoTimeout(params, request.socketTimeout);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		HttpClientParams.setRedirecting(params, true);

		return params;
	}

	/**
	 * With no network the parameters are left alone, so a proxy set earlier stays in place. For
	 * example, a CMWAP connection sets the default-proxy parameter to the CMWAP gateway, and a
	 * later switch to Wi-Fi sets it to null, so requests go direct.
	 */
	protected final void configureProxy()
	{
		NetworkType type = OffersUtils.getNetworkType(context);
		if (!type.equals(NetworkType.NEWWORK_NOTHING))
		{
			// WAP connections go through the carrier gateway; other networks clear the proxy
			HttpHost proxy = null;
			if (type.equals(NetworkType.NETWORK_CMWAP))
			{
				proxy = new HttpHost("10.0.0.172", 80);
			} else if (type.equals(NetworkType.NETWORK_CTWAP))
			{
				proxy = new HttpHost("10.0.0.200", 80);
			}
			getParams().setParameter("http.route.default-proxy", proxy);
		}
	}
}
