/*
 * Connection kinds returned by OffersUtils.getNetworkType; NEWWORK_NOTHING ends a request early,
 * and the two WAP values pick a proxy.
 */
package com.evrotia.go.sdk.offeres.network;

public enum NetworkType
{
	NEWWORK_NOTHING, NETWORK_CMWAP, NETWORK_CTWAP, NETWORK_MOBILE, NETWORK_WIFI
}
