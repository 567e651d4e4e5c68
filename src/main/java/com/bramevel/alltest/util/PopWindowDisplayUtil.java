package com.bramevel.alltest.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Share popup at the bottom of a screen, one button per platform. A tap reports the button's type
 * (its index in PLATFORM_NAMES) to the OnShareClickListener, then shares on that platform.
 */
public class PopWindowDisplayUtil {
	private static final String[] PLATFORM_NAMES = {"Wechat", "WechatMoments", "QQ", "QZone"};
	private static final String[] PLATFORM_TEXTS = {"微信好友", "朋友圈", "QQ好友", "QQ空间"};

	public interface OnShareClickListener {
		void click(int type);
	}

	public static void showSharePopWindow(Activity activity, String title, String text, String url,
			OnShareClickListener clickListener, PlatformActionListener actionListener) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(Color.WHITE);
		PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		for (int i = 0; i < PLATFORM_NAMES.length; i++) {
			final int type = i;
			Button button = new Button(activity);
			button.setText(PLATFORM_TEXTS[i]);
			button.setOnClickListener(v -> {
				popupWindow.dismiss();
				clickListener.click(type);
				Platform.ShareParams params = new Platform.ShareParams();
				params.setTitle(title);
				params.setText(text);
				params.setUrl(url);
				Platform platform = ShareSDK.getPlatform(PLATFORM_NAMES[type]);
				platform.setPlatformActionListener(actionListener);
				platform.share(params);
			});
			layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// A background lets a tap outside the popup close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
