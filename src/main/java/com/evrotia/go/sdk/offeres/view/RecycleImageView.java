/*
 * An ImageView that fetches an image file by URL, crops it to a maximum height and shows it, with
 * a default image in the meantime. Each image it replaces is recycled, except the shared default.
 * The default is released on detach and reloaded on attach, so the bitmap shown is managed by this
 * view. Assumes any drawable shown is a BitmapDrawable, as set through setImageBitmap.
 */
package com.evrotia.go.sdk.offeres.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrotia.go.sdk.offeres.storage.RequestQueue;
import com.evrotia.go.sdk.offeres.storage.RequestType;
import com.evrotia.go.sdk.offeres.util.AssetResourceLoader;
import com.evrotia.go.sdk.offeres.util.BitmapComposer;
import com.evrotia.go.sdk.offeres.util.OffersUtils;

public class RecycleImageView extends ImageView{
	
	/**
	 * Zero means not yet computed. It is filled once from OffersUtils.getPixelSize on the first
	 * decoded image.
	 */
	private int maxHeight = 0;
	private Bitmap defaultBitmap = null;
	
	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		defaultBitmap = AssetResourceLoader.getInstance(context).loadBitmapScaled720("img_default.png");
	}
	
	/**
	 * The default bitmap is reused on every load, so only other bitmaps are recycled here.
	 */
	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && defaultBitmap != bitmap) {
			bitmap.recycle();	
		}
	}

	public final void loadImage(Context context, String url, boolean composite) {
		// The default is shown first, so it stays visible if the request or decoding fails; the
		// image it replaces is recycled.
		Drawable shown = getDrawable();
		setImageBitmap(defaultBitmap);
		if (shown != null) {
			recycleBitmap(((BitmapDrawable) shown).getBitmap());
		}
		
		if (url != null) {
			// The bytes come back from this call itself. Null, empty or undecodable data leaves
			// the default shown.
			byte[] bytes = RequestQueue.getInstance().request(context, 513, url,
					RequestType.FILE);
			if (bytes != null && bytes.length > 0) {
				Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

				if (src != null) {	
					if (maxHeight == 0) {
						maxHeight = OffersUtils.getPixelSize(context);
					}
					int width = src.getWidth();
					int height = src.getHeight();
					
					// crop the vertical center to at most maxHeight
					if (height > maxHeight) {
						// Keeps the middle band. For example, height 1000 with maxHeight 400 gives
						// dy 300, and rows 300 to 700 are copied into a new 400-pixel-tall bitmap
						// before the source is recycled.
						int dy = (height - maxHeight) / 2;
						Rect rect = new Rect(0, dy, width, maxHeight + dy);
						Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
				        canvas.drawBitmap(src, rect, new Rect(0, 0, rect.width(), rect.height()), null);
				        
				        if (bitmap != null) {
				        	src.recycle();
				        	src = bitmap;
						}
					}
					
					// After the default was set above this is normally the default drawable, so
					// recycleBitmap skips it. The new image then replaces it, composed through
					// BitmapComposer when composite is true.
					Drawable drawable = getDrawable();
					if (drawable == null) {
						if (composite) {
							super.setImageBitmap(BitmapComposer.getInstance().composeImage(getContext(), src));
						} else {
							super.setImageBitmap(src);
						}
					} else {
						Bitmap oldBitmap = ((BitmapDrawable)drawable).getBitmap();
			        	 if (oldBitmap != src) {
			        		 recycleBitmap(oldBitmap);
			        		 
			        		 if (composite) {
			        			 super.setImageBitmap(BitmapComposer.getInstance().composeImage(getContext(), src));
			        		 } else {
			        			 super.setImageBitmap(src);
			        		 }
						}
					}
				}
			}
		}
	}
	
	/**
	 * The previous default is recycled and replaced. The given bitmap becomes the view's default,
	 * and detach will recycle it.
	 */
	public final void setDefaultBitmap(Bitmap bitmap) {
		if (defaultBitmap != null) {
			defaultBitmap.recycle();
		}
		
		defaultBitmap = bitmap;
		setImageBitmap(defaultBitmap);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();		
		
		// Both the shown bitmap and the default are released when detached, and neither stays
		// shown; onAttachedToWindow loads the default again.
		Drawable drawable = getDrawable();
		if (drawable != null) {
			recycleBitmap(((BitmapDrawable)drawable).getBitmap());
			
			if (defaultBitmap != null) {
				defaultBitmap.recycle();
				defaultBitmap = null;
			}
			setImageDrawable(null);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a default released by detach is reloaded. The default is shown only if nothing else
		// is displayed.
		if (defaultBitmap == null) {
			defaultBitmap = AssetResourceLoader.getInstance(getContext()).loadBitmapScaled720("img_default.png");
			if (getDrawable() == null) {
				setImageBitmap(defaultBitmap);
			}
		}
	}
}
