package com.evrotia.go.sdk.offeres.report;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the apkinfo table: one row per offer taken (id, name, action, url, signature).
 */
public final class ApkInfoDbHelper {
	public SQLiteOpenHelper sqlHelper;

	public ApkInfoDbHelper(Context context) {
		// Each helper makes its own open helper over the same apkinfo.db file.
		sqlHelper = new ApkInfoOpenHelper(context);
	}
}
