/*
 * Shows one task's detail and drives a single action button whose label, background, enabled state
 * and click action depend on three things: the server's task status, whether the app is installed,
 * and the local app record status in AppProviderHelper. initData reads the task id, and initView
 * binds views and requests the detail. The detail arrives in asyncData, which fills the views,
 * picks the current step and then calls setDownLoadButtonBackground to choose the button state.
 * Button clicks send ACCEPT or OPEN operations or start the download service, and the callbacks
 * update caches and records. appPackageName, taskStatus, mTaskStep and mOpenTime are set in
 * asyncData and read by every button handler and callback, so those handlers depend on a
 * successful load having run first.
 */
package com.bramevel.alltest.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.fish.coreui.util.DisplayUtil;
import cc.fish.fishhttp.util.ZLog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.adapter.TaskDetailsAdapter;
import com.bramevel.alltest.baseactivity.BaseActivity;
import com.bramevel.alltest.baseactivity.HeaderFlag;
import com.bramevel.alltest.baseactivity.HeaderLayout;
import com.bramevel.alltest.baseactivity.title;
import com.bramevel.alltest.config.TaskConfig;
import com.bramevel.alltest.entity.TaskDetailInfoEntity;
import com.bramevel.alltest.entity.TaskDetailsEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager;
import com.bramevel.alltest.observer.DownloadObserver;
import com.bramevel.alltest.provider.AppProviderHelper;
import com.bramevel.alltest.receiver.ApkListenerReceiver;
import com.bramevel.alltest.receiver.DownLoadReceiver;
import com.bramevel.alltest.receiver.IEventReceiver;
import com.bramevel.alltest.service.DownLoadService;
import com.bramevel.alltest.service.MonitorService;
import com.bramevel.alltest.util.AppUtil;
import com.bramevel.alltest.util.DownAppUtils;
import com.bramevel.alltest.util.PhoneIsRoot;
import com.bramevel.alltest.util.ProgressBarDialogUtil;

import java.util.ArrayList;
import java.util.List;

@HeaderFlag(View.INVISIBLE)
@HeaderLayout(R.layout.activity_task_details)
@title("人气红包")
public class TaskDetailsActivity extends BaseActivity implements IAsyncFresher<TaskDetailInfoEntity>, TaskConfig {

    /**
     * Handed to the adapter in setListData; asyncData clears and refills this same list in place
     * rather than assigning a new one, then notifies the adapter.
     */
    private List<TaskDetailsEntity> entities = new ArrayList<>();

    private LinearLayout showLayout;
    private ImageView taskDetailsImage;
    private TextView taskTitle;
    private TextView taskState;
    private TextView taskDetailsMoney;
    private TextView appSize;
    private TextView taskDescription;
    private ListView mListView;
    private ScrollView scrollview;

    private TaskDetailsAdapter adapter;

    private int taskNum;
    /**
     * Value of seq_num_do that asyncData treats as an invalid step; the screen shows a toast and
     * closes.
     */
    private static final int SEQ_NUM_ERROR = -1;
    /**
     * Compared against the support_uninstall and support_change_imei flags of the cached detail to
     * decide whether a task may still be taken.
     */
    private static final int SUPPORT_TRUE = 1;
    private static final int SUPPORT_FALSE = 1;

    /** 任务ID */
    private int mTaskID;
    /** 当前任务步骤 */
    private int mTaskStep;
    /** 任务启动时长 */
    private int mOpenTime;
    /** 应用记录数据库助手 */
    private AppProviderHelper mProviderHelper;

    /**
     * user_task_status of the current step: -1 not accepted, 0 accepted but unfinished, 1
     * finished. Any other value leaves the button untouched.
     */
    private int taskStatus;
    /**
     * Starts as an empty string so installReceiver's equals call and the empty check in
     * mAcceptExTaskCallback work before any detail has arrived.
     */
    private String appPackageName = "";
    private String appDownLoadUrl;
    private String appName;
    /**
     * Relative path under public external storage, used only by downLoadApp for the destination
     * and its parent folder.
     */
    private static String downloadDir = "apk" + "/" + "download" + "/";

    private Intent intent;
    private Button downloadAndInstall;

    /**
     * Set in onPause and cleared in onResume, so the forced reload happens only when the screen
     * comes back, not on the first resume.
     */
    private boolean isPaused = false;

