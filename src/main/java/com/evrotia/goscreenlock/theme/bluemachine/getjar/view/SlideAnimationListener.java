/*
 * Finishes a slide-back animation started by UnlockTouchListener or WheelTouchListener on
 * UnlockView. While the animation runs, owner.animState holds targetState, which the touch
 * listeners check on touch down to refuse a new drag. At the end, the real margins of the animated
 * view are reset to the rest position and animState goes back to 0.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
	
	final UnlockView owner;
	final int targetState;
	final View target;

	SlideAnimationListener(UnlockView owner, int targetState, View target) {
		this.owner = owner;
		this.targetState = targetState;
		this.target = target;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		owner.animState = targetState;
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// A TranslateAnimation moves only the drawing. After it is cleared, the view is placed at
		// rest by resetting its margins, which is the same spot where the animation ended.
		target.clearAnimation();
		// 1: unlock button, 2: the unlock view, 3: the background image
		if (targetState == 1) {
			owner.unlockButtonParams.leftMargin = ScreenDimens.dimenW45;
			owner.unlockButton.setLayoutParams(owner.unlockButtonParams);
		} else if (targetState == 2) {
			owner.selfParams.topMargin = 0;
			owner.setLayoutParams(owner.selfParams);
			owner.wheelOne.setRotationAngle(0.0f);
			owner.wheelOne.invalidate();
			owner.wheelTwo.setRotationAngle(0.0f);
			owner.wheelTwo.invalidate();
			owner.wheelThree.setRotationAngle(0.0f);
			owner.wheelThree.invalidate();
			owner.wheelFour.setRotationAngle(0.0f);
			owner.wheelFour.invalidate();
			// The lights were stopped when the drag ended, and they restart only while
			// RootView.resumed is set.
			if (RootView.resumed) {
				owner.startBlink();
			}
		} else if (targetState == 3) {
			owner.bgParams.topMargin = 0;
			owner.bgParams.bottomMargin = 0;
			owner.bgImage.setLayoutParams(owner.bgParams);
		}
		owner.animState = 0;
	}
}
