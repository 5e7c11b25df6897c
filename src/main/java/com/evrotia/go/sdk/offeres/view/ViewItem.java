/*
 * Row contract: builds, tags and binds its own view for ItemAdapter.
 */
package com.evrotia.go.sdk.offeres.view;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewItem {
	public View createView(LayoutInflater inflater);
	public void bindView(View view);
	public Object getData();
	public Class getViewClass();
}
