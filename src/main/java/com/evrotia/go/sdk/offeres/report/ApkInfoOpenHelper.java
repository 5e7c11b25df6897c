package com.evrotia.go.sdk.offeres.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ApkInfoOpenHelper extends SQLiteOpenHelper {

	ApkInfoOpenHelper(Context context) {
		super(context, "apkinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table apkinfo(id text, name text, action text, url text, signature text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
