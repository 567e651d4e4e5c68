package com.bramevel.alltest.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.net.IAsyncFresher;

/**
 * 绑定微信：填写微信公众号回复的绑定码
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_bind_wechat)
@title("绑定微信")
public class BindWechatActivity extends BaseActivity implements IAsyncFresher<String> {
    /**
     * This is the option string passed to loadBindUserInfo; BindPhoneActivity passes "PHONE" in
     * the same position.
     */
    private static final String WECHAT = "WECHAT";
    private EditText bindCodeEd;
    private Button commitButton;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        bindCodeEd = v.findViewById(R.id.bind_wechat_code);
        commitButton = v.findViewById(R.id.bind_wechat_commit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.bind_wechat_commit:
                String code = bindCodeEd.getText().toString();
                // Only an empty code is rejected; the text is sent as typed, without trimming.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入绑定码!", Toast.LENGTH_SHORT).show();
                } else {
                    App.getNetDataManager().loadBindUserInfo(this, WECHAT, code);
                }
                break;
        }
    }

    /**
     * 绑定成功后刷新用户数据
     */
    private IAsyncFresher<LoginEntity> refreshDataIAsyncFresher = new IAsyncFresher<LoginEntity>() {
        // Closes only on non-null refreshed data. A refresh failure leaves the screen open and
        // shows no message.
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
        Toast.makeText(this, "微信绑定成功", Toast.LENGTH_SHORT).show();
        // The success toast shows at once; closing waits for the refresh.
        App.getNetDataManager().loadRefreshData(refreshDataIAsyncFresher);
    }

    @Override
    public void asyncFailed(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
