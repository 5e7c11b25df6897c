/*
 * Shows one product, the user's coin balance, and either an enabled purchase button or a grid or
 * list of apps to download when coins are short. onCreate inflates an asset layout, finds views by
 * tag, and either restores the product from preferences or saves it there. checkAccount picks or
 * saves an account before startPurchase queues a funId 257 request through the inherited
 * sendRequest. The network callbacks from NetActivity are overridden as final here: funId 257
 * timings feed report(), whose funId 259 requests are resent through handleReportRetry, while
 * funId 513 file requests from downloadPending are skipped by the error handling in onHttpError
 * and onException. finishPurchase passes the outcome to the page's listener.
 */
package com.evrotia.go.sdk.offeres.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.go.sdk.offeres.GoOfferesPage;
import com.evrotia.go.sdk.offeres.IGoOfferesPlayOffListener;
import com.evrotia.go.sdk.offeres.bean.Product;
import com.evrotia.go.sdk.offeres.bean.ProductDetail;
import com.evrotia.go.sdk.offeres.bean.RecordInfo;
import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.data.AccountTask;
import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.task.PurchaseTask;
import com.evrotia.go.sdk.offeres.task.ReportEntry;
import com.evrotia.go.sdk.offeres.task.ReportInfo;
import com.evrotia.go.sdk.offeres.locale.LanguageStrings;
import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.OfferResponse;
import com.evrotia.go.sdk.offeres.report.ApkInfoReporter;
import com.evrotia.go.sdk.offeres.report.TaskFactory;
import com.evrotia.go.sdk.offeres.report.UserInfoStore;
import com.evrotia.go.sdk.offeres.storage.RequestQueue;
import com.evrotia.go.sdk.offeres.storage.RequestType;
import com.evrotia.go.sdk.offeres.util.AssetResourceLoader;
import com.evrotia.go.sdk.offeres.util.BitmapComposer;
import com.evrotia.go.sdk.offeres.util.OfferLog;
import com.evrotia.go.sdk.offeres.util.OfferPrefs;
import com.evrotia.go.sdk.offeres.util.OffersUtils;
import com.evrotia.go.sdk.offeres.view.ItemAdapter;
import com.evrotia.go.sdk.offeres.view.StateDrawableFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract, so subclasses must supply onItemClick for both the grid and the list, as well as
 * onPurchaseClick.
 */
