/*
 * Builds the user header that TaskFactory puts under "phead" when no stored user info exists, from
 * the saved account, the host app key and the device and network values.
 */
package com.evrotia.go.sdk.offeres.data;

import android.content.Context;

import com.evrotia.go.sdk.offeres.report.AppKeyReader;
import com.evrotia.go.sdk.offeres.util.DeviceUtils;
import com.evrotia.go.sdk.offeres.util.OfferLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user header every request carries: account, app key and device.
 */
public final class AccountTask {
	private Context context;
	private String account;

	public AccountTask(Context context, String account) {
		this.context = context;
		this.account = account;
	}

	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// A null account is sent as an empty string, so the key is still present in the
			// header.
			json.put("account", account == null ? "" : account);
			json.put("appkey", AppKeyReader.getAppKey(context));
			json.put("imei", DeviceUtils.getDeviceId(context));
			json.put("country", DeviceUtils.getSimCountry(context));
			json.put("net", DeviceUtils.getActiveNetworkType(context));
			json.put("pkgname", context.getPackageName());
		} catch (JSONException e) {
			OfferLog.logException(e);
		}
		return json;
	}
}
