package com.evrotia.go.sdk.offeres.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset resource loader thats load view layout and image assets.<br/>
 * 加载assets目录下的图片和layout.<br>
 * Load assets such as layout and images under assets directory.<br>
 */
public final class AssetResourceLoader {
	private Context context;
	private AssetManager assets;
	private LayoutInflater inflater;
	private String layoutPath, drawablePath;
	private float scale480, scale720;
	private static AssetResourceLoader instance;

	/**
	 * private constructor, building the path of layout and drawables.<br/>
	 * 私有构造器,构建layout和图片的路径.<br>
	 * 
	 * @param context
	 *            用户可以用于获取相关资源.<br/>
	 *            can be used to get application resource.<br>
	 * @param path
	 *            文件路径.<br/>
	 *            file path.<br>
	 */
	private AssetResourceLoader(Context context, String path) {
		// The application context is kept so the singleton does not hold on to an Activity passed
		// in by the first caller.
		this.context = context.getApplicationContext();
		assets = this.context.getAssets();
		inflater = LayoutInflater.from(this.context);
		// Layout paths start with "assets/" because openXmlResourceParser resolves names against
		// the APK root, while drawable paths below are opened through AssetManager.open, which is
		// already relative to the assets folder.
		layoutPath = "assets/" + path + File.separator + "layout" + File.separator;
		drawablePath = path + File.separator + "drawable" + File.separator;
		// Scale factors relative to 480 and 720 pixel wide designs; on a 1080 pixel wide screen
		// scale480 is 2.25 and scale720 is 1.5.
		scale480 = ((float) context.getResources().getDisplayMetrics().widthPixels) / 480.0f;
		scale720 = ((float) context.getResources().getDisplayMetrics().widthPixels) / 720.0f;
	}

	/**
	 * 获取单例.<br/>
	 * Get single instance.<br>
	 * 
	 * @param context
	 *            用户已经传入的用以获取当前程序信息的Context.<br/>
	 *            the Context that user has put in to get application
	 *            information.<br>
	 * @return 管理类的单例.<br/>
	 *         the loader's single instance.<br>
	 */
	public static AssetResourceLoader getInstance(Context context) {
		// Only the first caller's context and path are used; later calls get the same instance,
		// and there is no locking here.
		if (instance == null) {
			instance = new AssetResourceLoader(context, "evrotia/offeres");
		}
		return instance;
	}

	/**
	 * 加载图片.<br/>
	 * loading picture.<br>
	 * 
	 * @param file
	 *            图片路径(assets所在下面的路径).<br/>
	 *            picture's path(path underneath the assets).<br>
	 * @return 此目录下的图片Drawable形式.<br/>
	 *         the picture's Drawable form in the directory.<br>
	 */
	public final Drawable loadDrawable(String file) {
		Drawable d = null;
		try {
			// The file name is appended to drawablePath as given, so it must be relative to the
			// drawable folder with no leading separator.
			InputStream stream = assets.open(drawablePath + file);
			d = Drawable.createFromStream(stream, file);
			stream.close();
			// Setting the target density makes the image scale for the screen density instead of
			// the default density.
			if (d instanceof BitmapDrawable) {
				((BitmapDrawable) d).setTargetDensity(context.getResources().getDisplayMetrics());
			} else if (d instanceof NinePatchDrawable) {
				((NinePatchDrawable) d).setTargetDensity(context.getResources().getDisplayMetrics());
			}
		} catch (IOException e) {
			OfferLog.logException(e);
		}
		// Null when the asset is missing or cannot be read.
		return d;
	}

	/**
	 * 加载布局.<br/>
	 * load layout.<br>
	 * 
	 * @param file
	 *            布局名称.<br/>
	 *            layout's name.<br>
	 * @param parent
	 *            inflate生成的view的父节点.<br/>
	 *            the parent node of the inflated view.<br>
	 * @param addToRoot
	 *            是否加到父节点上.<br/>
	 *            whether to attach to the parent.<br>
	 * @return 加载后view.<br/>
	 *         loaded view.<br>
	 */
	public final View inflateLayout(String file, ViewGroup parent, boolean addToRoot) {
		View v = null;
		try {
			XmlResourceParser xrp = assets.openXmlResourceParser(layoutPath + file);
			// addToRoot is passed straight to the inflater; when true, the returned view is the
			// parent, not the inflated root.
			v = inflater.inflate(xrp, parent, addToRoot);
			xrp.close();
		} catch (IOException e) {
			OfferLog.logException(e);
		}

		return v;
	}

	/**
	 * 加载图片.<br/>
	 * loading picture.<br>
	 * 
	 * @param path
	 *            图片路径(assets所在下面的路径).<br/>
	 *            picture's path(path underneath the assets).<br>
	 * @return 此目录下的图片Bitmap形式.<br/>
	 *         the picture's Bitmap form in the directory.<br>
	 */
	public final Bitmap loadBitmapScaled480(String path) {
		Bitmap bitmap = null;
		try {
			InputStream is = assets.open(drawablePath + path);
			// decodeStream returns null for data it cannot decode, and getWidth on the next line
			// then throws a NullPointerException, which is not caught here.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// 缩放图片
			matrix.postScale(scale480, scale480);
			// Filtering is enabled so the scaled image is smoothed; an asset 100 pixels wide on a
			// 1080 pixel screen becomes 225 pixels wide.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		} catch (IOException e) {
			OfferLog.logException(e);
		}
		return bitmap;
	}

	/**
	 * 加载图片.<br/>
	 * loading picture.<br>
	 * 
	 * @param path
	 *            图片路径(assets所在下面的路径).<br/>
	 *            picture's path(path underneath the assets).<br>
	 * @return 此目录下的图片Bitmap形式.<br/>
	 *         the picture's Bitmap form in the directory.<br>
	 */
	public final Bitmap loadBitmapScaled720(String path) {
		Bitmap bitmap = null;
		try {
			InputStream is = assets.open(drawablePath + path);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// 缩放图片
			matrix.postScale(scale720, scale720);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		} catch (IOException e) {
			OfferLog.logException(e);
		}
		return bitmap;
	}

	/**
	 * 加载图片.<br/>
	 * loading picture.<br>
	 * 
	 * @param path
	 *            图片路径(assets所在下面的路径).<br/>
	 *            picture's path(path underneath the assets).<br>
	 * @return 此目录下的图片Drawable形式.<br/>
	 *         the picture's Drawable form in the directory.<br>
	 */
	public final Drawable loadBitmapDrawable(String path) {
		Drawable drawable = null;
		// Uses the 480 based scale, so the bounds below are the scaled size, not the asset size.
		Bitmap bitmap = loadBitmapScaled480(path);
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		return drawable;
	}
}
