/*
 * Reports one installed app's record to the server and acts on the coin result that comes back.
 * Building a reporter starts a thread running run(), which hashes the app's signature and APK,
 * builds an ApkInfoSource and executes request 1339992 with this object as listener. onComplete
 * hands the response to TaskFactory.handleResponse with this object as listener. IO exceptions,
 * gzip errors and most JSON error codes go through handleException, which counts retries per
 * request in the shared pendingReports list and, at MAX_ERROR_SIZE failures, saves an error file
 * and calls OffersUtils.notifyErrorReport. onTransJsonFinish clears this reporter's pending
 * entries, then updates stored user info, offer status and GoOfferesService according to
 * actionType.
 */
package com.evrotia.go.sdk.offeres.report;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evrotia.go.sdk.offeres.GoOfferesService;
import com.evrotia.go.sdk.offeres.base.BaseRequest;
import com.evrotia.go.sdk.offeres.cache.FileCache;
import com.evrotia.go.sdk.offeres.storage.RequestQueue;
import com.evrotia.go.sdk.offeres.storage.RequestType;
import com.evrotia.go.sdk.offeres.base.JsonSource;
import com.evrotia.go.sdk.offeres.bean.CoinRecord;
import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.bean.RecordInfo;
import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.source.ApkInfoSource;
import com.evrotia.go.sdk.offeres.locale.LanguageStrings;
import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.OfferResponse;
import com.evrotia.go.sdk.offeres.util.GzipUtils;
import com.evrotia.go.sdk.offeres.util.Md5Utils;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.util.OffersUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 记录本地安装的app信息
 */
public final class ApkInfoReporter implements ReportListener, Runnable {

	/**
	 * 安装app 记录最多失败30次
	 */
	private static final int MAX_ERROR_SIZE = 30;

	/**
	 * 超过最大失败次数 缓存文件
	 */
	private static final int REQUEST_ERROR_APKINFO = 2001;

	private Context context;
	/**
	 * Supplies the package name, id and url for the record, and selects rows in OfferRepository.
	 */
	private OfferBean offerInfo;
	private String actionType;// 请求类型
	private int channel;
	/**
	 * Assigned in run() on the worker thread and read by onTransJsonFinish to parse the reply;
	 * null until run() has built it.
	 */
	private JsonSource task;
	private static List pendingReports;// 失败过的上报请求及其失败次数

	/**
	 * Shared across every reporter; created lazily on first construction, so any thread touching
	 * it before a reporter exists sees null. Reporters' threads read and add to it at once, so
	 * each loop goes over a copy.
	 */
	public ApkInfoReporter(Context context, OfferBean offerInfo, String actionType, int channel) {
		if (pendingReports == null) {
			pendingReports = new CopyOnWriteArrayList();
		}
		OfferLog.initContext(context);
		this.context = context;
		this.offerInfo = offerInfo;
		this.actionType = actionType;
		this.channel = channel;
		// run() starts at once on a new thread, so every field must already be set here.
		new Thread(this).start();
	}

