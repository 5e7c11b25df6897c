/*
 * Plain mutable holder for lock screen settings, filled by RootView.onStart from its arguments and
 * updated one field at a time by RootView.onMonitor. A single instance lives in
 * ScreenHelper.settings, where BatteryView, LockContentView and RootView read it, and no value is
 * checked or clamped when stored.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

/**
 * 锁屏设置
 */
public final class LockSettings {
	private boolean displayDate;
	private String dateFormat;
	private boolean lockSound;
	private boolean unlockSound;
	private String ownerName;
	private boolean quake;
	private int time24;

	/**
	 * Counts read by LockContentView.startWaves, which shows the waves when either one is above
	 * zero.
	 */
	private int call;
	private int sms;
	/**
	 * BatteryView.updateLevel handles 1 and 2 specially; any other value takes its static-width
	 * path.
	 */
	private int batteryState;
	private int batteryLevel; // batteryLevel=0~100
	private int lockBackground;

	/**
	 * Chooses between the plain and the Adj dimensions in LockContentView.refreshLayout; true
	 * selects the plain ones.
	 */
	private boolean fullScreen;
	private int musicMode;

	public final boolean isDisplayDate() {
		return displayDate;
	}

	public final void setDisplayDate(boolean displayDate) {
		this.displayDate = displayDate;
	}

	public final String getDateFormat() {
		return dateFormat;
	}

	public final void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public final void setLockSound(boolean lockSound) {
		this.lockSound = lockSound;
	}

	public final void setUnlockSound(boolean unlockSound) {
		this.unlockSound = unlockSound;
	}

	public final void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public final boolean isQuake() {
		return quake;
	}

	public final void setQuake(boolean quake) {
		this.quake = quake;
	}

	public final int getTime24() {
		return time24;
	}

	public final void setTime24(int time24) {
		this.time24 = time24;
	}

	public final int getCall() {
		return call;
	}

	public final void setCall(int call) {
		this.call = call;
	}

	public final int getSms() {
		return sms;
	}

	public final void setSms(int sms) {
		this.sms = sms;
	}

	public final int getBatteryState() {
		return batteryState;
	}

	public final void setBatteryState(int batteryState) {
		this.batteryState = batteryState;
	}

	public final int getBatteryLevel() {
		return batteryLevel;
	}

	public final void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	public final void setLockBackground(int lockBackground) {
		this.lockBackground = lockBackground;
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public final void setMusicMode(int musicMode) {
		this.musicMode = musicMode;
	}
}
