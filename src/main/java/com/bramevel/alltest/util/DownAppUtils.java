package com.bramevel.alltest.util;

import android.content.Context;
import android.content.Intent;

public class DownAppUtils {

	/**
	 * 启动下载服务，下载地址和文件名放在 "url" 和 "name" 中
	 */
	public static void startDownService(Context context, Class<?> serviceClass, String url, String name) {
		Intent intent = new Intent(context, serviceClass);
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		context.startService(intent);
	}
}
