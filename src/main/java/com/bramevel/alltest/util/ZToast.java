package com.bramevel.alltest.util;

import android.content.Context;
import android.widget.Toast;

import com.bramevel.alltest.BuildConfig;

/**
 * Debug toasts: shown only when BuildConfig.LOG_DEBUG is on.
 */
public class ZToast {

	public static void d(Context context, String msg) {
		if (BuildConfig.LOG_DEBUG) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
