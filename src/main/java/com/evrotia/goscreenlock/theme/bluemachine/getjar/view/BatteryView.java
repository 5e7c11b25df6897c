/*
 * Draws a battery gauge from three stacked full-size images: a fill whose width follows the stored
 * battery level, a background frame, and a scale drawn on top. updateLevel chooses between a
 * static fill width and a looping horizontal pulse, and resetFill returns the fill to the static
 * width.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

/**
 * 电池视图
 */
public final class BatteryView extends FrameLayout {
	private Context context = null;

	private ImageView backgroundView = null;
	private ImageView scaleView = null;
	private ImageView fillView = null;
	/**
	 * Null while no pulse runs; updateLevel builds one only when this is null, so repeated calls
	 * do not restart a running pulse.
	 */
	private ScaleAnimation flashAnimation = null;

	/**
	 * 使用指定参数创建实例
	 */
	public BatteryView(Context context) {
		super(context);
		this.context = context;

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// The fill is added first so the frame and the scale draw over it.
		fillView = new ImageView(this.context);
		fillView.setLayoutParams(lp);
		fillView.setBackgroundResource(R.drawable.battery);
		addView(fillView);

		backgroundView = new ImageView(this.context);
		backgroundView.setLayoutParams(lp);
		backgroundView.setImageResource(R.drawable.batterybg);
		backgroundView.setScaleType(ScaleType.FIT_XY);
		addView(backgroundView);

		scaleView = new ImageView(this.context);
		scaleView.setLayoutParams(lp);
		scaleView.setImageResource(R.drawable.batteryscale);
		scaleView.setScaleType(ScaleType.FIT_XY);
		addView(scaleView);
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		// Runs before fillView is dropped, since resetFill needs the view to clear the pulse.
		resetFill();

		if (backgroundView != null) {
			backgroundView = null;
		}

		if (scaleView != null) {
			scaleView = null;
		}

		if (fillView != null) {
			fillView = null;
		}
	}

	/**
	 * 更新电量
	 */
	public final void updateLevel() {
		// State 1 below 100: the fill takes the full width and, while resumed, pulses by scaling x
		// from level/100 to 1 around its left edge every second; level 30 pulses from 30 to 100
		// percent.
		if (ScreenHelper.settings.getBatteryState() == 1
				&& ScreenHelper.settings.getBatteryLevel() < 100) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ScreenDimens.dimenW158, FrameLayout.LayoutParams.FILL_PARENT);
			fillView.setLayoutParams(lp);

			if (RootView.resumed) {
				if (flashAnimation == null && fillView != null) {
					flashAnimation = new ScaleAnimation(
							(float) ScreenHelper.settings.getBatteryLevel()
									/ 100, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF,
							0f, Animation.RELATIVE_TO_SELF, 0f);
					flashAnimation.setRepeatCount(Animation.INFINITE);
					flashAnimation.setDuration(1000);
					fillView.startAnimation(flashAnimation);
				}
			} else {
				resetFill();
			}
		} else if (ScreenHelper.settings.getBatteryState() == 2) {
			resetFill();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					(int) (ScreenHelper.settings.getBatteryLevel() / 100.0f
							* ScreenDimens.dimenW158 + 0.5f),
					FrameLayout.LayoutParams.FILL_PARENT);
			fillView.setLayoutParams(lp);
		} else {
			resetFill();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					(int) (ScreenHelper.settings.getBatteryLevel() / 100.0f
							* ScreenDimens.dimenW158 + 0.5f),
					FrameLayout.LayoutParams.FILL_PARENT);
			fillView.setLayoutParams(lp);
		}
	}

	/**
	 * Stops the pulse, sets the static width and drops flashAnimation so the next pulse starts
	 * from the current level.
	 */
	private void resetFill() {
		if (fillView != null) {
			fillView.clearAnimation();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					(int) ((float) ScreenDimens.dimenW158
							* ScreenHelper.settings.getBatteryLevel() / 100
							+ 0.5f),
					FrameLayout.LayoutParams.FILL_PARENT);
			fillView.setLayoutParams(lp);
		}
		if (flashAnimation != null) {
			flashAnimation = null;
		}
	}
}
