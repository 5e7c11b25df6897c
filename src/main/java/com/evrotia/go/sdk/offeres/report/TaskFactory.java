/*
 * Sits between the screens and the network. createTask packs a JsonSource together with the user
 * header into an OfferRequest for a funid. handleResponse unpacks the reply and passes it to
 * exactly one ReportListener callback. The header is the stored user info when there is one, else
 * a fresh AccountTask header.
 */
package com.evrotia.go.sdk.offeres.report;

import android.content.Context;

import com.evrotia.go.sdk.offeres.base.JsonSource;
import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.core.AppConstants;
import com.evrotia.go.sdk.offeres.data.AccountTask;
import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.OfferResponse;
import com.evrotia.go.sdk.offeres.util.GzipUtils;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.util.OfferPrefs;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds offers-server requests and reads their replies. The "data" parameter is the gzip of
 * {"phead": user header, "data": task JSON}, carried as ISO-8859-1; the reply is gzip JSON whose
 * "result" has status 1, or an errorcode and msg.
 */
public final class TaskFactory {

	/**
	 * Null when the task cannot be packed.
	 */
	public static OfferRequest createTask(Context context, int funId, JsonSource task) {
		try {
			// Stored user info, saved from an earlier reply, wins over a header built from the
			// account pref.
			JSONObject header = UserInfo.loadUserInfo(context);
			if (header == null) {
				header = new AccountTask(context, OfferPrefs.getString(context, "account")).toJson();
			}
			JSONObject json = new JSONObject();
			json.put("phead", header);
			json.put("data", task.toJson());
			// The JSON is encoded as UTF-8 before gzip, and handleResponse decodes replies the
			// same way.
			byte[] data = GzipUtils.compress(json.toString().getBytes("UTF-8"));
			// rd carries the current time, so the URLs of two requests for the same funid differ;
			// funid 257 gives ?funid=257&rd= followed by the milliseconds.
			OfferRequest request = new OfferRequest(context, funId, AppConstants.SERVER_URL + "?funid=" + funId
					+ "&rd=" + System.currentTimeMillis());
			request.params = new ArrayList();
			request.params.add(new BasicNameValuePair("appkey", AppKeyReader.getAppKey(context)));
			request.params.add(new BasicNameValuePair("uid", OfferPrefs.getString(context, "userid")));
			// ISO-8859-1 maps each byte to one char, so the gzip bytes survive as a String and can
			// be restored byte for byte.
			request.params.add(new BasicNameValuePair("data", new String(data, "ISO-8859-1")));
			return request;
		} catch (Exception e) {
			OfferLog.logException(e);
			// Any failure, in encoding or in JSON, yields null rather than throwing.
			return null;
		}
	}

	public static void handleResponse(OfferResponse response, ReportListener listener) {
		OfferRequest request = (OfferRequest) response.request;
		String text;
		try {
			text = new String(GzipUtils.decompress(response.responseBytes), "UTF-8");
		} catch (Exception e) {
			// A body that fails to decompress ends here without any attempt at JSON.
			listener.onTransGzipFinishError(request, e.toString());
			return;
		}
		try {
			JSONObject json = new JSONObject(text);
			JSONObject result = json.getJSONObject("result");
			// A missing status reads as 0, which counts as an error.
			if (result.optInt("status") == 1) {
				listener.onTransJsonFinish(request, json);
			} else {
				listener.onTransJsonFinishError(request, result.optInt("errorcode"), result.optString("msg"));
			}
		} catch (JSONException e) {
			// A body with no "result" object, or text that is not JSON, reports code -1.
			listener.onTransJsonFinishError(request, -1, e.getMessage());
		}
	}
}
