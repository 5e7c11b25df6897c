package com.evrotia.go.sdk.offeres.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Shared client that updates its proxy when connectivity changes. It is registered on the
 * application context.
 */
public final class NetworkMonitorClient extends OfferHttpClient
{

	private BroadcastReceiver receiver;

	private Context context;

	static NetworkMonitorClient instance;

	private NetworkMonitorClient(final OfferRequest request)
	{
		super(request);
		receiver = new NetworkChangeReceiver(this);
		this.context = request.context.getApplicationContext();
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		this.context.registerReceiver(receiver, filter);
	}

	/**
	 * Only the first request sets the context and receiver. Later calls replace the params from the
	 * new request's timeouts and set the proxy on them again.
	 */
	public synchronized static NetworkMonitorClient getInstance(final OfferRequest request)
	{
		if (instance == null)
		{
			instance = new NetworkMonitorClient(request);
		} else
		{
			instance.setParams(createParams(request));
			instance.configureProxy();
		}
		return instance;
	}
}
