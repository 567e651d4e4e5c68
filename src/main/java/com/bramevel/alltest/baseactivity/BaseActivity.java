package com.bramevel.alltest.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevel.alltest.R;

/**
 * 带标题栏的基类：返回键、@title 标题、右侧控件（可见性取 @HeaderFlag，默认可见），
 * 标题栏下方填充 @HeaderLayout 布局。onCreate 中先 initData() 再 initView(contentView)。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    private TextView mRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        TextView titleView = findViewById(R.id.base_header_title);
        mRightTitle = findViewById(R.id.base_header_right);
        findViewById(R.id.base_header_back).setOnClickListener(this);
        mRightTitle.setOnClickListener(this);

        // Annotations are read from the runtime subclass. They must keep RUNTIME retention or
        // these lookups return null.
        title t = getClass().getAnnotation(title.class);
        if (t != null) {
            titleView.setText(t.value());
        }
        HeaderFlag flag = getClass().getAnnotation(HeaderFlag.class);
        // With no HeaderFlag the right control is visible; otherwise the value goes straight to
        // setVisibility.
        mRightTitle.setVisibility(flag == null ? View.VISIBLE : flag.value());

        ViewGroup content = findViewById(R.id.base_content);
        // HeaderLayout is required: without it getAnnotation returns null and this line throws. It
        // inflates with attachToRoot false, then adds the view explicitly.
        View contentView = getLayoutInflater().inflate(getClass().getAnnotation(HeaderLayout.class).value(), content, false);
        content.addView(contentView);

        // initData runs before initView, so anything set up there is ready when views are bound.
        // BindPhoneActivity registers its SMS handler here.
        initData();
        initView(contentView);
    }

    public abstract void initData();

    public abstract void initView(View v);

    public abstract void click(View v);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_header_back:
                finish();
                break;
            case R.id.base_header_right:
                doHeaderFunction();
                break;
            // Any other id goes to click(), so subclasses register their buttons with this as the
            // listener.
            default:
                click(v);
                break;
        }
    }

    /**
     * 点击标题栏右侧控件
     */
    protected void doHeaderFunction() {
    }

    /**
     * 设置标题栏右侧文字
     */
    protected void inflateRightTitle(String text) {
        mRightTitle.setText(text);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies a window token; it must be attached to a window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
