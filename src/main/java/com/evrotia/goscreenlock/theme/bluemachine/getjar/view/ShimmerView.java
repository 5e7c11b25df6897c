package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.evrotia.goscreenlock.theme.bluemachine.getjar.R;

/**
 * Light that sweeps along the slide-to-unlock strip. bitmapOne is the strip, bitmapTwo the light
 * band and bitmapThree the frame in which the band is cut to the strip's shape.
 */
public final class ShimmerView extends View implements Runnable {
	Bitmap bitmapOne = null;
	Bitmap bitmapTwo = null;
	Bitmap bitmapThree = null;

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint();
	private int offset = 0;
	private boolean running = false;

	public ShimmerView(Context context) {
		super(context);
		bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.shimmer);
		int w = bitmapOne.getWidth();
		int h = bitmapOne.getHeight();
		bitmapTwo = Bitmap.createBitmap(w / 4, h, Bitmap.Config.ARGB_8888);
		bitmapTwo.eraseColor(0xFFFFFFFF);
		bitmapThree = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public final void start() {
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
		if (running && bitmapOne != null) {
			offset = (offset + bitmapOne.getWidth() / 40 + 1) % (bitmapOne.getWidth() + bitmapTwo.getWidth());
			invalidate();
			postDelayed(this, 50);
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (bitmapOne == null || bitmapTwo == null || bitmapThree == null) {
			return;
		}
		bitmapThree.eraseColor(0);
		Canvas frame = new Canvas(bitmapThree);
		frame.drawBitmap(bitmapTwo, offset - bitmapTwo.getWidth(), 0, null);
		frame.drawBitmap(bitmapOne, 0, 0, maskPaint);
		Rect dst = new Rect(0, 0, getWidth(), getHeight());
		paint.setAlpha(60);
		canvas.drawBitmap(bitmapOne, null, dst, paint);
		paint.setAlpha(255);
		canvas.drawBitmap(bitmapThree, null, dst, paint);
	}
}