    @Override
    public void initData() {

        // Falls back to -1 when the extra is missing; the id is published app-wide before any load
        // so other components see the current task.
        mTaskID = this.getIntent().getIntExtra("TASK_ID", -1);
        App.setCurrentTaskId(mTaskID);
        mProviderHelper = AppProviderHelper.getInstance(this);
    }

    @Override
    public void initView(View mainView) {

        scrollview = mainView.findViewById(R.id.task_details_scrollview);
        showLayout = mainView.findViewById(R.id.show_layout);
        taskDetailsImage = mainView.findViewById(R.id.task_details_image);
        taskTitle = mainView.findViewById(R.id.task_details_title);
        taskState = mainView.findViewById(R.id.task_state);
        appSize = mainView.findViewById(R.id.app_size);
        taskDetailsMoney = mainView.findViewById(R.id.task_details_money);
        taskDescription = mainView.findViewById(R.id.task_description);
        mListView = mainView.findViewById(R.id.task_details_listview);
        downloadAndInstall = mainView.findViewById(R.id.download_and_install);

        // The activity's click(View) is empty, so the button does nothing until
        // setDownLoadButtonBackground replaces this listener with a state-specific lambda.
        downloadAndInstall.setOnClickListener(this);

        // The adapter must exist before the detail request, because asyncData calls
        // adapter.setTaskStep.
        setListData();
        getTaskDetailsData(false);
    }

    /**
     * Reloads with isForce true; it is used after failed requests, after install events and after
     * returning from pause, and the reload recomputes the button.
     */
    private void freshData() {

        getTaskDetailsData(true);
    }

