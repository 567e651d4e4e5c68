/*
 * Shows the user agreement. onCreate sets the layout, then initView reads user_agreement.txt from
 * assets through AssertsUtil and puts the whole text into one TextView. The read happens on the
 * main thread during creation.
 */
package com.bramevel.alltest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.util.AssertsUtil;

public class UserAgreementActivity extends Activity {
    private TextView mAgreeMentContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_aggreement);
        initView();
    }
    /**
     * Must run after setContentView, since findViewById searches the content view that call
     * installs.
     */
    private void initView(){
        mAgreeMentContent = findViewById(R.id.user_aggrement_textview);
        String content = AssertsUtil.getFromAssets(this,"user_agreement.txt");
        mAgreeMentContent.setText(content);
    }
}
