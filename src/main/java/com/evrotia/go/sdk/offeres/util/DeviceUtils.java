package com.evrotia.go.sdk.offeres.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrotia.go.sdk.offeres.storage.RequestQueue;
import com.evrotia.go.sdk.offeres.storage.RequestType;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备工具类.<br/>
 * device tool.<br>
 * 
 */
public final class DeviceUtils {

    /**
     * get active network type.<br>
     * 获取设备网络类型.<br>
     * 
     * @param context
     *            上下文.<br>
     * @return the typeName of active netWorkInfo.<br/>
     *         设备网络类型.<br>
     */
    public static String getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns "" when there is no active network or it is not yet connected.
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return networkInfo.getTypeName();
        } else {
            return "";
        }
    }

    /**
     * 判断是否安装了指定的应用程序.<br>
     * judging whether there is an installation of the specified application.<br>
     * 
     * @param context
     *            上下文.<br>
     * @param pckname
     *            包名.<br>
     * @return 是否安装.<br>
     *         whether installed.<br>
     */
    public static boolean isPackageInstalled(Context context, String pckname) {
        boolean isInstalled = false;
        try {
            // Any exception, including NameNotFoundException, is treated as not installed.
            context.getPackageManager().getPackageInfo(pckname, PackageManager.GET_SHARED_LIBRARY_FILES);
            isInstalled = true;
        } catch (Exception e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * 获取设备的国家信息.<br>
     * Get device country information.<br>
     * 
     * @param context
     *            上下文.<br>
     * @return the country of device.<br/>
     *         设备的国家信息.<br>
     */
    public static String getSimCountry(Context context) {
        String simCountry = "";
        try {
            // 设备SIM卡存在,返回SIM卡的运营商国家
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getSimCountryIso may return "" when there is no SIM, and the code below handles
                // that case.
                simCountry = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // SIM卡不存在,返回手机Locale的国家信息
        if (simCountry == null || simCountry.equals("")) {
            // The locale country can itself be "", so callers may still get an empty string.
            simCountry = Locale.getDefault().getCountry().toLowerCase();
        }
        return simCountry;
    }

    /**
     * 获取imei.<br>
     * Get imei.<br>
     * 
     * @param context
     *            上下文.<br>
     * @return imei.<br/>
     *         imei.<br>
     */
    public static String getDeviceId(Context context) {
        // When the device id is empty, a random UUID is created once and stored under "imei", so
        // later calls return the same value.
        String deviceId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // new String(...) would throw if read returned null, so this relies on read returning
            // an empty array instead.
            String savedImei = new String(RequestQueue.getInstance().load(context,
                    2001, "imei", RequestType.DATABASE));
            if (TextUtils.isEmpty(savedImei)) {
                String uuid = UUID.randomUUID().toString();
                RequestQueue.getInstance().save(context, "imei", RequestType.DATABASE,
                        uuid.getBytes());
                deviceId = uuid;
            } else {
                deviceId = savedImei;
            }
        }
        return deviceId;
    }

    /**
     * get storage path.<br>
     * 获取手机存储路径.<br>
     * 
     * @param context
     *            上下文.<br>
     * @return The return path of storage.<br/>
     *         手机存储路径.<br>
     */
    public static String getStoragePath(Context context) {
        // External storage is used only while it is mounted; otherwise the app's private cache
        // directory is used, so logs may end up in either place.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }

}
