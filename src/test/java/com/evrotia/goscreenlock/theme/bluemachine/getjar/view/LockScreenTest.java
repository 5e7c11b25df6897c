/*
 * Checks how the lock screen view reacts to start bundles, monitor events, touch drags and
 * lifecycle calls, each test on a fresh view in a plain Robolectric activity. setUp() builds a
 * start bundle with full screen on, battery state 2 and level 40. Tests change that bundle before
 * startAndResume(). drag() clears the application's recorded broadcasts first, so it returns only
 * those its own gesture caused. Children are found through LockScreenExample.child() index paths,
 * so every assertion depends on the view's child order.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import static com.evrotia.goscreenlock.theme.bluemachine.getjar.view.LockScreenExample.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * Jobs 1-6: RootView driven as GO Locker drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private Activity activity;
	private RootView root;
	private Bundle start;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RootView(activity);
		activity.setContentView(root);
		// Battery state 2 at level 40 gives the steady, partly filled bar the battery test starts
		// from; each test adds the other keys it needs.
		start = new Bundle();
		start.putBoolean("isfullscreen", true);
		start.putInt("batterystate", 2);
		start.putInt("batterylevel", 40);
	}

	private void startAndResume() {
		root.onStart(start);
		root.onResume();
	}

	private void monitor(String type, int param) {
		Bundle event = new Bundle();
		event.putString("type", type);
		event.putInt("param", param);
		root.onMonitor(event);
	}

	/**
	 * The returned list holds every broadcast sent during the gesture, not only unlock actions, so
	 * size checks count all of them.
	 */
	private List<Intent> drag(View view, int dx, int dy) {
		shadowOf(activity.getApplication()).clearBroadcastIntents();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 400 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 400 + dy, 0));
		return shadowOf(activity.getApplication()).getBroadcastIntents();
	}

	@Test
	public void startShowsClockInTwelveOrTwentyFourHoursAndDateOnlyWhenAsked() {
		start.putInt("istime24", 1);
		start.putBoolean("isdisplaydate", true);
		start.putString("dateformat", "yyyy/MM/dd");
		startAndResume();
		TextView time = (TextView) child(root, 1, 4, 0);
		TextView date = (TextView) child(root, 1, 4, 1);
		Date now = new Date();
		// 24-hour mode must show HH:mm, and the date must use exactly the pattern passed under
		// "dateformat".
		assertEquals(new SimpleDateFormat("HH:mm").format(now), time.getText().toString());
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(now), date.getText().toString());

		// A second onStart on the same view must re-read the flags: 0 switches the clock to h:mm
		// a, and turning the date off makes it GONE rather than INVISIBLE.
		start.putInt("istime24", 0);
		start.putBoolean("isdisplaydate", false);
		root.onStart(start);
		assertEquals(new SimpleDateFormat("h:mm a").format(new Date()), time.getText().toString());
		assertEquals(View.GONE, date.getVisibility());
	}

	@Test
	public void fullScreenAndStatusBarLayoutsDiffer() {
		startAndResume();
		int full = child(root, 1, 5).getLayoutParams().height;
		start.putBoolean("isfullscreen", false);
		root.onStart(start);
		// Full screen gives area 1,5 the height dimenH595, the other mode dimenH595Adj. The last
		// check makes sure the two constants differ, so the test can tell the modes apart.
		assertEquals(ScreenDimens.dimenH595, full);
		assertEquals(ScreenDimens.dimenH595Adj, child(root, 1, 5).getLayoutParams().height);
		assertNotEquals(full, ScreenDimens.dimenH595Adj);
	}

	@Test
	public void missedCallsShowBadgeAndWavesAndZeroHidesThem() {
		startAndResume();
		monitor("call", 3);
		View badge = child(root, 1, 5, 1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3 Calls", ((TextView) child(badge, 1)).getText().toString().trim());
		assertNotNull(badge.getAnimation());
		assertEquals(View.VISIBLE, child(root, 1, 0).getVisibility());
		assertNotNull(child(root, 1, 3).getAnimation());

		// A count of 0 hides the badge as GONE but the waves only as INVISIBLE. An sms event
		// brings the waves back while the badge stays hidden, so only calls drive the badge.
		monitor("call", 0);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(View.INVISIBLE, child(root, 1, 0).getVisibility());

		monitor("sms", 2);
		assertEquals(View.VISIBLE, child(root, 1, 0).getVisibility());
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void batteryStateOneFlashesBelowFullAndOtherStatesShowTheLevel() {
		startAndResume();
		View fill = child(root, 1, 6, 0);
		// At level 40 the width is 40% of dimenW158 rounded to nearest. With W158 = 158, 0.4 × 158
		// = 63.2, plus 0.5 is 63.7, truncated to 63.
		assertEquals((int) (0.4f * ScreenDimens.dimenW158 + 0.5f), fill.getLayoutParams().width);
		assertNull(fill.getAnimation());

		// State 1 shows a full-width fill under a ScaleAnimation. Level 100 then stops the
		// animation while the width stays full.
		monitor("batterystate", 1);
		assertTrue(fill.getAnimation() instanceof ScaleAnimation);
		assertEquals(ScreenDimens.dimenW158, fill.getLayoutParams().width);

		monitor("batterylevel", 100);
		assertNull(fill.getAnimation());
		assertEquals(ScreenDimens.dimenW158, fill.getLayoutParams().width);
	}

	@Test
	public void fullSlideOfTheButtonUnlocksAndAShortOneSlidesBack() {
		// isquake is set so the unlock can be confirmed through the shadow vibrator.
		start.putBoolean("isquake", true);
		startAndResume();
		View button = child(root, 1, 5, 0, 10);
		// Twenty pixels past dimenW280 must send exactly one unlock broadcast, with the package
		// name as "theme" and type 0.
		List<Intent> sent = drag(button, ScreenDimens.dimenW280 + 20, 0);
		assertEquals(1, sent.size());
		assertEquals("com.evrotia.goscreenlock.unlock", sent.get(0).getAction());
		assertEquals(activity.getPackageName(), sent.get(0).getStringExtra("theme"));
		assertEquals(0, sent.get(0).getIntExtra("type", -1));
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// One pixel short sends nothing and leaves a TranslateAnimation on the button.
		assertTrue(drag(button, ScreenDimens.dimenW280 - 1, 0).isEmpty());
		assertTrue(button.getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void panelDragsDownForPhoneUpForSmsAndShortDragsSlideBack() {
		startAndResume();
		View panel = child(root, 1, 5, 0);
		// Down past dimenH170 sends action "phone" with type 1, and up past it sends "sms".
		List<Intent> sent = drag(panel, 0, ScreenDimens.dimenH170 + 1);
		assertEquals("phone", sent.get(0).getStringExtra("action"));
		assertEquals(1, sent.get(0).getIntExtra("type", -1));
		assertEquals("sms", drag(panel, 0, -ScreenDimens.dimenH170 - 1).get(0).getStringExtra("action"));

		// A 30 px drag, below the dimenH170 threshold, sends nothing and animates both the panel
		// and root child 0 back.
		assertTrue(drag(panel, 0, 30).isEmpty());
		assertTrue(panel.getAnimation() instanceof TranslateAnimation);
		assertTrue(child(root, 0).getAnimation() instanceof TranslateAnimation);
	}

	@Test
	public void pauseStopsAnimationsResumeRestartsThemAndDestroyReleases() {
		// A call count of 2 and battery state 1 at start give the badge and the fill animations,
		// so pause has something to stop and resume something to restart.
		start.putInt("call", 2);
		start.putInt("batterystate", 1);
		startAndResume();
		View light = child(root, 1, 5, 0, 5);
		View badge = child(root, 1, 5, 1);
		View fill = child(root, 1, 6, 0);
		assertNotNull(light.getAnimation());

		root.onPause();
		assertNull(light.getAnimation());
		assertNull(badge.getAnimation());
		assertNull(fill.getAnimation());
		assertEquals(View.INVISIBLE, child(root, 1, 0).getVisibility());

		root.onResume();
		assertNotNull(light.getAnimation());
		assertNotNull(badge.getAnimation());
		assertNotNull(fill.getAnimation());
		assertEquals(View.VISIBLE, child(root, 1, 0).getVisibility());

		// After onDestroy no registered receiver may be a TimeTickReceiver. The final onStart only
		// has to run without throwing after destroy.
		root.onDestroy();
		for (Object wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			assertFalse(((ShadowApplication.Wrapper) wrapper).broadcastReceiver instanceof TimeTickReceiver);
		}
		root.onStart(start);
	}
}
