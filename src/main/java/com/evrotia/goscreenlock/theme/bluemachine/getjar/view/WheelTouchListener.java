/*
 * Drives the vertical drag of the whole UnlockView. The finger's offset moves the panel's top
 * margin, shifts the background image by the same amount and turns the four wheels. A release at
 * or past the threshold unlocks, with "phone" when dragged down and "sms" when dragged up. A
 * shorter release, or a cancel, stops the lights and slides the panel and the background back,
 * with SlideAnimationListener states 2 and 3 restoring their margins.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class WheelTouchListener implements View.OnTouchListener {
	
	final UnlockView owner;

	WheelTouchListener(UnlockView owner) {
		this.owner = owner;
		this.startY = 0;
		this.deltaY = 0;
		this.threshold = 0;
		this.overCount = 0;
	}

	private int startY;
	private int deltaY;
	private int threshold;
	private int overCount;

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Before activate() has run, touches are taken and ignored.
		if (owner.selfParams == null) {
			return true;
		}
		int action = event.getAction();
		int y = (int) event.getRawY();
		if (action == MotionEvent.ACTION_DOWN) {
			// the view itself is still sliding back
			if (owner.animState == 2) {
				return false;
			}
			startY = y;
			if (!ScreenHelper.settings.isFullScreen()) {
				// The threshold is chosen on each touch down, so a change of the full-screen
				// setting applies from the next drag; full screen on an 800-high screen gives 170.
				threshold = ScreenDimens.dimenH170Adj;
			} else {
				threshold = ScreenDimens.dimenH170;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			deltaY = y - startY;
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			// deltaY holds the value from the last move event, already clamped. A release exactly
			// at the clamp therefore counts as reaching the threshold; a cancel slides back.
			overCount = 0;
			if (action == MotionEvent.ACTION_UP && deltaY >= threshold) {
				ScreenHelper.sendUnlockBroadcast(owner.context, "phone");
			} else if (action == MotionEvent.ACTION_UP && deltaY <= -threshold) {
				ScreenHelper.sendUnlockBroadcast(owner.context, "sms");
			} else {
				owner.stopBlink();
				if (owner != null) {
					TranslateAnimation animation = new TranslateAnimation(0.0f, 0, 0.0f, -deltaY);
					animation.setDuration(200);
					animation.setAnimationListener(new SlideAnimationListener(owner,
							2, owner));
					owner.startAnimation(animation);
				}
				if (owner.bgImage != null) {
					TranslateAnimation animation = new TranslateAnimation(0.0f, 0, 0.0f, -deltaY);
					animation.setDuration(200);
					animation.setAnimationListener(new SlideAnimationListener(owner,
							3, owner.bgImage));
					owner.bgImage.startAnimation(animation);
				}
			}

			deltaY = 0;
			startY = 0;
			return true;
		}
		// Worked example with a threshold of 170: a move to -200 is clamped to -170 and vibrates
		// once if enabled. The wheels then keep the angle from the last move inside the range.
		if (deltaY < -threshold) {
			if (ScreenHelper.settings.isQuake() && overCount <= 0) {
				ScreenHelper.vibrate(owner.context);
			}
			deltaY = -threshold;
			overCount++;
		} else if (deltaY > threshold) {
			if (ScreenHelper.settings.isQuake() && overCount <= 0) {
				ScreenHelper.vibrate(owner.context);
			}
			deltaY = threshold;
			overCount++;
		} else {
			overCount = 0;
			// Inside the range, wheels one and three turn by deltaY * 5 and wheels two and four by
			// the opposite amount; deltaY 10 gives 50 and -50.
			owner.wheelOne.setRotationAngle(deltaY * 5.0f);
			owner.wheelOne.invalidate();
			owner.wheelTwo.setRotationAngle(-deltaY * 5.0f);
			owner.wheelTwo.invalidate();
			owner.wheelThree.setRotationAngle(deltaY * 5.0f);
			owner.wheelThree.invalidate();
			owner.wheelFour.setRotationAngle(-deltaY * 5.0f);
			owner.wheelFour.invalidate();
		}
		owner.selfParams.topMargin = deltaY;
		owner.setLayoutParams(owner.selfParams);
		owner.bgParams.topMargin = deltaY;
		// The top and bottom margins move by opposite amounts, so the background shifts by deltaY
		// without changing its height.
		owner.bgParams.bottomMargin = -deltaY;
		owner.bgImage.setLayoutParams(owner.bgParams);
		return true;
	}
}
