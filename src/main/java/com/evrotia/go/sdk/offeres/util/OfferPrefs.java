package com.evrotia.go.sdk.offeres.util;

import android.content.Context;

/**
 * 共享参数管理类.<br/>
 * Shared parameters manage classes.<br/>
 * 
 */
public final class OfferPrefs {
	/**
	 * 通过键获取值(整形).<br/>
	 * Get value (integer) through keys.<br/>
	 * @param context
	 *            上下文.<br/>
	 *            the context of application.<br/>
	 * @param key
	 *            key.<br/>
	 * @return value.<br/>
	 */
	public static int getInt(Context context,String key) {
		// All accessors use the same private "gou_offeres" file; a missing int returns -1.
		return context.getSharedPreferences("gou_offeres", Context.MODE_PRIVATE).getInt(key, -1);
	}

	/**
	 * 设置键值.<br/>
	 * Setting key values.<br/>
	 * @param context
	 *            上下文.<br/>
	 *            the context of application.<br/>
	 * @param key
	 *            key.<br/>
	 * @param value
	 *            值.<br/>
	 *            value.<br/>
	 * @return 是否存储成功.<br/>
	 *            whether stored successfully.<br/>
	 */
	public static boolean putInt(Context context,String key, int value) {
		// commit writes to disk synchronously and returns whether the write succeeded, so calling
		// it on the main thread may block.
		return context.getSharedPreferences("gou_offeres", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	/**
	 * 设置键值.<br/>
	 * Setting key values.<br/>
	 * @param context
	 *            上下文.<br/>
	 *            the context of application.<br/>
	 * @param key
	 *            key.<br/>
	 * @param value
	 *            值.<br/>
	 *            value.<br/>
	 * @return 是否存储成功.<br/>
	 *            whether stored successfully.<br/>
	 */
	public static boolean putString(Context context,String key, String value) {
		return context.getSharedPreferences("gou_offeres", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 设置键值.<br/>
	 * Setting key values.<br/>
	 * @param context
	 *            上下文.<br/>
	 *            the context of application.<br/>
	 * @param key
	 *            key.<br/>
	 * @param value
	 *            值.<br/>
	 *            value.<br/>
	 * @return 是否存储成功.<br/>
	 *            whether stored successfully.<br/>
	 */
	public static boolean putBoolean(Context context,String key, boolean value) {
		return context.getSharedPreferences("gou_offeres", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * 通过键获取值(字符串).<br/>
	 * Get value (string) key.<br/>
	 * @param context
	 *            上下文.<br/>
	 *            the context of application.<br/>
	 * @param key
	 *            key.<br/>
	 * @return 值对应的字符串.<br/>
	 *            value of the corresponding the String value.<br/>
	 */
	public static String getString(Context context,String key) {
		// A missing key gives "" rather than null.
		return context.getSharedPreferences("gou_offeres", Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 通过键获取值(布尔值).<br/>
	 * Get value(Boolean values) key.<br/>
	 * @param context
	 *            上下文.<br/>
	 *            the context of application.<br/>
	 * @param key
	 *            key.<br/>
	 * @return 值对应的布尔值.<br/>
	 *            value of the corresponding the Boolean value.<br/>
	 */
	public static boolean getBoolean(Context context,String key) {
		return context.getSharedPreferences("gou_offeres", Context.MODE_PRIVATE).getBoolean(key, false);
	}
}
