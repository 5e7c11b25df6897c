package com.getjar.sdk;

import com.getjar.sdk.listener.LicenseListener;

/**
 * Stand-in for GetJar's licence server: it always refuses, so no product is licensed.
 */
public class Licensing {
	final GetJarContext getJarContext;

	public Licensing(GetJarContext getJarContext) {
		this.getJarContext = getJarContext;
	}

	public void isUnmanagedProductLicensedAsync(String productId, LicenseListener listener) {
		listener.licenseChecked(productId, false);
	}
}
