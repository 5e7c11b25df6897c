package com.evrotia.go.sdk.offeres.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;

public class BitmapComposer {
	/** 底图相对背景图的缩放比例 */
	private final float SCALE_RATIO = 0.95F;

	/** 单例实现 */
	private volatile static BitmapComposer instance = null;

	/** canvas */
	private Canvas canvas = null;

	/** 绘笔 */
	private Paint paint = null;

	/** 矩阵 */
	private Matrix matrix = null;

	/** 混合模式 */
	private PorterDuffXfermode xfermode;

	private BitmapComposer() {
		canvas = new Canvas();
		// Draw filter flags added here turn on anti aliasing and bitmap filtering for everything
		// drawn on this shared canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
		// DST_IN keeps the existing pixels only where the foreground has alpha, so img_fg acts as
		// a mask.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	/**
	 * 获取单例.<br/>
	 * Get single instance.<br>
	 * 
	 * @return 图片合成器的单例.<br/>
	 *         instance of BitmapComposer.<br>
	 */
	public static BitmapComposer getInstance() {
		// Double checked locking; the volatile field makes the published instance visible to other
		// threads.
		if (instance == null) {
			synchronized (BitmapComposer.class) {
				if (instance == null) {
					instance = new BitmapComposer();
				}
			}
		}

		return instance;
	}

	/**
	 * 合成图片.<br/>
	 * Synthesis of image.<br>
	 * 
	 * @param context
	 *            the Context of application.<br/>
	 *            程序的Context.<br>
	 * @param source
	 *            the source picture that will be synthesized and decorated.<br/>
	 *            将要合成美化的原图片.<br>
	 * @return 经过合成美化处理的图片.<br/>
	 *         handle but synthesized picture.<br>
	 */
	public final synchronized Bitmap composeImage(Context context, Bitmap source) {
		Bitmap drawableBitmap = null;
		if (context != null && source != null && !source.isRecycled()) {
			BitmapDrawable resultDrawable = new BitmapDrawable(source);
			drawableBitmap = AssetResourceLoader.getInstance(context)
					.loadBitmapScaled720("img_bg.png").copy(Bitmap.Config.ARGB_8888, true);
			BitmapDrawable aboveDrawable = new BitmapDrawable(AssetResourceLoader.getInstance(context)
					.loadBitmapScaled720("img_fg.png"));

			/** 重置绘图配置 */
			try {
				matrix.reset();
				// The shared paint and matrix still hold the xfermode and transform from the
				// previous call, so they are reset first.
				paint.reset();
				boolean success = mergeBitmap(context, canvas, matrix, paint, resultDrawable,
						drawableBitmap, aboveDrawable.getBitmap(), 0.0F, 0.0F, xfermode);
				if (success) {
					resultDrawable = new BitmapDrawable(drawableBitmap);
				}
			} catch (Exception e) {
				OfferLog.logException(e);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			// If merging fails, this returns the original source, not the partly drawn background.
			drawableBitmap = resultDrawable.getBitmap();
		}

		return drawableBitmap;
	}

	/**
	 * 将两张图片合成.<br/>
	 * Will the two pictures together.<br>
	 * 
	 * @param context
	 *            the Context that can obtained the application information.<br/>
	 *            能够获得应用程序信息的Context.<br>
	 * @param canvas
	 *            the canvas of draw layer Canvas.<br/>
	 *            绘图的画布.<br>
	 * @param matrix
	 *            the matrix of draw layer Canvas.<br/>
	 *            绘图的画布矩阵.<br>
	 * @param paint
	 *            the paint of draw layer Canvas.<br/>
	 *            绘图的画笔.<br>
	 * @param bottomMap
	 *            the image that will be synthesized.<br/>
	 *            将要合成的图片.<br>
	 * @param drawableBitmap
	 *            the background image that is drawn on.<br/>
	 *            作为画布的背景图片.<br>
	 * @param topMap
	 *            the image that will be synthesized.<br/>
	 *            将要合成的图片.<br>
	 * @param px
	 *            the offset of topMap's x.<br/>
	 *            topMap的x偏移量.<br>
	 * @param py
	 *            the offset of topMap's y.<br/>
	 *            topMap的y偏移量.<br>
	 * @param xfermode
	 *            Composite Mode.<br/>
	 *            混合模式.<br>
	 * @return 是否成功.<br/>
	 *         Whether to succeed.<br>
	 */
	private boolean mergeBitmap(Context context, Canvas canvas, Matrix matrix, Paint paint, BitmapDrawable bottomMap,
			Bitmap drawableBitmap, Bitmap topMap, float px, float py, PorterDuffXfermode xfermode) {
		if (context == null || canvas == null || matrix == null || paint == null
				|| bottomMap.getBitmap() == null
				|| (drawableBitmap == null && drawableBitmap == null)) {
			return false;
		}

		int width = drawableBitmap.getWidth();
		int height = drawableBitmap.getHeight();
		// With a 200 by 100 background, the base image is scaled to 190 by 95 and moved by (5,
		// 2.5).
		float scaledWidth = width * SCALE_RATIO;
		float scaledHeight = height * SCALE_RATIO;

		Bitmap bitmap = bottomMap.getBitmap();

		float scaleX = 0.0F;
		float scaleY = 0.0F;
		if (bitmap != null) {
			scaleX = scaledWidth / bitmap.getWidth();
			scaleY = scaledHeight / bitmap.getHeight();
		}

		canvas.setBitmap(drawableBitmap);

		int layer = canvas.save();// 保存画布状态
		paint.setAntiAlias(true);

		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate((width - scaledWidth) / 2.0F, (height - scaledHeight) / 2.0F);// 使底图居中
		canvas.drawBitmap(bottomMap.getBitmap(), matrix, paint);

		canvas.restoreToCount(layer);

		// 混合topMap
		paint.setXfermode(xfermode);
		canvas.drawBitmap(topMap, px, py, paint);

		return true;
	}
}
