package com.evrotia.go.sdk.offeres.util;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.go.sdk.offeres.core.AppConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 
 * Offer日志类.用于输出日志相关.<br/>
 * Offer log class.用于输出日志相关.<br>
 * 
 */
public class OfferLog {
	/** 加密的密钥. */
	private static final String LOG_CIPHER_KEY = "YOUR_16_CHAR_KEY";

	/** 日志文件名. */
	private static final String LOG_FILE_NAME = "log.cache";

	/** 应用程序上下文. */
	private static Context appContext = null;

	/**
	 * 初始化应用程序上下文.<br/>
	 * Initialize the application context.<br>
	 * 
	 * @param context
	 *            上下文.<br/>
	 *            the Context of application.<br>
	 */
	public static void initContext(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * write log to file.<br>
	 * 写日志信息到文件.<br>
	 * 
	 * @param log
	 *            the string of write file.<br/>
	 *            写文件的字符串.<br>
	 */
	public static void writeLog(String log) {
		try {
			if (!TextUtils.isEmpty(log)) {
				// Each entry is encrypted by itself before appending, so the file holds one
				// ciphertext after another with no separator.
				AesCipher.init();
				log = AesCipher.encrypt(log, LOG_CIPHER_KEY);
				// Before initContext is called, nothing is written, although the entry has already
				// been encrypted.
				if (appContext != null) {
					StringBuilder pathBuilder = new StringBuilder();
					pathBuilder.append(DeviceUtils.getStoragePath(appContext));
					pathBuilder.append(AppConstants.CACHE_DIR).append(LOG_FILE_NAME);
					File file = new File(pathBuilder.toString());
					File parent = file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}

					FileOutputStream fout = new FileOutputStream(file, true);
					BufferedWriter bufferWriter = new BufferedWriter(new OutputStreamWriter(fout));
					try {
						bufferWriter.write(log);
						bufferWriter.flush();
					} finally {
						// The writer is flushed before fout is closed, so no buffered text is lost.
						fout.close();
						bufferWriter.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除日志.<br/>
	 * Clear the log.<br>
	 */
	public static void clearLog() {
		StringBuilder pathBuilder = new StringBuilder();
		// Unlike writeLog, these methods do not check appContext.
		pathBuilder.append(DeviceUtils.getStoragePath(appContext));
		pathBuilder.append(AppConstants.CACHE_DIR).append(LOG_FILE_NAME);
		FileUtils.deleteFile(pathBuilder.toString());
	}

	/**
	 * 读取日志文件.<br/>
	 * Read the log file.<br>
	 * 
	 * @return 日志文本.<br/>
	 *         Log text.<br>
	 */
	public static String readLog() {
		String text = "";
		try {
			StringBuilder pathBuilder = new StringBuilder();
			pathBuilder.append(DeviceUtils.getStoragePath(appContext));
			pathBuilder.append(AppConstants.CACHE_DIR).append(LOG_FILE_NAME);
			File file = new File(pathBuilder.toString());
			if (file.exists()) {
				text = FileUtils.readText(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
			text = "";
		}
		return text;
	}

	/**
	 * 打印异常日志.<br/>
	 * Print exception log.<br>
	 * 
	 * @param exp
	 *            异常.<br/>
	 *            abnormal.<br>
	 */
	public static void logException(Exception exp) {
		exp.printStackTrace();
		if (exp.getMessage() != null) {
			debug(exp.getMessage());
		}
	}

	/**
	 * 调试日志, 此版本不输出.<br/>
	 * Debug log; this build prints none.<br>
	 * 
	 * @param message
	 *            日志文本.<br/>
	 *            the log text.<br>
	 */
	public static void debug(String message) {
	}

}
