/*
 * Drives the offers screen from one product request, funid 257, sent on create with buy switched
 * off. The reply comes back in onTransJsonFinish, which saves any user info and parses a
 * ProductDetail. It then posts message 2 to fill the lists, or message 3 to end with the buy
 * status, and onMessage does the view work for each code. Tapping an offer records it as taken,
 * queues its download and opens its link.
 */
package com.evrotia.go.sdk.offeres;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.evrotia.go.sdk.offeres.base.BaseSdkActivity;
import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.bean.ProductDetail;
import com.evrotia.go.sdk.offeres.bean.UserInfo;
import com.evrotia.go.sdk.offeres.data.DownloadItem;
import com.evrotia.go.sdk.offeres.items.BigImageItemFactory;
import com.evrotia.go.sdk.offeres.items.ListItemFactory;
import com.evrotia.go.sdk.offeres.network.NetworkType;
import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.report.ApkInfoReporter;
import com.evrotia.go.sdk.offeres.report.TaskFactory;
import com.evrotia.go.sdk.offeres.report.UserInfoStore;
import com.evrotia.go.sdk.offeres.task.PurchaseTask;
import com.evrotia.go.sdk.offeres.util.OffersUtils;
import com.evrotia.go.sdk.offeres.view.ViewItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The offers screen: the product, the user's GO Coins, the offers that earn more, and Purchase.
 * Replies arrive on the request thread and are shown through postMessage: 1 reload, 2 show the
 * detail, 3 end the purchase.
 */
public class GoOfferesSdkActivity extends BaseSdkActivity {

	/**
	 * Set by the last reply whose buy status was 0; onMessage(2) and onItemClick read it, so both
	 * rely on such a reply having arrived.
	 */
	private ProductDetail mDetail;
	/**
	 * A nonzero buy status from the last reply, held until message 3 passes it to finishPurchase.
	 */
	private int mBuyStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a product there is nothing to ask the server about, so no request is sent.
		if (mProduct != null) {
			loadProduct();
		}
	}

	private void loadProduct() {
		showLoading("");
		PurchaseTask task = new PurchaseTask(this, mProduct);
		// With buy false the task JSON carries "buy": false, asking for the detail rather than a
		// purchase.
		task.buy = false;
		// Packs the task under funid 257, the id onTransJsonFinish checks to recognise this reply.
		sendRequest(TaskFactory.createTask(this, 257, task));
	}

	/**
	 * Purchase pressed.
	 */
	@Override
	protected void onPurchaseClick() {
		checkAccount();
	}

	@Override
	public void onMessage(int msg) {
		if (msg == 1) {
			loadProduct();
		} else if (msg == 2) {
			// Cleared first so a reload replaces the rows rather than adding to them.
			mList.clear();
			for (Object item : mDetail.adsInfoBeans) {
				// Style 2 shows each offer as a big image; any other style, such as the default 1
				// from PurchaseTask.parse, uses list rows.
				mList.add(mDetail.style == 2 ? new BigImageItemFactory((DownloadItem) item) : new ListItemFactory(
						(DownloadItem) item));
			}
			showProduct(mProduct, mDetail, mDetail.style);
			((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
			loadingView.showContent();
		} else if (msg == 3) {
			finishPurchase(mBuyStatus);
		}
	}

	@Override
	public void onTransJsonFinish(OfferRequest request, JSONObject json) {
		super.onTransJsonFinish(request, json);
		// Only the product request is handled here; replies to other funids stop at the base
		// class.
		if (request.funId == 257) {
			JSONObject user = json.optJSONObject("userinfo");
			if (user != null) {
				UserInfo userInfo = new UserInfo();
				userInfo.parseFromJson(user);
				UserInfoStore.saveUserInfo(this, userInfo);
			}
			// A fresh PurchaseTask is enough for parsing, since parse reads only the JSON it is
			// given.
			ProductDetail detail = (ProductDetail) new PurchaseTask(this, mProduct).parse(json);
			// A nonzero buy status ends the screen with that status instead of showing offers; for
			// example buystatus 1 finishes with 1, and mDetail keeps its earlier value.
			if (detail.buyStatus != 0) {
				mBuyStatus = detail.buyStatus;
				postMessage(3);
			} else {
				mDetail = detail;
				postMessage(2);
			}
		}
	}

	/**
	 * Taking an offer: report it (a000), fetch it and open it; GoOfferesReceiver reports its install.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DownloadItem offer = (DownloadItem) ((ViewItem) mList.get(position)).getData();
		// Recorded as a000 with the current style before the download starts, so the later install
		// broadcast can be matched to this offer.
		new ApkInfoReporter(this, new OfferBean(offer), "a000", mDetail.style);
		mPendingItems = new ArrayList<DownloadItem>();
		mPendingItems.add(offer);
		// On Wi-Fi the pending download gets mode 1, on any other network mode 2.
		downloadPending(OffersUtils.getNetworkType(this) == NetworkType.NETWORK_WIFI ? 1 : 2);
		// Falls back to opening the URL directly when the Play Store cannot take it.
		if (!OffersUtils.openInPlayStore(this, offer.url)) {
			OffersUtils.openUrl(this, offer.url);
		}
	}
}
