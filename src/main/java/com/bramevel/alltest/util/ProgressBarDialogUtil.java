package com.bramevel.alltest.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one closes the one before.
 */
public class ProgressBarDialogUtil {
	private static ProgressDialog sDialog;

	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
		sDialog = new ProgressDialog(context);
		sDialog.setMessage("加载中...");
		sDialog.show();
	}

	public static void dismissProgressDialog() {
		if (sDialog != null && sDialog.isShowing()) {
			sDialog.dismiss();
		}
		sDialog = null;
	}
}
