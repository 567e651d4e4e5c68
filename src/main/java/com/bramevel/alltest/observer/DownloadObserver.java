/*
 * Watches one DownloadManager download and logs its progress and status each time it is poked,
 * either as a ContentObserver change or through the public receiver field. Both paths call
 * queryDownloadStatus, which re-queries the download by its id, logs the title and byte counts,
 * and removes the download from DownloadManager when it has failed. The observer registers nothing
 * itself: the caller must register it and the receiver, and the handler passed in decides which
 * thread onChange runs on.
 */
package com.bramevel.alltest.observer;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import cc.fish.fishhttp.util.ZLog;

public class DownloadObserver extends ContentObserver {
    private Handler mHandler;
    private Context mContext;
    private DownloadManager mDownloadManager;
    private int progress;
    private Cursor cursor;
    private long mDownId;
    private DownloadManager.Query query;

    @SuppressLint("NewApi")
    public DownloadObserver(Handler handler, Context context, long downId) {
        super(handler);
        this.mHandler = handler;
        this.mContext = context;
        this.mDownId = downId;
        // The system DownloadManager is fetched once here and reused by every status query.
        this.mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadManager.Query().setFilterById(downId);

    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Any change notification, self-caused or not, triggers a fresh query, and selfChange is
        // never inspected.
        queryDownloadStatus();

    }
    /**
     * Public so the caller can register it for download broadcasts; every broadcast, whatever its
     * action, leads to the same status query.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus();
        }
    };


    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mDownId);
        // With a null cursor or no row for the id, the method only closes the cursor.
        Cursor c = mDownloadManager.query(query);
        if(c != null && c.moveToFirst()) {
            int downloadId = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_ID));
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int titleColumn = c.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int fileSizeIdx =
                    c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx =
                    c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            String title = c.getString(titleColumn);
            int fileSize = c.getInt(fileSizeIdx);
            int bytesDL = c.getInt(bytesDLIdx);

            int reason = c.getInt(reasonIdx);

            StringBuilder sb = new StringBuilder();
            sb.append(title).append("\n");
            // Example log body under the title line: Downloaded 2048 / 10240.
            sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);
            Log.d("tag", sb.toString());


            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    ZLog.e("tag", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    ZLog.e("tag", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    ZLog.e("tag", "正在下载，不做任何事情");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    ZLog.e("tag", "下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容，重新下载

                    ZLog.e("tag", "重新下载");
                    // Removing by mDownId ends this download in DownloadManager, so later queries
                    // for the same id find no row.
                    mDownloadManager.remove(mDownId);
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }
}
