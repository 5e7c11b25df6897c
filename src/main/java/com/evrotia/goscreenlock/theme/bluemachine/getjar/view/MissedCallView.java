/*
 * Shows a missed-call badge made of an icon and a text count, using the number that
 * ScreenHelper.settings.getCall() reports. updateBadge() reads that number each time it runs. A
 * positive count makes the view visible and, while RootView.resumed is set, blinking; a count of
 * zero or less hides it. refreshLayout() sizes both children from ScreenDimens and pins them to
 * the bottom centre, and release() ends the blink and drops both children.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

public final class MissedCallView extends FrameLayout {

	private Context context = null;
	private TextView callText = null;
	private ImageView icon = null;
	private Animation blinkAnimation = null;

	public MissedCallView(Context con) {
		super(con);
		context = con;

		icon = new ImageView(context);
		icon.setImageResource(R.drawable.misscall);
		this.addView(icon);
		callText = new TextView(context);
		callText.setTextColor(Color.rgb(235, 186, 79));
		callText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		// The same drawable is set as both the left and the right compound drawable, so it frames
		// the count on both sides, with nothing above or below.
		callText.setCompoundDrawablesWithIntrinsicBounds(
				context.getResources().getDrawable(R.drawable.sanjiao2),
				null,
				context.getResources().getDrawable(R.drawable.sanjiao2), null);
		this.addView(callText);
	}

	/**
	 * Stops the blink and drops the animation, so every call to updateBadge() starts from a fresh
	 * animation.
	 */
	private void stopBlink() {
		this.clearAnimation();
		if (blinkAnimation != null) {
			blinkAnimation = null;
		}
	}

	public final void updateBadge() {
		if (ScreenHelper.settings.getCall() > 0) {
			this.setVisibility(VISIBLE);
			// The count is padded with three spaces on each side; for example, a count of 3 shows
			// as "   3 Calls   ".
			callText.setText("   " + ScreenHelper.settings.getCall() + " Calls   ");
			if (RootView.resumed) {
				stopBlink();
				// Fades between 20% and full opacity. With a 700 ms leg and REVERSE repeat, one
				// fade down and back up takes 1.4 s, and it repeats until stopBlink() clears it.
				blinkAnimation = new AlphaAnimation(0.2f, 1.0f);
				blinkAnimation.setDuration(700);
				blinkAnimation.setRepeatMode(Animation.REVERSE);
				blinkAnimation.setRepeatCount(Animation.INFINITE);
				this.startAnimation(blinkAnimation);
			} else {
				// While not resumed, the badge stays visible but does not blink.
				stopBlink();
			}
		} else {
			stopBlink();
			this.setVisibility(GONE);
		}
	}

	/**
	 * Teardown. After this, refreshLayout() fails on the null children, so it must not be called
	 * again.
	 */
	public final void release() {
		stopBlink();
		if (icon != null) {
			icon = null;
		}
		if (callText != null) {
			callText = null;
		}
	}

	public final void refreshLayout() {
		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout.LayoutParams imgParams = null;
		// Outside full screen the *Adj height and margin are used, which leave out the status bar;
		// the width is the same in both branches.
		if (!ScreenHelper.settings.isFullScreen()) {
			imgParams = new FrameLayout.LayoutParams(ScreenDimens.dimenW100Alt,
					ScreenDimens.dimenH100AdjAlt);
			imgParams.bottomMargin = ScreenDimens.dimenH30Adj;
		} else {
			imgParams = new FrameLayout.LayoutParams(ScreenDimens.dimenW100Alt,
					ScreenDimens.dimenH100Alt);
			imgParams.bottomMargin = ScreenDimens.dimenH30;
		}
		// Both children use bottom-centre gravity, so the text sits on the bottom edge and the
		// icon is raised above it by its bottom margin.
		imgParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		icon.setLayoutParams(imgParams);
		// FIT_XY stretches the drawable to the computed box, so the icon takes the screen's
		// proportions, not the drawable's.
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		icon.requestLayout();

		callText.setLayoutParams(textParams);
		callText.requestLayout();
	}
}