    //下载并安装按钮的背景
    private void setDownLoadButtonBackground() {
        // Without the permission, no task state is checked: the button only opens the permission
        // screen, and the method returns early.
        if (!AppUtil.hasPermission(TaskDetailsActivity.this)) {// 检查权限

            downloadAndInstall.setBackgroundResource(R.drawable.try_play_task_details_down_load_background);
            downloadAndInstall.setText(TaskDetailsActivity.this.getString(R.string.need_permission));
            downloadAndInstall.setEnabled(true);

            downloadAndInstall.setOnClickListener(v -> AppUtil.startPermissionIntent(this));

            return;
        }

        // inLocation comes from the installed packages and inDBRecord from the local record table;
        // the branches below need both, because an app can have a record without being installed.
        boolean inLocation = AppUtil.isAppinstalled(TaskDetailsActivity.this, appPackageName); // 先本地安装记录查找是否安装
        boolean inDBRecord = mProviderHelper.hasAppRecord(appPackageName); // 再查找本地数据库中记录
        // appStatus is the record's status as an enum; it is only logged when present, since it is
        // expected to be absent when no record exists.
        AppProviderHelper.AppStatus appStatus = mProviderHelper.getAppStatusForEnum(appPackageName);

        if (null != appStatus) {
            ZLog.e("app status : ", appStatus.toString());
        }

        // Not yet accepted. On a rooted device, a task whose support_uninstall flag equals
        // SUPPORT_TRUE is blocked before any other check.
        if (taskStatus == -1) {// 用户还没有接受任务
            if (PhoneIsRoot.isRoot()) {
                // Reads the detail for mTaskID from NetDataCache rather than the entity passed to
                // asyncData.
                TaskDetailInfoEntity t = NetDataCache.getDetailEntity().get(mTaskID);
                if (t.getSupport_uninstall() == SUPPORT_TRUE) {

                    makeButtonUnSupport("系统监测到您的手机被ROOT,请尝试其他任务");
                    return;

                }
            }
            // Already installed: the support_uninstall flag decides between the replace-style
            // accept in exInstall and a disabled button.
            if (inLocation) { // 已安装
                Toast.makeText(TaskDetailsActivity.this, R.string.task_detail_ex_toast_hasapp, Toast.LENGTH_LONG).show();
                TaskDetailInfoEntity t = NetDataCache.getDetailEntity().get(mTaskID);

                if (t.getSupport_uninstall() == SUPPORT_TRUE) {
                    exInstall(getString(R.string.download_and_install));
                } else {
                    makeButtonUnSupport("您安装过此应用,请尝试其他任务");

                }

            } else { // 还没安装
                // A record exists but the app is not installed. The OUTER_REMOVE status is judged
                // by support_uninstall, while every other record status is judged by
                // support_change_imei.
                if (inDBRecord) { // 本地有记录，查看记录状态

                    if (appStatus == AppProviderHelper.AppStatus.OUTER_REMOVE_E_E_1) {
                        TaskDetailInfoEntity t = NetDataCache.getDetailEntity().get(mTaskID);
                        if (t.getSupport_uninstall() == SUPPORT_TRUE) {
                            exInstall(getString(R.string.download_and_install));
                        } else {
                            makeButtonUnSupport("您安装过此应用,请尝试其他任务");


                        }

                    } else {
                        TaskDetailInfoEntity t = NetDataCache.getDetailEntity().get(mTaskID);
                        if (t.getSupport_change_imei() == SUPPORT_TRUE) {

                            exInstall(getString(R.string.download_and_install));
                        } else {

                            makeButtonUnSupport("系统监测到您的IMEI有变化,请尝试其他任务");
                        }


                    }


                } else { // 本地无记录，执行下载安装
                    // No install and no record: the plain path. A click disables the button and
                    // sends ACCEPT, and mAcceptTaskCallback starts the download on success.
                    downloadAndInstall.setBackgroundResource(R.drawable.try_play_task_details_down_load_background);
                    downloadAndInstall.setText(TaskDetailsActivity.this.getString(R.string.download_and_install));
                    downloadAndInstall.setEnabled(true);

                    downloadAndInstall.setOnClickListener(v -> {
                        Toast.makeText(TaskDetailsActivity.this, R.string.download_toast, Toast.LENGTH_SHORT).show();

                        makeButtonUnable();


                        App.getNetDataManager().loadTaskOperation(mAcceptTaskCallback, mTaskID, mTaskStep, NetDataManager.TaskOption.ACCEPT);
                    });
                }
            }
        } else if (taskStatus == 0) {// 用户已经接受任务，但是还没有完成

            if (inDBRecord) { // 本地有记录，执行相应动作
                // Statuses not listed here leave the button as it was. For example,
                // JUST_DOWNLOADED_0_1_0 offers a fresh download, while NEW_TASK_0_0_0 and
                // READY_REPLACE_0_2_2 disable the button.
                switch (appStatus) {
                    case READY_REPLACE_0_2_2: // 准备替换状态，按钮不可用

                        makeButtonUnable();
                        break;
                    case JUST_DOWNLOADED_0_1_0: // 刚下载状态，重新下载安装

                        setReInstall("下载安装");

                        break;
                    case NEW_TASK_0_0_0: // 新任务状态，按钮不可用

                        makeButtonUnable();

                        break;
                    case REPLACE_DOWNLOAD_0_2_0: // 替换下载状态，重新下载安装

                        setReInstall("下载安装");

                        break;
                    case REPLACE_M_0_1: // 安装替换状态，提示可以安装

                        Toast.makeText(this, R.string.task_detail_ex_toast_201, Toast.LENGTH_LONG).show();

                        setReInstall("下载安装");

                        break;
                    case INNER_REMOVE_0_0_1: // 内删状态，执行下载安装

                        setReInstall("下载安装");

                        break;
                    // If the record says installed but the package is missing, the record is reset
                    // to (FALSE, FALSE, TRUE) and a re-download is offered. The break inside the
                    // if skips the open-button setup.
                    case N_DOING_1_1_0: // 非做任务导致安装状态，执行打开

                        if (!AppUtil.isAppinstalled(TaskDetailsActivity.this, appPackageName)) {
                            AppProviderHelper.getInstance(this.getApplicationContext()).changeStatus(appPackageName, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_TRUE);

                            setReInstall("下载安装");
                            break;
                        }

                        downloadAndInstall.setBackgroundResource(R.drawable.try_play_task_details_down_load_background);
                        downloadAndInstall.setText(TaskDetailsActivity.this.getString(R.string.open));
                        downloadAndInstall.setEnabled(true);
                        downloadAndInstall.setOnClickListener(v -> {
                            Toast.makeText(TaskDetailsActivity.this, R.string.download_toast, Toast.LENGTH_SHORT).show();

                            // The OPEN request goes out first; mStartTaskCallback starts
                            // monitoring and launches the app only after the server accepts it.
                            App.getNetDataManager().loadTaskOperation(mStartTaskCallback, mTaskID, mTaskStep, NetDataManager.TaskOption.OPEN);
                            makeButtonUnSupport("正在打开应用...");

                        });
                        break;
                }
            } else {

                // Creates the missing record and sets (MULTI, FALSE, FALSE), the same triple
                // makeButtonUnable writes, before offering a download.
                mProviderHelper.insertApp(appPackageName);// 无记录则插入记录
                mProviderHelper.changeStatus(appPackageName, AppProviderHelper.VALUE_MULTI, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_FALSE); // 更新记录状态

                setReInstall("下载安装");
            }
        } else if (taskStatus == 1) {// 任务已完成，不可再接受

            // Finished tasks get a disabled button with no click action, regardless of install or
            // record state.
            downloadAndInstall.setBackgroundResource(R.drawable.task_noaccept);
            downloadAndInstall.setText(TaskDetailsActivity.this.getString(R.string.task_complete));
            downloadAndInstall.setEnabled(false);
        }
    }

