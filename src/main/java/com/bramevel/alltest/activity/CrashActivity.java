package com.bramevel.alltest.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 崩溃检测：打开即抛出异常，用于检查CrashExceptionHandler
 */
public class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thrown on every creation, so this activity never finishes starting.
        throw new RuntimeException("崩溃测试");
    }
}
