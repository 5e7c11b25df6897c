package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The dimenH595 overlay that holds the slide-to-unlock panel and, below it, the missed-call
 * badge.
 */
public final class TipsOverlayView extends FrameLayout {
	private UnlockView unlockView = null;
	private MissedCallView missedCallView = null;

	/**
	 * bg and bgParams are RootView's shaft image and its params, handed on to the panel.
	 */
	public TipsOverlayView(Context context, ImageView bg, FrameLayout.LayoutParams bgParams) {
		super(context);
		unlockView = new UnlockView(context, bg, bgParams);
		addView(unlockView);
		missedCallView = new MissedCallView(context);
		addView(missedCallView);
		unlockView.refreshLayout();
		missedCallView.refreshLayout();
	}

	/**
	 * Stops the panel's lights and shimmer and lays both children out again from the settings.
	 */
	public final void stopAnimations() {
		if (unlockView != null) {
			// Paused before the layout is redone from the settings.
			unlockView.pauseAnimations();
			unlockView.refreshLayout();
		}
		if (missedCallView != null)
			missedCallView.refreshLayout();
	}

	/**
	 * Restarts the panel's lights and shimmer while resumed, and refreshes the missed-call badge:
	 * "N Calls", blinking while resumed, hidden at 0.
	 */
	public final void startAnimations() {
		// When not resumed, the panel stays still, yet the badge is still refreshed.
		if (RootView.resumed)
			startTips();
		if (missedCallView != null)
			missedCallView.updateBadge();
	}

	public final void startTips() {
		if (unlockView != null)
			unlockView.activate();
	}

	public final void stopTips() {
		if (unlockView != null)
			unlockView.pauseAnimations();
	}

	public final void release() {
		if (unlockView != null) {
			// The fields are nulled, so every other method does nothing after release.
			unlockView.release();
			unlockView = null;
		}
		if (missedCallView != null) {
			missedCallView.release();
			missedCallView = null;
		}
	}
}
