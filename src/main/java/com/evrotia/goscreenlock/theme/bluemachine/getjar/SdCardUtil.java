/*
 * Static helpers for external storage: whether it is mounted, its root path, and whole-file reads
 * and writes that report failure with an empty array or false instead of throwing.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Files on the SD card.
 */
public final class SdCardUtil {
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	// empty when the file cannot be read
	public static byte[] read(String path) {
		File file = new File(path);
		// The buffer is sized from the file's length before the file is opened; readFully either
		// fills all of it or throws, which leads to the empty result.
		byte[] bs = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(bs);
			} finally {
				in.close();
			}
			return bs;
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	public static boolean write(byte[] bs, String path) {
		File file = new File(path);
		// Creates any missing folders on the path first so the write does not fail on them; a
		// false result, such as for folders that already exist, is ignored.
		file.getParentFile().mkdirs();
		try {
			// Opening the file this way replaces any earlier content.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bs);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
