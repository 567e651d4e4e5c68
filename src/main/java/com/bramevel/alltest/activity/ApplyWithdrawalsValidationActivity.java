/*
 * Confirms a withdrawal with an SMS code and the user's real name. Tapping the code button sends
 * an SMS to the phone cached at login, disables the button and starts a countdown that mRunnable
 * drives on mTimeHandler. SMS SDK callbacks reach the UI through handler. The confirm button sends
 * the amount in fen, the code and the name through the net manager, with this activity as the
 * callback. On success it refreshes user data, and once a LoginEntity comes back it sets RESULT_OK
 * and finishes. onDestroy unregisters the SMS handler and cancels the countdown.
 */
package com.bramevel.alltest.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.util.PhoneCheckUtils;

/**
 * 申请提现验证
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_apply_withdrawals_validation)
@title("申请提现验证")
public class ApplyWithdrawalsValidationActivity extends BaseActivity implements IAsyncFresher<String> {
    private static final String PHONE = "PHONE";
    private TextView applyWithdrawalsMoney;
    private EditText userBindInputName;
    private EditText userBindVerificationcode;
    private Button userBindGetVerificationcodeButton;
    private Button determineButton;
    private int applyWithdrawaMoney;
    private String name;
    /**
     * Assigned on every tap of the code button, even when the number then fails the checks. While
     * it is null or empty, the confirm tap does nothing and shows no message.
     */
    private String mPhone;
    private String mVerificationCode;
    private EventHandler mEventHandler;
    private Handler mTimeHandler = new Handler();

    @Override
    public void initData() {

        //  短信SDK
        initSMSSDK();
        // Amount in yuan from the previous screen, or 0 if the extra is missing.
        applyWithdrawaMoney = getIntent().getIntExtra("MONEY", 0);
    }

    @Override
    public void initView(View v) {
        applyWithdrawalsMoney = v.findViewById(R.id.apply_withdrawals_money);
        userBindInputName = v.findViewById(R.id.user_bind_input_name);
        userBindVerificationcode = v.findViewById(R.id.user_bind_verificationcode);
        userBindGetVerificationcodeButton = v.findViewById(R.id.user_bind_get_verificationcode_button);
        determineButton = v.findViewById(R.id.determine);

        applyWithdrawalsMoney.setText(applyWithdrawaMoney + "元");

        // View监听
        userBindGetVerificationcodeButton.setOnClickListener(this);
        determineButton.setOnClickListener(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.user_bind_get_verificationcode_button:

                // 用户点击获取验证码
                getVerificationCode(v);

                break;
            case R.id.determine:// 确定
                name = userBindInputName.getText().toString();
                mVerificationCode = userBindVerificationcode.getText().toString();

                if (!TextUtils.isEmpty(mPhone)) {
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mVerificationCode)) {
                        Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // 申请提现（金额以分为单位）
                        App.getNetDataManager().loadApplyWithDrawals(this, applyWithdrawaMoney * 100, mVerificationCode, name);
                    }
                }

                break;
        }
    }


    /**
     * 验证码计时
     */
    private int recLen = 60;
    /**
     * Each run takes one off recLen, updates the label and reposts itself one second later.
     * Starting from 60, the label shows 59s after the first second and 0s after sixty runs. The
     * next run sees 0 and restores the button, about 61 seconds after the tap.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (recLen > 0) {
                recLen--;
                userBindGetVerificationcodeButton.setText("倒计时：" + recLen + "s");
                mTimeHandler.postDelayed(this, 1000);
            } else {
                userBindGetVerificationcodeButton.setText("获取验证码");
                userBindGetVerificationcodeButton.setClickable(true);
                userBindGetVerificationcodeButton.setEnabled(true);
            }
        }
    };

    /**
     * 初始化 短信验证
     */
    public void initSMSSDK() {
        // Runs from initData, so the SDK is set up and the event handler registered before the
        // user can tap the code button.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        // 创建EventHandler对象
        mEventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // -1 表示回调成功
                if (result == -1) {
                    Log.d("sendMessageDebug", "回调成功！！-----event----" + event);
                    Message message = Message.obtain();
                    message.arg1 = event;
                    message.arg2 = result;
                    message.obj = data;
                    // Forwarding through handler means the toasts run in handleMessage on the
                    // thread that created handler, which is the one that built this activity.
                    handler.sendMessage(message);
                } else {
                    // Failed events are only logged. The user sees no message, and the countdown
                    // keeps running.
                    Log.d("sendMessageDebug", "回调失败！！-----event----" + event);
                    Log.d("sendMessageDebug", "===========data=========" + data);
                }
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(mEventHandler);
    }

    /**
     * handler
     * 短信SDK需要handler和验证码回调
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the event in arg1 is read, and arg2 and obj are ignored. Events other than
            // these two show nothing.
            int event = msg.arg1;
            switch (event) {
                case 2:// 获取到验证码回调
                    Toast.makeText(ApplyWithdrawalsValidationActivity.this, "验证码发送成功，请注意查收！！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:// 提交验证码回调
                    Toast.makeText(ApplyWithdrawalsValidationActivity.this, "验证码校验成功！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    public void getVerificationCode(View view) {
        // 发送验证码逻辑
        mPhone = NetDataCache.getLoginCache().getPhone();

        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!PhoneCheckUtils.isMobileNO(mPhone)) {
            Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
        } else {
            //处理验证码时间回调处理
            recLen = 60;
            // recLen was just reset to 60, so each new request restarts the countdown from the
            // top. The disabled button prevents overlapping requests.
            userBindGetVerificationcodeButton.setText("倒计时：" + recLen + "s");
            userBindGetVerificationcodeButton.setClickable(false);
            userBindGetVerificationcodeButton.setEnabled(false);
            // The first tick comes one second later, and the button stays disabled until mRunnable
            // reaches zero.
            mTimeHandler.postDelayed(mRunnable, 1000);
            // The result of the send comes back through mEventHandler.
            SMSSDK.getVerificationCode("86", mPhone);
            //隐藏键盘
            hideKeyBoard(view);
        }
    }

    /**
     * 提现成功后刷新用户数据回调
     */
    private IAsyncFresher<LoginEntity> refreshDataIAsyncFresher = new IAsyncFresher<LoginEntity>() {
        @Override
        public void asyncData(LoginEntity loginEntity) {
            // A null entity is ignored, which leaves the user on this screen.
            if (loginEntity != null) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // A failed refresh shows nothing and keeps this screen open, so the previous screen
        // receives no RESULT_OK.
        @Override
        public void asyncFailed(String errorMsg) {

        }
    };


    /**
     * 申请提现成功
     */
    @Override
    public void asyncData(String s) {
        // The toast appears at once, but the screen closes only after refreshDataIAsyncFresher
        // receives data.
        Toast.makeText(this, "恭喜您，申请提现成功", Toast.LENGTH_SHORT).show();
        // 刷新用户数据
        App.getNetDataManager().loadRefreshData(refreshDataIAsyncFresher);
    }

    @Override
    public void asyncFailed(String errorMsg) {
        // Shows the error text passed in. The inputs are kept, so the user can submit again.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销监听器，停止倒计时
        SMSSDK.unregisterEventHandler(mEventHandler);
        // Removing mRunnable stops a countdown still in progress from touching the button after
        // the activity is destroyed.
        mTimeHandler.removeCallbacks(mRunnable);
    }
}
