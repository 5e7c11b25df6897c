/*
 * Static helpers for an offers SDK: device queries (whether a package is installed, its APK path,
 * a hash of its signing key, the network type, Google account names), opening URLs in a viewer or
 * the Play Store, and posting or cancelling status-bar notifications. Each notification id is the
 * hashCode of a string (an offer key, a package name or log text), so a later post with the same
 * string replaces the earlier one, and cancelOfferNotifications clears notifications by the hash
 * of an offer's name. The only shared state is the constant recipient list used by error reports.
 */
package com.evrotia.go.sdk.offeres.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.evrotia.go.sdk.offeres.GoOfferesSdkActivity;
import com.evrotia.go.sdk.offeres.bean.OfferBean;
import com.evrotia.go.sdk.offeres.locale.LanguageStrings;
import com.evrotia.go.sdk.offeres.network.NetworkType;
import com.evrotia.go.sdk.offeres.report.OfferRepository;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no per-call state.
 */
public final class OffersUtils {

	/**
	 * Recipients put into EXTRA_EMAIL by notifyErrorReport.
	 */
	public static final String[] FEEDBACK_ADDRESSES = { "reports@offers.example" };

	/**
	 * Converts 165 dp to pixels and rounds to the nearest integer; for example, density 1.5 gives
	 * 247.5 + 0.5 = 248.
	 */
	public static int getPixelSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float pixels = dm.density * 165;
		return (int) (pixels + 0.5f);
	}

	/**
	 * Returns true only when getPackageInfo returns without throwing. A null context or package
	 * name, or any exception, leaves the result false; the flag passed changes only which details
	 * are filled in, and those are ignored.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		boolean result = false;
		try {
			if (context != null && packageName != null) {
				PackageManager pm = context.getPackageManager();
				pm.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
				result = true;
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * Uppercase 32-digit hex MD5 of the string's default-charset bytes; a null or empty string
	 * gives null.
	 */
	public static String md5Upper(String source) {
		String result = null;
		if (source != null && source.length() > 0) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("md5");
				md5.update(source.getBytes());
				// BigInteger drops leading zero bytes, so %032X pads the value back to 32 digits;
				// a digest starting with 0x00 would otherwise lose two characters.
				result = String.format("%032X", new BigInteger(1, md5.digest()));

			} catch (Exception e) {
				OfferLog.logException(e);
				result = result.substring(0, 32);
			}
		}

		return result;
	}

	/**
	 * Returns the installed APK's sourceDir. It returns null for a null name, a missing
	 * PackageManager or a failed lookup; do-while(false) lets each failure break out to the single
	 * return.
	 */
	public static String getApkPath(String pkgName, Context context) {
		String apkPath = null;
		if (pkgName == null) {
			return apkPath;
		}
		do {
			PackageManager pm = context.getPackageManager();
			if (pm == null) {
				break;
			}
			ApplicationInfo info;
			try {
				info = pm.getApplicationInfo(pkgName, 0);
				if (info == null) {
					break;
				}
			} catch (Exception e) {
				OfferLog.logException(e);
				break;
			}
			apkPath = info.sourceDir;
		} while (false);
		return apkPath;
	}

	/**
	 * Posts a notification whose tap opens an ACTION_SEND email carrying the subject and log, and
	 * the file as a stream when a path is given. The id is log.hashCode(), so log must be non-null
	 * and an identical log replaces the earlier notice.
	 */
	public static void notifyErrorReport(Context context, String subject, String log, String attachmentPath) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(android.R.drawable.btn_star_big_on,
				LanguageStrings.getString(context, "REPORT_ERROR_MSG"), System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, FEEDBACK_ADDRESSES);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, log);
		if (attachmentPath != null && attachmentPath.length() > 0) {
			Uri uri = Uri.parse("file://" + attachmentPath);
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		sendIntent.setType("text/plain");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, sendIntent, 0);
		notification.setLatestEventInfo(context, LanguageStrings.getString(context, "GO_COINS_ERROR_REPORT"),
				LanguageStrings.getString(context, "PLEASE_SELECT_THIS_TO_HELP_US_FIX_THE_PROBLEM"), contentIntent);
		// The id is the hash of the log text.
		notificationManager.notify(log.hashCode(), notification);
	}

	public static void hide(View v) {
		v.setVisibility(View.GONE);
	}

	/**
	 * Posts a notice that coins were earned; tapping it opens GoOfferesSdkActivity. The id is
	 * offerKey.hashCode(), so a second notice for the same key replaces the first. Coins are
	 * passed as the only format argument of the localized title. The method always returns true.
	 */
	public static boolean notifyCoinsEarned(Context context, String offerKey, int coins) {
		String content = LanguageStrings.getString(context, "TAP_TO_PURCHASE");
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(android.R.drawable.btn_star_big_on, content, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent notificationIntent = new Intent(context.getApplicationContext(), GoOfferesSdkActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, 0);
		notification.setLatestEventInfo(context,
				String.format(LanguageStrings.getString(context, "YOU_GOT_D_GO_COINS"), coins), content, contentIntent);
		notificationManager.notify(offerKey.hashCode(), notification);
		// After posting, it sends a broadcast whose action string is "app ative", exactly as
		// written.
		context.sendBroadcast(new Intent("app ative"));
		return true;
	}

	/**
	 * Returns NEWWORK_NOTHING for a null context, for no active network, and for active types
	 * other than mobile and Wi-Fi. For example, a mobile APN of "CMNET" becomes "cmnet" and maps
	 * to NETWORK_MOBILE.
	 */
	public static NetworkType getNetworkType(Context context) {
		NetworkType type = NetworkType.NEWWORK_NOTHING;
		if (context == null)
			return type;
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				// For mobile networks the extra info holds the APN name, and it is compared in
				// lowercase; with none it is "null". "cmwap" and "uniwap" both map to CMWAP.
				String net = String.valueOf(networkInfo.getExtraInfo()).toLowerCase();
				if ("cmwap".equals(net) || "uniwap".equals(net))
					type = NetworkType.NETWORK_CMWAP;
				else if ("ctwap".equals(net))
					type = NetworkType.NETWORK_CTWAP;
				else
					type = NetworkType.NETWORK_MOBILE;
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				type = NetworkType.NETWORK_WIFI;
			}
		}
		return type;
	}

	/**
	 * Lowercase hex MD5 built byte by byte. Masking with 0xFF stops sign extension, so byte -1
	 * becomes "ff" rather than "ffffffff". A single-digit value gets a leading zero, so 0x0a
	 * becomes "0a" and the result is 32 characters. Any exception, including a null input, returns
	 * null.
	 */
	private static String md5Lower(String s) {
		String res = null;
		try {
			MessageDigest m;
			m = MessageDigest.getInstance("MD5");
			m.reset();
			m.update(s.getBytes());
			byte[] bytes = m.digest();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				if (Integer.toHexString(0xFF & bytes[i]).length() == 1)
					buffer.append("0").append(Integer.toHexString(0xFF & bytes[i]));
				else
					buffer.append(Integer.toHexString(0xFF & bytes[i]));
			}
			res = buffer.toString();
		} catch (Exception e) {
			OfferLog.logException(e);
		}
		return res;
	}

	/**
	 * Reads the first signature of the package, parses it as an X.509 certificate and hashes its
	 * public key. Any failure returns an empty string, and the finally block closes the stream on
	 * every path.
	 */
	public static String getSignatureHash(PackageManager pm, String packageName) {
		InputStream openStream = null;
		try {
			byte[] signatureBytes = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			openStream = new ByteArrayInputStream(signatureBytes);
			X509Certificate certificate;
			certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(openStream);
			String publicKeyString = certificate.getPublicKey().toString();
			if (publicKeyString.indexOf("DSA Public Key") >= 0) {
				int b = publicKeyString.indexOf("y:") + 2;
				String y = publicKeyString.substring(b + 1);
			} else {
				String prefix = "modulus: ";
				String end = "\n";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					prefix = "modulus=";
					end = ",";
				}
				int b = publicKeyString.indexOf(prefix);
				int p = publicKeyString.indexOf(end, b);
				String y = publicKeyString.substring(prefix.length() + b + 1, p);
			}
			// The result depends only on the DER-encoded public key, Base64-encoded and then
			// hashed by md5Lower. Packages signed with the same key therefore give the same value.
			return md5Lower(Base64Encoder.encode(certificate.getPublicKey().getEncoded()));
		} catch (PackageManager.NameNotFoundException e) {
			OfferLog.logException(e);
			return "";
		} catch (CertificateException e) {
			OfferLog.logException(e);
			return "";
		} catch (Exception e) {
			OfferLog.logException(e);
			return "";
		} finally {
			if (openStream != null) {
				try {
					openStream.close();
				} catch (IOException e) {
					OfferLog.logException(e);
				}
			}
		}
	}

	/**
	 * Returns false for a null context or a null or blank URL, and when no activity can view the
	 * Uri; otherwise it returns true. Exceptions other than ActivityNotFoundException are not
	 * caught.
	 */
	public static boolean openUrl(Context context, String url) {
		if (context == null || url == null || "".equals(url.trim())){
			return false;
		}
		Uri uri = Uri.parse(url);
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 正常启动Activity
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				OfferLog.logException(e);
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns a raw List of account name strings, which is empty when there are no Google
	 * accounts.
	 */
	public static List getGoogleAccounts(Context context) {
		List list = new ArrayList();
		AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		Account[] accounts = accountManager.getAccountsByType("com.google");// 获取google账户
		if (accounts != null && accounts.length > 0) {
			for (Account account : accounts) {
				list.add(account.name);
			}
		}
		return list;
	}

	/**
	 * setPackage limits resolution to the Play Store app, so without it the start fails and the
	 * result stays false. Every exception is caught and logged.
	 */
	public static boolean openInPlayStore(Context context, String url) {
		boolean res = false;
		if (context != null && url != null && !"".equals(url.trim())) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setPackage("com.android.vending");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				res = true;
			} catch (ActivityNotFoundException e) {
				OfferLog.logException(e);
			} catch (Exception e) {
				OfferLog.logException(e);
			}
		}
		return res;
	}

	/**
	 * Cancels by the hash of each matching offer's name, so only notifications posted with that
	 * same string as their id are removed. A null action or name on a matching offer would throw.
	 */
	public static void cancelOfferNotifications(Context context) {
		List<OfferBean> offerBeans = OfferRepository.getOffers(context);
		if (offerBeans != null && !offerBeans.isEmpty()) {
			for (OfferBean offerBean : offerBeans) {
				// Only offers whose action is "k001" or "b000" are cancelled.
				if (offerBean.action.equals("k001") || offerBean.action.equals("b000")) {
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(offerBean.name.hashCode());
				}
			}
		}
	}

	/**
	 * Returns false when the package has no launch intent. Otherwise it posts a notification whose
	 * tap launches that app and returns true.
	 */
	public static boolean launchAppWithNotification(Context context, String packageName) {
		PackageManager pm = context.getApplicationContext().getPackageManager();

		// 没有对应的包名
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (null == intent) {
			return false;
		}
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is needed for a start from a non-activity context; RESET_TASK_IF_NEEDED brings
		// the app's existing task forward as a launcher would.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		String appName = packageName;
		try {
			// If the label lookup fails, the title falls back to the package name.
			appName = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA).applicationInfo.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			OfferLog.logException(e);
		}

		String content = LanguageStrings.getString(context, "OPEN_TO_GET_GO_COINS");
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(android.R.drawable.btn_star_big_on, content, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.setLatestEventInfo(context, appName, LanguageStrings.getString(context, "OPEN_THIS_APP_TO_GET_GO_COINS"),
				contentIntent);
		// Keyed by the package hash, so repeated calls for one package keep a single notification.
		notificationManager.notify(packageName.hashCode(), notification);

		return true;
	}

}
