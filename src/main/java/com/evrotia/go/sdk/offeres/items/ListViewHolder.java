/*
 * Caches the five child views of a plain list row, found once by tag in ListItemFactory.createView
 * and reused on every bindView.
 */
package com.evrotia.go.sdk.offeres.items;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.go.sdk.offeres.view.RecycleImageView;

class ListViewHolder
{
	RecycleImageView image;
	TextView title;
	TextView description;
	TextView price;
	ImageView icon;

	final ListItemFactory owner;

	ListViewHolder(final ListItemFactory owner)
	{
		this.owner = owner;
	}
}
