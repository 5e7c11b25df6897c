package com.getjar.sdk;

/**
 * Stand-in for GetJar's licence: who a bought product is licensed to.
 */
public class License {
	public enum LicenseScope {
		USER
	}
}
