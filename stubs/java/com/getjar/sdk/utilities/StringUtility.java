package com.getjar.sdk.utilities;

/**
 * Stand-in for GetJar's string helper.
 */
public class StringUtility {
	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
