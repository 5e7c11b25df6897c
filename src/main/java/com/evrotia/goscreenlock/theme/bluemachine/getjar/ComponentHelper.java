/*
 * Static helpers that check whether the package in GO_LOCKER_PACKAGE is installed, by looking up
 * its package info, and that enable a component and then start it as an activity in a new task.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The theme's components and GO Locker's presence.
 */
public final class ComponentHelper {
	public static final String GO_LOCKER_PACKAGE = "com.evrotia.goscreenlock";

	public static void enableComponent(Context context, String packageName, String className) {
		// The enabled state is stored by the package manager and stays until it is changed again;
		// DONT_KILL_APP keeps the owning app's process running while it changes.
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(packageName, className),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public static boolean isGoLockerInstalled(Context context) {
		try {
			// Flag 0 asks for no extra package details, since only whether the lookup succeeds
			// matters.
			context.getPackageManager().getPackageInfo(GO_LOCKER_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Enables the component first, as it may be hidden, then starts it.
	public static void launch(Context context, String packageName, String className) {
		enableComponent(context, packageName, className);
		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		// Needed when the context is not an activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
