package com.bramevel.alltest.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cc.fish.fishhttp.util.ZLog;

import com.bramevel.alltest.App;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager;

import java.util.ArrayList;

/**
 * 任务应用监控：每秒查询一次使用记录，统计 pkg_name 在前台的秒数，
 * 达到 duration 秒后提交任务完成，清除任务缓存、刷新登录数据并停止
 */
public class MonitorService extends Service {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private UsageStatsManager mUsageStatsManager;
    private String mPkgName;
    private int mDuration;
    private int mTaskId;
    private int mStep;
    /** 已在前台的秒数 */
    private int mSeconds;
    private boolean isForeground;
    /** 上次查询的截止时间 */
    private long mLastQueryTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        mPkgName = intent.getStringExtra("pkg_name");
        mDuration = intent.getIntExtra("duration", 0);
        mTaskId = intent.getIntExtra("task_id", -1);
        mStep = intent.getIntExtra("step", 1);
        mSeconds = 0;
        isForeground = false;
        mLastQueryTime = System.currentTimeMillis();
        mHandler.removeCallbacks(mMonitorRunnable);
        mHandler.postDelayed(mMonitorRunnable, 1000);
        return START_NOT_STICKY;
    }

    private Runnable mMonitorRunnable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            UsageEvents events = mUsageStatsManager.queryEvents(mLastQueryTime, now);
            mLastQueryTime = now;
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (mPkgName.equals(event.getPackageName())) {
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        isForeground = true;
                    } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        isForeground = false;
                    }
                }
            }
            if (isForeground) {
                mSeconds++;
            }
            if (mSeconds >= mDuration) {
                App.getNetDataManager().loadTaskOperation(mFinishCallback, mTaskId, mStep, NetDataManager.TaskOption.FINISHED);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private IAsyncFresher<String> mFinishCallback = new IAsyncFresher<String>() {
        @Override
        public void asyncData(String s) {
            // 任务状态已变，清除缓存以便重新获取
            NetDataCache.removeDetailCache(mTaskId);
            NetDataCache.clearTaskListCache();
            NetDataCache.setHomeTaskCache(new ArrayList<>());
            // 奖励已到账，刷新登录数据以更新收益
            App.getNetDataManager().loadRefreshData(NetDataManager.IDLE_ASYNC_FRESHER);
            stopSelf();
        }

        @Override
        public void asyncFailed(String errorMsg) {
            ZLog.e("MONITOR", errorMsg);
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mMonitorRunnable);
    }
}
