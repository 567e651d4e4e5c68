/*
 * Handles a finished DownloadManager download: it finds the downloaded file, reads the package
 * name from the archive, starts the system installer on it, and advances that package's tracking
 * row. A file that cannot be read as a package starts no installer and changes no row.
 */
package com.bramevel.alltest.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cc.fish.fishhttp.util.ZLog;

import com.bramevel.alltest.provider.AppProviderHelper;

public class DownLoadReceiver extends BroadcastReceiver {
    private AppProviderHelper mProviderHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        //这里可以取得下载的id
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        ZLog.e("receive download", "" + downloadId);

        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The id extra falls back to -1 when missing, and DownloadManager gives a null URI for an
        // id with no successfully completed download, in which case the receiver does nothing.
        Uri fileuri = dManager.getUriForDownloadedFile(downloadId);
        if(fileuri != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                info = pm.getPackageArchiveInfo(fileuri.getPath(), PackageManager.GET_ACTIVITIES);
            } else {
                // On M and later the path comes from the successful row's local URI instead, and
                // that URI also becomes the install intent's data.
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadId);
                q.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor c = dManager.query(q);
                if (c != null && c.moveToFirst()) {
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // An empty local URI leaves info null, so no installer starts.
                    if (!TextUtils.isEmpty(uriString)) {
                        fileuri = Uri.parse(uriString);
                        info = pm.getPackageArchiveInfo(fileuri.getPath(), PackageManager.GET_ACTIVITIES);
                    }
                    c.close();
                }
            }
            if (info != null) {
                String packageName = info.packageName;
                ZLog.e("DOWNLOAD", info.packageName);
                install.setDataAndType(fileuri, "application/vnd.android.package-archive");
                //要构建一个新的栈
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The installer is started before the tracking row is updated.
                context.startActivity(install);

                mProviderHelper = AppProviderHelper.getInstance(context);
                if (mProviderHelper.hasAppRecord(packageName)) {
                    // NEW_TASK_0_0_0 gets downloaded 1, turning it into JUST_DOWNLOADED_0_1_0,
                    // which ApkListenerReceiver moves on when the package is added.
                    if (mProviderHelper.getAppStatusForEnum(packageName) == AppProviderHelper.AppStatus.NEW_TASK_0_0_0) {
                        mProviderHelper.changeDownloaded(packageName, AppProviderHelper.VALUE_TRUE);
                    } else if (mProviderHelper.getAppStatusForEnum(packageName) == AppProviderHelper.AppStatus.READY_REPLACE_0_2_2) {
                        // READY_REPLACE_0_2_2 becomes downloaded 2 with the other flags 0, the
                        // REPLACE_DOWNLOAD_0_2_0 combination.
                        mProviderHelper.changeStatus(packageName, AppProviderHelper.VALUE_MULTI, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_FALSE);
                    }
                }
            }
        }
    }
}
