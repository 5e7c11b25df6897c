/*
 * Looks up a named string in the English language properties asset; every call reads that same
 * fixed path, whatever the device locale.
 */
package com.evrotia.go.sdk.offeres.locale;

import android.content.Context;

import com.evrotia.go.sdk.offeres.util.AssetProperties;

public final class LanguageStrings
{
	private static String languagePath;

	public static String getString(final Context context, final String name)
	{
		languagePath = "evrotia/offeres/en.language";
		return AssetProperties.readAssetProperty(context, languagePath, name);
	}

}
