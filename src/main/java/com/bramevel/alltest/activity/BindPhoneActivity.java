package com.bramevel.alltest.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.util.PhoneCheckUtils;

/**
 * 绑定手机：短信验证码校验通过后绑定手机号
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_bind_phone)
@title("绑定手机")
public class BindPhoneActivity extends BaseActivity implements IAsyncFresher<String> {
    private static final String PHONE = "PHONE";
    private EditText phoneEd;
    private EditText verificationCodeEd;
    private Button getVerificationCodeButton;
    private Button commitButton;
    private String mPhone;
    private Handler mTimeHandler = new Handler();
    /**
     * Only the event and result codes reach the handler, as what and arg1; the SDK's data argument
     * is dropped.
     */
    private EventHandler mEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // 回调在子线程，交给handler处理
            handler.sendMessage(handler.obtainMessage(event, result, 0));
        }
    };

    @Override
    public void initData() {
        //  短信SDK
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        // Paired with unregisterEventHandler in onDestroy; the SDK keeps this handler until then.
        SMSSDK.registerEventHandler(mEventHandler);
    }

    @Override
    public void initView(View v) {
        phoneEd = v.findViewById(R.id.bind_phone_number);
        verificationCodeEd = v.findViewById(R.id.bind_phone_verificationcode);
        getVerificationCodeButton = v.findViewById(R.id.bind_phone_get_verificationcode_button);
        commitButton = v.findViewById(R.id.bind_phone_commit);
        getVerificationCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_get_verificationcode_button:// 获取验证码
                String phone = phoneEd.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!PhoneCheckUtils.isMobileNO(phone)) {
                    Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is fixed only when a code is requested. Commit binds this number,
                    // not the current field text, so later edits to the field are not sent.
                    mPhone = phone;
                    // The countdown starts before the SDK request, so a second tap cannot send
                    // another request while the button is disabled.
                    recLen = 60;
                    getVerificationCodeButton.setText("倒计时：" + recLen + "s");
                    getVerificationCodeButton.setEnabled(false);
                    mTimeHandler.postDelayed(mRunnable, 1000);
                    // submitVerificationCode must use the same zone "86" as this request.
                    SMSSDK.getVerificationCode("86", mPhone);
                    hideKeyBoard(v);
                }
                break;
            case R.id.bind_phone_commit:// 确定
                String code = verificationCodeEd.getText().toString();
                // An empty mPhone means no code has been requested since this activity was
                // created.
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    SMSSDK.submitVerificationCode("86", mPhone, code);
                }
                break;
        }
    }

    /**
     * 验证码计时
     */
    private int recLen = 60;
    /**
     * Starting at 60, each run lowers recLen and reposts. The label counts 59s down to 0s, and the
     * button is re-enabled on the next run, about 61 s after the click.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (recLen > 0) {
                recLen--;
                getVerificationCodeButton.setText("倒计时：" + recLen + "s");
                mTimeHandler.postDelayed(this, 1000);
            } else {
                getVerificationCodeButton.setText("获取验证码");
                getVerificationCodeButton.setEnabled(true);
            }
        }
    };

    /**
     * 短信SDK回调：what 为事件(2 发送验证码, 3 校验验证码)，arg1 为结果(-1 成功)
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 页面关闭前已发出的回调不再处理
            if (isDestroyed()) {
                return;
            }
            // A failed send (event 2 with any result other than -1) shows nothing. Only a failed
            // check (event 3) shows an error.
            if (msg.what == 2 && msg.arg1 == -1) {
                Toast.makeText(BindPhoneActivity.this, "验证码发送成功，请注意查收！！", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3 && msg.arg1 == -1) {
                // 验证码校验成功，绑定手机号
                App.getNetDataManager().loadBindUserInfo(BindPhoneActivity.this, PHONE, mPhone);
            } else if (msg.what == 3) {
                Toast.makeText(BindPhoneActivity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 绑定成功后刷新用户数据
     */
    private IAsyncFresher<LoginEntity> refreshDataIAsyncFresher = new IAsyncFresher<LoginEntity>() {
        // The screen closes only when the refresh returns non-null data. A refresh failure keeps
        // it open with no message.
        @Override
        public void asyncData(LoginEntity loginEntity) {
            if (loginEntity != null) {
                finish();
            }
        }

        @Override
        public void asyncFailed(String errorMsg) {

        }
    };

    @Override
    public void asyncData(String s) {
        Toast.makeText(this, "手机号绑定成功", Toast.LENGTH_SHORT).show();
        // finish() waits for the refresh result instead of running right after the bind succeeds.
        App.getNetDataManager().loadRefreshData(refreshDataIAsyncFresher);
    }

    @Override
    public void asyncFailed(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the countdown from touching the button after destroy. The
        // isDestroyed check covers SDK messages that are already queued.
        SMSSDK.unregisterEventHandler(mEventHandler);
        mTimeHandler.removeCallbacks(mRunnable);
    }
}
