/*
 * Reacts to package broadcasts by enabling the GOScreenLockInstallDialog component in this app's
 * own package. On removal it enables the component when the package check fails. On add or replace
 * it enables the component when the check passes. The hide action and any other action change
 * nothing. Every broadcast ends by killing this app's process.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * <br>
 * 功能简述: 用来控制隐藏与显示GO锁屏安装图标的广播接收者
 */
public class ComponentControlReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.evrotia.goscreenlock.action.hide_theme_icon".equals(action)) {
            // nothing to do for this action
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // Here the component is enabled directly through PackageManager, without killing the
            // app, instead of through ComponentHelper.
            if (!isValidPackageIntent(context.getApplicationContext(), intent)) {
                String packageName = context.getPackageName();
                String className = GOScreenLockInstallDialog.class.getName();
                ComponentName componentName = new ComponentName(packageName, className);
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            if (isValidPackageIntent(context.getApplicationContext(), intent)) {
                ComponentHelper.enableComponent(context, context.getPackageName(),
                        GOScreenLockInstallDialog.class.getName());
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (isValidPackageIntent(context.getApplicationContext(), intent)) {
                ComponentHelper.enableComponent(context, context.getPackageName(),
                        GOScreenLockInstallDialog.class.getName());
            }
        }
        // Runs for every action, so the process ends after each broadcast this receiver gets.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * <br>
     * 功能简述:检测当前的包动作是不是合法(DataString有时候可能为空)
     */
    private static boolean isValidPackageIntent(Context context, Intent intent) {
    	// Package broadcasts carry a data string such as "package:a". Lengths above 8, the length
    	// of "package:", mean a name follows. The name itself is never compared; the result only
    	// reports whether ComponentHelper finds the locker installed.
    	boolean valid = false;
    	String dataString = intent.getDataString();
    	if (dataString != null && dataString.length() > 8) {
    		valid = ComponentHelper.isGoLockerInstalled(context);
    	}
    	return valid;
    }

}
