/*
 * Lets the user pick a withdrawal amount and start a withdrawal. The radio group listener keeps
 * applyWithdrawaMoney in step with the checked option. setViewVisibit reads the cached login data
 * to record whether a phone and WeChat are bound, and hides each bind row and its divider once
 * bound. The apply button checks those flags and the cached cashout_point before opening the
 * validation screen with the amount. A RESULT_OK from that screen closes this one. onRestart
 * re-reads the bind state, so the rows update when the user comes back from a bind screen.
 */
package com.bramevel.alltest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.net.NetDataCache;

/**
 * 申请提现页面
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_apply_withdrawals)
@title("申请提现")
public class ApplyWithdrawalsActivity extends BaseActivity {
    /**
     * Links the startActivityForResult call in click() to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    private RadioGroup radioGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;
    private RadioButton fourthRadio;
    private RadioButton fifthRadio;
    private RadioButton sixthRadio;

    private Intent intent;

    private Button applyWithdrawalsBtn;
    private LinearLayout phoneBindLayout;
    private LinearLayout wecahtBindLayout;
    /**
     * Set only by setViewVisibit from the login cache, and click() blocks the withdrawal until
     * both are true.
     */
    private boolean isPhoneBind;
    private boolean isWechatBind;
    private View firstLine;
    private View secondLine;

    /**
     * Amount in yuan. It starts at 10, the value the listener gives the first option, so a submit
     * before any change still sends 10.
     */
    private int applyWithdrawaMoney = 10;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {

        // 单选按钮切换
        radioGroup = v.findViewById(R.id.radioGroup);
        firstRadio = v.findViewById(R.id.first_radio);
        secondRadio = v.findViewById(R.id.second_radio);
        thirdRadio = v.findViewById(R.id.third_radio);
        fourthRadio = v.findViewById(R.id.fourth_radio);
        fifthRadio = v.findViewById(R.id.fifth_radio);
        sixthRadio = v.findViewById(R.id.sixth_radio);

        // 绑定号码
        phoneBindLayout = v.findViewById(R.id.apply_withdrawals_phone_bind_layout);
        wecahtBindLayout = v.findViewById(R.id.apply_withdrawals_wecaht_bind_layout);

        applyWithdrawalsBtn = v.findViewById(R.id.apply_withdrawals_btn);

        // The divider lines must be found before setViewVisibit runs below, because it toggles
        // them together with the bind rows.
        firstLine = v.findViewById(R.id.apply_withdrawals_first_line);
        secondLine = v.findViewById(R.id.apply_withdrawals_second_line);

        // 添加单选按钮监听
        setRadioGroupListener();
        // 手机、微信绑定状态设置
        setViewVisibit();

        // 添加按钮监听
        phoneBindLayout.setOnClickListener(this);
        wecahtBindLayout.setOnClickListener(this);
        applyWithdrawalsBtn.setOnClickListener(this);


    }

    /**
     * 设置手机、微信绑定状态
     */
    private void setViewVisibit() {
        // 手机绑定判断
        if (!TextUtils.isEmpty(NetDataCache.getLoginCache().getPhone())) {
            // A cached phone that is neither null nor empty counts as bound. Otherwise the bind
            // row and its divider are shown.
            isPhoneBind = true;
            // 已经绑定
            phoneBindLayout.setVisibility(View.GONE);
            firstLine.setVisibility(View.GONE);
        } else {
            isPhoneBind = false;
            // 未绑定
            phoneBindLayout.setVisibility(View.VISIBLE);
            firstLine.setVisibility(View.VISIBLE);
        }
        // WeChat counts as bound only when the flag is exactly 1. Any other value leaves the row
        // visible.
        if (NetDataCache.getLoginCache().getIs_bind_wechat() == 1) {
            isWechatBind = true;
            // 已经绑定
            wecahtBindLayout.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
        } else {
            isWechatBind = false;
            // 未绑定
            wecahtBindLayout.setVisibility(View.VISIBLE);
            secondLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 添加单选按钮监听
     */
    private void setRadioGroupListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option maps to a fixed yuan amount, for example the fourth option gives
                // 100. An id outside these six leaves the previous amount unchanged.
                switch (checkedId) {
                    case R.id.first_radio:
                        applyWithdrawaMoney = 10;
                        break;
                    case R.id.second_radio:
                        applyWithdrawaMoney = 30;
                        break;
                    case R.id.third_radio:
                        applyWithdrawaMoney = 50;
                        break;
                    case R.id.fourth_radio:
                        applyWithdrawaMoney = 100;
                        break;
                    case R.id.fifth_radio:
                        applyWithdrawaMoney = 500;
                        break;
                    case R.id.sixth_radio:
                        applyWithdrawaMoney = 1000;

                        break;
                }
            }
        });
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.apply_withdrawals_phone_bind_layout:// 手机绑定
                // 跳转到手机绑定页面
                intent = new Intent(this, BindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.apply_withdrawals_wecaht_bind_layout:// 微信绑定
                // 跳转到微信绑定页面
                intent = new Intent(this, BindWechatActivity.class);
                startActivity(intent);
                break;
            case R.id.apply_withdrawals_btn:// 申请提现
                // The checks run in this order. An unbound phone is reported before an unbound
                // WeChat, and any nonzero cashout_point blocks the request only once both are
                // bound.
                if (!isPhoneBind) {
                    Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                } else if (!isWechatBind) {
                    Toast.makeText(this, "请先绑定微信号", Toast.LENGTH_SHORT).show();
                } else if (NetDataCache.getLoginCache().getCashout_point() != 0) {
                    Toast.makeText(this, "亲，今天的收益已经提现过了", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes the yuan amount under the key MONEY. The validation screen reads it
                    // with a default of 0 and multiplies it by 100 before sending.
                    intent = new Intent(this, ApplyWithdrawalsValidationActivity.class);
                    intent.putExtra("MONEY", applyWithdrawaMoney);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Runs when returning from BindPhoneActivity or BindWechatActivity. It re-reads the login
        // cache, so the flags and rows match whatever that cache now holds.
        super.onRestart();
        // 手机、微信绑定状态设置
        setViewVisibit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The validation screen sets RESULT_OK only after the post-withdrawal refresh returns
        // data. Any other result leaves this page open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
