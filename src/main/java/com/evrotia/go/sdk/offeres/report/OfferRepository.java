/*
 * Reads and changes the apkinfo table that tracks each taken offer through its states. Every row
 * carries an MD5 signature over its id, name, action and url. loadOffers keeps only rows whose
 * signature matches, and setAction rewrites the signature whenever it changes the action, so the
 * row stays valid. Each call opens its own helper, synchronizes on it while touching the database,
 * and closes the database before returning.
 */
package com.evrotia.go.sdk.offeres.report;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.util.OffersUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The apkinfo rows as OfferBeans. An offer moves a000 (taken) -> b000 (installed) -> k001
 * (opened, done).
 */
public final class OfferRepository {

	/**
	 * All rows, signed or not; callers that act on offers go through loadOffers.
	 */
	public static List<OfferBean> getOffers(Context context) {
		List<OfferBean> offers = new ArrayList<OfferBean>();
		ApkInfoDbHelper helper = new ApkInfoDbHelper(context);
		synchronized (helper.sqlHelper) {
			SQLiteDatabase db = helper.sqlHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select id, name, action, url, signature from apkinfo", null);
			while (cursor.moveToNext()) {
				OfferBean offer = new OfferBean();
				offer.id = cursor.getString(0);
				offer.name = cursor.getString(1);
				offer.action = cursor.getString(2);
				offer.url = cursor.getString(3);
				offer.signature = cursor.getString(4);
				offers.add(offer);
			}
			cursor.close();
			db.close();
		}
		return offers;
	}

	/**
	 * The rows whose signature still matches their fields.
	 */
	public static List<OfferBean> loadOffers(Context context) {
		List<OfferBean> offers = new ArrayList<OfferBean>();
		for (OfferBean offer : getOffers(context)) {
			// A row whose fields changed without a new signature drops out here, e.g. an action
			// set to b000 while the signature still signs a000.
			if (buildSignature(offer.id, offer.name, offer.action, offer.url).equals(offer.signature)) {
				offers.add(offer);
			}
		}
		return offers;
	}

	/**
	 * True when the offer is taken and not done; it is then marked installed (b000).
	 */
	public static boolean isOfferPending(Context context, String packageName) {
		// Rows already at k001 are excluded by the query, so a done offer returns false and stays
		// done.
		return setAction(new ApkInfoDbHelper(context), packageName, "b000") > 0;
	}

	/**
	 * Marks the offer done (k001); true when it was pending.
	 */
	public static boolean updateStatus(Context context, String packageName) {
		return setAction(new ApkInfoDbHelper(context), packageName, "k001") > 0;
	}

	/**
	 * The offer was not opened in time: its row goes.
	 */
	public static void onTimeout(String packageName, ApkInfoDbHelper helper) {
		synchronized (helper.sqlHelper) {
			SQLiteDatabase db = helper.sqlHelper.getWritableDatabase();
			// Deletes every row of that package, whatever its action.
			db.delete("apkinfo", "name = ?", new String[] { packageName });
			db.close();
		}
	}

	public static String buildSignature(String id, String name, String action, String url) {
		// Fields are joined with | before hashing, e.g. id 7, name com.x, action a000 and url u
		// give the MD5 of "7|com.x|a000|u"; a null field hashes as the text null.
		return OffersUtils.md5Upper(id + "|" + name + "|" + action + "|" + url);
	}

	private static int setAction(ApkInfoDbHelper helper, String packageName, String action) {
		int count = 0;
		synchronized (helper.sqlHelper) {
			SQLiteDatabase db = helper.sqlHelper.getWritableDatabase();
			// Every row of the package that is not done is moved, and the returned count is the
			// number moved, so callers test it against zero.
			Cursor cursor = db.rawQuery("select id, url from apkinfo where name = ? and action != 'k001'",
					new String[] { packageName });
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String url = cursor.getString(1);
				// The new signature is built from the new action, so loadOffers still accepts the
				// row.
				db.execSQL("update apkinfo set action = ?, signature = ? where id = ? and name = ?", new String[] {
						action, buildSignature(id, packageName, action, url), id, packageName });
				count++;
			}
			cursor.close();
			db.close();
		}
		return count;
	}
}
