/*
 * Records the Umeng event given at construction each time a PopWindowDisplayUtil share button is
 * clicked, whatever the share type.
 */
package com.bramevel.alltest.listener;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.bramevel.alltest.util.PopWindowDisplayUtil;

public class ShareButtonClickListener implements PopWindowDisplayUtil.OnShareClickListener {
	private Context mContext;
	private String mYMEventType;

	public ShareButtonClickListener(Context context, String ymEventType) {
		mContext = context;
		mYMEventType = ymEventType;
	}

	@Override
	public void click(int type) {
		MobclickAgent.onEvent(mContext, mYMEventType);
	}
}
