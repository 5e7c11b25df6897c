/*
 * Shares one AES/ECB/PKCS5Padding Cipher across callers. init must run before encrypt, and both
 * are synchronized, so only one caller at a time sets up and uses the cipher.
 */
package com.evrotia.go.sdk.offeres.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16 character key; the cipher text is returned in Base64.
 */
public final class AesCipher {

	private static Cipher cipher;

	public static synchronized void init() {
		// Later calls find the cipher already set and return without building another.
		if (cipher == null) {
			try {
				cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			} catch (Exception e) {
				OfferLog.logException(e);
			}
		}
	}

	public static synchronized String encrypt(String text, String key) {
		try {
			// The key's UTF-8 bytes form the AES key, so a 16 character ASCII key gives AES-128.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return Base64Encoder.encode(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			OfferLog.logException(e);
			// Null on any failure, such as a key whose byte length AES does not accept.
			return null;
		}
	}
}
