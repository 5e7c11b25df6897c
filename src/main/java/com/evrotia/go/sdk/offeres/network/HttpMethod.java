/*
 * Chooses whether executeWith builds a GET with a query string or a POST through
 * PostRequestFactory.
 */
package com.evrotia.go.sdk.offeres.network;

public enum HttpMethod
{
	doGet, doPost
}
