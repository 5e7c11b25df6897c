/*
 * Static screen metrics, the shared LockSettings instance and small platform helpers used across
 * the lock screen views. The fields start at fixed defaults and are overwritten while RootView is
 * being built, through initDensity and loadStatusBarHeight.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * 屏幕帮助类
 */
public final class ScreenHelper {
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static float density = 1.0f;
	public static int statusBarHeight = 25;
	public static LockSettings settings = null;

	public static void initDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
	}

	/**
	 * Rounds 2 dp to the nearest pixel; a density of 1.5 gives 3.5, truncated to 3.
	 */
	public static int getTwoDpPixels() {
		return (int) (2.0f * density + 0.5f);
	}

	/**
	 * 根据drawable名字获取其id
	 */
	public static int getDrawableResId(Context context, String name) {
		// Looks the name up among this package's drawables; getIdentifier returns 0 when no
		// drawable matches.
		return context.getResources().getIdentifier(
				context.getPackageName() + ":drawable/" + name, null, null);
	}

	public static void loadStatusBarHeight(Context context) {
		// Reads the platform's internal status bar dimension by reflection; on any failure the
		// stack trace is printed and statusBarHeight keeps its previous value, which starts at 25.
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送解锁广播
	 */
	public static void sendUnlockBroadcast(Context context, String action) {
		Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
		intent.putExtra("theme", context.getPackageName());
		// type is 1 when an action is given and 0 otherwise; the action itself is sent in either
		// case.
		if (action != null) {
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 0);
		}
		intent.putExtra("action", action);
		intent.putExtra("pkgname", (String) null);
		intent.putExtra("classname", (String) null);
		context.sendBroadcast(intent);
	}

	/**
	 * 震动
	 */
	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Waits 50 ms, then vibrates for 50 ms; a repeat index of -1 plays the pattern once.
		long[] pattern = { 50, 50 };
		vibrator.vibrate(pattern, -1);
	}
}
