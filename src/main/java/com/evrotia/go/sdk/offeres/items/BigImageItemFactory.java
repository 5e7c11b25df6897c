/*
 * Builds and fills the list row for an offer shown with a large image. createView inflates an
 * asset layout, finds its children by tag, prepares a placeholder bitmap and a coin icon, and
 * keeps the views in a BigImageViewHolder set as the view's tag. bindView later reads that tag
 * back and writes the offer's title, coin count and image URL into the held views, so a view must
 * come from this class's createView before it reaches bindView.
 */
package com.evrotia.go.sdk.offeres.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.util.AssetResourceLoader;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.view.RecycleImageView;
import com.evrotia.go.sdk.offeres.view.ViewItem;

public final class BigImageItemFactory implements ViewItem
{

	/**
	 * The offer that bindView shows and getData returns, set once in the constructor.
	 */
	private DownloadItem offer;

	public BigImageItemFactory(final DownloadItem offer)
	{
		this.offer = offer;
	}

	@Override
	public View createView(final LayoutInflater layoutInflater)
	{
		Context context = layoutInflater.getContext();
		final View view = AssetResourceLoader.getInstance(context).inflateLayout("layout_item1.xml", null, false);
		final BigImageViewHolder holder = new BigImageViewHolder(this);
		holder.image = (RecycleImageView) view.findViewWithTag("layout_res");
		// If the asset is not a NinePatchDrawable or the bitmap cannot be made, the catch shows
		// the same asset directly as the image drawable instead of as a default bitmap.
		try
		{
			// render the nine-patch placeholder into a bitmap sized to its intrinsic bounds
			NinePatchDrawable np = (NinePatchDrawable) AssetResourceLoader.getInstance(context).loadDrawable("img_big_default_bg.9.png");
			np.setBounds(0, 0, np.getIntrinsicWidth(), np.getIntrinsicHeight());
			Bitmap bitmap = Bitmap.createBitmap(np.getIntrinsicWidth(), np.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			np.draw(canvas);
			holder.image.setDefaultBitmap(bitmap);
		} catch (Exception e)
		{
			OfferLog.logException(e);
			holder.image.setImageDrawable(AssetResourceLoader.getInstance(context).loadDrawable("img_big_default_bg.9.png"));
		}
		holder.title = (TextView) view.findViewWithTag("layout_title");
		holder.title.setEllipsize(TextUtils.TruncateAt.END);
		holder.description = (TextView) view.findViewWithTag("layout_descript");
		// Puts the coin icon to the right of the description text.
		holder.description.setCompoundDrawables(null, null,
				AssetResourceLoader.getInstance(context).loadBitmapDrawable("small_cion.png"), null);

		view.setTag(holder);
		return view;
	}

	@Override
	public Class getViewClass()
	{
		return BigImageViewHolder.class;
	}

	@Override
	public void bindView(final View view)
	{
		// The cast needs the holder that createView stored as the tag.
		BigImageViewHolder holder = (BigImageViewHolder) view.getTag();
		holder.title.setText(Html.fromHtml(offer.title));
		// Concatenating with an empty string gives setText a String rather than the raw value.
		holder.description.setText(offer.coins + "");

		holder.image.loadImage(view.getContext(), offer.imageUrl, false);

	}

	@Override
	public Object getData()
	{
		return offer;
	}

}
