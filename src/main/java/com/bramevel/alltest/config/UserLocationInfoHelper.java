package com.bramevel.alltest.config;

import android.content.Context;

/**
 * Local user facts kept in the private preference file "UserLocationInfo".
 */
public class UserLocationInfoHelper {
	private static final String PREF_NAME = "UserLocationInfo";
	private static final String KEY_IS_FIRST_LOGIN = "is_first_login";

	public static void setIsFirstLogin(Context context, boolean isFirstLogin) {
		// commit() persists synchronously; its boolean result is ignored.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_FIRST_LOGIN, isFirstLogin).commit();
	}
}
