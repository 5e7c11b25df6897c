package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时钟视图: the time, and below it the date when isdisplaydate is set, refreshed every minute.
 */
public final class ClockView extends LinearLayout {
	/**
	 * Kept to unregister the receiver from the same context in release.
	 */
	private Context context = null;
	private TextView timeText = null;
	private TextView dateText = null;
	private BroadcastReceiver tickReceiver = null;

	public ClockView(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		timeText = new TextView(context);
		timeText.setTextColor(Color.WHITE);
		addView(timeText);
		dateText = new TextView(context);
		dateText.setTextColor(Color.rgb(159, 216, 255));
		addView(dateText);

		tickReceiver = new TimeTickReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// Minute ticks reach only a receiver registered in code. release must run, or the receiver
		// stays registered with the context.
		context.registerReceiver(tickReceiver, filter);
		updateTime();
	}

	/**
	 * 按屏幕尺寸设置字号, then shows the time in the current settings.
	 */
	public final void applyDimensions() {
		int height = ScreenHelper.settings.isFullScreen() ? ScreenDimens.dimenH70
				: ScreenDimens.dimenH70Adj;
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
		// The date is a quarter of the time's size, e.g. 120 px gives 30 px; integer division
		// drops the rest.
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 4);
		updateTime();
	}

	/**
	 * istime24 1 gives "HH:mm", anything else "h:mm a". The date uses dateformat as a
	 * SimpleDateFormat pattern, or the locale's date format when none is given.
	 */
	final void updateTime() {
		Date now = new Date();
		// Both patterns use the default locale, e.g. "15:05" or "3:05 PM".
		timeText.setText(new SimpleDateFormat(ScreenHelper.settings.getTime24() == 1 ? "HH:mm"
				: "h:mm a").format(now));
		if (ScreenHelper.settings.isDisplayDate()) {
			String format = ScreenHelper.settings.getDateFormat();
			// A pattern SimpleDateFormat rejects throws IllegalArgumentException here.
			DateFormat dateFormat = format == null || format.length() == 0 ? DateFormat
					.getDateInstance() : new SimpleDateFormat(format);
			dateText.setText(dateFormat.format(now));
			dateText.setVisibility(VISIBLE);
		} else {
			dateText.setVisibility(GONE);
		}
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		if (tickReceiver != null) {
			context.unregisterReceiver(tickReceiver);
			// Cleared so a second release does nothing.
			tickReceiver = null;
		}
	}
}
