package com.bramevel.alltest.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class TextUtil {

	/**
	 * 剪贴板中的文字，没有时返回空串
	 */
	public static String paste(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		CharSequence text = clip.getItemAt(0).coerceToText(context);
		return text == null ? "" : text.toString();
	}
}
