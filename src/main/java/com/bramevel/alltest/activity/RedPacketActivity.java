/*
 * Shows the stored red packet total and whether this app's accessibility service is enabled. It
 * also sends the user to the system accessibility settings or to a tutorial. initView gets the
 * AccessibilityManager, registers this activity as a state listener and sets the labels once. The
 * labels are refreshed again on each accessibility state change and in onRestart, while onStart
 * rewrites the total with two decimals. onDestroy removes the listener that initView added.
 */
package com.bramevel.alltest.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

import java.util.List;

@HeaderFlag(View.GONE)
@HeaderLayout(R.layout.activity_redpacket)
@title("抢红包")
public class RedPacketActivity extends BaseActivity implements AccessibilityManager.AccessibilityStateChangeListener {

	private ImageView headBack;
	private TextView redpacketMoney;
	private TextView automaticallySwitch;
	private TextView twinkleText;
	private TextView redpacketCumulative;
	private Button redpacketSwitch;
	private Button redpacketTutorial;
	private AccessibilityManager accessibilityManager;
	private Handler mHandler = new Handler(Looper.myLooper());
	private Intent intent;

	@Override
	public void initData() {

	}

	@Override
	public void initView(View v) {
		headBack = v.findViewById(R.id.redpacket_back);
		redpacketMoney = v.findViewById(R.id.redpacket_money);
		automaticallySwitch = v.findViewById(R.id.automatically_switch);
		twinkleText = v.findViewById(R.id.twinkleText);
		redpacketCumulative = v.findViewById(R.id.redpacket_cumulative);
		redpacketSwitch = v.findViewById(R.id.redpacket_switch);
		redpacketTutorial = v.findViewById(R.id.redpacket_tutorial);
		headBack.setOnClickListener(this);
		redpacketSwitch.setOnClickListener(this);
		redpacketTutorial.setOnClickListener(this);
		// Must follow the findViewById calls, because the status update writes to
		// automaticallySwitch, twinkleText and redpacketSwitch.
		initAccessibilityService();
		// Shows the raw number joined to an empty string; onStart writes the two-decimal form over
		// it.
		redpacketMoney.setText(NumSharedPreferences.getHongBaoMoney(this) + "");
	}

	public void initAccessibilityService() {
		// Any exception, including one from the first status update, is swallowed. If it happens
		// before the manager is assigned, the field stays null; isServiceEnabled re-fetches it and
		// onDestroy skips the removal.
		try {
			handleMaterialStatusBar();
			accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
			// The listener keeps the labels in step when accessibility services are toggled while
			// this screen exists; onDestroy removes it.
			accessibilityManager.addAccessibilityStateChangeListener(this);
			updateServiceStatus();
		} catch (Exception e) {

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleMaterialStatusBar() {
		// The runtime check guards window calls that need API 21; @TargetApi only quiets lint.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The alpha byte is zero, so the status bar is fully transparent and the layout behind
			// it shows through.
			window.setStatusBarColor(0x00ffffff);
		}
	}

	private void updateServiceStatus() {
		// Enabled shows the busy text, reveals twinkleText and changes the button label; disabled
		// hides twinkleText and asks the user to open the service.
		if (isServiceEnabled()) { // 已开启
			automaticallySwitch.setText(getString(R.string.trying_desperately_grab_red_envelope));
			twinkleText.setVisibility(View.VISIBLE);
			redpacketSwitch.setText(R.string.start_service);
		} else {
			automaticallySwitch.setText(getString(R.string.hongbao_switch_no));
			twinkleText.setVisibility(View.GONE);
			redpacketSwitch.setText(R.string.immediately_open);
		}
	}

	private boolean isServiceEnabled() {
		// Covers the case where initView's try block failed before assigning the manager, so the
		// check can still run.
		if (accessibilityManager == null) {
			Log.e("MainActivity", "is Activity DEADED");
			accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
		}
		// Only enabled services registered with generic feedback are returned, so a service of
		// another feedback type never matches.
		List<AccessibilityServiceInfo> accessibilityServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
		for (AccessibilityServiceInfo info : accessibilityServices) {
			// Compares against the package name plus a short class name that starts with a dot.
			// For example, with package com.bramevel.alltest the id sought is
			// "com.bramevel.alltest/.wechatluckymoney.service.HongbaoService".
			if (info != null && info.getId().equals(getPackageName() + "/.wechatluckymoney.service.HongbaoService")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.redpacket_back:
			finish();
			break;
		case R.id.redpacket_switch:
			// Opens the system accessibility settings; on return, onRestart and the state listener
			// bring the labels up to date.
			startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
			break;
		case R.id.redpacket_tutorial:
			intent = new Intent(this, RedPacketTutorialActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// For example, a stored 3.5 shows as "3.50". The default locale is used, so some locales
		// print a comma instead of a point.
		String money = String.format("%.2f", NumSharedPreferences.getHongBaoMoney(this));
		redpacketMoney.setText(money);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the labels when the user comes back from the settings screen or the tutorial.
		updateServiceStatus();
	}

	@Override
	public void onAccessibilityStateChanged(boolean enabled) {
		updateServiceStatus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (accessibilityManager != null) {
			accessibilityManager.removeAccessibilityStateChangeListener(this);
		}
	}
}
