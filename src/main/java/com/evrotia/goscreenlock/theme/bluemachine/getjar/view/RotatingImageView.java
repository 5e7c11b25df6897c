/*
 * ImageView that draws its image rotated by a stored angle about its own centre.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * 旋转的图片
 */
public final class RotatingImageView extends ImageView {
	private float rotationAngle = 0f;

	public RotatingImageView(Context context) {
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.rotate(rotationAngle, this.getWidth() / 2.0f,
				this.getHeight() / 2.0f);
		super.onDraw(canvas);
	}

	/**
	 * Does not redraw by itself; the new angle appears only on the next draw.
	 */
	public final void setRotationAngle(float rotationAngle) {
		this.rotationAngle = rotationAngle;
	}
}
