/*
 * Top-level lock screen view. It fills the shared screen metrics and settings, places a centred
 * background strip and a LockContentView, and forwards the host's lifecycle calls to that content
 * view. The host passes all settings in a Bundle to onStart and later sends single changes to
 * onMonitor.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

/**
 * 锁屏根布局
 */
public class RootView extends FrameLayout {
	/**
	 * Static, so every instance shares it, and BatteryView and LockContentView read it directly;
	 * it is true from onResume until the next onPause, onStop or onDestroy.
	 */
	public static boolean resumed = false;

	private Context context = null;

	private ImageView backgroundView = null;
	private FrameLayout.LayoutParams backgroundParams = null;

	private LockContentView contentView = null;

	public RootView(Context context) {
		super(context);
		initView(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化锁屏界面
	 */
	private void initView(Context context) {
		this.context = context;

		// Fills the static ScreenHelper metrics; each construction also replaces
		// ScreenHelper.settings with a fresh LockSettings holding defaults.
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		ScreenHelper.screenWidth = dm.widthPixels;
		ScreenHelper.screenHeight = dm.heightPixels;

		ScreenHelper.initDensity(this.context);
		ScreenHelper.loadStatusBarHeight(this.context);
		ScreenHelper.settings = new LockSettings();

		Log.i("RootView", ScreenHelper.screenWidth + ","
				+ ScreenHelper.screenHeight + "->"
				+ ScreenHelper.statusBarHeight);

		// 创建轴背景图片
		backgroundView = new ImageView(this.context);
		// A strip dimenW50 wide that fills the height, centred horizontally; it is added before
		// the content view so it draws underneath.
		backgroundParams = new FrameLayout.LayoutParams(
				ScreenDimens.dimenW50, FrameLayout.LayoutParams.FILL_PARENT);
		backgroundParams.gravity = Gravity.CENTER_HORIZONTAL;
		backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundView.setLayoutParams(backgroundParams);
		backgroundView.setImageResource(R.drawable.backshaft);
		addView(backgroundView);

		// 创建内容视图
		contentView = new LockContentView(this.context, backgroundView,
				backgroundParams);
		// The content view fills the root and receives the same background view and params created
		// above.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		contentView.setLayoutParams(lp);
		addView(contentView);
	}

	public void onStart(Bundle arguments) {
		setVisibility(View.VISIBLE);

		// Null arguments leave the settings and layout unchanged; missing keys read as false, 0 or
		// null, except musicmode, which defaults to 1.
		if (arguments != null) {
			ScreenHelper.settings.setDisplayDate(arguments
					.getBoolean("isdisplaydate"));
			ScreenHelper.settings.setDateFormat(arguments
					.getString("dateformat"));
			ScreenHelper.settings.setLockSound(arguments
					.getBoolean("islocksound"));
			ScreenHelper.settings.setUnlockSound(arguments
					.getBoolean("isunlocksound"));
			ScreenHelper.settings.setOwnerName(arguments.getString("name"));
			ScreenHelper.settings.setQuake(arguments.getBoolean("isquake"));
			ScreenHelper.settings.setTime24(arguments.getInt("istime24"));

			ScreenHelper.settings.setCall(arguments.getInt("call"));
			ScreenHelper.settings.setSms(arguments.getInt("sms"));
			ScreenHelper.settings.setBatteryState(arguments
					.getInt("batterystate"));
			ScreenHelper.settings
					.setBatteryLevel(arguments.getInt("batterylevel"));
			ScreenHelper.settings.setLockBackground(arguments.getInt("lockbg"));

			ScreenHelper.settings.setFullScreen(arguments
					.getBoolean("isfullscreen"));
			ScreenHelper.settings.setMusicMode(arguments.getInt("musicmode", 1));

			// refreshLayout runs only after every setting is stored, since it reads fullScreen and
			// the battery values.
			if (contentView != null)
				contentView.refreshLayout();
		}

	}

	public void onMonitor(Bundle arguments) {
		if (arguments != null) {
			// Applies one changed value by type: call and sms rerun the wave logic, while battery
			// state and level update the gauge. Any other type changes nothing but still
			// invalidates.
			String type = arguments.getString("type");
			int param = arguments.getInt("param");
			if (type.equals("call")) {
				ScreenHelper.settings.setCall(param);
				if (contentView != null)
					contentView.startWaves();
			} else if (type.equals("sms")) {
				ScreenHelper.settings.setSms(param);
				if (contentView != null)
					contentView.startWaves();
			} else if (type.equals("batterystate")) {
				ScreenHelper.settings.setBatteryState(param);
				if (contentView != null)
					contentView.updateBattery();
			} else if (type.equals("batterylevel")) {
				ScreenHelper.settings.setBatteryLevel(param);
				if (contentView != null)
					contentView.updateBattery();
			}
			invalidate();
		}
	}

	public void onResume() {
		// The flag is set before forwarding so the content view sees the resumed state.
		resumed = true;
		if (contentView != null)
			contentView.resumeAnimations();
	}

	public void onPause() {
		resumed = false;
		if (contentView != null)
			contentView.pauseAnimations();
	}

	public void onStop() {
		resumed = false;
	}

	/**
	 * Clears the flag and releases the content view; after this, later lifecycle calls skip the
	 * content through its null checks.
	 */
	public void onDestroy() {
		resumed = false;

		if (backgroundView != null) {
			backgroundView = null;
		}

		if (contentView != null) {
			contentView.release();
			contentView = null;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
}