    // 封装为一个可以重复使用的方法
    public void getTaskDetailsData(boolean isForce) {
        // The dialog is dismissed on both outcomes: in asyncData on both its paths, and in
        // asyncFailed.
        ProgressBarDialogUtil.showProgressDialog(TaskDetailsActivity.this);
        // This activity is the IAsyncFresher, so the result comes back through asyncData or
        // asyncFailed.
        App.getNetDataManager().loadTaskDetailData(TaskDetailsActivity.this, mTaskID, isForce);
    }

    private void setListData() {
        adapter = new TaskDetailsAdapter(this, entities);
        mListView.setAdapter(adapter);
    }

    @Override
    public void click(View v) {
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Guarded because the views may not be bound yet; it asks the scroll view to bring
        // showLayout into view.
        if (scrollview != null && showLayout != null) {
            scrollview.requestChildFocus(showLayout, scrollview);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // installReceiver is registered only while resumed. Events missed during a pause are
        // covered by the forced reload below.
        ApkListenerReceiver.gAppPoster.registered(installReceiver);
        if (isPaused) {
            freshData();
            isPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ApkListenerReceiver.gAppPoster.unregistered(installReceiver);
        isPaused = true;
    }

    @Override
    public void asyncData(TaskDetailInfoEntity taskDetailInfoEntity) {

        // Rejects a detail with no steps, seq_num_do of -1, or seq_num_do beyond the step count
        // (for example, 3 steps with seq_num_do 4). It drops the cached detail and task list so
        // they are fetched again, dismisses the dialog and closes the screen.
        if (taskDetailInfoEntity.getStep() == null || taskDetailInfoEntity.getStep().isEmpty()
                || taskDetailInfoEntity.getSeq_num_do() == SEQ_NUM_ERROR
                || taskDetailInfoEntity.getSeq_num_do() > taskDetailInfoEntity.getStep().size()) {
            if (taskDetailInfoEntity.getSeq_num_do() == SEQ_NUM_ERROR) {
                Toast.makeText(TaskDetailsActivity.this, R.string.task_step_ot, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TaskDetailsActivity.this, R.string.task_step_null, Toast.LENGTH_SHORT).show();
            }

            NetDataCache.removeDetailCache(mTaskID);
            NetDataCache.clearTaskListCache();

            ProgressBarDialogUtil.dismissProgressDialog();

            TaskDetailsActivity.this.finish();

            return;
        }

        // Cleared here and refilled below, after the validation above has passed.
        entities.clear();

        appDownLoadUrl = taskDetailInfoEntity.getDownload_url();
        appName = taskDetailInfoEntity.getName();

        ImageLoader.getInstance().displayImage(taskDetailInfoEntity.getLogo(), taskDetailsImage,
                DisplayUtil.getDefaultDispImgOpt(R.drawable.loading_default_logo, R.drawable.loading_default_logo));

        taskTitle.setText(taskDetailInfoEntity.getName());
        taskState.setText(taskDetailInfoEntity.getIntro());
        // The description uses "|" as a line separator, shown as line breaks.
        taskDescription.setText(taskDetailInfoEntity.getDescription().replace("|", "\n"));

        // seq_num_do is a 1-based step number, and 0 is treated as step 1. For example, 0 becomes
        // mTaskStep 1 and list index 0, while 3 stays 3 and reads index 2.
        mTaskStep = taskDetailInfoEntity.getSeq_num_do();
        if (mTaskStep == 0) {
            mTaskStep++;
        }
        appPackageName = taskDetailInfoEntity.getStep().get(mTaskStep - 1).getBundle_name();
        taskStatus = taskDetailInfoEntity.getStep().get(mTaskStep - 1).getUser_task_status();
        appSize.setText("大小：" + taskDetailInfoEntity.getSize());

        // point is in hundredths of a yuan: 150 becomes 1.5f, formatted as "1.50" and shown as
        // "+1.50元".
        String money = String.format("%.2f", (float) taskDetailInfoEntity.getPoint() / 100);
        taskDetailsMoney.setText("+" + money + "元");

        entities.addAll(taskDetailInfoEntity.getStep());

        //关闭进度条
        ProgressBarDialogUtil.dismissProgressDialog();

        // Open duration of the current step, later passed to MonitorService as "duration".
        mOpenTime = taskDetailInfoEntity.getStep().get(mTaskStep - 1).getOpen_time();

        // The button state is computed last because it needs appPackageName and taskStatus, which
        // are set above.
        adapter.setTaskStep(mTaskStep);
        adapter.notifyDataSetChanged();
        setDownLoadButtonBackground();
    }

    /**
     * Only the dialog is dismissed and the error logged; the views keep their previous contents.
     */
    @Override
    public void asyncFailed(String errorMsg) {

        //关闭进度条
        ProgressBarDialogUtil.dismissProgressDialog();
        ZLog.e("FAILED", errorMsg);
    }

    /**
     * Replace-style accept, used when the app is installed or a removal record exists. The click
     * sends ACCEPT, and mAcceptExTaskCallback marks the record and starts the download.
     */
    public void exInstall(String text) {
        downloadAndInstall.setBackgroundResource(R.drawable.try_play_task_details_down_load_background);
        downloadAndInstall.setText(text);
        downloadAndInstall.setEnabled(true);

        //可替换任务
        downloadAndInstall.setOnClickListener(v -> {
            App.getNetDataManager().loadTaskOperation(mAcceptExTaskCallback, mTaskID, mTaskStep, NetDataManager.TaskOption.ACCEPT);
        });
    }

    /**
     * Re-download for an already accepted task without contacting the server. It marks the record
     * (MULTI, FALSE, MULTI), disables the button and starts DownLoadService with the current URL
     * and name.
     */
    public void setReInstall(String text) {
        downloadAndInstall.setBackgroundResource(R.drawable.try_play_task_details_down_load_background);
        downloadAndInstall.setText(text);
        downloadAndInstall.setEnabled(true);

        downloadAndInstall.setOnClickListener(v -> {
            mProviderHelper.changeStatus(appPackageName, AppProviderHelper.VALUE_MULTI, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_MULTI);
            makeButtonUnable();
            DownAppUtils.startDownService(TaskDetailsActivity.this, DownLoadService.class, appDownLoadUrl, appName);
        });
    }

    /**
     * On success, it bumps the cached task count, drops the cached detail so the next load
     * refetches it, and inserts the record. An empty URL or name gives a toast and a reload;
     * otherwise the download starts and the task list caches are cleared. On failure, the button
     * is re-enabled and the detail reloaded.
     */
    private IAsyncFresher<String> mAcceptTaskCallback = new IAsyncFresher<String>() {
        @Override
        public void asyncData(String s) {

            NetDataCache.getLoginCache().setTask_num(NetDataCache.getLoginCache().getTask_num() + 1);
            NetDataCache.removeDetailCache(mTaskID);
            mProviderHelper.insertApp(appPackageName);

            if (appDownLoadUrl.isEmpty() || appName.isEmpty()) {
                Toast.makeText(TaskDetailsActivity.this, "下载失败。。。", Toast.LENGTH_SHORT).show();
                freshData();

            } else {
                DownAppUtils.startDownService(TaskDetailsActivity.this, DownLoadService.class, appDownLoadUrl, appName);
                clearTaskListData();
            }


        }

        @Override
        public void asyncFailed(String errorMsg) {

            downloadAndInstall.setEnabled(true);
            freshData();
        }
    };

    /**
     * On success, it updates the same counter and caches. It inserts a record only when the
     * package is known and not yet recorded, then writes the same status as setReInstall before
     * downloading. On failure, it relies on the reload to reset the button.
     */
    private IAsyncFresher<String> mAcceptExTaskCallback = new IAsyncFresher<String>() {
        @Override
        public void asyncData(String s) {

            NetDataCache.getLoginCache().setTask_num(NetDataCache.getLoginCache().getTask_num() + 1);
            NetDataCache.removeDetailCache(mTaskID);

            if (!"".equals(appPackageName)) {
                if (!mProviderHelper.hasAppRecord(appPackageName)) {
                    mProviderHelper.insertApp(appPackageName);
                }
            }

            mProviderHelper.changeStatus(appPackageName, AppProviderHelper.VALUE_MULTI, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_MULTI);
            makeButtonUnable();
            DownAppUtils.startDownService(TaskDetailsActivity.this, DownLoadService.class, appDownLoadUrl, appName);
            clearTaskListData();
        }

        @Override
        public void asyncFailed(String errorMsg) {
            freshData();
        }
    };

    /**
     * The monitor service gets the package, open duration, task and step before the app is
     * launched. A failed OPEN request re-enables the button and reloads the detail.
     */
    private IAsyncFresher<String> mStartTaskCallback = new IAsyncFresher<String>() {
        @Override
        public void asyncData(String s) {

            Intent intent = new Intent(TaskDetailsActivity.this, MonitorService.class);
            intent.putExtra("pkg_name", appPackageName);
            intent.putExtra("duration", mOpenTime);
            intent.putExtra("task_id", mTaskID);
            intent.putExtra("step", mTaskStep);
            startService(intent);
            AppUtil.startApp(TaskDetailsActivity.this, appPackageName);
        }

        @Override
        public void asyncFailed(String errorMsg) {

            downloadAndInstall.setEnabled(true);
            freshData();
        }
    };

    private int clickCount = 0;
    private long lastClickTS = 0;

    /**
     * Reacts only to events for the current task's package; the forced reload recomputes the
     * button from fresh install and record state. Errors are ignored.
     */
    private IEventReceiver<String> installReceiver = new IEventReceiver<String>() {
        @Override
        public void onReceived(String pkg) {
            if (appPackageName.equals(pkg)) {
                freshData();
            }
        }

        @Override
        public void onReceivedError(String error) {
        }
    };

    /**
     * Enqueues the APK with the system DownloadManager, titled with appName, into downloadDir. It
     * then attaches a DownloadObserver reporting to mHandler on the downloads content URI, and a
     * receiver for the completion broadcast.
     */
    private void downLoadApp() {

        // 获取DownLoadManager实例
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appDownLoadUrl));
        // 设置通知栏标题
        request.setTitle(appName);
        request.setMimeType("application/vnd.android.package-archive");

        // The destination's parent folder is created when missing.
        if (!Environment.getExternalStoragePublicDirectory(downloadDir).getParentFile().exists()) {
            Environment.getExternalStoragePublicDirectory(downloadDir).getParentFile().mkdirs();
        }

        request.setDestinationInExternalPublicDir(downloadDir, appName);

        // downId identifies this download to the DownloadObserver created next.
        downId = downloadManager.enqueue(request);

        //实时刷新下载进度
        mDownloadObserver = new DownloadObserver(mHandler, TaskDetailsActivity.this, downId);


        //下载完成广播注册
        DownLoadReceiver receiver = new DownLoadReceiver();

        //注册接收广播
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
    }

