/*
 * Static helpers that read device and app facts from a Context. They return the secure Android ID,
 * the app's version name, the screen size copied into the app's own metrics object, whether an
 * active network is available, and the full client's package info. Package lookups turn a missing
 * package into null instead of throwing.
 */
package com.dalvezo.client17954.uitl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.model.BaseDisplayMetrics;

public class AppUtil {

	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getVersion(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers get null instead of a version string when the package lookup fails.
			return null;
		}
	}

	public static BaseDisplayMetrics getDisplayMetrics(Context ctx) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		BaseDisplayMetrics dm = new BaseDisplayMetrics();
		// Only width and height in pixels are copied; density and the other metrics are left out.
		dm.widthPixels = metrics.widthPixels;
		dm.heightPixels = metrics.heightPixels;
		return dm;
	}

	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isAvailable();
	}

	/**
	 * 完整版客户端是否已安装
	 * 
	 * @return its package info, null when it is not installed
	 */
	public static PackageInfo isKtingExist(Context ctx) {
		try {
			// Flags 0 asks only for the basic package info. A missing package is answered with
			// null below.
			return ctx.getPackageManager().getPackageInfo(AppData.KTING_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
