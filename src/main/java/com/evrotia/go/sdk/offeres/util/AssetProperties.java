package com.evrotia.go.sdk.offeres.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The assets properties.<br>
 * Assets 配置文件工具类
 * 
 */
public final class AssetProperties {
	/**
	 * 读取配置文件的属性值.<br/>
	 * Read the attribute values in the configuration file.<br>
	 * @param context
	 *            上下文环境.<br>
	 * @param file
	 * 			  配置文件名.<br>
	 * @param key
	 * 			  key值.<br>
	 * @return 属性对应的key值.<br/>
	 * 			the attribute corresponding to the key values.<br> 
	 */
	public static String readAssetProperty(Context context, String file, String key) {
		String text = null;
		try {
			InputStream is = context.getAssets().open(file);
			text = readProperty(is, key);
			is.close();
		} catch (IOException e) {
			OfferLog.logException(e);
		}
		return text;
	}
	/**
	 * 读取配置文件的数据流.<br/>
	 * Reads a file in the data stream.<br>
	 * @param is
	 * 			数据流.<br/>
	 * 			The data stream.<br>
	 * @param key
	 * 			  key值.<br>
	 * @return 属性对应的key值.<br/>
	 * 			the attribute corresponding to the key values.<br>
	 */
	private static String readProperty(InputStream is, String key) {
		Properties properties = new Properties();
		String value = null;
		try {
			properties.load(is);
			// Null when the key is missing or the file cannot be read.
			value = properties.getProperty(key);
		} catch (IOException e) {
			OfferLog.logException(e);
		}
		return value;
	}
}