    /**
     * downloadManager, mDownloadObserver and downId are set by downLoadApp.
     */
    private DownloadManager downloadManager;
    private DownloadObserver mDownloadObserver;
    private long downId;

    /**
     * Only logs msg.what followed by a percent sign.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZLog.e("PROGRESS", msg.what + "%");
        }
    };

    /**
     * Called only after a successful accept; it empties the task list cache and replaces the home
     * task cache with an empty list.
     */
    private void clearTaskListData() {

        NetDataCache.clearTaskListCache();
        NetDataCache.setHomeTaskCache(new ArrayList<>());
    }

    /**
     * Besides disabling the button with the download_tmp label, it writes (MULTI, FALSE, FALSE) to
     * the record. Calling it from a status branch therefore also rewrites that status.
     */
    private void makeButtonUnable() {

        Toast.makeText(TaskDetailsActivity.this, R.string.download_toast, Toast.LENGTH_SHORT).show();
        downloadAndInstall.setBackgroundResource(R.drawable.task_noaccept);
        downloadAndInstall.setText(TaskDetailsActivity.this.getString(R.string.download_tmp));
        downloadAndInstall.setEnabled(false);
        mProviderHelper.changeStatus(appPackageName, AppProviderHelper.VALUE_MULTI, AppProviderHelper.VALUE_FALSE, AppProviderHelper.VALUE_FALSE);
    }

    /**
     * Disables the button with a message; unlike makeButtonUnable, it shows no toast and leaves
     * the record unchanged.
     */
    private void makeButtonUnSupport(String text) {

        downloadAndInstall.setBackgroundResource(R.drawable.task_noaccept);
        downloadAndInstall.setText(text);
        downloadAndInstall.setEnabled(false);
    }
}
