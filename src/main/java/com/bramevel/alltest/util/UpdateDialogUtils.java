package com.bramevel.alltest.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.bramevel.alltest.service.DownLoadService;

/**
 * Offers a new version. With force 1 the dialog cannot be cancelled and updating is the only
 * choice; "立即更新" downloads the url through DownLoadService.
 */
public class UpdateDialogUtils {

	public static void showDialog(Activity activity, int force, String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage("有新版本可以更新，是否立即更新？")
				.setCancelable(force != 1)
				.setPositiveButton("立即更新", (dialog, which) ->
						DownAppUtils.startDownService(activity, DownLoadService.class, url, activity.getPackageName() + ".apk"));
		if (force != 1) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}
}
