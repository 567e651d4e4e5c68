package com.bramevel.alltest.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.bramevel.alltest.App;
import com.bramevel.alltest.net.IAsyncFresher;

/**
 * Dialog for typing an invitation code. Confirm binds the code as the user's PARENT and keeps the
 * dialog open; the caller's fresher closes it with dismissDialog once the bind succeeds.
 */
public class DialogUtils {
	/** 最近一次提交的邀请码 */
	public static String inviteCode;

	private static AlertDialog sDialog;

	public static void showDialog(Activity activity, IAsyncFresher<String> fresher) {
		dismissDialog();
		final EditText editText = new EditText(activity);
		editText.setHint("请输入邀请码");
		editText.setSingleLine();
		sDialog = new AlertDialog.Builder(activity)
				.setTitle("填写邀请码")
				.setView(editText)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", null)
				.show();
		// Set after show, so a tap on confirm does not close the dialog by itself.
		sDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
			String code = editText.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(activity, "邀请码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				inviteCode = code;
				App.getNetDataManager().loadBindUserInfo(fresher, "PARENT", code);
			}
		});
	}

	public static void dismissDialog() {
		if (sDialog != null && sDialog.isShowing()) {
			sDialog.dismiss();
		}
		sDialog = null;
	}
}
