package com.bramevel.alltest.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.adyouzi.mobads.AdView;
import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.activity.AntiTitlesSetActivity;
import com.bramevel.alltest.activity.AppVersionActivity;
import com.bramevel.alltest.activity.RedPacketActivity;
import com.bramevel.alltest.activity.RedPacketTutorialActivity;
import com.bramevel.alltest.activity.SettingActivity;
import com.bramevel.alltest.activity.SoftForwardActivity;
import com.bramevel.alltest.activity.UserAgreementActivity;
import com.bramevel.alltest.config.SettingConfigHelper;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens that need no backend: red packet, tutorial, anti-ban settings, settings, about, agreement. */
@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /**
     * The shared stub backend is started once for the whole class, as in the other test classes.
     */
    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each started screen can be opened
     * only once. Building from that intent passes its extras on.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * A box with no children fails too: getChildAt(0) returns null, and null is never an
     * instanceof AdView.
     */
    private static void assertAds(Activity a, int... boxes) {
        for (int box : boxes) {
            assertTrue(((ViewGroup) a.findViewById(box)).getChildAt(0) instanceof AdView);
        }
    }

    /**
     * When off, the blinking label must be GONE, not merely INVISIBLE.
     */
    private static void assertServiceShown(RedPacketActivity a, boolean on) {
        assertEquals(a.getString(on ? R.string.trying_desperately_grab_red_envelope : R.string.hongbao_switch_no),
                text(a, R.id.automatically_switch));
        assertEquals(on ? View.VISIBLE : View.GONE, a.findViewById(R.id.twinkleText).getVisibility());
        assertEquals(a.getString(on ? R.string.start_service : R.string.immediately_open), text(a, R.id.redpacket_switch));
    }

    @Test
    public void redPacketShowsTotalAndServiceStateAndOpensSettingsAndTutorial() {
        // Robolectric gives each test empty preferences, so the total is exactly 3.5, shown with
        // two decimals as "3.50".
        NumSharedPreferences.AddHongBaoMoney(App.getAppContext(), 3.5f);
        AccessibilityManager am = App.getAppContext().getSystemService(AccessibilityManager.class);
        // No accessibility service is enabled, so the screen must open in the off state.
        shadowOf(am).setEnabledAccessibilityServiceList(Collections.emptyList());
        ActivityController<RedPacketActivity> c = Robolectric.buildActivity(RedPacketActivity.class).setup();
        RedPacketActivity a = c.get();
        assertEquals("3.50", text(a, R.id.redpacket_money));
        assertServiceShown(a, false);

        a.findViewById(R.id.redpacket_switch).performClick();
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        // the user turns HongbaoService on in the settings and comes back
        AccessibilityServiceInfo hongbao = new AccessibilityServiceInfo();
        // The component must name the app's own HongbaoService under its package, or the screen
        // would still count the service as off.
        hongbao.setComponentName(new ComponentName(a, a.getPackageName() + ".wechatluckymoney.service.HongbaoService"));
        shadowOf(am).setEnabledAccessibilityServiceList(Collections.singletonList(hongbao));
        // A full trip away and back: the service state is read again on the way to resume.
        c.pause().stop().restart().start().resume();
        assertServiceShown(a, true);

        a.findViewById(R.id.redpacket_tutorial).performClick();
        RedPacketTutorialActivity tutorial = open(a, RedPacketTutorialActivity.class);
        assertAds(tutorial, R.id.advertise_relativelayout_first, R.id.advertise_relativelayout_second,
                R.id.advertise_relativelayout_third, R.id.advertise_relativelayout_fourth, R.id.advertise_relativelayout_fifth);
        View right = tutorial.findViewById(R.id.base_header_right);
        assertEquals(tutorial.getString(R.string.anti_title_set), ((TextView) right).getText().toString());
        right.performClick();
        AntiTitlesSetActivity anti = open(tutorial, AntiTitlesSetActivity.class);
        assertAds(anti, R.id.anti_advertise_relativelayout_first, R.id.anti_advertise_relativelayout_second,
                R.id.anti_advertise_relativelayout_third);

        // Once left, the screen no longer follows the accessibility state.
        c.pause().stop().destroy();
        shadowOf(am).setEnabledAccessibilityServiceList(Collections.emptyList());
        shadowOf(am).setEnabled(false);
        // The main looper is run so that any pending callback on the destroyed screen gets its
        // chance to change the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertServiceShown(a, true);
    }

    @Test
    public void settingsWifiRowFlipsAndSavesOnlyWifi() {
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        CheckBox box = s.findViewById(R.id.switch_btn);
        // Only-Wi-Fi starts off in a fresh test.
        assertFalse(box.isChecked());
        s.findViewById(R.id.wifi_layout).performClick();
        assertTrue(SettingConfigHelper.getIsOnlyWifi(s));
        assertTrue(box.isChecked());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A new screen must read the saved value, not keep it in memory.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.switch_btn)).isChecked());
        again.findViewById(R.id.wifi_layout).performClick();
        // This reads through the first screen's context, so the setting is app-wide, not per
        // screen.
        assertFalse(SettingConfigHelper.getIsOnlyWifi(s));
        assertFalse(((CheckBox) again.findViewById(R.id.switch_btn)).isChecked());
    }

    @Test
    public void aboutAgreementAndForwardScreensOpen() throws Exception {
        AppVersionActivity about = Robolectric.setupActivity(AppVersionActivity.class);
        // This fails whenever the version name shown by the build changes.
        assertEquals("版本号:1.0.1-RELEASE-RC2", text(about, R.id.version_info_tv));
        about.findViewById(R.id.user_agreement_tv).performClick();
        // The relative path works only when the tests run from the module directory. The screen
        // must show the asset exactly.
        String agreement = new String(Files.readAllBytes(Paths.get("src/main/assets/user_agreement.txt")), "UTF-8");
        assertEquals(agreement, text(open(about, UserAgreementActivity.class), R.id.user_aggrement_textview));
        SoftForwardActivity forward = Robolectric.setupActivity(SoftForwardActivity.class);
        assertFalse(forward.isFinishing());
        // Inside the content view sits the layout root, and the root's first child holds the
        // message.
        assertEquals("正在跳转，请稍候...",
                ((TextView) ((ViewGroup) ((ViewGroup) forward.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
                        .getText().toString());
    }
}
