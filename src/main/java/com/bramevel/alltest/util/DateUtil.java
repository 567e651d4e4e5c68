package com.bramevel.alltest.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 今天的日期，格式 yyyy-MM-dd
	 */
	public static String dateToFormateString() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
