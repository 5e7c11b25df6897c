/*
 * Saves user fields to OfferPrefs under fixed keys; a null UserInfo is ignored, the user id is
 * stored as a string and the coins as an int.
 */
package com.evrotia.go.sdk.offeres.report;

import android.content.Context;

import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.util.OfferPrefs;

public final class UserInfoStore {

	public static void saveUserInfo(Context context, UserInfo userInfo) {
		if (userInfo != null) {
			OfferPrefs.putString(context, "userid", String.valueOf(userInfo.userId));
			OfferPrefs.putInt(context, "usercoin", userInfo.coin);
		}
	}

	public static void saveAccount(Context context, String account) {
	    OfferPrefs.putString(context, "account", account);
    }
}
