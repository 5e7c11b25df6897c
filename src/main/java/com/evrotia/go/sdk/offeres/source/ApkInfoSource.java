/*
 * Packs a RecordInfo as the task JSON for a step report and parses the reply into a CoinRecord.
 * toJson copies the record's fields one to one, and parse reads the coin and count values plus any
 * user info sent back.
 */
package com.evrotia.go.sdk.offeres.source;

import android.content.Context;

import com.evrotia.go.sdk.offeres.base.JsonSource;
import com.evrotia.go.sdk.offeres.bean.CoinRecord;
import com.evrotia.go.sdk.offeres.bean.RecordInfo;
import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.util.OfferLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An offer app's step (funid 1339992); the reply tells the coins granted for it.
 */
public final class ApkInfoSource implements JsonSource {
	private RecordInfo record;

	/**
	 * The context is not kept; only the record is.
	 */
	public ApkInfoSource(Context context, RecordInfo record) {
		this.record = record;
	}

	public String getTitle() {
		return record.title;
	}

	public Object parse(JSONObject json) {
		UserInfo userInfo = null;
		JSONObject user = json.optJSONObject("userinfo");
		// Without "userinfo" the CoinRecord gets a null UserInfo.
		if (user != null) {
			userInfo = new UserInfo();
			userInfo.parseFromJson(user);
		}
		// A missing "coin" or "count" reads as 0.
		return new CoinRecord(userInfo, json.optInt("coin"), json.optInt("count"));
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", record.id);
			json.put("title", record.title);
			json.put("content", record.content);
			json.put("url", record.url);
			json.put("key", record.key);
			json.put("weight", record.weight);
			json.put("createtime", record.createTime);
		} catch (JSONException e) {
			// A failed put is logged, and the fields added so far still go out.
			OfferLog.logException(e);
		}
		return json;
	}
}
