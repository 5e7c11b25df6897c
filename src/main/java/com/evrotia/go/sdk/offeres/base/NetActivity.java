/*
 * Logs most network callbacks for a ReportListener and provides the methods for sending requests
 * and posting handler messages. sendRequest fetches the ProgressDispatcher if needed and enqueues
 * the request on its queue; onCreate also fetches it, and onDestroy clears the queue. onComplete
 * stamps mStartTime and passes every response whose funId is not 513 to
 * TaskFactory.handleResponse, with this activity as the listener. Subclasses call these methods as
 * super before their own handling.
 */
package com.evrotia.go.sdk.offeres.base;

import android.os.Bundle;
import android.os.Handler;

import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.OfferResponse;
import com.evrotia.go.sdk.offeres.network.ProgressDispatcher;
import com.evrotia.go.sdk.offeres.report.ReportListener;
import com.evrotia.go.sdk.offeres.report.TaskFactory;
import com.evrotia.go.sdk.offeres.util.OfferLog;

import org.json.JSONObject;

public class NetActivity extends BaseActivity implements ReportListener {

	/**
	 * Stamped in onComplete before the response is handed off; onTransJsonFinish logs the current
	 * time minus this value, for example 1500 ms.
	 */
	private double mStartTime;
	private ProgressDispatcher manager;
	private Handler handler = new MessageHandler(this);
	
	@Override
	public void onNoNetwork(OfferRequest request, double elapsedMillis) {
		OfferLog.debug(request.getUrl() + " onNoConnection : " + elapsedMillis);
	}

	public void onNetMessage(int msg) {

	}

	/**
	 * Final and empty, so subclasses cannot observe progress.
	 */
	@Override
	public final void onProgress(OfferRequest request, int current, int all) {

	}

	public void onMessage(int msg) {

	}
	
	@Override
	public void onTransJsonFinish(OfferRequest request, JSONObject json) {
		OfferLog.debug(request.getUrl() + " onTransJsonFinish : " + (System.currentTimeMillis() - mStartTime));
	}
	
	@Override
	public void onTransJsonFinishError(OfferRequest request, int code, String msg) {
		// Logs only for URLs that start with the API prefix.
		if (request.getUrl().startsWith("http://offers.example/api/")) {
			OfferLog.debug(request.getUrl() + " onTransJsonFinishError : " + msg);
		}
		
	}

	@Override
	public void onTransGzipFinishError(OfferRequest request, String msg) {
		OfferLog.debug(request.getUrl() + " onTransGzipFinishError : " + msg);
		
	}

	@Override
	public void onComplete(OfferResponse response, double elapsedMillis) {
		OfferLog.debug(response.request.getUrl() + " onTransFinish : " + elapsedMillis);
		if (response.request.getUrl().startsWith("http://offers.example/api/")) {
			OfferLog.debug("trans finish " + response.request.getUrl() + " : " + elapsedMillis);
		}
		// File responses with funId 513 never reach TaskFactory.
		if (response.request.funId != 513) {
			mStartTime = System.currentTimeMillis();
			TaskFactory.handleResponse(response, this);
		}
	}
	@Override
	public void onRequestStart(OfferRequest request, double elapsedMillis) {
		OfferLog.debug(request.getUrl() + " onStartConnect : " + elapsedMillis);
		if (request.getUrl().startsWith("http://offers.example/api/")) {
			OfferLog.debug("start connnect " + request.getUrl() + " : " + elapsedMillis);
		}
	}
	
	@Override
	public void onHttpError(OfferResponse response, double elapsedMillis) {
		OfferLog.debug(response.request.getUrl() + " onTransFinishError : " + elapsedMillis);
		if (response.request.getUrl().startsWith("http://offers.example/api/")) {
			OfferLog.debug(response.statusCode + ", "
					+ new String(response.responseBytes));
		}
	}
	
	@Override
	public void onResponseStart(OfferRequest request, double elapsedMillis) {
		OfferLog.debug(request.getUrl() + " onConnectSuccess : " + elapsedMillis);
		if (request.getUrl().startsWith("http://offers.example/api/")) {
			OfferLog.debug(request.getUrl() + " onConnectSuccess : "
					+ elapsedMillis);
		}
	}

	@Override
	public void onException(OfferResponse response, double elapsedMillis) {
		if (response.request.getUrl().startsWith("http://offers.example/api/")) {
			OfferLog.debug(response.request.getUrl() + " onException : " + response.message + " at " + elapsedMillis);
		}
	}

	public final void sendRequest(OfferRequest req) {
		// Fetched here as well as in onCreate, so a request sent while manager is still null still
		// reaches the dispatcher.
		if (manager == null) {
			manager = ProgressDispatcher.getInstance(this);
		}
		manager.queue.enqueue(req);
	}
	
	public final void postMessage(int message) {
		handler.sendEmptyMessage(message);
	}

	public final void runInBackground(int requestCode) {
			// Each call starts a new thread.
			new NetRequestThread(this, requestCode).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = ProgressDispatcher.getInstance(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (manager != null && manager.queue != null) {
			// Drops any requests still queued when the activity is destroyed.
			manager.queue.clear();			
		}
	}
}
