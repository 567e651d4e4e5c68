/*
 * Shows a tutorial page holding five ad slots, with a header action that opens
 * AntiTitlesSetActivity. initView adds a right-hand header title, finds the five RelativeLayout
 * containers and fills each with a newly built AdView. doHeaderFunction overrides the base header
 * handler: it runs the base behavior first and then starts the settings screen.
 */
package com.bramevel.alltest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.adyouzi.mobads.AdView;
import com.bramevel.alltest.R;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;

@HeaderLayout(R.layout.activity_redpacket_tutorial)
@title("抢红包教程")
public class RedPacketTutorialActivity extends BaseActivity {
	
	private Intent intent;
	private RelativeLayout mAdvertiseGroupFirst;
	private RelativeLayout mAdvertiseGroupSecond;
	private RelativeLayout mAdvertiseGroupThird;
	private RelativeLayout mAdvertiseGroupFourth;
	private RelativeLayout mAdvertiseGroupFifth;

	@Override
	public void initData() {
	}

	@Override
	public void initView(View v) {
		inflateRightTitle(getString(R.string.anti_title_set));
		mAdvertiseGroupFirst = v.findViewById(R.id.advertise_relativelayout_first);
		mAdvertiseGroupSecond = v.findViewById(R.id.advertise_relativelayout_second);
		mAdvertiseGroupThird = v.findViewById(R.id.advertise_relativelayout_third);
		mAdvertiseGroupFourth = v.findViewById(R.id.advertise_relativelayout_fourth);
		mAdvertiseGroupFifth = v.findViewById(R.id.advertise_relativelayout_fifth);
		// Must run after all five containers are found, since it adds a view into each of them.
		initAdverTise();
	}

	
	public void initAdverTise(){
		// Each container gets its own AdView built with the same slot id string. A view can have
		// only one parent, so one instance cannot be shared between containers.
		AdView adViewFirst =  new AdView(this, "YOUR_AD_SLOT_ID");
		mAdvertiseGroupFirst.addView(adViewFirst);
		AdView adViewSecond =  new AdView(this, "YOUR_AD_SLOT_ID");
		mAdvertiseGroupSecond.addView(adViewSecond);
		AdView adViewThird =  new AdView(this, "YOUR_AD_SLOT_ID");
		mAdvertiseGroupThird.addView(adViewThird);
		AdView adViewFourth =  new AdView(this, "YOUR_AD_SLOT_ID");
		mAdvertiseGroupFourth.addView(adViewFourth);
		AdView adViewFifth =  new AdView(this, "YOUR_AD_SLOT_ID");
		mAdvertiseGroupFifth.addView(adViewFifth);
	}

	@Override
	protected void doHeaderFunction() {
		super.doHeaderFunction();
		// Runs after the base handler, so whatever the base does happens before the new screen
		// starts.
		intent = new Intent(this, AntiTitlesSetActivity.class);
		startActivity(intent);
	}

	/**
	 * No listeners are registered on this screen, so there is nothing to handle here.
	 */
	@Override
	public void click(View v) {
	}
}