	/**
	 * 拼接请求参数，data 参数先解压
	 */
	private static String buildRequestParams(OfferRequest req) {
		StringBuffer stringBuffer = new StringBuffer();
		// 拼接参数String
		List<BasicNameValuePair> paramsList = req.params;
		// Pairs are appended as name=value with no separator between them, so two pairs a=1 and
		// b=2 give "a=1b=2".
		for (BasicNameValuePair basicNameValuePair : paramsList) {
			String name = basicNameValuePair.getName();
			String value = basicNameValuePair.getValue();
			// 如果是data则解压
			if ("data".endsWith(name)) {
				byte[] baseByte;
				try {
					// ISO-8859-1 turns each char from 0 to 255 back into one byte, recovering the
					// gzip bytes carried in the string; if decompression fails, value keeps the
					// raw string.
					baseByte = value.getBytes("ISO-8859-1");
					byte[] ungzipByte = GzipUtils.decompress(baseByte);
					value = new String(ungzipByte, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			stringBuffer.append(name).append("=").append(value);

		}
		return stringBuffer.toString();
	}

	/**
	 * 构造请求的字符串
	 */
	public static String buildErrorMessage(OfferRequest request, String reason) {
		// A null or empty reason yields null; otherwise the url, params and error sections are
		// joined with no separator between them.
		if (!TextUtils.isEmpty(reason)) {

			String url = request.getUrl();
			StringBuffer stringBuffer = new StringBuffer();
			// url
			stringBuffer.append("url : ").append(url);
			// params
			stringBuffer.append("params : ").append(buildRequestParams(request));

			// errorMsg
			stringBuffer.append("errorMsg : ").append(reason);
			return stringBuffer.toString();
		}

		return null;
	}

	/**
	 * A failed request is matched to pending entries by URL and second parameter. A match bumps
	 * the count and re-executes the request, or at MAX_ERROR_SIZE writes the error file and drops
	 * the entry. With no match, a new entry with count 1 is added and the request executes once.
	 */
	private void handleException(final OfferRequest request, String reason) {
		boolean newRequest = true;
		if (!pendingReports.isEmpty()) {
			for (Iterator it = pendingReports.iterator(); it.hasNext();) {
				ReportTask report = (ReportTask) it.next();
				OfferRequest pendingRequest = report.request;

				String pendingUrl = pendingRequest.getUrl();
				String url = request.getUrl();
				// Everything from the last "&rd=" on is ignored, so the same report with another
				// rd value counts as the same entry; without "&rd=" the index is -1 and substring
				// throws.
				int i = pendingUrl.lastIndexOf("&rd=");
				String pendingUrlBase = pendingUrl.substring(0, i);
				int j = url.lastIndexOf("&rd=");
				String urlBase = url.substring(0, j);
				boolean eqUrl = pendingUrlBase.equals(urlBase);
				if (!eqUrl) {
					continue;
				}
				// Compares the second parameter of each request, so both params lists need at
				// least two entries.
				boolean uidEquale = request.params.get(1).equals(pendingRequest.params.get(1));
				if ((!uidEquale)) {
					continue;
				}
				newRequest = false;
				report.errorCount += 1;

				OfferLog.debug("onException count : " + report.errorCount);
				// The entry starts at 1, so the 29 retries fail at counts 2 through 30 and the
				// file is written on the thirtieth counted failure.
				if (report.errorCount >= MAX_ERROR_SIZE) {
					// An exception without a message gives a null reason, written as "null".
					String errorMessage = buildErrorMessage(pendingRequest, String.valueOf(reason));
					byte[] bytes = errorMessage.getBytes();
					// Stores the error text in RequestQueue under the pending URL as a FILE entry.
					RequestQueue.getInstance().save(context, pendingUrl, RequestType.FILE, bytes);
					BaseRequest errorRequest = new BaseRequest(context, REQUEST_ERROR_APKINFO,
							pendingUrl);
					// This BaseRequest with REQUEST_ERROR_APKINFO and the same URL only serves to
					// look up the file whose path goes to notifyErrorReport.
					File file = FileCache.getFile(errorRequest);
					String path = file.getPath();
					String reportErrorMsg = LanguageStrings.getString(context, "REPORT_ERROR_MSG");
					newRequest = false;
					OffersUtils.notifyErrorReport(context, reason, reportErrorMsg, path);
					// Removal during the loop works because a CopyOnWriteArrayList iterator walks
					// a snapshot taken when the loop began.
					pendingReports.remove(report);
					continue;
				}
				// Each matching entry retries the request, so with several matches the loop
				// executes it more than once.
				if (request != null) {
					request.execute(this);
				}
				newRequest = false;
			}
		}

		if (newRequest) {
			// The entry is tied to this reporter so that onTransJsonFinish can drop it once a
			// reply succeeds.
			pendingReports.add(new ReportTask(this, request));
			if (request != null) {
				request.execute(this);
			}
		}
	}

	@Override
	public final void onNoNetwork(OfferRequest offerRequest, double time) {
		OfferLog.debug("onNoConnection " + time);
	}

	@Override
	public final void onProgress(OfferRequest offerRequest, int bytesSent, int totalBytes) {
	}

	@Override
	public final void onTransJsonFinishError(OfferRequest request, int errorCode, String reason) {
		String errorMessage = buildErrorMessage(request, "onTransJsonFinishError : " + errorCode
				+ ", " + reason);
		OfferLog.debug(errorMessage);
		OfferLog.writeLog(errorMessage);
		// Codes -3, -1 and 2 are only logged; any other code goes to handleException and is
		// retried.
		switch (errorCode) {
		case -3:
			break;
		case -1:
			break;
		case 2:
			break;
		default:
			handleException(request, "json finish error");
		}
		OfferLog.debug("ReportApkInfo onTransJsonFinishError " + reason);
	}

	@Override
	public final void onTransGzipFinishError(OfferRequest request, String reason) {
		String errorMessage = buildErrorMessage(request, "onTransGzipFinishError : " + reason);
		OfferLog.debug(errorMessage);
		OfferLog.writeLog(errorMessage);
		// Gzip failures are always counted and retried.
		handleException(request, reason);
		OfferLog.debug("ReportApkInfo onTransJsonFinishError " + reason);
	}

	@Override
	public final void onTransJsonFinish(OfferRequest offerRequest, JSONObject offerJsonObject) {
		// A report that went through drops its failure entry, so its count starts over.
		for (Object report : pendingReports) {
			if (((ReportTask) report).owner == this) {
				pendingReports.remove(report);
			}
		}
		if (1339992 == offerRequest.funId) {
			// task is the ApkInfoSource that run() built; its parse result is treated as a
			// CoinRecord.
			CoinRecord coinRecord = (CoinRecord) task.parse(offerJsonObject);
			UserInfo userInfo = coinRecord.userInfo;
			// User info from every successful reply is stored, whatever the action type.
			UserInfoStore.saveUserInfo(context, userInfo);
			// For b000, an offer still pending with count 1 and positive coins counts as earned;
			// any other result starts the service and launches the app with a notification.
			if (actionType.equals("b000")) {
				boolean result = OfferRepository.isOfferPending(context, offerInfo.name);
				if (result) {
					if (coinRecord.count == 1 && coinRecord.coin > 0) {
						OfferLog.debug(offerInfo.name + "download ative");
						OffersUtils.notifyCoinsEarned(context, offerInfo.name, coinRecord.coin);
						OfferRepository.updateStatus(context, offerInfo.name);
					} else {
						Intent intent = new Intent(context, GoOfferesService.class);

						context.startService(intent);
						OffersUtils.launchAppWithNotification(context, offerInfo.name);
					}

				}

			} else if (actionType.equals("k001")) {
				int amount = coinRecord.coin;
				// For k001, count 1 marks the offer done and reports the coins only if
				// updateStatus succeeds, count 2 records a timeout, and count 3 is only logged.
				if (coinRecord.count == 1) {
					String packageName = offerInfo.name;
					boolean result = OfferRepository.updateStatus(context, packageName);
					if (result) {

						OfferLog.debug(offerInfo.name + "ative");
						OffersUtils.notifyCoinsEarned(context, packageName, amount);
					}
				} else if (coinRecord.count == 2) {
					OfferLog.debug(offerInfo.name + " ative time out");
					OfferRepository.onTimeout(offerInfo.name, new ApkInfoDbHelper(context));
				} else if (coinRecord.count == 3) {
					OfferLog.debug(offerInfo.name + " ative fail");
				}

				// After any k001 reply, the service is stopped unless some stored offer still has
				// action b000; a null or empty list stops it too.
				List<OfferBean> offers = OfferRepository.loadOffers(context);
				boolean stop = true;
				if (offers != null && !offers.isEmpty()) {
					// 仍有 b000 记录时服务继续运行
					for (OfferBean offer : offers) {
						if (offer.action.equals("b000"))
							stop = false;
					}
					if (stop) {
						Intent intent = new Intent(context, GoOfferesService.class);
						context.stopService(intent);
					}
				} else {
					Intent intent = new Intent(context, GoOfferesService.class);
					context.stopService(intent);
				}
			} else if (actionType.equals("a000")) {
				// For a000 without a coin reward, the offer is stored again as an a000 row with a
				// new signature.
				if (coinRecord.count == 1 && coinRecord.coin > 0) {

					OffersUtils.notifyCoinsEarned(context, offerInfo.name, coinRecord.coin);
					OfferRepository.isOfferPending(context, offerInfo.name);

					OfferRepository.updateStatus(context, offerInfo.name);
				} else {
					String id = offerInfo.id;
					String packageName = offerInfo.name;

					OfferBean offer = new OfferBean();
					offer.id = id;
					offer.name = packageName;
					offer.action = "a000";
					offer.url = offerInfo.url;

					offer.signature = OfferRepository.buildSignature(id, packageName, offer.action, offer.url);

					ApkInfoDbHelper apkInfoDbHelper = new ApkInfoDbHelper(context);

					if (apkInfoDbHelper.sqlHelper != null) {
						// Synchronizes on sqlHelper, so other code locking the same object waits
						// for this insert.
						synchronized (apkInfoDbHelper.sqlHelper) {
							SQLiteDatabase sqLiteDatabase = apkInfoDbHelper.sqlHelper
									.getWritableDatabase();
							// The five values must follow the apkinfo column order: id, name,
							// action, url, signature.
							String sql = "insert into apkinfo values(?, ?, ?, ?, ?)";
							String[] str = new String[] { offer.id, offer.name,
									offer.action, offer.url,
									offer.signature, };
							try {
								sqLiteDatabase.execSQL(sql, str);
							} finally {
								// The database is closed even when the insert throws.
								sqLiteDatabase.close();
							}

						}
					}
				}

			}

		}
	}

	@Override
	public final void onComplete(OfferResponse response, double time) {
		// Parsing and dispatch are left to TaskFactory, which receives this object as listener.
		TaskFactory.handleResponse(response, this);
	}

	@Override
	public final void onResponseStart(OfferRequest offerRequest, double time) {
	}

	@Override
	public final void onHttpError(OfferResponse response, double time) {
		// HTTP errors are only logged, never counted or retried.
		String errorMessage = buildErrorMessage((OfferRequest) response.request, "onTransFinishError : ");
		OfferLog.debug(errorMessage);
		OfferLog.writeLog(errorMessage);
	}

	@Override
	public final void onRequestStart(OfferRequest offerRequest, double time) {
	}

	@Override
	public final void onException(OfferResponse response, double time) {
		Exception exception = response.exception;
		if (exception != null) {
			OfferRequest request = (OfferRequest) response.request;
			// Only IOException failures are counted and retried, while every exception with a
			// non-null value is written to the log.
			if (exception instanceof IOException) {
				handleException(request, exception.getMessage());
			}
			String reason = "onException : " + exception.getClass().getName() + ", " + response.message;
			String errorMessage = buildErrorMessage(request, reason);
			OfferLog.writeLog(errorMessage + ", sprend : " + time);
		}
		OfferLog.debug("ReportApkInfo onException " + response.message);
	}

	@Override
	public final void run() {
		PackageManager pkgMgr = context.getPackageManager();
		// rd is the signature hash of the installed package; md5 stays empty when no APK path is
		// found.
		String rd = OffersUtils.getSignatureHash(pkgMgr, offerInfo.name);
		String apkPath = OffersUtils.getApkPath(offerInfo.name, context);
		String md5 = "";
		if (!TextUtils.isEmpty(apkPath)) {
			File apkFile = new File(apkPath);
			md5 = Md5Utils.fileMd5(apkFile);
		}
		// Integer.parseInt throws NumberFormatException if offerInfo.id is not a decimal int,
		// ending this thread before any request is made.
		RecordInfo record = new RecordInfo(Integer.parseInt(offerInfo.id), offerInfo.url, rd, md5,
				actionType, channel);
		task = new ApkInfoSource(context, record);
		// Uses the same id that onTransJsonFinish checks for.
		OfferRequest request = TaskFactory.createTask(context, 1339992,
				task);
		if (request != null) {
			request.execute(this);
		}
	}

}
