package com.evrotia.go.sdk.offeres.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrotia.go.sdk.offeres.base.BaseRequest;
import com.evrotia.go.sdk.offeres.cache.FileCache;
import com.evrotia.go.sdk.offeres.network.OfferRequest;
import com.evrotia.go.sdk.offeres.network.OfferResponse;
import com.evrotia.go.sdk.offeres.util.FileUtils;
import com.evrotia.go.sdk.offeres.util.OfferLog;

import org.apache.http.HttpStatus;

import java.io.IOException;

/**
 * Stores bodies by key (a URL or a name): FILE in the cache folder, DATABASE in a SQLite table.
 * A missing entry loads as an empty array.
 */
public final class RequestQueue {

	private static RequestQueue instance;

	public static synchronized RequestQueue getInstance() {
		if (instance == null) {
			instance = new RequestQueue();
		}
		return instance;
	}

	private static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase db = context.openOrCreateDatabase("offeres_cache.db", Context.MODE_PRIVATE, null);
		// Creating the table on every open lets the first call work on a new file.
		db.execSQL("create table if not exists cache(key text primary key, data blob)");
		return db;
	}

	public synchronized byte[] load(Context context, int id, String key, RequestType type) {
		if (type == RequestType.FILE) {
			// id only fills the BaseRequest; the file is named from the key alone.
			return FileUtils.readBytes(FileCache.getFile(new BaseRequest(context, id, key)));
		}
		// Starts empty, so a missing row returns an empty array, never null.
		byte[] data = new byte[0];
		SQLiteDatabase db = openDatabase(context);
		Cursor cursor = db.rawQuery("select data from cache where key = ?", new String[] { key });
		if (cursor.moveToFirst()) {
			data = cursor.getBlob(0);
		}
		cursor.close();
		db.close();
		return data;
	}

	public synchronized void save(Context context, String key, RequestType type, byte[] data) {
		if (type == RequestType.FILE) {
			try {
				// A failed write is logged, and the body then goes unstored.
				FileUtils.writeBytes(FileCache.getFile(new BaseRequest(context, 0, key)), data);
			} catch (IOException e) {
				OfferLog.logException(e);
			}
			return;
		}
		SQLiteDatabase db = openDatabase(context);
		// key is the primary key, so "insert or replace" keeps only the newest body per key.
		db.execSQL("insert or replace into cache(key, data) values(?, ?)", new Object[] { key, data });
		db.close();
	}

	/**
	 * The stored body for url, else fetched at once and stored (the request's type makes
	 * ResponseCache keep it); empty when neither gives one.
	 */
	public byte[] request(Context context, int id, String url, RequestType type) {
		byte[] data = load(context, id, url, type);
		// An empty stored body counts as missing and is fetched.
		if (data.length == 0) {
			OfferRequest request = new OfferRequest(context, id, url);
			request.requestType = type;
			OfferResponse response = request.execute(null);
			// Only a 200 reply with a body is returned; anything else leaves the empty array.
			if (response.statusCode == HttpStatus.SC_OK && response.responseBytes != null) {
				data = response.responseBytes;
			}
		}
		return data;
	}

	/**
	 * Drops what is stored for the request, so it is fetched afresh.
	 */
	public synchronized void cancel(BaseRequest request) {
		// Any type other than DATABASE, null included, deletes the cache file.
		if (request.requestType == RequestType.DATABASE) {
			SQLiteDatabase db = openDatabase(request.context);
			db.execSQL("delete from cache where key = ?", new Object[] { request.getUrl() });
			db.close();
		} else {
			FileCache.getFile(request).delete();
		}
	}
}
