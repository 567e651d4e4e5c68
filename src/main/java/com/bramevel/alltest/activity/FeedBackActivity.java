package com.bramevel.alltest.activity;

import android.os.Build;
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
import com.bramevel.alltest.net.IAsyncFresher;

/**
 * 意见反馈
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_feedback)
@title("意见反馈")
public class FeedBackActivity extends BaseActivity implements IAsyncFresher<String> {
    private EditText contentEd;
    private Button commitButton;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        contentEd = v.findViewById(R.id.feedback_content);
        commitButton = v.findViewById(R.id.feedback_commit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.feedback_commit:
                String content = contentEd.getText().toString();
                // Only an empty string is rejected; content of only spaces is still sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入反馈内容!", Toast.LENGTH_SHORT).show();
                } else {
                    // 设备信息：型号和Android版本
                    App.getNetDataManager().loadFeedBack(this, content, Build.MODEL + " Android " + Build.VERSION.RELEASE);
                }
                break;
        }
    }

    /**
     * Only success closes the screen. On failure the text stays, so the user can submit again.
     */
    @Override
    public void asyncData(String s) {
        Toast.makeText(this, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void asyncFailed(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
