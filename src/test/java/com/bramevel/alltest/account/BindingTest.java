package com.bramevel.alltest.account;

import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.BindPhoneActivity;
import com.bramevel.alltest.activity.BindWechatActivity;
import com.bramevel.alltest.activity.InvitationCodeActivity;
import com.bramevel.alltest.net.NetDataCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The invitation code screen, binding a phone through the SMS stand-in, binding WeChat. */
public class BindingTest extends AccountTestBase {

    @Test
    public void invitationCodeIsBound() {
        login();
        InvitationCodeActivity a = start(InvitationCodeActivity.class);
        click(a, R.id.commit_btn);
        // The empty check is local, so its toast shows without waiting for the backend.
        assertTrue(ShadowToast.showedToast("请输入邀请码!"));
        type(a, R.id.invitation_code, "999");
        click(a, R.id.commit_btn);
        // The backend refuses an unknown code, and the screen stays open.
        waitToast("邀请码不存在");
        assertFalse(a.isFinishing());
        type(a, R.id.invitation_code, "118003");
        click(a, R.id.commit_btn);
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("邀请码绑定成功，奖励已到账！"));
        assertEquals("118003", user().parent_id);
        // The bind rewards 100 points, and the cached login holds the new total after the screen
        // closes.
        assertEquals(100, NetDataCache.getLoginCache().getPoint());
    }

    @Test
    public void accountWithInviterShowsIt() {
        // Setting parent_id on the live record and logging in again caches an account that already
        // has an inviter.
        login().parent_id = "118003";
        login();
        InvitationCodeActivity a = start(InvitationCodeActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.invate_failure_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.invite_success_layout).getVisibility());
        assertEquals("邀请人 : 118003", text(a, R.id.parent_id));
    }

    @Test
    public void phoneIsBoundWithSmsCode() {
        login();
        BindPhoneActivity a = start(BindPhoneActivity.class);
        int button = R.id.bind_phone_get_verificationcode_button;
        click(a, button);
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bind_phone_number, "23912345678");
        click(a, button);
        // A number starting with 2 is refused by the format check before any request is sent.
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bind_phone_number, "13912345678");
        click(a, button);
        // The countdown starts on the click itself, before the backend answers.
        assertFalse(a.findViewById(button).isEnabled());
        assertEquals("倒计时：60s", text(a, button));
        waitToast("验证码发送成功，请注意查收！！");
        // Advancing the main looper's clock by one second moves the countdown one step, from 60s
        // to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("倒计时：59s", text(a, button));

        String code = backend().smsCode("13912345678"); // the SMS the backend sent
        assertNotNull(code);
        // Types a code that differs from the one sent: 0000, or 1111 when 0000 was sent.
        type(a, R.id.bind_phone_verificationcode, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.bind_phone_commit);
        waitToast("验证码错误！");
        // A wrong code leaves the backend's phone empty.
        assertEquals("", user().phone);
        type(a, R.id.bind_phone_verificationcode, code);
        click(a, R.id.bind_phone_commit);
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("手机号绑定成功"));
        assertEquals("13912345678", user().phone);
        assertEquals("13912345678", NetDataCache.getLoginCache().getPhone());
    }

    @Test
    public void wechatIsBound() {
        login();
        BindWechatActivity a = start(BindWechatActivity.class);
        click(a, R.id.bind_wechat_commit);
        assertEquals("请输入绑定码!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bind_wechat_code, "wx2048");
        click(a, R.id.bind_wechat_commit);
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("微信绑定成功"));
        assertEquals(1, user().is_bind_wechat);
        assertEquals(1, NetDataCache.getLoginCache().getIs_bind_wechat());
    }
}
