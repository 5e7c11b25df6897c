/*
 * Hosts the lock screen view in a plain Robolectric activity and prints what its children show
 * after each step. run() sends start bundles in 12- and 24-hour mode, then monitor events for
 * calls and battery, then drags on the unlock button and the panel, and ends with pause, resume
 * and destroy. print() and drag() read the results back. Children are reached by index paths
 * through child(), so every path depends on the view's fixed child order: 1,4,0 is the clock text
 * and 1,5,0,10 the unlock button.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does GO Locker's part for this theme: puts RootView in an activity, hands it the start bundle and
 * the monitor events, drags the unlock button and the panel, and prints what a person would see.
 * Run: mvn -B test -Dtest=LockScreenExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenExample {
	private Activity activity;
	private RootView root;

	@Test
	public void run() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RootView(activity);
		activity.setContentView(root);

		// Keys read at start: whether to show the date and its format, the 24-hour flag as an int
		// (0 for 12 h), full screen, isquake, and the battery state and level percent.
		Bundle start = new Bundle();
		start.putBoolean("isdisplaydate", true);
		start.putString("dateformat", "EEE, MMM d yyyy");
		start.putInt("istime24", 0);
		start.putBoolean("isfullscreen", true);
		start.putBoolean("isquake", true);
		start.putInt("batterystate", 2);
		start.putInt("batterylevel", 40);
		root.onStart(start);
		root.onResume();
		print("onStart (12 h, date shown), onResume");

		// The same bundle is reused, with only the clock and date flags changed, to check that a
		// repeated onStart re-reads them.
		start.putInt("istime24", 1);
		start.putBoolean("isdisplaydate", false);
		root.onStart(start);
		print("onStart (24 h, no date)");

		monitor("call", 3);
		monitor("call", 0);
		monitor("batterystate", 1);
		monitor("batterylevel", 40);
		monitor("batterystate", 2);

		View button = child(root, 1, 5, 0, 10);
		// The tests place the unlock threshold around dimenW280 in x: one pixel short sends
		// nothing. Half that distance is expected to slide back without a broadcast.
		drag(button, ScreenDimens.dimenW280, 0, "unlock button slid full way");
		drag(button, ScreenDimens.dimenW280 / 2, 0, "unlock button slid half way");
		View panel = child(root, 1, 5, 0);
		// Vertical drags 5 px past dimenH170 downward and upward, then a third of dimenH170, which
		// falls short.
		drag(panel, 0, ScreenDimens.dimenH170 + 5, "panel dragged down");
		drag(panel, 0, -ScreenDimens.dimenH170 - 5, "panel dragged up");
		drag(panel, 0, ScreenDimens.dimenH170 / 3, "panel dragged a little");

		root.onPause();
		print("onPause");
		root.onResume();
		print("onResume");
		root.onDestroy();
		System.out.println("onDestroy: released");
	}

	private void monitor(String type, int param) {
		Bundle event = new Bundle();
		event.putString("type", type);
		event.putInt("param", param);
		root.onMonitor(event);
		print("onMonitor " + type + " " + param);
	}

	/**
	 * Down, one move and up share one timestamp and start at (100, 400), so only dx and dy matter
	 * to the view. Only broadcasts with the unlock action are kept. The list is cleared after
	 * reading, so the next call reports only broadcasts sent after this one.
	 */
	private void drag(View view, int dx, int dy, String what) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 400 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 400 + dy, 0));
		StringBuilder broadcasts = new StringBuilder();
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
				broadcasts.append(" [unlock theme=").append(intent.getStringExtra("theme"))
						.append(" type=").append(intent.getIntExtra("type", -1))
						.append(" action=").append(intent.getStringExtra("action")).append("]");
			}
		}
		shadowOf(activity.getApplication()).clearBroadcastIntents();
		System.out.println(what + ": " + (broadcasts.length() == 0 ? "no broadcast, slides back" : "sent" + broadcasts));
	}

	/**
	 * Reads state from fixed paths: the clock at 1,4,0, the date at 1,4,1, the call badge at 1,5,1
	 * with its count text as child 1, the battery fill at 1,6,0, the waves at 1,0 and the lights
	 * at 1,5,0,5. A non-null getAnimation() prints as blinking or flashing. The fill width is
	 * shown against dimenW158, the width the tests expect at 100%.
	 */
	private void print(String step) {
		TextView time = (TextView) child(root, 1, 4, 0);
		TextView date = (TextView) child(root, 1, 4, 1);
		View badge = child(root, 1, 5, 1);
		TextView calls = (TextView) child(root, 1, 5, 1, 1);
		View fill = child(root, 1, 6, 0);
		View wave = child(root, 1, 0);
		System.out.println(step + ":\n  clock " + time.getText()
				+ (date.getVisibility() == View.VISIBLE ? "  date " + date.getText() : "  (no date)")
				+ "\n  badge " + (badge.getVisibility() == View.VISIBLE ? "\"" + calls.getText().toString().trim() + "\""
						+ (badge.getAnimation() != null ? " blinking" : "") : "hidden")
				+ "\n  waves " + (wave.getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ "\n  battery fill " + (fill.getAnimation() != null ? "flashing" : "width "
						+ fill.getLayoutParams().width + " of " + ScreenDimens.dimenW158)
				+ "\n  lights " + (child(root, 1, 5, 0, 5).getAnimation() != null ? "blinking" : "still"));
	}

	/**
	 * Takes one getChildAt per index, so every view but the last must be a ViewGroup or a
	 * ClassCastException follows. An out-of-range index yields null, which throws
	 * NullPointerException if more indices follow.
	 */
	static View child(View view, int... path) {
		for (int index : path) {
			view = ((ViewGroup) view).getChildAt(index);
		}
		return view;
	}
}
