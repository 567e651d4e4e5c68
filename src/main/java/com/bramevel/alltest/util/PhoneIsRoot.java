package com.bramevel.alltest.util;

import java.io.File;

public class PhoneIsRoot {

	private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

	/**
	 * 手机是否已ROOT：常见系统目录下存在su
	 */
	public static boolean isRoot() {
		for (String path : SU_PATHS) {
			if (new File(path + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
