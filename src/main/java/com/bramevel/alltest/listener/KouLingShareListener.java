/*
 * Reacts to the result of a ShareSDK share. On success it records the Umeng event given at
 * construction, then calls the ShareCompleteListener on the UI thread. On a missing or unsupported
 * WeChat client it shows a toast. Cancellation and other errors do nothing.
 */
package com.bramevel.alltest.listener;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class KouLingShareListener implements PlatformActionListener {
	private Context mContext;
	private ShareCompleteListener mCompleteListener;
	/** 友盟统计中的常量 */
	private String mYMEventType;

	public KouLingShareListener(Context context, String ymEventType, ShareCompleteListener listener) {
		mContext = context;
		mYMEventType = ymEventType;
		mCompleteListener = listener;
	}

	/**
	 * mContext must be an Activity, because it is cast to one so that both steps run on the UI
	 * thread.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onEvent(mContext, mYMEventType);
				mCompleteListener.shareComplete();
			}
		});
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		String simpleName = throwable.getClass().getSimpleName();
		// Errors are matched by class simple name, so only these three WeChat cases show a toast
		// and any other error is dropped.
		if ("WechatClientNotExistException".equals(simpleName) || "WechatTimelineNotSupportedException".equals(simpleName) || "WechatFavoriteNotSupportedException".equals(simpleName)) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "您还没有安装微信客户端，无法使用微信分享和朋友圈分享功能", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	public interface ShareCompleteListener {
		public void shareComplete();
	}
}
