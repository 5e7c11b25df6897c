/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, keyed by the key's UTF-8 bytes, and
 * returns lowercase hex with two digits per byte; decrypt parses that hex back into bytes and
 * reverses the cipher.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 16-character key; the cipher text travels as hex.
 */
public final class CryptoUtil {
	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			byte[] bs = cipher.doFinal(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bs) {
				// Masking with 0xff stops a negative byte from sign-extending, so -1 prints as ff
				// rather than ffffffff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// "" when the text is not a cipher text of this key
	public static String decrypt(String hex, String key) {
		try {
			// Two hex characters make one byte; for example, 32 characters give 16 bytes, one AES
			// block.
			byte[] bs = new byte[hex.length() / 2];
			for (int i = 0; i < bs.length; i++) {
				bs[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(bs), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
