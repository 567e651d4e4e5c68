/*
 * Shows the app's version and links to the user agreement. initData reads the version name through
 * AppUtil, and initView writes it into a TextView, so initData must run first or the label reads
 * "版本号:null". Tapping the agreement text opens UserAgreementActivity.
 */
package com.bramevel.alltest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.util.AppUtil;

@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_version_info)
@title("关于柚子红包")
public class AppVersionActivity extends BaseActivity {

    private String versionName;//版本号

    private TextView versionInfoTv;

    @Override
    public void initData() {
        versionName = AppUtil.getAppVersionName(this);
    }

    @Override
    public void initView(View v) {
        versionInfoTv = v.findViewById(R.id.version_info_tv);
        versionInfoTv.setText("版本号:" + versionName);
        // The activity itself is the listener, and click() below routes the tap by view id.
        v.findViewById(R.id.user_agreement_tv).setOnClickListener(this);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.user_agreement_tv:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
        }
    }
}
