/*
 * Holds pixel sizes scaled from a 480 by 800 design grid to the current screen, for the view
 * classes to use in layout params and drag limits. Widths (W) scale by ScreenHelper.screenWidth /
 * 480 and heights (H) by ScreenHelper.screenHeight / 800. Each *Adj height scales by the screen
 * height minus ScreenHelper.statusBarHeight instead, for layouts that are not full screen. Every
 * value is computed once, when the class is first initialized, so it reflects ScreenHelper's sizes
 * at that moment and does not follow later changes to them.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

public final class ScreenDimens {
	
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel, because the cast truncates. For
	 * example, on a 540-wide screen dimenW50 = (int)(56.25 + 0.5) = 56 and dimenW30 = (int)(33.75
	 * + 0.5) = 34.
	 */
	public static final int dimenW50 = (int) (50.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenW30 = (int) (30.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenH48 = (int) (48.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	/**
	 * Worked example of an *Adj value: with an 800-pixel height and a 38-pixel status bar,
	 * dimenH48Adj = (int)(48 * 762 / 800 + 0.5) = (int)(45.72 + 0.5) = 46, while dimenH48 is 48.
	 */
	public static final int dimenH48Adj = (int) (48.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH70 = (int) (70.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH70Adj = (int) (70.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenW2p5 = (int) (2.5f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	/**
	 * dimenW2p5Alt uses the same expression as dimenW2p5, so the two always hold equal values. The
	 * same holds for dimenH42Alt, dimenH42AdjAlt, dimenH100Alt, dimenH100AdjAlt and dimenW100Alt
	 * against their plain twins.
	 */
	public static final int dimenW2p5Alt = (int) (2.5f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	/**
	 * dimenH170 and dimenH170Adj are the vertical drag threshold in WheelTouchListener, chosen by
	 * the full-screen setting on each touch down.
	 */
	public static final int dimenH170 = (int) (170.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH170Adj = (int) (170.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH595 = (int) (595.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH595Adj = (int) (595.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH22 = (int) (22.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH22Adj = (int) (22.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH204 = (int) (204.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH204Adj = (int) (204.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	/**
	 * dimenH230 and its *Adj form give the panel height that UnlockView.activate() sets; dimenH204
	 * above is the height of the background strip inside it.
	 */
	public static final int dimenH230 = (int) (230.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH230Adj = (int) (230.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	/**
	 * dimenW100 and dimenH100 give the 100-unit box of each of the four lights in UnlockView;
	 * MissedCallView uses the *Alt twins for its icon.
	 */
	public static final int dimenH100 = (int) (ScreenHelper.screenHeight * 100.0f / 800.0f + 0.5f);
	public static final int dimenH100Adj = (int) ((ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) * 100.0f / 800.0f + 0.5f);
	public static final int dimenW100 = (int) (ScreenHelper.screenWidth * 100.0f / 480.0f + 0.5f);
	/**
	 * Negative values round the magnitude first and then negate, so each is exactly the opposite
	 * of the positive form. On a 540-wide screen, 153 * 540 / 480 = 172.125 rounds to 172, so
	 * dimenNegW153 is -172. UnlockView negates it again for the rightward offset.
	 */
	public static final int dimenNegW153 = -(int) (153.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenNegH42 = -(int) (ScreenHelper.screenHeight * 42.0f / 800.0f + 0.5f);
	public static final int dimenNegH42Adj = -(int) ((ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) * 42.0f / 800.0f + 0.5f);
	/**
	 * dimenH42 and dimenNegH42 mirror each other and give UnlockView the lower and upper vertical
	 * offsets of its lights.
	 */
	public static final int dimenH42 = (int) (ScreenHelper.screenHeight * 42.0f / 800.0f + 0.5f);
	public static final int dimenH42Adj = (int) ((ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) * 42.0f / 800.0f + 0.5f);
	public static final int dimenH42Alt = (int) (ScreenHelper.screenHeight * 42.0f / 800.0f + 0.5f);
	public static final int dimenH42AdjAlt = (int) ((ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) * 42.0f / 800.0f + 0.5f);
	public static final int dimenW107 = (int) (107.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenW45 = (int) (45.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	/**
	 * dimenW280 is the full horizontal travel of the unlock button in UnlockTouchListener; a
	 * release at that offset unlocks.
	 */
	public static final int dimenW280 = (int) (280.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenH15 = (int) (15.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH15Adj = (int) (15.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenW130 = (int) (130.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenW40 = (int) (40.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenH80 = (int) (80.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH80Adj = (int) (80.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenW80 = (int) (80.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	/**
	 * dimenNegW221 and dimenNegH82 place the four wheels in UnlockView, each 221 design units left
	 * or right of centre and 82 up or down.
	 */
	public static final int dimenNegW221 = -(int) (221.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenNegH82 = -(int) (82.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenNegH82Adj = -(int) (82.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH35 = (int) (35.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH35Adj = (int) (35.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	/**
	 * dimenH30 and dimenH30Adj are the bottom margin that lifts MissedCallView's icon.
	 */
	public static final int dimenH30 = (int) (30.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH30Adj = (int) (30.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH100Alt = (int) (ScreenHelper.screenHeight * 100.0f / 800.0f + 0.5f);
	public static final int dimenH100AdjAlt = (int) ((ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) * 100.0f / 800.0f + 0.5f);
	public static final int dimenW100Alt = (int) (ScreenHelper.screenWidth * 100.0f / 480.0f + 0.5f);
	public static final int dimenH32 = (int) (32.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH32Adj = (int) (32.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenW11 = (int) (11.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenH275 = (int) (275.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH275Adj = (int) (275.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenNegW135 = -(int) (135.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);
	public static final int dimenNegH21 = -(int) (21.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenNegH21Adj = -(int) (21.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH64 = (int) (64.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH64Adj = (int) (64.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH25 = (int) (25.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH25Adj = (int) (25.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenH50 = (int) (50.0f * ScreenHelper.screenHeight / 800.0f + 0.5f);
	public static final int dimenH50Adj = (int) (50.0f * (ScreenHelper.screenHeight - ScreenHelper.statusBarHeight) / 800.0f + 0.5f);
	public static final int dimenW158 = (int) (158.0f * ScreenHelper.screenWidth / 480.0f + 0.5f);

}
