package com.bramevel.alltest.util;

import com.bramevel.alltest.App;
import com.umeng.analytics.MobclickAgent;

public class MobclickAgentUtils {

	/**
	 * 友盟统计事件
	 */
	public static void setUmengMobclickAgent(String eventId) {
		MobclickAgent.onEvent(App.getAppContext(), eventId);
	}
}
