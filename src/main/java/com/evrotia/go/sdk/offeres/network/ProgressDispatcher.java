/*
 * Moves request callbacks from the queue's worker thread to the thread that created the
 * dispatcher. Its single instance starts a RequestQueue on a new thread, with itself as that
 * queue's listener. Each callback becomes a Message whose code and bundle ProgressHandler decodes
 * before calling the current listener, so the codes 0 to 6 must match that switch.
 */
package com.evrotia.go.sdk.offeres.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class ProgressDispatcher implements ProgressListener
{

	/**
	 * Created on the first getInstance; later calls only swap the listener, so one listener at a
	 * time receives callbacks.
	 */
	private static ProgressDispatcher instance;

	ProgressListener listener;

	public RequestQueue queue;

	private Handler handler;

	private ProgressDispatcher(final ProgressListener listener)
	{
		// A Handler made with no arguments binds to the creating thread's Looper, so the first
		// getInstance must run on a thread that has one, such as the main thread.
		handler = new ProgressHandler(this);
		queue = new RequestQueue(this);
		Thread t = new Thread(queue);
		t.start();
		this.listener = listener;
	}

	/**
	 * Stores the elapsed time under the SPREEDTIME key, which ProgressHandler reads back.
	 */
	private Message createMessage(final int what, final Object obj, final double elapsedMillis)
	{
		Message msg = handler.obtainMessage(what, obj);
		Bundle bundle = msg.getData();
		bundle.putDouble("SPREEDTIME", elapsedMillis);
		return msg;
	}

	public static ProgressDispatcher getInstance(final ProgressListener listener)
	{
		if (instance == null)
		{
			instance = new ProgressDispatcher(listener);
		} else
		{
			instance.listener = listener;
		}
		return instance;
	}

	@Override
	public void onProgress(final OfferRequest request, final int mCurrentSize, final int mTotalSize)
	{
		// The sizes travel in the message bundle.
		Message msg = handler.obtainMessage(3, request);
		Bundle data = msg.getData();
		data.putInt("mCurrentSize", mCurrentSize);
		data.putInt("mTotalSize", mTotalSize);
		handler.sendMessage(msg);

	}

	@Override
	public void onComplete(final OfferResponse response, final double elapsedMillis)
	{
		Message msg = createMessage(4, response, elapsedMillis);
		// The message is sent, so the listener runs on the handler's looper, not on the calling
		// thread.
		handler.sendMessage(msg);

	}

	@Override
	public void onNoNetwork(final OfferRequest request, final double elapsedMillis)
	{
		Message msg = createMessage(0, request, elapsedMillis);
		handler.sendMessage(msg);
	}

	@Override
	public void onRequestStart(final OfferRequest request, final double elapsedMillis)
	{
		Message msg = createMessage(1, request, elapsedMillis);
		handler.sendMessage(msg);
	}

	@Override
	public void onHttpError(final OfferResponse response, final double elapsedMillis)
	{
		Message msg = createMessage(5, response, elapsedMillis);
		handler.sendMessage(msg);
	}

	@Override
	public void onResponseStart(final OfferRequest request, final double elapsedMillis)
	{
		Message msg = createMessage(2, request, elapsedMillis);
		handler.sendMessage(msg);
	}

	@Override
	public void onException(final OfferResponse response, final double elapsedMillis)
	{
		Message msg = createMessage(6, response, elapsedMillis);
		handler.sendMessage(msg);
	}
}
