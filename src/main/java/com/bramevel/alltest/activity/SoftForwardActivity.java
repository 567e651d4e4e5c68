/*
 * Shows the soft_forward layout and nothing else. It extends Activity directly, so BaseActivity's
 * header annotations and click routing do not apply.
 */
package com.bramevel.alltest.activity;

import android.app.Activity;
import android.os.Bundle;

import com.bramevel.alltest.R;

public class SoftForwardActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_forward);
	}

}
