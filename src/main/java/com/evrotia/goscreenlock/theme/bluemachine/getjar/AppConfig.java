package com.evrotia.goscreenlock.theme.bluemachine.getjar;

/**
 * The keys and settings of the payment services DialogActivity uses (placeholders to fill in).
 */
public final class AppConfig {
	/**
	 * Compile-time constants: while debug is false, code under if (debug) is compiled away.
	 */
	public static final boolean debug = false;
	public static final String getJarToken = "YOUR_GETJAR_TOKEN";
	public static final String getJarKey = "YOUR_GETJAR_KEY";
	public static final String iabPublicKey = "YOUR_IAB_PUBLIC_KEY";
	public static final String sponsorPayAppId = "YOUR_SPONSORPAY_APP_ID";
	public static final String tapjoyId = "YOUR_TAPJOY_ID";
	// GetJar price when no per-country price is set
	public static final int defaultPrice = 60;
}
