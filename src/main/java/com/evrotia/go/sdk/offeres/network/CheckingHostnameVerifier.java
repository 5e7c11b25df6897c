/*
 * Hostname check that OfferHttpClient installs on its HTTPS socket factory. Each of the four
 * verify overloads passes its arguments straight to the Apache browser-compatible verifier, so
 * that verifier's matching rules decide every result.
 */
package com.evrotia.go.sdk.offeres.network;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

final class CheckingHostnameVerifier implements X509HostnameVerifier
{

	final OfferHttpClient owner;

	CheckingHostnameVerifier(final OfferHttpClient owner)
	{
		this.owner = owner;
	}

	@Override
	public void verify(final String host, final SSLSocket sslSocket) throws IOException
	{
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSocket);
	}

	@Override
	public void verify(final String host, final String[] cns, final String[] subjectAlts) throws SSLException
	{
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
	}

	@Override
	public void verify(final String host, final X509Certificate x509certificate)
			throws SSLException
	{
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, x509certificate);
	}

	/**
	 * Unlike the other overloads, this one reports a mismatch by returning false rather than
	 * throwing SSLException.
	 */
	@Override
	public boolean verify(final String host, final SSLSession sslSession)
	{
		return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, sslSession);
	}
}
