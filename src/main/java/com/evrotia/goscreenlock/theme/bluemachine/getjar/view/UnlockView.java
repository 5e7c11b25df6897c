/*
 * Builds the lock screen's central panel: four rotating wheels, a background strip, four blinking
 * lights, a shimmer bar and a slidable unlock button. They are added in that order, so later
 * children draw on top. Two touch listeners work on its package-level fields. WheelTouchListener
 * drags the whole panel up or down together with the caller's background image, and
 * UnlockTouchListener drags the button sideways. Both hand the slide-back to
 * SlideAnimationListener, which reports through animState. Layout is built first, activation sizes
 * the panel and starts the lights and shimmer, pausing stops those animations, and release frees
 * the lights, button and shimmer bitmaps.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

public final class UnlockView extends FrameLayout {
	
	/**
	 * These fields are package-private so the touch and animation listeners can read and move them
	 * directly. bgImage and bgParams come from the caller, and this class and its listeners change
	 * bgParams' margins in place.
	 */
	Context context = null;
	ImageView bgImage = null;
	FrameLayout.LayoutParams bgParams = null;
	FrameLayout.LayoutParams selfParams = null;
	ImageView unlockButton = null;
	FrameLayout.LayoutParams unlockButtonParams = null;
	
	private ImageView lightOne = null;
	private ImageView lightTwo = null;
	private ImageView glowOne = null;
	private ImageView glowTwo = null;
	/**
	 * One AlphaAnimation, built in the constructor, is shared by all four lights, so they blink in
	 * step.
	 */
	private Animation blinkAnimation =null;
	
	// 0 idle, 1 unlock button sliding back, 2 this view sliding back, 3 background sliding back
	int animState = 0;
	
	private ImageView unlockBg = null;
	RotatingImageView wheelOne = null;
	RotatingImageView wheelTwo = null;
	RotatingImageView wheelThree = null;
	RotatingImageView wheelFour = null;
	private ShimmerView pulseView = null;
	
	/**
	 * bg and bgPar are the screen's background image and its layout params. The constructor only
	 * stores them; activate() and the listeners later move them with the panel. The panel gets a
	 * listener for vertical drags, and the button gets its own for horizontal ones.
	 */
	public UnlockView(Context con, ImageView bg, LayoutParams bgPar) {
		super(con);
		context = con;
		bgImage = bg;
		bgParams = bgPar;
		
		this.setOnTouchListener(new WheelTouchListener(this));
		wheelOne = new RotatingImageView(context);
		wheelOne.setImageResource(R.drawable.wheel);
		wheelOne.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(wheelOne);
		wheelTwo = new RotatingImageView(context);
		wheelTwo.setImageResource(R.drawable.wheel);
		wheelTwo.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(wheelTwo);
		wheelThree = new RotatingImageView(context);
		wheelThree.setImageResource(R.drawable.wheel);
		wheelThree.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(wheelThree);
		wheelFour = new RotatingImageView(context);
		wheelFour.setImageResource(R.drawable.wheel);
		wheelFour.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(wheelFour);
		
		unlockBg = new ImageView(context);
		unlockBg.setImageResource(R.drawable.mainunlockbg);
		unlockBg.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(unlockBg);
		lightOne = new ImageView(context);
		lightOne.setImageResource(R.drawable.mainunlocklight);
		lightOne.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(lightOne);
		lightTwo = new ImageView(context);
		lightTwo.setImageResource(R.drawable.mainunlocklight);
		lightTwo.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(lightTwo);
		glowOne = new ImageView(context);
		glowOne.setImageResource(R.drawable.mainunlocklight2);
		glowOne.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(glowOne);
		glowTwo = new ImageView(context);
		glowTwo.setImageResource(R.drawable.mainunlocklight2);
		glowTwo.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(glowTwo);
		
		// Fades from full to zero opacity over 700 ms and back, forever; only startBlink() starts
		// it.
		blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
		blinkAnimation.setDuration(700);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		
		
		pulseView = new ShimmerView(context);
		this.addView(pulseView);
		
		
		unlockButton = new ImageView(context);
		unlockButton.setImageResource(R.drawable.unlock);
		unlockButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.addView(unlockButton);
		unlockButton.setOnTouchListener(new UnlockTouchListener(this));
		
		
	}
	
	/**
	 * Lays out every child from ScreenDimens. When not full screen, the *Adj heights are used
	 * because they leave out the status bar. This must run before activate(), which reuses
	 * unlockButtonParams.
	 */
	public final void refreshLayout(){
		// Clearing selfParams makes WheelTouchListener ignore touches until activate() builds new
		// params.
		if (selfParams != null){
			selfParams = null;
		}
		FrameLayout.LayoutParams unlockBgParams = null;
		if(!ScreenHelper.settings.isFullScreen()){
			// The strip fills the width, is 204 design units tall and is centred vertically; on an
			// 800-high full screen that is 204 pixels.
			unlockBgParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, ScreenDimens.dimenH204Adj);
		}else{
			unlockBgParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, ScreenDimens.dimenH204);
		}
		unlockBgParams.gravity = Gravity.CENTER_VERTICAL;
		
		unlockBg.setLayoutParams(unlockBgParams);
		unlockBg.requestLayout();
		
		FrameLayout.LayoutParams paraOne = null;
		FrameLayout.LayoutParams paraTwo = null;
		FrameLayout.LayoutParams paraThree = null;
		FrameLayout.LayoutParams paraFour = null;
		// Each light is 100 by 100 units. With Gravity.CENTER, FrameLayout adds leftMargin and
		// topMargin to the centred position, so negative margins move a child left or up.
		if(!ScreenHelper.settings.isFullScreen()){
			paraOne = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100Adj);
			paraTwo = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100Adj);
			paraThree = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100Adj);
			paraFour = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100Adj);
			paraOne.topMargin = ScreenDimens.dimenNegH42Adj;
			paraTwo.topMargin = ScreenDimens.dimenNegH42Adj;
			paraThree.topMargin = ScreenDimens.dimenH42Adj;
			paraFour.topMargin = ScreenDimens.dimenH42Adj;
		}else{
			paraOne = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100);
			paraTwo = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100);
			paraThree = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100);
			paraFour = new FrameLayout.LayoutParams(ScreenDimens.dimenW100, ScreenDimens.dimenH100);
			paraOne.topMargin = ScreenDimens.dimenNegH42;
			paraTwo.topMargin = ScreenDimens.dimenNegH42;
			paraThree.topMargin = ScreenDimens.dimenH42;
			paraFour.topMargin = ScreenDimens.dimenH42;
		}
		
		
		paraOne.gravity = Gravity.CENTER;
		paraTwo.gravity = Gravity.CENTER;
		paraThree.gravity = Gravity.CENTER;
		paraFour.gravity = Gravity.CENTER;
		// paraOne goes upper left, paraTwo upper right, paraThree lower left and paraFour lower
		// right. Negating dimenNegW153 gives the rightward offset.
		paraOne.leftMargin = ScreenDimens.dimenNegW153;
		paraTwo.leftMargin = -ScreenDimens.dimenNegW153;
		paraThree.leftMargin = ScreenDimens.dimenNegW153;
		paraFour.leftMargin = -ScreenDimens.dimenNegW153;
		
		if (lightOne!= null){
			lightOne.setLayoutParams(paraOne);
			lightOne.requestLayout();
		}
			
		if (lightTwo != null){
			lightTwo.setLayoutParams(paraTwo);
			lightTwo.requestLayout();
		}
			
		if (glowOne != null){
			glowOne.setLayoutParams(paraThree);
			glowOne.requestLayout();
		}
		if(glowTwo != null){
			glowTwo.setLayoutParams(paraFour);
			glowTwo.requestLayout();
		}
			
		
		FrameLayout.LayoutParams csParaOne = null;
		FrameLayout.LayoutParams csParaTwo = null;
		FrameLayout.LayoutParams csParaThree = null;
		FrameLayout.LayoutParams csParaFour = null;
		if(!ScreenHelper.settings.isFullScreen()){
			// The wheels follow the same corner pattern at 80 by 80 units, 221 units sideways and
			// 82 up or down, so each sits farther from the centre than its light.
			csParaOne = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80Adj);
			csParaTwo = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80Adj);
			csParaThree = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80Adj);
			csParaFour = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80Adj);
			csParaOne.topMargin = ScreenDimens.dimenNegH82Adj;
			csParaTwo.topMargin = ScreenDimens.dimenNegH82Adj;
			// Negating dimenNegH82Adj gives the downward offset of the two lower wheels.
			csParaThree.topMargin = -ScreenDimens.dimenNegH82Adj;
			csParaFour.topMargin = -ScreenDimens.dimenNegH82Adj;
		}else{
			csParaOne = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80);
			csParaTwo = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80);
			csParaThree = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80);
			csParaFour = new FrameLayout.LayoutParams(ScreenDimens.dimenW80, ScreenDimens.dimenH80);
			csParaOne.topMargin = ScreenDimens.dimenNegH82;
			csParaTwo.topMargin = ScreenDimens.dimenNegH82;
			csParaThree.topMargin = -ScreenDimens.dimenNegH82;
			csParaFour.topMargin = -ScreenDimens.dimenNegH82;
		}
		
		csParaOne.gravity = Gravity.CENTER;
		csParaTwo.gravity = Gravity.CENTER;
		csParaThree.gravity = Gravity.CENTER;
		csParaFour.gravity = Gravity.CENTER;
		csParaOne.leftMargin = ScreenDimens.dimenNegW221;
		csParaTwo.leftMargin = -ScreenDimens.dimenNegW221;
		csParaThree.leftMargin = ScreenDimens.dimenNegW221;
		csParaFour.leftMargin = -ScreenDimens.dimenNegW221;
		
		
		if (wheelOne != null){
			wheelOne.setLayoutParams(csParaOne);
			wheelOne.requestLayout();
		}
		if (wheelTwo != null){
			wheelTwo.setLayoutParams(csParaTwo);
			wheelTwo.requestLayout();
		}
		if (wheelThree != null){
			wheelThree.setLayoutParams(csParaThree);
			wheelThree.requestLayout();
		}
		if (wheelFour != null){
			wheelFour.setLayoutParams(csParaFour);
			wheelFour.requestLayout();
		}
			
		// The params are rebuilt here, so the listeners can only change margins on this new object
		// after refreshLayout() has run.
		if (unlockButtonParams != null){
			unlockButtonParams = null;
		}
		if(!ScreenHelper.settings.isFullScreen()){
			unlockButtonParams = new FrameLayout.LayoutParams(ScreenDimens.dimenW107, ScreenDimens.dimenH42AdjAlt);
		}else{
			unlockButtonParams = new FrameLayout.LayoutParams(ScreenDimens.dimenW107, ScreenDimens.dimenH42Alt);
		}
		unlockButtonParams.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		// 45 units from the left edge is the rest position. UnlockTouchListener and
		// SlideAnimationListener add the drag offset to this same value.
		unlockButtonParams.leftMargin = ScreenDimens.dimenW45;
		unlockButton.setLayoutParams(unlockButtonParams);
		unlockButton.requestLayout();
		
		
		FrameLayout.LayoutParams pulseParams = null;
		if(!ScreenHelper.settings.isFullScreen()){
			// The shimmer bar is 130 by 15 units, centred and shifted 40 units right of centre.
			pulseParams = new FrameLayout.LayoutParams(ScreenDimens.dimenW130, ScreenDimens.dimenH15Adj);
		}else{
			pulseParams = new FrameLayout.LayoutParams(ScreenDimens.dimenW130, ScreenDimens.dimenH15);
		}
		pulseParams.gravity = Gravity.CENTER;
		pulseParams.leftMargin = ScreenDimens.dimenW40;
		pulseView.setLayoutParams(pulseParams);
		pulseView.requestLayout();
	}
	
	/**
	 * Makes the panel active. It sizes the view, resets any leftover drag offsets on the
	 * background and the button, and starts the lights and the shimmer. It needs refreshLayout() to
	 * have run first, or unlockButtonParams is null. Creating selfParams here is what turns on
	 * vertical dragging.
	 */
	public final void activate(){
		if(!ScreenHelper.settings.isFullScreen()){
			// The panel is 230 units tall, taller than the 204-unit strip inside it. With no top
			// margin it opens vertically centred.
			selfParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, ScreenDimens.dimenH230Adj);
		}else{
			selfParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, ScreenDimens.dimenH230);
		}
		selfParams.gravity = Gravity.CENTER_VERTICAL;
		this.setLayoutParams(selfParams);
		this.requestLayout();
		bgParams.topMargin = 0;
		bgParams.bottomMargin = 0;
		bgImage.setLayoutParams(bgParams);
		
		unlockButtonParams.leftMargin = ScreenDimens.dimenW45;
		unlockButton.setLayoutParams(unlockButtonParams);
		// startBlink() reuses the shared blinkAnimation on all four lights.
		startBlink();
		if (pulseView != null){
			pulseView.start();
		}
	}
	
	/**
	 * Pauses the animations only; every view stays in place, so activate() can restart them.
	 */
	public final void pauseAnimations(){
		stopBlink();
		if (pulseView != null){
			pulseView.stop();
		}
	}
	
	public final void release(){
		// The blink is stopped before the lights are dropped, because stopBlink() skips null
		// fields and could not reach them afterwards.
		stopBlink();
		if (lightOne != null){
			lightOne = null;
		}
		if (lightTwo != null){
			lightTwo = null;
		}
		if (glowOne != null){
			glowOne = null;
		}
		if (glowTwo != null)
			glowTwo = null;
		
		if (unlockButton != null){
			unlockButton = null;
		}
		if (pulseView != null){
			// The shimmer is stopped before its three bitmaps are recycled. Each bitmap is checked
			// for null and for an earlier recycle, then nulled.
			ShimmerView shimmer = pulseView;
			shimmer.stop();
			if (shimmer.stripBitmap != null && !shimmer.stripBitmap.isRecycled()){
				shimmer.stripBitmap.recycle();
				shimmer.stripBitmap = null;
			}
			if (shimmer.bandBitmap != null && !shimmer.bandBitmap.isRecycled()){
				shimmer.bandBitmap.recycle();
				shimmer.bandBitmap = null;
			}
			if (shimmer.frameBitmap != null && !shimmer.frameBitmap.isRecycled()){
				shimmer.frameBitmap.recycle();
				shimmer.frameBitmap = null;
			}
			pulseView = null;
		}
	}
	
	/**
	 * Null checks let this run safely after release() has dropped the lights.
	 */
	final void startBlink(){
		if(lightOne != null){
			lightOne.startAnimation(blinkAnimation);
		}
		if(lightTwo != null){
			lightTwo.startAnimation(blinkAnimation);
		}
		if (glowOne != null){
			glowOne.startAnimation(blinkAnimation);
		}
		if (glowTwo != null){
			glowTwo.startAnimation(blinkAnimation);
		}
	}
	
	final void stopBlink(){
		// Clearing the animation returns each light to full opacity. WheelTouchListener calls this
		// when a drag ends without unlocking, and SlideAnimationListener restarts the blink once
		// the panel is back.
		if(lightOne != null){
			lightOne.clearAnimation();
		}
		if(lightTwo != null){
			lightTwo.clearAnimation();
		}
		if (glowOne != null){
			glowOne.clearAnimation();
		}
		if (glowTwo != null){
			glowTwo.clearAnimation();
		}
	}

	
}
