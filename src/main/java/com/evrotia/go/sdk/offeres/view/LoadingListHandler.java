/*
 * Applies load-state codes posted by LoadingListView to its footer and loading flag. Code 1 shows
 * loading text and sets the flag, 2 clears it and hides the footer, and 3 shows an error without
 * retry. Codes 1 and 3 need a non-null obj.
 */
package com.evrotia.go.sdk.offeres.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LoadingListHandler extends Handler {
	final LoadingListView listView;
	
	LoadingListHandler(final LoadingListView listView) {
		this.listView = listView;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2: // loading finished
			listView.loading = false;
			listView.footer.showContent();
			listView.footer.setVisibility(View.GONE);
			break;
		case 1: // loading
			listView.loading = true;
			listView.footer.showLoadingText(msg.obj.toString());
			listView.footer.setVisibility(View.VISIBLE);
			listView.invalidateViews();
			break;
		case 3: // error
			// The flag stays true after an error, so reaching the end of the list starts no new
			// load.
			listView.loading = true;
			listView.footer.showError(msg.obj.toString(), null);
			break;
		}
	}
}
