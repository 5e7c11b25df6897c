/*
 * Builds and fills the row for an offer in the plain list layout, in the same way as
 * BigImageItemFactory. createView inflates the asset layout, finds the image, title, description,
 * right-hand icon and price views by tag, sets their fixed assets, and stores them in a
 * ListViewHolder as the view's tag. bindView casts that tag back and writes the offer's title,
 * description, icon URL and coin count.
 */
package com.evrotia.go.sdk.offeres.items;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.util.AssetResourceLoader;
import com.evrotia.go.sdk.offeres.view.RecycleImageView;
import com.evrotia.go.sdk.offeres.view.ViewItem;

public final class ListItemFactory implements ViewItem
{

	private DownloadItem offer;

	public ListItemFactory(final DownloadItem offer)
	{
		this.offer = offer;
	}

	@Override
	public View createView(final LayoutInflater layoutInflater)
	{
		Context context = layoutInflater.getContext();
		final View view = AssetResourceLoader.getInstance(context).inflateLayout("layout_item2.xml", null, false);

		final ListViewHolder holder = new ListViewHolder(this);
		holder.image = (RecycleImageView) view.findViewWithTag("layout_res");
		holder.title = (TextView) view.findViewWithTag("layout_title");
		holder.title.setEllipsize(TextUtils.TruncateAt.END);
		holder.description = (TextView) view.findViewWithTag("layout_descript");
		holder.description.setEllipsize(TextUtils.TruncateAt.END);
		holder.icon = (ImageView) view.findViewWithTag("layout_icon");
		holder.icon.setImageBitmap(AssetResourceLoader.getInstance(context).loadBitmapScaled480("list_right_icon.png"));
		holder.price = (TextView) view.findViewWithTag("layout_cion");
		holder.price.setCompoundDrawables(null, null,
				AssetResourceLoader.getInstance(context).loadBitmapDrawable("small_cion.png"), null);
		view.setTag(holder);
		return view;
	}

	@Override
	public Class getViewClass()
	{
		return ListViewHolder.class;
	}

	@Override
	public void bindView(final View view)
	{
		// Needs a view made by this class's createView, since the tag is cast to ListViewHolder.
		ListViewHolder holder = (ListViewHolder) view.getTag();
		holder.title.setText(Html.fromHtml(offer.title));
		// Title and description may both carry HTML markup, which fromHtml turns into styled text.
		holder.description.setText(Html.fromHtml(offer.description));

		holder.image.loadImage(view.getContext(), offer.iconUrl, true);
		holder.price.setText(offer.coins + "");
	}

	@Override
	public Object getData()
	{
		return offer;
	}

}
