package com.bramevel.alltest.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtil {

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context, context.getPackageName());
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context, context.getPackageName());
		return info == null ? "" : info.versionName;
	}

	/**
	 * 是否已授予查看应用使用情况的权限
	 */
	public static boolean hasPermission(Context context) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName());
		return mode == AppOpsManager.MODE_ALLOWED;
	}

	/**
	 * 打开查看应用使用情况的设置页
	 */
	public static void startPermissionIntent(Context context) {
		context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
	}

	public static boolean isAppinstalled(Context context, String packageName) {
		return getPackageInfo(context, packageName) != null;
	}

	/**
	 * Launches the package's start screen; does nothing when it has none.
	 */
	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
