package com.bramevel.alltest.account;

import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.settle;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.ApplyWithdrawalsActivity;
import com.bramevel.alltest.activity.ApplyWithdrawalsValidationActivity;
import com.bramevel.alltest.net.NetDataCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Cash-out: choosing the amount, the refusals, the validation screen and the backend's answer. */
public class WithdrawalTest extends AccountTestBase {

    /**
     * Logs in as a user with a phone and WeChat bound and this many points, so the first two
     * refusals are passed.
     */
    private static StubServer.User boundUser(int point) {
        StubServer.User u = login();
        u.phone = "13800000001";
        u.is_bind_wechat = 1;
        u.point = point;
        return login();
    }

    /** Picks a choice and applies; returns the validation screen's intent. */
    private static Intent apply(Activity a, int radio) {
        ((RadioButton) a.findViewById(radio)).setChecked(true);
        click(a, R.id.apply_withdrawals_btn);
        // The validation screen is started for a result; its RESULT_OK closes the apply screen
        // too.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ApplyWithdrawalsValidationActivity.class.getName(), next.intent.getComponent().getClassName());
        return next.intent;
    }

    @Test
    public void cashOutClosesBothScreens() {
        // 6000 points cover the 50 yuan choice (5000 points), leaving 6000 − 5000 = 1000.
        StubServer.User u = boundUser(6000);
        ApplyWithdrawalsActivity a = start(ApplyWithdrawalsActivity.class);
        Intent intent = apply(a, R.id.third_radio);
        ApplyWithdrawalsValidationActivity v = start(ApplyWithdrawalsValidationActivity.class, intent);
        assertEquals("50元", text(v, R.id.apply_withdrawals_money));
        click(v, R.id.user_bind_get_verificationcode_button);
        waitToast("验证码发送成功，请注意查收！！");
        type(v, R.id.user_bind_input_name, "张三");
        String code = backend().smsCode(u.phone); // the SMS the backend sent
        // Types a code that differs from the one sent.
        type(v, R.id.user_bind_verificationcode, code.equals("0000") ? "1111" : "0000");
        click(v, R.id.determine);
        waitToast("验证码错误");
        assertFalse(v.isFinishing());
        // A refused code leaves the points untouched.
        assertEquals(6000, u.point);
        type(v, R.id.user_bind_verificationcode, code);
        click(v, R.id.determine);
        waitFor(v::isFinishing);
        assertTrue(ShadowToast.showedToast("恭喜您，申请提现成功"));
        assertEquals(1000, u.point);
        assertEquals(5000, u.cashout_point);
        assertEquals(5000, NetDataCache.getLoginCache().getCashout_point());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        // Robolectric does not hand results between screens, so the result is delivered by hand to
        // show the apply screen finishing on RESULT_OK.
        shadowOf(a).receiveResult(intent, shadowOf(v).getResultCode(), null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void sixChoicesMapToYuan() {
        // Zero points: choosing and applying does not check the balance.
        boundUser(0);
        ApplyWithdrawalsActivity a = start(ApplyWithdrawalsActivity.class);
        int[] radios = {R.id.first_radio, R.id.second_radio, R.id.third_radio, R.id.fourth_radio, R.id.fifth_radio,
                R.id.sixth_radio};
        int[] yuan = {10, 30, 50, 100, 500, 1000};
        for (int i = radios.length - 1; i >= 0; i--) {
            // The default of 0 makes a missing MONEY extra fail the check.
            assertEquals(yuan[i], apply(a, radios[i]).getIntExtra("MONEY", 0));
        }
    }

    @Test
    public void refusesInOrderNoPhoneNoWechatCashedOutToday() {
        StubServer.User u = login();
        // Refusals come in order: phone, then WeChat, then a cash-out already made today. Each
        // step fixes one cause and logs in again.
        click(start(ApplyWithdrawalsActivity.class), R.id.apply_withdrawals_btn);
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        u.phone = "13800000001";
        login();
        click(start(ApplyWithdrawalsActivity.class), R.id.apply_withdrawals_btn);
        assertEquals("请先绑定微信号", ShadowToast.getTextOfLatestToast());
        u.is_bind_wechat = 1;
        // A non-zero cashout_point counts as today's cash-out already made.
        u.cashout_point = 1000;
        login();
        ApplyWithdrawalsActivity a = start(ApplyWithdrawalsActivity.class);
        click(a, R.id.apply_withdrawals_btn);
        assertEquals("亲，今天的收益已经提现过了", ShadowToast.getTextOfLatestToast());
        // The last refusal starts no validation screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void validationNeedsCodeButtonNameAndCodeAndShowsRefusal() {
        StubServer.User u = boundUser(500);
        // An earlier validation screen, taken through to destroy; it must show no toasts for the
        // new one.
        Robolectric.buildActivity(ApplyWithdrawalsValidationActivity.class).setup().pause().stop().destroy(); // left before
        ApplyWithdrawalsValidationActivity v = start(ApplyWithdrawalsValidationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyWithdrawalsValidationActivity.class).putExtra("MONEY", 10));
        type(v, R.id.user_bind_input_name, "张三");
        type(v, R.id.user_bind_verificationcode, "1234");
        // Submitting before asking for a code does nothing: no toast, even after requests settle.
        click(v, R.id.determine);
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
        click(v, R.id.user_bind_get_verificationcode_button);
        waitToast("验证码发送成功，请注意查收！！");
        settle();
        assertEquals(1, ShadowToast.shownToastCount()); // from this screen alone
        type(v, R.id.user_bind_input_name, "");
        click(v, R.id.determine);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(v, R.id.user_bind_input_name, "张三");
        type(v, R.id.user_bind_verificationcode, "");
        click(v, R.id.determine);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(v, R.id.user_bind_verificationcode, "1234");
        click(v, R.id.determine);
        // 500 points are 5 yuan, short of the 10 yuan asked for. The backend refuses, and the
        // points stay.
        waitToast("余额不足");
        assertFalse(v.isFinishing());
        assertEquals(500, u.point);
    }
}
