/*
 * Lays out and animates the main lock screen: four light images that pulse outward, a clock, a
 * tips overlay and a battery gauge. refreshLayout sizes every child for full-screen or adjusted
 * dimensions and builds the four wave animation sets, so those sets exist only after it has run
 * once. RootView drives the rest through resumeAnimations, pauseAnimations, startWaves and
 * updateBattery. startWaves and BatteryView both read the shared RootView.resumed flag and
 * ScreenHelper.settings to decide what to show.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

/**
 * 锁屏内容视图
 */
public final class LockContentView extends FrameLayout {
	private Context context = null;

	private ImageView backgroundView = null;
	/**
	 * Shared with RootView and handed on to TipsOverlayView; this class passes it along without
	 * changing it.
	 */
	private FrameLayout.LayoutParams backgroundParams = null;

	private ClockView timeView = null;
	private TipsOverlayView tipsOverlayView = null;
	private BatteryView batteryView = null;

	private ImageView waveView1 = null;
	private ImageView waveView2 = null;
	private ImageView waveView3 = null;
	private ImageView waveView4 = null;

	/**
	 * Built in refreshLayout; each set pairs a vertical move with a fade for the matching wave
	 * view.
	 */
	private AnimationSet waveAnimationSet1 = null;
	private AnimationSet waveAnimationSet2 = null;
	private AnimationSet waveAnimationSet3 = null;
	private AnimationSet waveAnimationSet4 = null;

	/**
	 * 使用指定参数创建实例
	 */
	public LockContentView(Context context, ImageView backgroundView,
			FrameLayout.LayoutParams backgroundParams) {
		super(context);

		this.context = context;
		this.backgroundView = backgroundView;
		this.backgroundParams = backgroundParams;
		this.setBackgroundResource(R.drawable.mainbg);

		// The wave views are added before the clock, the tips overlay and the battery, so those
		// three draw over the waves.
		waveView1 = new ImageView(this.context);
		waveView1.setScaleType(ImageView.ScaleType.FIT_XY);
		waveView1.setImageResource(R.drawable.unmislight);
		addView(waveView1);

		waveView2 = new ImageView(this.context);
		waveView2.setScaleType(ImageView.ScaleType.FIT_XY);
		waveView2.setImageResource(R.drawable.unmislight);
		addView(waveView2);

		waveView3 = new ImageView(this.context);
		waveView3.setScaleType(ImageView.ScaleType.FIT_XY);
		waveView3.setImageResource(R.drawable.unmislight);
		addView(waveView3);

		waveView4 = new ImageView(this.context);
		waveView4.setScaleType(ImageView.ScaleType.FIT_XY);
		waveView4.setImageResource(R.drawable.unmislight);
		addView(waveView4);

		this.timeView = new ClockView(this.context);
		this.addView(this.timeView);

		tipsOverlayView = new TipsOverlayView(this.context, this.backgroundView,
				this.backgroundParams);
		this.addView(tipsOverlayView);

		batteryView = new BatteryView(this.context);
		this.addView(batteryView);
	}

