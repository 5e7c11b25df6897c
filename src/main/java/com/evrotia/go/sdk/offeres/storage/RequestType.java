package com.evrotia.go.sdk.offeres.storage;

/**
 * Where RequestQueue keeps a stored body: a cache file, or a row of its SQLite table.
 */
public enum RequestType {
	/**
	 * A request with no type is neither stored nor read back.
	 */
	FILE, DATABASE
}
