package com.evrotia.go.sdk.offeres.cache;

import com.evrotia.go.sdk.offeres.base.BaseRequest;
import com.evrotia.go.sdk.offeres.core.AppConstants;
import com.evrotia.go.sdk.offeres.util.DeviceUtils;
import com.evrotia.go.sdk.offeres.util.OffersUtils;

import java.io.File;

/**
 * The cache file of a request: named by the MD5 of its URL in the SDK's cache folder.
 */
public final class FileCache {

	public static File getFile(BaseRequest request) {
		// Hashing keeps URL characters such as '/' and '?' out of the file name; the same URL
		// always gives the same file.
		File file = new File(DeviceUtils.getStoragePath(request.context) + AppConstants.CACHE_DIR
				+ OffersUtils.md5Upper(request.getUrl()));
		// Creates the cache folder on first use, so callers can write the file directly.
		file.getParentFile().mkdirs();
		return file;
	}
}
