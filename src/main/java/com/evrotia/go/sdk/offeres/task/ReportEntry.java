/*
 * Holds the values of one report and writes them as the task JSON. Nothing is read back from the
 * reply, so parse returns null. parseTime is a separate helper for reading RecordInfo time
 * strings.
 */
package com.evrotia.go.sdk.offeres.task;

import android.content.Context;

import com.evrotia.go.sdk.offeres.base.JsonSource;
import com.evrotia.go.sdk.offeres.util.OfferLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;

/**
 * One usage report (funid 259): the action, when it started and the timings measured.
 */
public final class ReportEntry implements JsonSource {
	private String topic;
	private double progress;
	private double spentTime;
	private String actionType;
	private int pendingCount;
	private int remainingCount;
	private boolean finished;

	/**
	 * The context is not kept.
	 */
	public ReportEntry(Context context, String topic, double progress, double spentTime, String actionType,
			int pendingCount, int remainingCount, boolean finished) {
		this.topic = topic;
		this.progress = progress;
		this.spentTime = spentTime;
		this.actionType = actionType;
		this.pendingCount = pendingCount;
		this.remainingCount = remainingCount;
		this.finished = finished;
	}

	/**
	 * Milliseconds of a RecordInfo time ("yyyy-MM-dd HH:mm:ss:SS"); 0 when it cannot be read.
	 */
	public static long parseTime(String time) {
		try {
			// A new SimpleDateFormat is built on each call, and the time is read in the device's
			// default time zone. The last field is read as milliseconds, so ":05" adds 5 ms.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS").parse(time).getTime();
		} catch (Exception e) {
			// Null, empty or malformed text gives 0 instead of an exception.
			return 0;
		}
	}

	public String getTitle() {
		return actionType;
	}

	public Object parse(JSONObject json) {
		// Nothing is read from the reply to a report.
		return null;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("topic", topic);
			// JSONObject.put throws for a NaN or infinite double, which is logged and leaves the
			// later fields out of the report.
			json.put("progress", progress);
			json.put("spenttime", spentTime);
			json.put("actiontype", actionType);
			json.put("pendingcount", pendingCount);
			json.put("remainingcount", remainingCount);
			json.put("finished", finished);
		} catch (JSONException e) {
			OfferLog.logException(e);
		}
		return json;
	}
}
