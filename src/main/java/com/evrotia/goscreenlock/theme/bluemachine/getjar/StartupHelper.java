/*
 * prepare creates the GoTheme folder when external storage is mounted. start rebuilds the
 * activity's savedPrices map, keyed by package name, from the price file, and sets an empty map
 * when storage is not mounted or the file does not exist.
 */
package com.evrotia.goscreenlock.theme.bluemachine.getjar;

import org.apache.http.util.EncodingUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Readies the SD card folder the theme writes to and loads the prices saved there
 * (GoTheme/prices.txt, a line "package#priceToUse#price#realPrice" per theme).
 */
final class StartupHelper {
	static String getPriceFilePath() {
		return SdCardUtil.getRootPath() + "/GoTheme/prices.txt";
	}

	static void prepare(DialogActivity activity) {
		if (SdCardUtil.isAvailable()) {
			new File(SdCardUtil.getRootPath() + "/GoTheme").mkdirs();
		}
	}

	static void start(DialogActivity activity) {
		HashMap savedPrices = new HashMap();
		if (SdCardUtil.isAvailable() && SdCardUtil.exists(getPriceFilePath())) {
			String text = EncodingUtils.getString(SdCardUtil.read(getPriceFilePath()), "UTF-8");
			for (String line : text.split("\n")) {
				String[] parts = line.split("#");
				// A line with a missing field or a non-number, such as an empty line, is skipped
				// through the catch; a later line for the same package replaces the earlier one.
				try {
					savedPrices.put(parts[0], new SavedPrice(Integer.parseInt(parts[1]),
							Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Replaces any earlier map, even with an empty one.
		activity.savedPrices = savedPrices;
	}
}
