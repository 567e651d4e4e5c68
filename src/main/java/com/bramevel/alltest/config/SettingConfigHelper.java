package com.bramevel.alltest.config;

import android.content.Context;

/**
 * User settings kept in the private preference file "SettingConfig".
 */
public class SettingConfigHelper {
	private static final String PREF_NAME = "SettingConfig";
	private static final String KEY_IS_ONLY_WIFI = "is_only_wifi";

	// 是否仅在WIFI下下载，默认否
	public static boolean getIsOnlyWifi(Context context) {
		// Returns false when the key has never been written.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_ONLY_WIFI, false);
	}

	public static void setIsOnlyWifi(Context context, boolean isOnlyWifi) {
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_ONLY_WIFI, isOnlyWifi).commit();
	}
}
