/*
 * Runs on the Looper of the thread that created ProgressDispatcher and turns each message back
 * into the matching ProgressListener call, taking the object from obj and the numbers from the
 * bundle.
 */
package com.evrotia.go.sdk.offeres.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler
{
	final ProgressDispatcher dispatcher;

	ProgressHandler(final ProgressDispatcher dispatcher)
	{
		super();
		this.dispatcher = dispatcher;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		// The listener is read when a message is handled, not when it is sent, so a listener
		// swapped in meanwhile receives earlier messages; with none set, the message is dropped.
		if (dispatcher.listener != null)
		{
			Bundle data = msg.getData();
			switch (msg.what)
			{
			case 0:
				dispatcher.listener.onNoNetwork((OfferRequest) msg.obj, data.getDouble("SPREEDTIME"));
				break;
			case 1:
				dispatcher.listener.onRequestStart((OfferRequest) msg.obj, data.getDouble("SPREEDTIME"));
				break;
			case 2:
				dispatcher.listener.onResponseStart((OfferRequest) msg.obj, data.getDouble("SPREEDTIME"));
				break;
			case 3:
				dispatcher.listener.onProgress((OfferRequest) msg.obj, data.getInt("mCurrentSize"), data.getInt("mTotalSize"));
				break;
			case 4:
				dispatcher.listener.onComplete((OfferResponse) msg.obj, data.getDouble("SPREEDTIME"));
				break;
			case 5:
				dispatcher.listener.onHttpError((OfferResponse) msg.obj, data.getDouble("SPREEDTIME"));
				break;
			case 6:
				dispatcher.listener.onException((OfferResponse) msg.obj, data.getDouble("SPREEDTIME"));
				break;
			}
		}
	}
}
