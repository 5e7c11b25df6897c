/*
 * Drives the horizontal unlock slider. The finger's offset from where it went down is clamped to
 * between 0 and ScreenDimens.dimenW280 and moves the button's left margin. Lifting at the full
 * travel sends an unlock broadcast. A shorter lift, or a cancel, animates the button back over 200
 * ms through SlideAnimationListener with state 1.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class UnlockTouchListener implements View.OnTouchListener {
	
	final UnlockView owner;

	UnlockTouchListener(UnlockView owner) {
		this.owner = owner;
		this.startX = 0;
		this.deltaX = 0;
		this.overCount = 0;
	}

	private int startX;
	private int deltaX;
	private int overCount;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Before refreshLayout() has run, touches are taken and ignored.
		if (owner.unlockButtonParams == null) {
			return true;
		}
		int action = event.getAction();
		// getRawX() is in screen coordinates, so moving the button under the finger does not shift
		// the reference point.
		int x = (int) event.getRawX();
		if (action == MotionEvent.ACTION_DOWN) {
			// the unlock button is still sliding back
			if (owner.animState == 1) {
				return false;
			}
			startX = x;
		} else if (action == MotionEvent.ACTION_MOVE) {
			deltaX = x - startX;
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			overCount = 0;
			// only a release unlocks; a cancel slides the button back
			if (action == MotionEvent.ACTION_UP && deltaX >= ScreenDimens.dimenW280) {
				ScreenHelper.sendUnlockBroadcast(owner.context, null);
			} else {
				if (owner.unlockButton != null) {
					TranslateAnimation animation = new TranslateAnimation(0.0f,
							-deltaX, 0.0f, 0);
					animation.setDuration(200);
					animation.setAnimationListener(new SlideAnimationListener(owner,
							1, owner.unlockButton));
					owner.unlockButton.startAnimation(animation);
				}
			}
			deltaX = 0;
			startX = 0;
			return true;
		}
		if (deltaX < 0) {
			deltaX = 0;
			overCount = 0;
		} else if (deltaX > ScreenDimens.dimenW280) {
			deltaX = ScreenDimens.dimenW280;
			if (ScreenHelper.settings.isQuake() && overCount <= 0) {
				ScreenHelper.vibrate(owner.context);
			}
			// overCount counts consecutive moves past the limit. The vibration fires only on the
			// first of them, and any move back inside the range resets the count.
			overCount++;
		} else {
			overCount = 0;
		}
		// Worked example on a 480-wide screen: a 300-pixel drag is clamped to 280, giving a left
		// margin of 280 + 45 = 325.
		owner.unlockButtonParams.leftMargin = deltaX + ScreenDimens.dimenW45;
		owner.unlockButton.setLayoutParams(owner.unlockButtonParams);
		return true;
	}
}
