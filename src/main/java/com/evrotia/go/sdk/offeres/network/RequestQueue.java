/*
 * First-in, first-out list of requests, run one at a time on the thread that ProgressDispatcher
 * starts. enqueue adds a request and wakes the worker; run loops, taking the oldest request and
 * executing it with the shared NetworkMonitorClient and the listener given at construction.
 */
package com.evrotia.go.sdk.offeres.network;

import java.util.LinkedList;
import java.util.List;

import com.evrotia.go.sdk.offeres.util.OfferLog;

public final class RequestQueue implements Runnable
{

	private List queue;

	private ProgressListener listener;

	private Object lock = new Object();

	private boolean running = true;

	public RequestQueue(final ProgressListener listener)
	{
		this.listener = listener;
		queue = new LinkedList();
	}

	public final void enqueue(final OfferRequest request)
	{
		if (request != null)
		{
			synchronized (lock)
			{
				queue.add(request);
				lock.notify();
			}
		}
	}

	/**
	 * Returns null after waiting, so run must loop and call again; a request added during the wait
	 * is taken on the next pass.
	 */
	private OfferRequest takeNext()
	{
		OfferRequest request = null;
		synchronized (lock)
		{
			if (queue.isEmpty())
			{
				// wait for a request; the caller loops and polls again afterwards
				try
				{
					lock.wait();
				} catch (InterruptedException e)
				{
					OfferLog.logException(e);
				}
			} else
			{
				request = (OfferRequest) queue.remove(0);
			}
		}
		return request;
	}

	/**
	 * Drops pending requests only; a request already running still finishes.
	 */
	public final void clear()
	{
		synchronized (lock)
		{
			queue.clear();
		}
	}

	@Override
	public final void run()
	{
		while (running)
		{
			OfferRequest nextRequest = takeNext();
			if (nextRequest != null)
			{
				nextRequest.executeWith(listener, NetworkMonitorClient.getInstance(nextRequest));
			}
		}
	}
}
