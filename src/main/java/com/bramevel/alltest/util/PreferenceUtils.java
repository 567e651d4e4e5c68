package com.bramevel.alltest.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default SharedPreferences, opened once by init at startup.
 */
public class PreferenceUtils {
	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}
}
