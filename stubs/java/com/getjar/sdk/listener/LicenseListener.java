package com.getjar.sdk.listener;

/**
 * Stand-in for GetJar's licence check callback.
 */
public interface LicenseListener {
	void licenseChecked(String productId, boolean licensed);
}
