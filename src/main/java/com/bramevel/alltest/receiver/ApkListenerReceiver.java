/*
 * Reacts to package add, remove and replace broadcasts by moving the package's tracking row from
 * one AppStatus to the next. The status is read once before the action is examined, so each branch
 * acts on the state the row had before this broadcast. Only the add branch opens
 * TaskDetailsActivity, for a recorded package, and only an add from REPLACE_DOWNLOAD_0_2_0 posts
 * to gAppPoster.
 */
package com.bramevel.alltest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cc.fish.fishhttp.util.ZLog;

import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.provider.AppProviderHelper;

/**
 * <p>apk安装监听广播</p>
 */
public class ApkListenerReceiver extends BroadcastReceiver {
    /**
     * Same values as the AppProviderHelper constants, so flags written here compare equal to the
     * ones it reads.
     */
    private static final int VALUE_ERROR = -1;
    private static final int VALUE_FALSE = 0;
    private static final int VALUE_TRUE = 1;
    private static final int VALUE_MULTI = 2;

    public static EventPoster<String> gAppPoster = new EventPoster<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppProviderHelper helper = AppProviderHelper.getInstance(context);
        // Package broadcasts carry data such as package:com.example.app; the part after the colon
        // is the package name.
        String appPackageName = intent.getDataString().split(":")[1].trim();
        if (appPackageName == null || appPackageName.equals("")) {
            return;
        }
        AppProviderHelper.AppStatus appStatus = helper.getAppStatusForEnum(appPackageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

            Log.e("ADD", "包名:" + appPackageName);

            if (helper.hasAppRecord(appPackageName)) {
                if (appStatus == AppProviderHelper.AppStatus.JUST_DOWNLOADED_0_1_0) {
                    // Setting install to 1 turns JUST_DOWNLOADED_0_1_0 into the 1,1,0 combination
                    // of N_DOING_1_1_0.
                    helper.changeInstall(appPackageName, VALUE_TRUE);
                    ZLog.e("ADD-CHANGE:", "STATUS:" + appStatus.toString() + "\nCHANGE:INSTALL->1");
                } else if (appStatus == AppProviderHelper.AppStatus.REPLACE_DOWNLOAD_0_2_0) {
                    // Downloaded 2 becomes 1 and install becomes 1, reaching N_DOING_1_1_0; the
                    // package name is then posted through gAppPoster.
                    helper.changeStatus(appPackageName, VALUE_TRUE, VALUE_TRUE, VALUE_FALSE);
                    gAppPoster.post(appPackageName);
                    ZLog.e("ADD-CHANGE:", "STATUS:" + appStatus.toString() + "\nCHANGE->110");
                }
                // Runs after every install of a recorded app. NEW_TASK is needed because a receiver
                // context has no activity task.
                Intent detailsIntent = new Intent(context, TaskDetailsActivity.class);
                detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detailsIntent);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {

            Log.e("REMOVE", "包名:" + appPackageName);

            if (helper.hasAppRecord(appPackageName)) {
                if (appStatus == AppProviderHelper.AppStatus.OUTER_REMOVE_E_E_1) {

                } else if (appStatus == AppProviderHelper.AppStatus.N_DOING_1_1_0) {
                    // A removal while in N_DOING_1_1_0 clears both flags and sets removed, giving
                    // INNER_REMOVE_0_0_1.
                    helper.changeStatus(appPackageName, VALUE_FALSE, VALUE_FALSE, VALUE_TRUE);
                    ZLog.e("ADD-CHANGE:", "STATUS:" + appStatus.toString() + "\nCHANGE->001");
                }
            } else {
                // Removing an untracked package still creates a row, marked with error flags and
                // with removed set.
                helper.insertRemovedApp(appPackageName);
            }

        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {

            Log.e("CHANGE", "包名:" + appPackageName);

        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {

            Log.e("REPLACE", "包名:" + appPackageName);

            if (helper.hasAppRecord(appPackageName)) {
                if (appStatus == AppProviderHelper.AppStatus.INNER_REMOVE_0_0_1) {
                    // Install 2 on an INNER_REMOVE_0_0_1 row yields REPLACE_M_0_1.
                    helper.changeInstall(appPackageName, VALUE_MULTI);
                    ZLog.e("ADD-CHANGE:", "STATUS:" + appStatus.toString() + "\nCHANGE->201");
                }
            }
        }
    }

}
