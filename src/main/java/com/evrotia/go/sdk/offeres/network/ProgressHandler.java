package com.evrotia.go.sdk.offeres.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Maps the message codes from ProgressDispatcher back to listener calls: 0 none, 1 start, 2
 * response start, 3 progress, 4 complete, 5 HTTP error, 6 exception.
 */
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
		// With no listener, messages are dropped.
		if (dispatcher.listener != null)
		{
			Bundle data = msg.getData();
			switch (msg.what)
			{
			case 0:
				OfferRequest fr = (OfferRequest) msg.obj;
				dispatcher.listener.onNoNetwork(fr, data.getDouble("SPREEDTIME"));
				break;
			case 1:
				OfferRequest request = (OfferRequest) msg.obj;
				dispatcher.listener.onRequestStart(request, data.getDouble("SPREEDTIME"));
				break;
			case 2:
				OfferRequest reponse = (OfferRequest) msg.obj;
				dispatcher.listener.onResponseStart(reponse, data.getDouble("SPREEDTIME"));
				break;
			case 3:
				OfferRequest request2 = (OfferRequest) msg.obj;
				dispatcher.listener.onProgress(request2, data.getInt("mCurrentSize"), data.getInt("mTotalSize"));
				break;
			case 4:
				OfferResponse response = (OfferResponse) msg.obj;
				dispatcher.listener.onComplete(response, data.getDouble("SPREEDTIME"));
				break;
			case 5:
				OfferResponse lastResponse = (OfferResponse) msg.obj;
				dispatcher.listener.onHttpError(lastResponse, data.getDouble("SPREEDTIME"));
				break;
			case 6:
				OfferResponse exception = (OfferResponse) msg.obj;
				dispatcher.listener.onException(exception, data.getDouble("SPREEDTIME"));
				break;
			}
		}
	}
}
