/*
 * Keeps the child views that createView finds by tag, so bindView can fill them without searching
 * again, plus the factory that made it.
 */
package com.evrotia.go.sdk.offeres.items;

import android.widget.TextView;

import com.evrotia.go.sdk.offeres.view.RecycleImageView;

class BigImageViewHolder
{
	TextView title;
	RecycleImageView image;
	TextView description;

	final BigImageItemFactory owner;

	BigImageViewHolder(final BigImageItemFactory owner)
	{
		this.owner = owner;
	}
}
