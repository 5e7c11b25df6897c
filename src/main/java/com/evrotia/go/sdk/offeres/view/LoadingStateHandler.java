/*
 * Switches a LoadingViewGroup between content, loading and error panels according to the message
 * code, using the group's package-visible view fields. Every branch hides the two panels it does
 * not show. Because the group posts to this handler, these changes run on the handler's thread
 * after the call that requested them.
 */
package com.evrotia.go.sdk.offeres.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evrotia.go.sdk.offeres.util.OffersUtils;

final class LoadingStateHandler extends Handler {
	
	final LoadingViewGroup viewGroup;
	
	LoadingStateHandler(final LoadingViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	public final void handleMessage(final Message msg) {
		// The text is the message's obj; a null one leaves the text view empty.
		String msgTxt = (String) msg.obj;
		switch(msg.what) {
		// contentView is null until addContentView is called, so each branch checks it before
		// changing its visibility.
		case LoadingViewGroup.STATE_LOADED:
			if (viewGroup.contentView != null) {
				viewGroup.contentView.setVisibility(View.VISIBLE);
			}
			viewGroup.loadingView.setVisibility(View.GONE);
			viewGroup.errorView.setVisibility(View.GONE);
			break;
		case LoadingViewGroup.STATE_LOADING:
			// The spinner image starts its endless rotation each time loading is shown.
			viewGroup.progressBar.startAnimation(viewGroup.rotateAnimation);
			viewGroup.loadingText.setText(msgTxt);
			viewGroup.loadingView.setVisibility(View.VISIBLE);
			viewGroup.errorView.setVisibility(View.GONE);
			if (viewGroup.contentView != null) {
				viewGroup.contentView.setVisibility(View.GONE);
			}
			break;
		case LoadingViewGroup.STATE_ERROR:
			viewGroup.loadingView.setVisibility(View.GONE);
			viewGroup.errorView.setVisibility(View.VISIBLE);
			if (viewGroup.contentView != null) {
				viewGroup.contentView.setVisibility(View.GONE);
			}
			
			viewGroup.errorText.setText(msgTxt);
			// The retry button is wired and shown when a listener is given and hidden otherwise.
			if (viewGroup.retryListener != null) {
				viewGroup.errorButtons.setOnClickListener(viewGroup.retryListener);				
				viewGroup.errorButtons.setVisibility(View.VISIBLE);
			} else {
				OffersUtils.hide(viewGroup.errorButtons);
			}
			break;
		}
	}
}
