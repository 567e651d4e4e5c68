package com.bramevel.alltest.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneIpUtil {

	/**
	 * 获取设备IMEI，读不到时返回null
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return TextUtils.isEmpty(imei) ? null : imei;
		} catch (SecurityException e) {
			return null;
		}
	}
}
