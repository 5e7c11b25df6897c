/*
 * Alpha curve for wave 4: squares input minus 0.5 up to the midpoint, then input itself; 0 gives
 * 0.25, 0.5 gives 0, 1 gives 1.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.view.animation.AccelerateInterpolator;

final class FourthFadeInterpolator extends AccelerateInterpolator {
	final LockContentView owner;

	FourthFadeInterpolator(LockContentView owner) {
		this.owner = owner;
	}

	@Override
	public final float getInterpolation(float input) {
		return input > 0.5F ? super.getInterpolation(input)
				: super.getInterpolation(input - 0.5F);
	}
}
