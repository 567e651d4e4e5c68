/*
 * Shows the user's earnings and task count from the cached login data, plus a grid of home tasks
 * loaded over the network. When the view is built, it checks for an app update. It then either
 * waits on the global login poster, if a login is still running, or binds an invite code for a new
 * user. The login and invite callbacks lead to a refresh of the login data, whose callback redraws
 * the figures through initData. The fragment itself receives the home task list, hands it to the
 * grid adapter and closes the progress dialog on success or failure. onPause and onResume share
 * isPaused, so coming back to the screen reloads the figures and lists.
 */
package com.bramevel.alltest.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.fish.coreui.BaseFragment;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.ApplyWithdrawalsActivity;
import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.activity.InviteFriendsActivity;
import com.bramevel.alltest.activity.RedPacketActivity;
import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.adapter.HomePageTaskListAdapter;
import com.bramevel.alltest.config.UserLocationInfoHelper;
import com.bramevel.alltest.entity.HomePageTaskListEntity;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.entity.UpateAppVersionEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager;
import com.bramevel.alltest.receiver.IEventReceiver;
import com.bramevel.alltest.util.AppUtil;
import com.bramevel.alltest.util.DialogUtils;
import com.bramevel.alltest.util.MobclickAgentUtils;
import com.bramevel.alltest.util.ProgressBarDialogUtil;
import com.bramevel.alltest.util.TextUtil;
import com.bramevel.alltest.util.UpdateDialogUtils;
import com.bramevel.alltest.view.MyGridView;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAsyncFresher<List<HomePageTaskListEntity>> {
    private ScrollView scrollview;// 滚动的scrollview
    private ImageView banner;// 广告图
    private TextView todayEarn;// 今日赚取
    private TextView accumulatedEarn;// 累计赚取
    private TextView accumulatedRedpacketMoney;// 累计红包金额
    private TextView tryPlayNum;// 可试玩任务
    private LinearLayout tryPlayLayout;// 可试玩任务布局
    private LinearLayout applywithdrawalsLayout;// 申请提现布局
    private LinearLayout wechatRedpacketLayout;// 微信红包布局
    private LinearLayout inviteFriendsLayout;// 邀请好友布局
    /**
     * Reused by every click branch to build the Intent for the screen it opens.
     */
    private Intent intent;
    private MyGridView gridview;// 任务列表
    private HomePageTaskListAdapter adapter;
    /**
     * The same list object is passed to the adapter in initView, and onItemClick looks up the
     * tapped task in it by grid position.
     */
    private List<HomePageTaskListEntity> entities = new ArrayList<HomePageTaskListEntity>();

    /**
     * Set in initOnce and used by initData, so initData relies on initView having run first.
     */
    private NetDataManager mNetDataManager;
    private NetDataManager mDataManager;
    /**
     * Bound to the main looper, so posted task-list loads run on the UI thread after the current
     * message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onPause and cleared by onResume after it reloads, so only a resume that follows a
     * pause triggers a reload.
     */
    private boolean isPaused = false;

    /*******
     * 版本更新 升级
     *********/
    /**
     * 版本更新监听事件
     **/
    private IAsyncFresher<UpateAppVersionEntity> mUpdateEventReceiver = new IAsyncFresher<UpateAppVersionEntity>() {
        @Override
        public void asyncData(UpateAppVersionEntity upateAppVersionEntity) {
            // Acts only when an update with a non-empty URL came back: force 1 opens the dialog in
            // mode 1, and any other value opens it in mode 0.
            if (upateAppVersionEntity != null && !TextUtils.isEmpty(upateAppVersionEntity.getUrl())) {
                if (upateAppVersionEntity.getForce() == 1) {//强制更新
                    UpdateDialogUtils.showDialog(getActivity(), 1, upateAppVersionEntity.getUrl());
                } else {//不强制
                    UpdateDialogUtils.showDialog(getActivity(), 0, upateAppVersionEntity.getUrl());
                }
            }
        }

        @Override
        public void asyncFailed(String errorMsg) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /************
     * 首次注册
     ****************/
    /**
     * 登录完成后为新用户绑定邀请码
     *****/
    private IEventReceiver<LoginEntity> mLoginEventReceiver = new IEventReceiver<LoginEntity>() {
        @Override
        public void onReceived(LoginEntity loginEntity) {
            // Unregisters first, so this one-shot login result is handled once; initOnce registers
            // it only while App.isLoggingIn is true.
            App.sLoginPoster.unregistered(this);
            /** 首次打开时记录true **/
            UserLocationInfoHelper.setIsFirstLogin(getActivity(), true);
            // For a new user, an empty result from TextUtil.paste opens the manual invite-code
            // dialog. Otherwise that text is bound as "PARENT" through the automatic callback.
            if (loginEntity.getIs_new() == 1) {
                if (TextUtils.isEmpty(TextUtil.paste(getActivity()))) {
                    DialogUtils.showDialog(getActivity(), mInviteCodeIAsyncFresher);
                } else {
                    App.getNetDataManager().loadBindUserInfo(mInviteCodeIAsyncFresherDefault, "PARENT", TextUtil.paste(getActivity()));
                }
            }
            // Runs for every successful login, new user or not: it redraws the cached figures,
            // then forces the home list reload and asks for page 1 of the other task lists.
            initData();
            initNetData(true);
        }

        @Override
        public void onReceivedError(String msg) {
            // Also unregisters on failure, so later login events no longer reach this fragment.
            App.sLoginPoster.unregistered(this);
            //异步登录失败。
            Toast.makeText(getActivity(), "HOME:" + msg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 自动绑定邀请码回调
     ***/
    private IAsyncFresher<String> mInviteCodeIAsyncFresherDefault = new IAsyncFresher<String>() {
        @Override
        public void asyncData(String result) {
            DialogUtils.dismissDialog();
            // Stores the pasted code as parent id in the cached login, then asks for fresh login
            // data, whose callback redraws the figures.
            if (!TextUtils.isEmpty(TextUtil.paste(getActivity()))) {
                NetDataCache.getLoginCache().setParent_id(TextUtil.paste(getActivity()));
            }
            App.getNetDataManager().loadRefreshData(refreshDataIAsyncFresher);
        }

        @Override
        public void asyncFailed(String errorMsg) {
            // If automatic binding fails, the user falls back to typing the code in the manual
            // dialog.
            DialogUtils.showDialog(getActivity(), mInviteCodeIAsyncFresher);
        }
    };
    /**
     * 手动填写邀请码回调
     **/
    private IAsyncFresher<String> mInviteCodeIAsyncFresher = new IAsyncFresher<String>() {
        @Override
        public void asyncData(String result) {
            DialogUtils.dismissDialog();
            Toast.makeText(getActivity(), "邀请码绑定成功，奖励已到账！", Toast.LENGTH_SHORT).show();
            // DialogUtils.inviteCode holds the code typed into the dialog; an empty value leaves
            // the cached parent id untouched.
            if (!TextUtils.isEmpty(DialogUtils.inviteCode)) {
                NetDataCache.getLoginCache().setParent_id(DialogUtils.inviteCode);
            }
            App.getNetDataManager().loadRefreshData(refreshDataIAsyncFresher);
        }

        @Override
        public void asyncFailed(String errorMsg) {
            // Only the success path calls dismissDialog, so the dialog is not dismissed here.
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 重新刷新界面
     **/
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            initData();
        }
    };
    /**
     * 最新登录接口数据回调
     **/
    private IAsyncFresher<LoginEntity> refreshDataIAsyncFresher = new IAsyncFresher<LoginEntity>() {
        @Override
        public void asyncData(LoginEntity loginEntity) {
            // A null login result is ignored, and a failure below does nothing, so the previous
            // figures stay on screen.
            if (loginEntity != null) {
                initData();
            }
        }

        @Override
        public void asyncFailed(String errorMsg) {

        }
    };

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        scrollview = v.findViewById(R.id.home_page_scrollview);
        banner = v.findViewById(R.id.home_page_banner);
        todayEarn = v.findViewById(R.id.home_page_today_earn);
        accumulatedEarn = v.findViewById(R.id.home_page_accumulated_earn);
        accumulatedRedpacketMoney = v.findViewById(R.id.home_page_accumulated_redpacket_money);
        tryPlayNum = v.findViewById(R.id.home_page_try_play_num);
        tryPlayLayout = v.findViewById(R.id.home_page_try_play_layout);
        applywithdrawalsLayout = v.findViewById(R.id.home_page_apply_withdrawals_layout);
        wechatRedpacketLayout = v.findViewById(R.id.home_page_wechat_redpacket_layout);
        inviteFriendsLayout = v.findViewById(R.id.home_page_invite_friends_layout);
        gridview = v.findViewById(R.id.home_page_gridview);
        gridview.setOnItemClickListener(this);
        // Requesting focus for the banner makes the scroll view scroll so the banner is in view.
        scrollview.requestChildFocus(banner, null);
        // The banner and the four layouts are registered with this fragment as listener; their ids
        // are the cases switched on in click(View).
        banner.setOnClickListener(this);
        tryPlayLayout.setOnClickListener(this);
        applywithdrawalsLayout.setOnClickListener(this);
        wechatRedpacketLayout.setOnClickListener(this);
        inviteFriendsLayout.setOnClickListener(this);
        gridview.setOnItemClickListener(this);
        adapter = new HomePageTaskListAdapter(getActivity(), entities);
        gridview.setAdapter(adapter);
        // Runs on every view creation, so the update check and the login wiring repeat if the view
        // is rebuilt.
        initOnce();
        return v;
    }

    private void initOnce() {
        mNetDataManager = App.getNetDataManager();
        // The installed version code is sent as a string, so the server can decide whether an
        // update exists.
        mNetDataManager.loadUpdateAppVersion(mUpdateEventReceiver, AppUtil.getAppVersionCode(getActivity()) + "");
        // While a login is still running, the result must come from the poster; otherwise the
        // cached login is already current and is read directly.
        if (App.isLoggingIn) {
            App.sLoginPoster.registered(mLoginEventReceiver);
        } else {
            if (NetDataCache.getLoginCache().getIs_new() == 1) {
                // A cached new user is bound to the fixed parent code "118003" through the same
                // automatic callback used after login.
                App.getNetDataManager().loadBindUserInfo(mInviteCodeIAsyncFresherDefault, "PARENT", "118003");
            }
        }
    }

    @Override
    protected void initData() {
        if (NetDataCache.getLoginCache() != null) {
            // Points are kept in hundredths: a today_point of 1234 becomes 12.34 after dividing by
            // 100f and formatting with "%.2f".
            todayEarn.setText(String.format("%.2f", NetDataCache.getLoginCache().getToday_point() / 100f));
            accumulatedEarn.setText(String.format("%.2f", NetDataCache.getLoginCache().getMax_point() / 100f));
            tryPlayNum.setText(NetDataCache.getLoginCache().getTask_num() + "");
        }
        // The red-packet total comes from local preferences and is formatted as is, with no
        // division by 100.
        accumulatedRedpacketMoney.setText(String.format("%.2f", NumSharedPreferences.getHongBaoMoney(getActivity())));
        // The task list is only requested with a non-null, non-empty app token; the progress
        // dialog shown here is closed by asyncData or asyncFailed.
        if (!(NetDataCache.getAppToken() == null || NetDataCache.getAppToken().equals(""))) {
            ProgressBarDialogUtil.showProgressDialog(getActivity());
            mNetDataManager.loadHomeTaskData(this, false);
        }
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.home_page_banner://banner
                MobclickAgentUtils.setUmengMobclickAgent("HOME_BANNER");
                intent = new Intent(getActivity(), RedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.home_page_try_play_layout://试玩任务
                MobclickAgentUtils.setUmengMobclickAgent("HOME_TRY_PLAY");
                // Sets HomeActivity's static tab index to 1 before switching to fragment 1; the
                // cast requires the host to be a HomeActivity.
                HomeActivity.taskGroundTabIndex = 1;
                ((HomeActivity) getActivity()).changeFragment(1);
                break;
            case R.id.home_page_wechat_redpacket_layout://红包动态
                // Logs the same "HOME_BANNER" event and opens the same RedPacketActivity as the
                // banner.
                MobclickAgentUtils.setUmengMobclickAgent("HOME_BANNER");
                intent = new Intent(getActivity(), RedPacketActivity.class);
                startActivity(intent);
                break;
            case R.id.home_page_apply_withdrawals_layout://申请提现
                MobclickAgentUtils.setUmengMobclickAgent("HOME_APPLY_MONEY");
                intent = new Intent(getActivity(), ApplyWithdrawalsActivity.class);
                startActivity(intent);
                break;
            case R.id.home_page_invite_friends_layout://邀请好友
                MobclickAgentUtils.setUmengMobclickAgent("HOME_INVITE_FRIENDS");
                intent = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Status 1 shows a "task finished" toast, status 16 does nothing, and any other status
        // opens the task details with its TASK_ID.
        if (entities.get(position).getUser_task_status() == 1) {
            Toast.makeText(getActivity(), "亲,您的任务已完成,如果想继续做任务,可以前往试玩任务", Toast.LENGTH_SHORT)
                    .show();
        } else if (entities.get(position).getUser_task_status() != 16) {
            intent = new Intent(getActivity(), TaskDetailsActivity.class);
            intent.putExtra("TASK_ID", entities.get(position).getTask_id());
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The null checks cover a visibility change that arrives before initView has set these
            // views.
            if (scrollview != null && banner != null) {
                scrollview.requestChildFocus(banner, scrollview);
            }
        }
    }

    @Override
    public void asyncData(List<HomePageTaskListEntity> homePageTaskListEntities) {
        // The server list goes straight to the adapter, and the progress dialog is closed
        // afterwards.
        adapter.changeData(homePageTaskListEntities, false);
        ProgressBarDialogUtil.dismissProgressDialog();
    }

    @Override
    public void asyncFailed(String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        ProgressBarDialogUtil.dismissProgressDialog();
    }

    /**
     * Loads the home list (forced when isLoadHome) and page 1 of the CanGet, Playing and Complete
     * lists. The last two are posted with no delay, so they are sent after the current main-thread
     * message finishes.
     */
    private void initNetData(boolean isLoadHome) {
        mDataManager = App.getNetDataManager();
        mDataManager.loadHomeTaskData(this, isLoadHome);
        mDataManager.loadTaskListData(NetDataManager.TaskListType.CanGet, 1, false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataManager.loadTaskListData(NetDataManager.TaskListType.Playing, 1, false);
            }
        }, 0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataManager.loadTaskListData(NetDataManager.TaskListType.Complete, 1, false);
            }
        }, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens while a login is running, since the login receiver reloads, or on the
        // first resume, where isPaused is still false. Only after an onPause does the figure and
        // list reload below run.
        if (App.isLoggingIn || !isPaused) {
        } else {
            initData();
            // initData may already have shown the progress dialog when a token exists, and it is
            // shown again here.
            ProgressBarDialogUtil.showProgressDialog(getActivity());
            initNetData(false);
            isPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

}