public abstract class BaseSdkActivity extends NetActivity implements
		AdapterView.OnItemClickListener {
	protected GridView mGridView;

	/**
	 * Raw list shared by both ItemAdapter instances built in onCreate, so the grid and the list
	 * draw from the same items.
	 */
	protected ArrayList mList;
	// 产品详情
	protected Product mProduct;

	protected ListView mListView;

	// 购买任务
	protected PurchaseTask mPurchaseTask;
	// 需要下载的应用
	protected List<DownloadItem> mPendingItems;

	/**
	 * Stays disabled until showProduct finds the coin balance covers the price.
	 */
	private Button mCoinButton;
	/**
	 * Set to 0 when a funId 257 request starts and to the elapsed time when its response starts.
	 */
	protected double mProgress;
	protected double mSpentTime;

	/**
	 * Set by downloadPending before and after installed apps are dropped; for example, 5 pending
	 * items with 2 already installed give 5 here and 3 below.
	 */
	protected int mPendingItemCount;
	protected int mRemainingItemCount;

	private TextView mCoinTextView;

	private ImageView titleIcon;
	private TextView titleText;
	private TextView contentText;
	private TextView priceText;
	
	private TextView subPriceText;
	private View userDescriptView;
	private View pricesView;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private BroadcastReceiver mActiveReceiver = new ActiveReceiver(this);
	/**
	 * Holds the request last resent after a gzip error; a second gzip error on an equal request
	 * shows the maintenance dialog instead of resending again.
	 */
	private OfferRequest lastReq;
	/**
	 * Counts resends of funId 259 report requests made by handleReportRetry.
	 */
	protected int mReportCount;
	protected ReportInfo mReportInfo;
	protected double mReplyTime;
	protected String mFinishTime;
	/**
	 * Set when a funId 257 request starts and again after it completes; report() logs the time
	 * elapsed since this value.
	 */
	protected String mLastReportTime;
	
	/**
	 * 启动购买
	 */
	protected final void startPurchase() {
		// Each call replaces the previous task, and its result comes back through onComplete with
		// funId 257.
		mPurchaseTask = new PurchaseTask(this, mProduct);
		OfferRequest req = null;
		req = TaskFactory.createTask(BaseSdkActivity.this, 257, mPurchaseTask);
		sendRequest(req);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so the inflated layout picks up the theme.
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		AssetResourceLoader arl = AssetResourceLoader.getInstance(this);
		// The layout comes from assets rather than compiled resources, so every view below is
		// found by tag instead of by id.
		View v = arl.inflateLayout("activity_layout_1.xml", null, false);
		setContentView(v);

		// header
		ImageView leftCloseBtn = (ImageView) v.findViewWithTag("header_left_btn");
		StateListDrawable right = StateDrawableFactory.createStateDrawable(
				new ColorDrawable(Color.BLACK), new ColorDrawable(Color.parseColor("#7f93ce00")));
		leftCloseBtn.setBackgroundDrawable(right);
		leftCloseBtn.setImageBitmap(arl.loadBitmapScaled480("head_top_left_btn.png"));
		leftCloseBtn.setOnClickListener(new FinishClickListener(this));
		
		mCoinTextView = (TextView) v.findViewWithTag("header_right_text");
		mCoinTextView.setCompoundDrawables(null, null, arl.loadBitmapDrawable("big_cion.png"), null);
		TextView title = (TextView) v.findViewWithTag("header_center_line");
		title.setBackgroundDrawable(arl.loadDrawable("head_top_line.9.png"));
		
		titleIcon = (ImageView) v.findViewWithTag("product_icon");
		titleText = (TextView) v.findViewWithTag("product_title");
		titleText.setEllipsize(TruncateAt.END);
		contentText = (TextView) v.findViewWithTag("product_msg");
		contentText.setLines(2);
		contentText.setEllipsize(TruncateAt.END);
		
		priceText = (TextView) v.findViewWithTag("product_prices");
		priceText.setCompoundDrawables(null, null, arl.loadBitmapDrawable("small_cion.png"), null);
		
		mCoinButton = (Button) v.findViewWithTag("product_btn_buy");
		// Disabled until showProduct enables it once the balance is enough.
		mCoinButton.setEnabled(false);
		mCoinButton.setText(LanguageStrings.getString(this, "PURCHASE"));
		mCoinButton.setOnClickListener(new ActionClickListener(this));
		
		subPriceText = (TextView) v.findViewWithTag("product_sub_prices");
		subPriceText.setCompoundDrawables(null, null, arl.loadBitmapDrawable("small_cion.png"), null);
		
		userDescriptView = v.findViewWithTag("user_descript_view");
		userDescriptView.setBackgroundDrawable(arl.loadDrawable("descript_bg.9.png"));
		
		pricesView = v.findViewWithTag("product_sub_prices_view");
		// The cast assumes the loader returns a BitmapDrawable; the tiling repeats horizontally
		// and mirrors vertically.
		BitmapDrawable bd = (BitmapDrawable) arl.loadBitmapDrawable("bg.png");
		bd.setTileModeXY(TileMode.REPEAT, TileMode.MIRROR);
		bd.setDither(true);
		pricesView.setBackgroundDrawable(bd);
		
		TextView userDescriptText = (TextView) v.findViewWithTag("user_descript");
		userDescriptText.setText(LanguageStrings.getString(this, "DOWNLOAD_AND_OPEN_THESE_APPS_TO_EARN_GO_COINS"));
		
		mGridView = (GridView) v.findViewWithTag("layout_view");
		mGridView.setOnItemClickListener(this);
		mList = new ArrayList();
		mGridView.setAdapter(new ItemAdapter(this, mList));
		
		mListView = (ListView) v.findViewWithTag("layout_listview");
		mListView.setAdapter(new ItemAdapter(this, mList));
		mListView.setOnItemClickListener(this);
		
		// The action string must match the one the broadcast sender uses, exactly as written.
		IntentFilter filter = new IntentFilter("app ative");
		registerReceiver(mActiveReceiver, filter);

		Intent intent = getIntent();
		mProduct = intent.getParcelableExtra("productList");
		// With no extra, the product is rebuilt from stored fields; an empty stored id leaves
		// mProduct null, and onResume then finishes the activity.
		if (mProduct == null) {
			// 没有传入产品时，从本地保存的数据恢复
			String productId = OfferPrefs.getString(this, "mProductId");
			String productName = OfferPrefs.getString(this, "mProductName");
			String description = OfferPrefs.getString(this, "mProductDescription");
			// The amount is read straight from the "gou_offeres" preferences with a default of 0,
			// matching the write in the other branch, so both must keep the same file name and
			// key.
			long amount = getSharedPreferences("gou_offeres", Activity.MODE_PRIVATE).getLong("mProductAmount", 0);
			boolean isAbsolute = OfferPrefs.getBoolean(this, "mIsAbsolute");
			boolean isTrusteeship = OfferPrefs.getBoolean(this, "mIsTrusteeship");
			int imageResId = OfferPrefs.getInt(this, "mProductImageResourceId");
			mProduct = TextUtils.isEmpty(productId) ? null : new Product(productId, productName, description, amount, isAbsolute, isTrusteeship, imageResId);
		} else {
			// Each field is stored so a later launch without the extra can rebuild the same
			// product.
			OfferPrefs.putString(this, "mProductId", mProduct.getProductId());
			OfferPrefs.putString(this, "mProductName", mProduct.getProductName());
			OfferPrefs.putString(this, "mProductDescription", mProduct.getProductDescription());
			getSharedPreferences("gou_offeres", Activity.MODE_PRIVATE).edit().putLong("mProductAmount", mProduct.getProductAmount()).commit();
			OfferPrefs.putBoolean(this, "mIsAbsolute", mProduct.isAbsolute());
			OfferPrefs.putBoolean(this, "mIsTrusteeship", mProduct.isTrusteeship());
			OfferPrefs.putInt(this, "mProductImageResourceId", mProduct.getProductImageResourceId());
		}
	}

	protected abstract void onPurchaseClick();

	// 展示产品详情数据到UI上
	public final void showProduct(Product information, ProductDetail detail,
			int style) {
		try {
			// A missing resource id or a drawable that is not a BitmapDrawable throws here, and
			// the catch falls back to the default asset image.
			Drawable drawable = getResources().getDrawable(information.getProductImageResourceId());
			titleIcon.setImageBitmap(BitmapComposer.getInstance().composeImage(this,
					((BitmapDrawable) drawable).getBitmap()));
		} catch (Exception exception) {
			OfferLog.logException(exception);
			titleIcon.setImageBitmap(AssetResourceLoader.getInstance(this).loadBitmapScaled720("img_default.png"));
		}
		titleText.setText(information.getProductName());
		contentText.setText(information.getProductDescription());
		priceText.setText("" + detail.getPriceOrDefault());
		int coin = OfferPrefs.getInt(this, "usercoin");
		mCoinTextView.setText(String.format(LanguageStrings.getString(this, "MY_GO_COINS_S"), coin));
		
		int result = coin - detail.getPriceOrDefault();
		if (result >= 0) {
			userDescriptView.setVisibility(View.GONE);
			pricesView.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			
			StateListDrawable drawable = StateDrawableFactory.createStateDrawable(
					AssetResourceLoader.getInstance(this).loadDrawable("purchase.9.png"), AssetResourceLoader.getInstance(this).loadDrawable("purchase_down.9.png"));
			mCoinButton.setBackgroundDrawable(drawable);
			mCoinButton.setEnabled(true);
		} else {
			if (style == 2) {
				mGridView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			} else if (style == 1) {
				mGridView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
			
			userDescriptView.setVisibility(View.VISIBLE);
			pricesView.setVisibility(View.VISIBLE);
			subPriceText.setText(String.format(LanguageStrings.getString(this,
					"YOU_NEED_S"), Math.abs(result)));
			
			mCoinButton.setBackgroundDrawable(AssetResourceLoader
					.getInstance(this).loadDrawable("purchase_disable.9.png"));
			mCoinButton.setEnabled(false);
		}
	}

	/**
	 * 
	 * @param request 断网的请求
	 */
	@Override
	public final void onNoNetwork(OfferRequest request, double elapsedMillis) {
		super.onNoNetwork(request, elapsedMillis);
		// The dialog's listener holds the failed request.
		showLoadingWithAction(LanguageStrings.getString(this, "CONNECTION_NO_CONNECTION"), new OfferClickListener(this, request));
	}

	/**
	 * 网络返回的错误码
	 * @param request 当前发起的请求
	 * @param code 错误码
	 * @param msg 错误信息
	 */
	@Override
	public final void onTransJsonFinishError(OfferRequest request,
			int code, String msg) {
		super.onTransJsonFinishError(request, code, msg);
		OfferLog.writeLog(ApkInfoReporter.buildErrorMessage(request,
				"onTransJsonFinishError : " + code + ", " + msg));
		// A funId 259 report is resent or dropped silently; every other request gets the
		// maintenance dialog.
		if (!handleReportRetry(request)) {
			showLoadingWithAction(LanguageStrings.getString(this, "UNDER_MAINTENANCE_COME_BACK_SOON"), new OfferRetryClickListener(this, request));
		}
	}

	/**
	 * 返回解压缩错误异常
	 * @param request 当前请求
	 * @param stack 错误信息
	 */
	@Override
	public final void onTransGzipFinishError(OfferRequest request,
			String stack) {
		super.onTransGzipFinishError(request, stack);
		OfferLog.writeLog(ApkInfoReporter.buildErrorMessage(request,
				"onTransGzipFinishError : " + stack));
		// reports retry on their own count, so they never take the one resend kept in lastReq
		if (handleReportRetry(request)) {
			return;
		}
		if (!request.equals(lastReq)) {
			sendRequest(request);
			lastReq = request;
		} else {
			showLoadingWithAction(LanguageStrings.getString(this, "UNDER_MAINTENANCE_COME_BACK_SOON"), new OfferDetailClickListener(this, request));
		}
	}

	// 上报请求失败时重试，最多重试到计数超过3
	private boolean handleReportRetry(OfferRequest request) {
		boolean isReport = true;
		if (request.funId == 259) {
			if (mReportCount > 3) {
				String log = "stop report : report funid = 5 count :" + mReportCount;
				OfferLog.debug(log);
				OfferLog.writeLog(log);
			} else {
				mReportCount++;
				sendRequest(request);
			}
		} else {
			isReport = false;
		}
		return isReport;
	}

	@Override
	public final void onComplete(OfferResponse response, double elapsedMillis) {
		int requestCode = response.request.funId;
		// For a funId 257 response, the timings are recorded and report() receives the previous
		// mLastReportTime as its topic before that value is replaced.
		if (257 == requestCode) {
			mSpentTime = elapsedMillis;
			mReplyTime = System.currentTimeMillis();
			mFinishTime = RecordInfo.getCurrentTime();
			report(mLastReportTime, "type1");
			mLastReportTime = RecordInfo.getCurrentTime();
		} else if (259 == requestCode) {
			// A successful report clears the log that the error handlers wrote.
			OfferLog.clearLog();
		}
		// Called last, so TaskFactory.handleResponse in NetActivity runs after the bookkeeping
		// above.
		super.onComplete(response, elapsedMillis);
	}

	public final void report(String topic, String actionType) {
		OfferLog.debug(" report time : " + actionType + ", " + (ReportEntry.parseTime(RecordInfo.getCurrentTime()) - ReportEntry.parseTime(mLastReportTime)));
		ReportEntry entry = new ReportEntry(this, topic, 0.0, 0.0, actionType, 0, 0, false);
		// Queued as funId 259, so its failures are resent by handleReportRetry.
		sendRequest(TaskFactory.createTask(this, 259, entry));
	}
	
	/**
	 * 开始连接后回调
	 * 
	 * @param request
	 *            发起连接的请求
	 */
	@Override
	public final void onRequestStart(OfferRequest request, double elapsedMillis) {
		super.onRequestStart(request, elapsedMillis);
		// Only the funId 257 request resets the progress and marks the report time.
		if (request.funId == 257) {
			mProgress = 0;
			mLastReportTime = RecordInfo.getCurrentTime();
		}
	}
	
	/**
	 * 传输结束出错
	 * @param response 服务返回
	 */
	@Override
	public final void onHttpError(OfferResponse response, double elapsedMillis) {
		super.onHttpError(response, elapsedMillis);
		int funId = response.request.funId;

		// File requests with funId 513 get no retry and no log here.
		if (funId == 513) {
			return;
		} 
		
		// The return value is ignored; requests other than reports are only logged.
		handleReportRetry((OfferRequest) response.request);
		OfferLog.writeLog(ApkInfoReporter.buildErrorMessage((OfferRequest) response.request,
						"onTransFinishError : sprend : " + elapsedMillis));
	}

	/**
	 * Returns the summed item.size of pending items that are not installed, and queues a funId 513
	 * file request for each one. A networkType of 2 uses altUrl, and any other value uses url. For
	 * example, items with sizes 10, 20 and 30, where the second is installed, return 40 and leave
	 * 2 items in the list. Null items are skipped but stay in the list and in both counts.
	 */
	protected final int downloadPending(int networkType) {
		int total = 0;
		if (mPendingItems != null && !mPendingItems.isEmpty()) {
			// Locks the list so that other code synchronizing on it does not see it while items
			// are being removed.
			synchronized (mPendingItems) {
				// 设置初始化的条目
				mPendingItemCount = mPendingItems.size();
				Iterator<DownloadItem> iterator = mPendingItems.iterator();
				if (iterator != null) {
					String url;
					while (iterator.hasNext()) {
						DownloadItem item = iterator.next();
						if (item != null) {
							if (OffersUtils.isInstalled(this, item.packageName)) {
								// Removed through the iterator, which avoids a
								// ConcurrentModificationException while iterating.
								iterator.remove();
								continue;
							}
							total += item.size;
							url = item.url;
							if (networkType == 2) {
								url = item.altUrl;
							} else if (networkType == 1) {
								url = item.url;
							}
							OfferRequest req = new OfferRequest(this, 513, url);
							req.useCache = false;
							req.requestType = RequestType.FILE;
							sendRequest(req);
						}
					}
				}
				mRemainingItemCount = mPendingItems.size();
			}
		}
		return total;
	}

	/**
	 * 连接成功
	 * 
	 * @param request
	 *            连接成功的请求
	 */
	@Override
	public final void onResponseStart(OfferRequest request, double elapsedMillis) {
		super.onResponseStart(request, elapsedMillis);
		if (request.funId == 257) {
			mProgress = elapsedMillis;
		}
	}

	@Override
	public final void onException(OfferResponse response, double elapsedMillis) {
		super.onException(response, elapsedMillis);
		OfferRequest request = (OfferRequest) response.request;
		// A failed file request cancels the request kept in lastReq, if one is set, and shows
		// nothing.
		if (request.funId == 513) {
			if (lastReq != null) {
				RequestQueue.getInstance().cancel(lastReq);
			}
			return;
		}
		
		if (handleReportRetry(request)) {
			return;
		}
		Exception throwable = response.exception;
		// Only an IOException brings up the time-out dialog; any other exception is just logged.
		if (throwable instanceof IOException) {
			OfferLog.writeLog(ApkInfoReporter.buildErrorMessage(request, "onException : "
							+ throwable.getClass().getName() + ", "
							+ response.message)
							+ ", sprend : " + elapsedMillis);
			showLoadingWithAction(LanguageStrings.getString(this, "CONNECTION_TIME_OUT"), new OfferConfirmClickListener(this, request));
		} else {
			OfferLog.writeLog(ApkInfoReporter.buildErrorMessage(request, "onException : "
							+ throwable.getClass().getName() + ", "
							+ response.message)
							+ ", sprend : " + elapsedMillis);
		}
	}

	protected final void notifyReady() {
		// Posts message code 1 through NetActivity's handler.
		postMessage(1);
	}

	/**
	 * Puts the screen in the same state as the insufficient-coins case of showProduct, but with
	 * all download views hidden, and refreshes the shown balance.
	 */
	public final void resetUi() {
		userDescriptView.setVisibility(View.GONE);
		pricesView.setVisibility(View.GONE);
		mGridView.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mCoinButton.setBackgroundDrawable(AssetResourceLoader.getInstance(this).loadDrawable("purchase_disable.9.png"));
		mCoinButton.setEnabled(false);
		int coin = OfferPrefs.getInt(this, "usercoin");
		mCoinTextView.setText(String.format(LanguageStrings.getString(this, "MY_GO_COINS_S"), coin));
	}

	/**
	 * With no stored account: more than one device Google account brings up a chooser dialog;
	 * exactly one is saved and used; with none, the stored value is used unchanged. In these last
	 * two cases the account task is saved and the purchase starts right away. A stored account
	 * starts the purchase directly.
	 */
	public final void checkAccount() {
		ItemSelectListener select;
		CancelListener cancel;
		String account = OfferPrefs.getString(this, "account");
		if (TextUtils.isEmpty(account)) {
			List<String> allAccounts = OffersUtils.getGoogleAccounts(this);
			if (allAccounts.size() > 1) {
				select = new ItemSelectListener(this, allAccounts);
				cancel = new CancelListener(this);
				// The old dialog is dismissed before exitDialog is replaced, so it is not left
				// showing.
				dismissExitDialog();
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_list_item_1,
						android.R.id.text1, allAccounts);
				exitDialog = new AlertDialog.Builder(this)
						.setAdapter(arrayAdapter, select)
						.setTitle(
								LanguageStrings.getString(this, "ACTIVITY_LOADING_SELECT_ACCTOUNT_TEXT"))
						.setOnCancelListener(cancel).create();
				exitDialog.show();
			} else {
				if (!allAccounts.isEmpty()) {
					account = allAccounts.get(0);
					UserInfoStore.saveAccount(this, account);
				}
				AccountTask accountTask = new AccountTask(this, account);
				UserInfo.saveUserInfo(this, accountTask);
				startPurchase();
			}
		} else {
			startPurchase();
		}
	}

	/**
	 * When the page, the product and the listener all exist, the listener is notified first. Then
	 * an outcome of 1 shows a toast with the coin balance and finishes, 2 finishes silently, 4
	 * shows a toast and keeps the screen open, and other values do nothing more. If the page,
	 * product or listener is missing, the user sees the time-out toast and the activity finishes.
	 */
	public final void finishPurchase(int object) {
		GoOfferesPage mSdkPage = GoOfferesPage.getInstances(this);
		if (mSdkPage != null && mProduct != null) {
			IGoOfferesPlayOffListener mPlayOffListener = mSdkPage.getGoOfferesPlayOffListener();
			if (mPlayOffListener != null) {
				mPlayOffListener.onPlayoff(mProduct, object);
				if (object == 1) {
					int money = OfferPrefs.getInt(this, "usercoin");
					Toast.makeText(
							this,
							String.format(LanguageStrings.getString(this, "PURCHASE_SUCCESSFULLY"), money),
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (object == 2) {
					finish();
				} else if (object == 4) {
					Toast.makeText(
							this,
							LanguageStrings.getString(this, "SORRY_CAN_T_BUY"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						this,
						LanguageStrings.getString(this, "THE_OPERATION_TIMED_OUT_PLEASE_TRY_AGAIN"),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		} else {
			Toast.makeText(
					this,
					LanguageStrings.getString(this, "THE_OPERATION_TIMED_OUT_PLEASE_TRY_AGAIN"),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Run on every resume, so a product that could not be restored in onCreate closes the
		// screen.
		if (mProduct == null || TextUtils.isEmpty(mProduct.getProductId())) {
			Toast.makeText(
					this,
					LanguageStrings.getString(this, "THE_OPERATION_TIMED_OUT_PLEASE_TRY_AGAIN"),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mActiveReceiver);
	}
	
}
