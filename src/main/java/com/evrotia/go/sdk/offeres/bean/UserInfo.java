/*
 * Saves and loads user info as a file entry named UserInfoHeaderBean through RequestQueue.
 * saveUserInfo writes the JSON of an AccountTask, and loadUserInfo reads that text back and adds
 * the app key when it is missing. Instances separately hold a user id and coin value parsed from a
 * JSONObject.
 */
package com.evrotia.go.sdk.offeres.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.go.sdk.offeres.data.AccountTask;
import com.evrotia.go.sdk.offeres.report.AppKeyReader;
import com.evrotia.go.sdk.offeres.storage.RequestQueue;
import com.evrotia.go.sdk.offeres.storage.RequestType;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.util.OfferPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    public int userId;
    public int coin;

    public static JSONObject loadUserInfo(Context context) {
        JSONObject userInfo = null;
        // The stored bytes are decoded with the platform default charset, the same charset
        // getBytes uses when saving.
        String accountStr = new String(RequestQueue.getInstance().load(context, 2001, "UserInfoHeaderBean", RequestType.FILE));
        // When nothing is stored, the method returns null.
        if (!TextUtils.isEmpty(accountStr)) {
            try {
                userInfo = new JSONObject(accountStr);
                String appkey = userInfo.optString("appkey");
                // A missing or empty appkey is filled in from AppKeyReader before the object is
                // returned.
                if (TextUtils.isEmpty(appkey)) {
                    userInfo.put("appkey", AppKeyReader.getAppKey(context));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Stored text that is not valid JSON is replaced by a new AccountTask built from
                // the account string kept in OfferPrefs.
                userInfo = new AccountTask(context, OfferPrefs.getString(context, "account")).toJson();
            }
        }
        return userInfo;
    }

    public final void parseFromJson(JSONObject json) {
        // optInt gives 0 when a key is absent or its value is not numeric.
        this.userId = json.optInt("userid");
        this.coin = json.optInt("coin");
    }

    public static void saveUserInfo(Context context, AccountTask task) {
        OfferLog.debug(task.toJson().toString());
        RequestQueue.getInstance().save(context, "UserInfoHeaderBean", RequestType.FILE, task.toJson().toString().getBytes());
    }

    public final String toString() {
        return "mUserId : " + this.userId + ", mCoin : " + this.coin;
    }
}
