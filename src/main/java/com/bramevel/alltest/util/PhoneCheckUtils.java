package com.bramevel.alltest.util;

public class PhoneCheckUtils {

	/**
	 * 是否为11位的大陆手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}
}
