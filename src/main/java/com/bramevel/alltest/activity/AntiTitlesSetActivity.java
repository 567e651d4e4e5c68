/*
 * Shows an anti-ban settings screen with three ad slots. initView looks up three RelativeLayout
 * containers in the given view, then initAdverTise builds a new AdView for each container and adds
 * it.
 */
package com.bramevel.alltest.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.adyouzi.mobads.AdView;
import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;

/**
 * 防封号设置
 */
@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_anti_set)
@title("防封号设置")
public class AntiTitlesSetActivity extends BaseActivity {

    /**
     * These three containers are assigned in initView. initAdverTise adds views to them, so it
     * must run after the lookups or addView would be called on a null field.
     */
    private RelativeLayout mAdvertiseGroupFirst;
    private RelativeLayout mAdvertiseGroupSecond;
    private RelativeLayout mAdvertiseGroupThird;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {

        // 广告容器
        mAdvertiseGroupFirst = v.findViewById(R.id.anti_advertise_relativelayout_first);

        mAdvertiseGroupSecond = v.findViewById(R.id.anti_advertise_relativelayout_second);

        mAdvertiseGroupThird = v.findViewById(R.id.anti_advertise_relativelayout_third);

        // Runs last because it fills the three containers looked up just above.
        initAdverTise();
    }

    /**
     * 初始化广告方法
     */
    public void initAdverTise() {
        // 初始化第一个广告展示位
        AdView adViewFirst = new AdView(this, "YOUR_AD_PLACE_ID");

        //广告控件布局方法
        mAdvertiseGroupFirst.addView(adViewFirst);
        // 初始化第二个广告展示位
        AdView adViewSecond = new AdView(this, "YOUR_AD_PLACE_ID");
        //广告控件布局方法
        mAdvertiseGroupSecond.addView(adViewSecond);

        // 初始化第三个广告展示位
        AdView adViewThird = new AdView(this, "YOUR_AD_PLACE_ID");
        //广告控件布局方法
        mAdvertiseGroupThird.addView(adViewThird);

    }

    /**
     * No listeners are registered on this screen, so there is nothing here to dispatch.
     */
    @Override
    public void click(View v) {

    }
}
