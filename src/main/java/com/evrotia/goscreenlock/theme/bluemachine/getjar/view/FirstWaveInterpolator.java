/*
 * Move curve for wave 1: decelerates over doubled input, reaching 1 at the midpoint and holding
 * there; 0.25 gives 0.75.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.view.animation.DecelerateInterpolator;

final class FirstWaveInterpolator extends DecelerateInterpolator {
	final LockContentView owner;

	FirstWaveInterpolator(LockContentView owner) {
		this.owner = owner;
	}

	@Override
	public final float getInterpolation(float input) {
		return input <= 0.5 ? super.getInterpolation(input = 2F * input)
				: super.getInterpolation(1F);
	}
}
