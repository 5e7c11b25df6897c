package com.evrotia.go.sdk.offeres.core;

/**
 * CACHE_DIR begins and ends with '/', joining the storage path and a file name directly;
 * SERVER_URL is not final.
 */
public final class AppConstants {

	/** Under the storage path; holds cache files and the log. */
	public static final String CACHE_DIR = "/evrotia/offeres/cache/";

	/** The offers server every request goes to; runs and tests point it at 127.0.0.1. */
	public static String SERVER_URL = "http://offers.example/api/";
}
