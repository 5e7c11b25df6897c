/*
 * Animates a white band across the strip image. run moves an offset forward every 50 ms while the
 * view is started. onDraw stamps the band at that offset into a reused off-screen frame, keeps the
 * band only where the strip is opaque, then draws a faint strip with the frame on top, both scaled
 * to the view's size.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

/**
 * Light that sweeps along the slide-to-unlock strip. stripBitmap is the strip, bandBitmap the light
 * band and frameBitmap the frame in which the band is cut to the strip's shape.
 */
public final class ShimmerView extends View implements Runnable {
	Bitmap stripBitmap = null;
	Bitmap bandBitmap = null;
	Bitmap frameBitmap = null;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint();
	private int offset = 0;
	private boolean running = false;

	public ShimmerView(Context context) {
		super(context);
		stripBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shimmer);
		int w = stripBitmap.getWidth();
		int h = stripBitmap.getHeight();
		// The band is a quarter of the strip's width at full height, solid white; a 400-pixel
		// strip gives a 100-pixel band.
		bandBitmap = Bitmap.createBitmap(w / 4, h, Bitmap.Config.ARGB_8888);
		bandBitmap.eraseColor(Color.WHITE);
		frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// DST_IN keeps the frame's pixels only where the strip drawn over them has alpha, scaled
		// by that alpha, which cuts the band to the strip's outline.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public final void start() {
		// The flag stops a second start from queueing a second loop, which would double the step
		// rate.
		if (!running) {
			running = true;
			post(this);
		}
	}

	public final void stop() {
		running = false;
		removeCallbacks(this);
	}

	/**
	 * Moves the band one step (a full sweep takes about two seconds) while started.
	 */
	@Override
	public final void run() {
		if (running && stripBitmap != null) {
			// With a 400-pixel strip, the step is 400/40+1 = 11 and the cycle length is 400+100 =
			// 500, so a sweep takes about 46 steps of 50 ms; the modulo sends the band back to
			// just left of the strip.
			offset = (offset + stripBitmap.getWidth() / 40 + 1) % (stripBitmap.getWidth() + bandBitmap.getWidth());
			invalidate();
			postDelayed(this, 50);
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (stripBitmap == null || bandBitmap == null || frameBitmap == null) {
			return;
		}
		// Cleared on each draw so earlier band positions do not remain in the reused bitmap.
		frameBitmap.eraseColor(Color.TRANSPARENT);
		Canvas frame = new Canvas(frameBitmap);
		// Drawn at offset minus the band's width, so offset 0 places the band fully left of the
		// strip and the largest offset places it near the right edge.
		frame.drawBitmap(bandBitmap, offset - bandBitmap.getWidth(), 0, null);
		frame.drawBitmap(stripBitmap, 0, 0, maskPaint);
		Rect dst = new Rect(0, 0, getWidth(), getHeight());
		// An alpha of 60 out of 255 leaves the strip faint beneath the bright band.
		paint.setAlpha(60);
		canvas.drawBitmap(stripBitmap, null, dst, paint);
		paint.setAlpha(255);
		canvas.drawBitmap(frameBitmap, null, dst, paint);
	}
}
