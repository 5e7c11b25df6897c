/*
 * Supplies an AdapterView with rows from a list of ViewItem objects. Each item creates and binds
 * its own view, and a recycled row view is reused only when its tag belongs to the item's view
 * class.
 */
package com.evrotia.go.sdk.offeres.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {

	private Context context;
	protected ArrayList items;
	protected LayoutInflater inflater;

	public ItemAdapter(final Context context, final ArrayList items) {
		this.items = items;
		this.context = context;
		inflater = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
	}

	public final int getCount() {
		// A null list counts as empty, so the adapter shows zero rows.
		return (items == null) ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewItem item = (ViewItem) items.get(position);
		// createView must tag its view with an instance of getViewClass(). Otherwise the check
		// fails and every row is inflated again.
		if (convertView == null || !(item.getViewClass().isInstance(convertView.getTag()))) {
			convertView = item.createView(inflater);
		}
		item.bindView(convertView);
		return convertView;

	}
}
