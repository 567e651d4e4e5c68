/*
 * Settings screen with a single Wi-Fi-only toggle, stored through SettingConfigHelper. The
 * checkbox is for display only. Tapping its row flips the stored value and then reloads the
 * checkbox from storage, so after each tap the box shows what was saved.
 */
package com.bramevel.alltest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.config.SettingConfigHelper;

@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_setting)
@title("用户设置")
public class SettingActivity extends BaseActivity {

	private LinearLayout wifiLayout;
	private CheckBox switchBtn;
	private int count = 1;

	@Override
	public void initData() {

	}

	@Override
	public void initView(View v) {
		wifiLayout = v.findViewById(R.id.wifi_layout);
		switchBtn = v.findViewById(R.id.switch_btn);
		switchBtn.setChecked(SettingConfigHelper.getIsOnlyWifi(this));
		// Because the box is neither focusable nor clickable, taps go to wifiLayout. The toggle is
		// handled in one place, and the box cannot change without the stored value changing too.
		switchBtn.setFocusable(false);// 也可以防止焦点重新获取
		switchBtn.setClickable(false);
		wifiLayout.setOnClickListener(this);
	}

	private void openCrashActivity(View view) {
		Intent crashIntent = new Intent(this, CrashActivity.class);
		startActivity(crashIntent);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.wifi_layout:
			// Writes the opposite of what the box currently shows, then reads the stored value
			// back into the box.
			SettingConfigHelper.setIsOnlyWifi(this, !switchBtn.isChecked());
			switchBtn.setChecked(SettingConfigHelper.getIsOnlyWifi(this));
			// Both branches show the same message, whichever way the toggle went.
			if (SettingConfigHelper.getIsOnlyWifi(this)) {
				showToast("保存成功");
			} else {
				showToast("保存成功");
			}
			break;
		}
	}
}
