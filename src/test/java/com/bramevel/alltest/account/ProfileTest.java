package com.bramevel.alltest.account;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.settle;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The profile tab and the screens it opens: feedback, invite friends, the update check. */
public class ProfileTest extends AccountTestBase {

    /** HomeActivity on the profile tab, for a user with an inviter and these figures. */
    private HomeActivity profile() {
        // The backend record is edited and the user logs in again, so the login cache carries
        // these figures.
        StubServer.User u = login();
        u.parent_id = "118003";
        u.nickname = "小明";
        // Points are fen: 1234 shows as 12.34元 and 500 as 5.00元.
        u.point = 1234;
        u.cashout_point = 500;
        u.children_num = 2;
        login();
        HomeActivity a = start(HomeActivity.class);
        // Waits out any login the screen starts, so the tab reads a settled cache.
        waitFor(() -> !App.isLoggingIn);
        click(a, R.id.home_tab_person_center);
        // Runs the tab switch's posted work.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void showsLoginFiguresAndRowsOpenScreens() {
        HomeActivity a = profile();
        assertEquals(user().uid, text(a, R.id.user_id_des));
        assertEquals("小明", text(a, R.id.nickname_des));
        assertEquals("12.34元", text(a, R.id.user_account_balance_des));
        assertEquals("5.00元", text(a, R.id.user_withdrawals_des));
        assertEquals("2人", text(a, R.id.user_friends_des));
        int[] rows = {R.id.user_apply_withdrawals_layout, R.id.user_phone_bind_layout, R.id.user_wecaht_bind_layout,
                R.id.user_invita_friends_layout, R.id.user_invita_code_layout, R.id.about_our_app_layout,
                R.id.user_feedback_layout, R.id.user_setting_layout};
        Class<?>[] screens = {ApplyWithdrawalsActivity.class, BindPhoneActivity.class, BindWechatActivity.class,
                InviteFriendsActivity.class, InvitationCodeActivity.class, AppVersionActivity.class,
                FeedBackActivity.class, SettingActivity.class};
        // Drops intents queued earlier, so each click is matched only to the screen it starts.
        nextStarted();
        // rows[i] must open screens[i]; the two arrays are kept in the same order.
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void nicknameEdit() {
        HomeActivity a = profile();
        EditText name = a.findViewById(R.id.nickname_des);
        click(a, R.id.edit_user_info);
        name.setText("");
        click(a, R.id.user_info_complete);
        // Completing with an emptied nickname shows the placeholder 未设置.
        assertEquals("未设置", name.getText().toString());
        click(a, R.id.edit_user_info);
        // Completing without a change is refused with a toast.
        click(a, R.id.user_info_complete);
        assertEquals("请用户修改昵称", ShadowToast.getTextOfLatestToast());
        // Settles first, so any request that was sent has landed before the backend is checked.
        settle();
        assertEquals("小明", user().nickname);
        click(a, R.id.edit_user_info);
        name.setText("阿强");
        click(a, R.id.user_info_complete);
        // The backend record changes on a request thread, so the test waits for it.
        waitFor(() -> "阿强".equals(user().nickname));
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_user_info).getVisibility());
        settle();
        controllers.get(0).pause().resume(); // back from another screen: the tab redraws from the login cache
        assertEquals("阿强", name.getText().toString());
    }

    @Test
    public void checkUpdateFromProfile() {
        HomeActivity a = profile();
        click(a, R.id.user_icheck_update_layout);
        // With no newer version set, the check answers 暂无更新.
        waitToast("暂无更新");
        backend().setLatestVersion(221, false);
        click(a, R.id.user_icheck_update_layout);
        waitFor(() -> dialog("发现新版本") != null);
        AlertDialog d = dialog("发现新版本");
        // A non-forced update can be dismissed, unlike the forced one at home start.
        assertTrue(shadowOf(d).isCancelable());
        assertEquals(View.VISIBLE, d.getButton(BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void feedbackIsSentWithDevice() {
        login();
        FeedBackActivity a = start(FeedBackActivity.class);
        click(a, R.id.feedback_commit);
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.feedback_content, "任务太少了");
        click(a, R.id.feedback_commit);
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("感谢您的反馈！"));
        assertEquals("任务太少了", backend().feedback().get(0).get("content"));
        // Only "Android" in the device description is checked.
        assertTrue(backend().feedback().get(0).get("device").contains("Android"));
    }

    @Test
    @Config(shadows = UmengEvents.class, instrumentedPackages = "com.umeng.analytics")
    public void inviteFriendsSharesCodeAndLink() {
        String uid = login().uid;
        InviteFriendsActivity a = start(InviteFriendsActivity.class);
        String link = backend().url() + "/share";
        // The share link comes from the backend, so the test waits for the text.
        waitFor(() -> link.equals(text(a, R.id.invite_friends_url)));
        assertEquals(uid, text(a, R.id.invite_friends_code));
        click(a, R.id.invite_friends_share);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        ((ViewGroup) p.getContentView()).getChildAt(2).performClick();
        // Exactly one event so far: the share start. The completion event comes later, with the
        // toast.
        assertEquals(java.util.List.of("INVITE_FRIENDS_SHARE"), UmengEvents.EVENTS);
        waitToast("分享成功");
        assertEquals("INVITE_FRIENDS_SHARE_COMPLETE", UmengEvents.EVENTS.get(1));
        assertFalse(p.isShowing());
        assertEquals("QQ share: 邀请好友 / 我的邀请码：" + uid + " / " + link,
                ShadowLog.getLogsForTag("ShareSDK").get(0).msg);
    }
}
