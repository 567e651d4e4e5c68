package com.bramevel.alltest.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bramevel.alltest.config.SettingConfigHelper;
import com.bramevel.alltest.observer.DownloadObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用DownloadManager下载"url"到公共下载目录 Download/apk/download/"name"，下载完成由清单中注册的DownLoadReceiver安装
 */
public class DownLoadService extends Service {
    private static final String DOWNLOAD_DIR = "apk" + "/" + "download" + "/";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<DownloadObserver> mObservers = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置通知栏标题
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        // 设置为仅WiFi下载时只允许WiFi
        if (SettingConfigHelper.getIsOnlyWifi(this)) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_DIR + name);
        long downId = downloadManager.enqueue(request);

        //实时刷新下载进度
        DownloadObserver observer = new DownloadObserver(mHandler, this, downId);
        mObservers.add(observer);
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (DownloadObserver observer : mObservers) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }
}