	/**
	 * 重置布局参数
	 */
	public final void refreshLayout() {
		FrameLayout.LayoutParams lp = null;
		// Each block below picks the Adj dimension variant when not full screen and the plain
		// variant otherwise.
		if (!ScreenHelper.settings.isFullScreen()) {
			lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = ScreenDimens.dimenH70Adj;
		} else {
			lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = ScreenDimens.dimenH70;
		}
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		if (timeView != null) {
			timeView.applyDimensions();
			timeView.setLayoutParams(lp);
			timeView.requestLayout();
		}

		// The tips overlay spans the full width at a fixed height, offset from the vertical centre
		// by its top margin.
		if (!ScreenHelper.settings.isFullScreen()) {
			lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					ScreenDimens.dimenH595Adj);
			lp.topMargin = ScreenDimens.dimenH22Adj;
		} else {
			lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					ScreenDimens.dimenH595);
			lp.topMargin = ScreenDimens.dimenH22;
		}
		lp.gravity = Gravity.CENTER_VERTICAL;
		if (tipsOverlayView != null) {
			tipsOverlayView.stopAnimations();
			tipsOverlayView.setLayoutParams(lp);
			tipsOverlayView.requestLayout();
		}

		if (!ScreenHelper.settings.isFullScreen()) {
			// Width dimenW158 matches the width BatteryView uses for a full fill, so a level of
			// 100 fills the gauge exactly.
			lp = new FrameLayout.LayoutParams(ScreenDimens.dimenW158,
					ScreenDimens.dimenH50Adj);
			lp.bottomMargin = ScreenDimens.dimenH25Adj;
		} else {
			lp = new FrameLayout.LayoutParams(ScreenDimens.dimenW158,
					ScreenDimens.dimenH50);
			lp.bottomMargin = ScreenDimens.dimenH25;
		}
		// Anchored at bottom centre and lifted by the bottom margin.
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		if (batteryView != null) {
			batteryView.setLayoutParams(lp);
			batteryView.requestLayout();
		}

		FrameLayout.LayoutParams lp1 = null;
		FrameLayout.LayoutParams lp2 = null;
		FrameLayout.LayoutParams lp3 = null;
		FrameLayout.LayoutParams lp4 = null;

		if (!ScreenHelper.settings.isFullScreen()) {
			lp1 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32Adj);
			lp2 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32Adj);
			lp3 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32Adj);
			lp4 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32Adj);

			lp1.topMargin = ScreenDimens.dimenNegH21Adj;
			lp2.topMargin = ScreenDimens.dimenNegH21Adj;
			lp3.topMargin = ScreenDimens.dimenH64Adj;
			lp4.topMargin = ScreenDimens.dimenH64Adj;
		} else {
			lp1 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32);
			lp2 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32);
			lp3 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32);
			lp4 = new FrameLayout.LayoutParams(ScreenDimens.dimenW11,
					ScreenDimens.dimenH32);

			lp1.topMargin = ScreenDimens.dimenNegH21;
			lp2.topMargin = ScreenDimens.dimenNegH21;
			lp3.topMargin = ScreenDimens.dimenH64;
			lp4.topMargin = ScreenDimens.dimenH64;
		}
		// With centre gravity a FrameLayout adds leftMargin and topMargin to the centred position.
		// Waves 1 and 3 shift sideways by dimenNegW135 and waves 2 and 4 by its negation, which
		// mirrors each pair about the centre line. Waves 1 and 2 share one vertical offset and
		// waves 3 and 4 share another.
		lp1.gravity = Gravity.CENTER;
		lp2.gravity = Gravity.CENTER;
		lp3.gravity = Gravity.CENTER;
		lp4.gravity = Gravity.CENTER;

		lp1.leftMargin = ScreenDimens.dimenNegW135;
		lp2.leftMargin = -ScreenDimens.dimenNegW135;
		lp3.leftMargin = ScreenDimens.dimenNegW135;
		lp4.leftMargin = -ScreenDimens.dimenNegW135;

		if (waveView1 != null) {
			waveView1.setLayoutParams(lp1);
			waveView1.requestLayout();
		}
		if (waveView2 != null) {
			waveView2.setLayoutParams(lp2);
			waveView2.requestLayout();
		}
		if (waveView3 != null) {
			waveView3.setLayoutParams(lp3);
			waveView3.requestLayout();
		}
		if (waveView4 != null) {
			waveView4.setLayoutParams(lp4);
			waveView4.requestLayout();
		}

		// 动画效果
		Animation waveTranslateAnimation1;
		Animation waveTranslateAnimation2;
		Animation waveTranslateAnimation3;
		Animation waveTranslateAnimation4;
		// Waves 1 and 2 travel up by dimenH275 and waves 3 and 4 travel down by the same distance,
		// each over 1200 ms and repeating forever.
		if (!ScreenHelper.settings.isFullScreen()) {
			waveTranslateAnimation1 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					-ScreenDimens.dimenH275Adj);
			waveTranslateAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					-ScreenDimens.dimenH275Adj);
			waveTranslateAnimation3 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					ScreenDimens.dimenH275Adj);
			waveTranslateAnimation4 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					ScreenDimens.dimenH275Adj);
		} else {
			waveTranslateAnimation1 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					-ScreenDimens.dimenH275);
			waveTranslateAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					-ScreenDimens.dimenH275);
			waveTranslateAnimation3 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					ScreenDimens.dimenH275);
			waveTranslateAnimation4 = new TranslateAnimation(0.0f, 0.0f, 0.0f,
					ScreenDimens.dimenH275);
		}
		waveTranslateAnimation1.setDuration(1200L);
		waveTranslateAnimation1.setRepeatCount(Animation.INFINITE);
		// The wave interpolators complete the move in the first half of each 1200 ms cycle and
		// hold it for the second half.
		waveTranslateAnimation1.setInterpolator(new FirstWaveInterpolator(this));
		waveTranslateAnimation2.setDuration(1200L);
		waveTranslateAnimation2.setRepeatCount(Animation.INFINITE);
		waveTranslateAnimation2
				.setInterpolator(new SecondWaveInterpolator(this));
		waveTranslateAnimation3.setDuration(1200L);
		waveTranslateAnimation3.setRepeatCount(Animation.INFINITE);
		waveTranslateAnimation3.setInterpolator(new ThirdWaveInterpolator(this));
		waveTranslateAnimation4.setDuration(1200L);
		waveTranslateAnimation4.setRepeatCount(Animation.INFINITE);
		waveTranslateAnimation4
				.setInterpolator(new FourthWaveInterpolator(this));

		// Each fade runs alpha from 1 to 0 on the same 1200 ms cycle. Its interpolator starts at
		// 0.25, so alpha begins at 0.75, reaches full opacity at mid cycle and fades to 0 at the
		// end.
		Animation waveAlphaAnimation1 = new AlphaAnimation(1f, 0f);
		waveAlphaAnimation1.setDuration(1200L);
		waveAlphaAnimation1.setRepeatCount(Animation.INFINITE);
		waveAlphaAnimation1.setInterpolator(new FirstFadeInterpolator(this));
		Animation waveAlphaAnimation2 = new AlphaAnimation(1f, 0f);
		waveAlphaAnimation2.setDuration(1200L);
		waveAlphaAnimation2.setRepeatCount(Animation.INFINITE);
		waveAlphaAnimation2.setInterpolator(new SecondFadeInterpolator(this));
		Animation waveAlphaAnimation3 = new AlphaAnimation(1f, 0f);
		waveAlphaAnimation3.setDuration(1200L);
		waveAlphaAnimation3.setRepeatCount(Animation.INFINITE);
		waveAlphaAnimation3.setInterpolator(new ThirdFadeInterpolator(this));
		Animation waveAlphaAnimation4 = new AlphaAnimation(1f, 0f);
		waveAlphaAnimation4.setDuration(1200L);
		waveAlphaAnimation4.setRepeatCount(Animation.INFINITE);
		waveAlphaAnimation4.setInterpolator(new FourthFadeInterpolator(this));

		// False keeps each child's own interpolator; a shared interpolator would replace both the
		// wave curve and the fade curve with the set's one.
		waveAnimationSet1 = new AnimationSet(false);
		waveAnimationSet1.addAnimation(waveTranslateAnimation1);
		waveAnimationSet1.addAnimation(waveAlphaAnimation1);

		waveAnimationSet2 = new AnimationSet(false);
		waveAnimationSet2.addAnimation(waveTranslateAnimation2);
		waveAnimationSet2.addAnimation(waveAlphaAnimation2);

		waveAnimationSet3 = new AnimationSet(false);
		waveAnimationSet3.addAnimation(waveTranslateAnimation3);
		waveAnimationSet3.addAnimation(waveAlphaAnimation3);

		waveAnimationSet4 = new AnimationSet(false);
		waveAnimationSet4.addAnimation(waveTranslateAnimation4);
		waveAnimationSet4.addAnimation(waveAlphaAnimation4);

		// Re-applies the battery gauge under the new settings.
		updateBattery();
	}

	/**
	 * 恢复动画
	 */
	public final void resumeAnimations() {
		// RootView sets resumed to true before calling this, so startWaves can show the waves and
		// updateBattery can start the battery pulse.
		if (tipsOverlayView != null)
			tipsOverlayView.startTips();

		startWaves();
		updateBattery();
	}

	/**
	 * 暂停动画
	 */
	public final void pauseAnimations() {
		// RootView sets resumed to false before calling this, so the startWaves call below takes
		// its hide branch and updateBattery resets the fill to a static width.
		if (tipsOverlayView != null)
			tipsOverlayView.stopTips();

		startWaves();
		updateBattery();
	}

	/**
	 * Makes all four waves invisible and stops their animations; each view is null-checked on its
	 * own.
	 */
	private void hideWaves() {
		if (waveView1 != null) {
			waveView1.setVisibility(View.INVISIBLE);
			waveView1.clearAnimation();
		}
		if (waveView2 != null) {
			waveView2.setVisibility(View.INVISIBLE);
			waveView2.clearAnimation();
		}
		if (waveView3 != null) {
			waveView3.setVisibility(View.INVISIBLE);
			waveView3.clearAnimation();
		}
		if (waveView4 != null) {
			waveView4.setVisibility(View.INVISIBLE);
			waveView4.clearAnimation();
		}
	}

	/**
	 * 开始短信或电话提示动画
	 */
	public final void startWaves() {
		// Waves show only while resumed and while the sms or call count is above zero; each call
		// restarts all four sets from the beginning.
		if ((ScreenHelper.settings.getSms() > 0 || ScreenHelper.settings
				.getCall() > 0) && RootView.resumed) {
			// All four views must exist, so a partial set never animates.
			if (waveView1 != null && waveView2 != null && waveView3 != null
					&& waveView4 != null) {
				waveView1.setVisibility(View.VISIBLE);
				waveView2.setVisibility(View.VISIBLE);
				waveView3.setVisibility(View.VISIBLE);
				waveView4.setVisibility(View.VISIBLE);
				waveView1.startAnimation(waveAnimationSet1);
				waveView2.startAnimation(waveAnimationSet2);
				waveView3.startAnimation(waveAnimationSet3);
				waveView4.startAnimation(waveAnimationSet4);
			}
		} else {
			hideWaves();
		}

		// Reached from both branches, so the overlay animations start even when the waves are
		// hidden.
		if (tipsOverlayView != null)
			tipsOverlayView.startAnimations();
	}

	/**
	 * 更新电量
	 */
	public final void updateBattery() {
		if (batteryView != null) {
			batteryView.updateLevel();
		}
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		// Waves are stopped first; each child is then released and dropped, so later calls skip it
		// through their null checks.
		hideWaves();

		if (timeView != null) {
			timeView.release();
			timeView = null;
		}

		if (tipsOverlayView != null) {
			tipsOverlayView.release();
			tipsOverlayView = null;
		}

		if (batteryView != null) {
			batteryView.release();
			batteryView = null;
		}
	}
}
