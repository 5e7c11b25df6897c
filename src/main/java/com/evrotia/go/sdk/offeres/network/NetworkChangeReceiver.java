/*
 * NetworkMonitorClient registers this receiver for connectivity-change broadcasts; on each one it
 * reapplies the proxy setting of the shared client, if that client exists yet.
 */
package com.evrotia.go.sdk.offeres.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver
{

	final NetworkMonitorClient owner;

	NetworkChangeReceiver(final NetworkMonitorClient owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if (NetworkMonitorClient.instance != null)
		{
			NetworkMonitorClient.instance.configureProxy();
		}
	}

}
