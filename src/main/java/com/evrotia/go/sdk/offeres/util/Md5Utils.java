package com.evrotia.go.sdk.offeres.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件Md5工具类.<br/>
 * file Md5 tool.<br>
 * 
 */
public final class Md5Utils {
	private static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 创建Md5摘要.<br/>
	 * create abstract MD5.<br>
	 * @return 文件的Md5摘要形式.<br/>File the Md5 abstract of form<br>
	 */
	private static MessageDigest createMd5Digest() {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			OfferLog.logException(e);
		}

		return digest;
	}
	
	/**
	 * 获取文件MD5摘要.<br/>
	 * Get file MD5 summary.<br>
	 * @param file
	 * 			文件.<br/>
	 * 			file.<br>
	 * @return String 文件的MD5摘要<br/>
	 * 			MD5 digest file<br>
	 */
	public static String fileMd5(File file) {
		String fileMd5 = null;

		if (file == null || !file.exists() || file.isDirectory()) {
			return fileMd5;
		}

		MessageDigest digest = createMd5Digest();
		if (digest == null) {
			return fileMd5;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buffer = new byte[2048];
			int length = -1;
			digest.reset();
			// Read returns -1 at end of file; a 0 result would also end the loop.
			while ((length = in.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}
			// Signum 1 keeps the digest positive, and %032x keeps the leading zeros, so the result
			// is always 32 characters.
			BigInteger bi = new BigInteger(1, digest.digest());
			fileMd5 = String.format("%032x", bi);
		} catch (IOException e) {
			OfferLog.logException(e);
		} catch (Exception ex) {
			OfferLog.logException(ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					OfferLog.logException(e);
				}
			}
		}

		return fileMd5;
	}
}
