package com.bramevel.alltest.screens;

import static android.view.accessibility.AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
import static android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.activity.RedPacketActivity;
import com.bramevel.alltest.wechatluckymoney.service.HongbaoService;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;

import java.time.Duration;
import java.util.Collections;

/** The red-packet job: HongbaoService acting on WeChat's screens, which the tests build as accessibility nodes. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HongbaoService service;

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Before
    public void setUp() {
        service = Robolectric.setupService(HongbaoService.class);
    }

    private static AccessibilityNodeInfo node(String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setText(text);
        for (AccessibilityNodeInfo c : children) {
            shadowOf(n).addChild(c);
        }
        return n;
    }

    /** A packet bubble in a chat: its greeting and label, at this height on screen. */
    private static AccessibilityNodeInfo packet(String greeting, String label, int top) {
        AccessibilityNodeInfo bubble = node(null, node(greeting), node(label), node("微信红包"));
        bubble.setClickable(true);
        bubble.setBoundsInScreen(new Rect(0, top, 600, top + 200));
        return bubble;
    }

    private static boolean clicked(AccessibilityNodeInfo n) {
        return shadowOf(n).getPerformedActions().contains(ACTION_CLICK);
    }

    private void show(int type, AccessibilityNodeInfo source) {
        AccessibilityEvent e = AccessibilityEvent.obtain(type);
        e.setPackageName("com.tencent.mm");
        ((ShadowAccessibilityRecord) Shadow.extract(e)).setSourceNode(source);
        service.onAccessibilityEvent(e);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat posts a notification; returns whether the service opened it. */
    private boolean notify(String text) {
        Intent wechat = new Intent().setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        Notification n = new Notification();
        n.contentIntent = PendingIntent.getActivity(app, 0, wechat, PendingIntent.FLAG_IMMUTABLE);
        AccessibilityEvent e = AccessibilityEvent.obtain(TYPE_NOTIFICATION_STATE_CHANGED);
        e.getText().add(text);
        e.setParcelableData(n);
        service.onAccessibilityEvent(e);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && "com.tencent.mm".equals(started.getComponent().getPackageName());
    }

    /** The packet's open screen, then its detail screen with the amount; returns the open button. */
    private AccessibilityNodeInfo openAndGrab(String sender, String amount) {
        AccessibilityNodeInfo open = node(null, node(sender + "的红包"), node("恭喜发财，大吉大利"), node("開"));
        open.getChild(2).setClickable(true);
        show(TYPE_WINDOW_STATE_CHANGED, open);
        show(TYPE_WINDOW_STATE_CHANGED, node(null, node(sender + "的红包"), node(amount), node("元"), node("已存入零钱")));
        return open.getChild(2);
    }

    private void set(String key, Object value) {
        android.content.SharedPreferences.Editor e = app.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else e.putString(key, (String) value);
        e.commit();
    }

    @Test
    public void enabledServiceOpensNotificationTapsPacketAndAddsTheAmount() throws Exception {
        ResolveInfo declared = app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.serviceInfo.permission);
        AccessibilityServiceInfo info = new AccessibilityServiceInfo(declared, app);
        assertEquals(AccessibilityServiceInfo.FEEDBACK_GENERIC, info.feedbackType);
        assertArrayEquals(new String[]{"com.tencent.mm"}, info.packageNames);
        shadowOf(app.getSystemService(AccessibilityManager.class)).setEnabledAccessibilityServiceList(Collections.singletonList(info));
        RedPacketActivity screen = Robolectric.setupActivity(RedPacketActivity.class);
        assertEquals(app.getString(R.string.start_service), ((TextView) screen.findViewById(R.id.redpacket_switch)).getText());

        assertTrue(notify("小王: [微信红包]恭喜发财，大吉大利"));
        AccessibilityNodeInfo older = packet("新年快乐", "领取红包", 200), newest = packet("恭喜发财，大吉大利", "领取红包", 400);
        show(TYPE_WINDOW_STATE_CHANGED, node(null, older, newest));
        assertTrue(clicked(newest));
        assertFalse(clicked(older));
        assertTrue(clicked(openAndGrab("小王", "1.88")));
        assertEquals(1, (int) NumSharedPreferences.getHongBaoNum(app));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals("1.88", ((TextView) Robolectric.setupActivity(RedPacketActivity.class).findViewById(R.id.redpacket_money)).getText());
        // back in the chat WeChat shows the packet opened; a new one with the same greeting in its place is grabbed too
        show(TYPE_WINDOW_STATE_CHANGED, node(null, packet("恭喜发财，大吉大利", "已领取", 400)));
        AccessibilityNodeInfo next = packet("恭喜发财，大吉大利", "领取红包", 400);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, packet("恭喜发财，大吉大利", "已领取", 200), next));
        assertTrue(clicked(next));
        openAndGrab("小张", "0.12");
        assertEquals(2, (int) NumSharedPreferences.getHongBaoNum(app));
    }

    @Test
    public void excludedWordsOwnPacketsDelayAndComment() {
        AccessibilityNodeInfo excluded = packet("测试红包", "领取红包", 0);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, excluded));
        assertFalse(clicked(excluded));

        set("pref_watch_self", false);
        AccessibilityNodeInfo own = packet("大吉大利", "查看红包", 200);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, own));
        assertFalse(clicked(own));
        set("pref_watch_self", true);
        AccessibilityNodeInfo own2 = packet("大吉大利", "查看红包", 400);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, own2));
        assertTrue(clicked(own2));
        // a chat line with 元 while it opens, then its detail: neither is a grab
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, own2, node("周五聚餐AA，每人45元")));
        show(TYPE_WINDOW_STATE_CHANGED, node(null, node("我的红包"), node("红包金额5.00元，等待对方领取")));
        show(TYPE_WINDOW_STATE_CHANGED, node(null, own2));
        assertEquals(1, shadowOf(own2).getPerformedActions().size());
        AccessibilityNodeInfo group = packet("奶茶钱15元", "领取红包", 600);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, own2, group));
        assertTrue(clicked(group));

        set("pref_open_delay", 2);
        set("pref_comment_switch", true);
        set("pref_comment_at", true);
        AccessibilityNodeInfo open = node("開");
        show(TYPE_WINDOW_STATE_CHANGED, node(null, open));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(clicked(open));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(clicked(open));
        show(TYPE_WINDOW_STATE_CHANGED, node(null, node("小李的红包"), node("奶茶钱15元"), node("0.5元")));
        assertEquals(0.5f, NumSharedPreferences.getHongBaoMoney(app), 1e-6);
        assertEquals(1, (int) NumSharedPreferences.getHongBaoNum(app));

        AccessibilityNodeInfo input = node(null), send = node("发送");
        input.setClassName("android.widget.EditText");
        show(TYPE_WINDOW_STATE_CHANGED, node(null, own2, input, send));
        assertEquals("@小李 谢谢老板！", shadowOf(input).getPerformedActionsWithArgs().get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
        assertTrue(clicked(send));
    }

    @Test
    public void lockScreenAndChatListFollowTheirSettings() {
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        set("pref_watch_on_lock", false);
        assertFalse(notify("[微信红包]恭喜发财"));
        set("pref_watch_on_lock", true);
        assertTrue(notify("[微信红包]恭喜发财"));
        assertFalse(notify("小王: 晚上吃什么"));

        AccessibilityNodeInfo row = node(null, node("家人群"), node("小王: [微信红包]恭喜发财"));
        row.setClickable(true);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, node(null, node("同事群"), node("明天见")), row));
        assertFalse(clicked(row));
        set("pref_watch_list", true);
        show(TYPE_WINDOW_CONTENT_CHANGED, node(null, node(null, node("同事群"), node("明天见")), row));
        assertTrue(clicked(row));
    }
}
