package com.bramevel.alltest.screens;

import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.settle;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevel.alltest.App;
import com.bramevel.alltest.ImeiTelephonyShadow;
import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.activity.ShareTaskDetailsActivity;
import com.bramevel.alltest.entity.HomePageTaskListEntity;
import com.bramevel.alltest.fragment.HomeFragment;
import com.bramevel.alltest.fragment.HotNewsFragment;
import com.bramevel.alltest.fragment.PersonCenterFragment;
import com.bramevel.alltest.fragment.ShareSoftTaskFragment;
import com.bramevel.alltest.fragment.TaskGroundFragment;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager.TaskListType;
import com.bramevel.alltest.receiver.EventPoster;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** HomeActivity and its tabs: home figures and grid, hot news, share tasks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private HomeActivity home;

    @BeforeClass
    public static void server() {
        backend();
    }

    /** A fresh process: no screens waiting for a login, no caches, first tab. */
    @Before
    public void fresh() {
        backend().reset();
        App.sLoginPoster = new EventPoster<>();
        NetDataCache.setLoginCache(null);
        NetDataCache.setAppToken("");
        NetDataCache.setHomeTaskCache(null);
        for (TaskListType t : TaskListType.values()) NetDataCache.getTaskList(t).clear();
        HomeActivity.taskGroundTabIndex = 0;
    }

    /** Lets answers still on their way arrive, so none is left to a later test. */
    @After
    public void drain() {
        settle();
    }

    /** Starts HomeActivity and waits for its login, the home grid and the app holding the backend's token. */
    private ActivityController<HomeActivity> launch() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        home = c.get();
        waitFor(() -> !App.isLoggingIn && ((AdapterView<?>) view(R.id.home_page_gridview)).getCount() == 15
                && backend().user(ImeiTelephonyShadow.IMEI).token.equals(NetDataCache.getAppToken()));
        return c;
    }

    private <V extends View> V view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one fragment shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void startShowsFiguresGridAndTabs() {
        App.getNetDataManager().loadLoginData(new EventPoster<>(), true);
        waitFor(() -> !App.isLoggingIn);
        StubServer.User u = backend().user(ImeiTelephonyShadow.IMEI);
        u.today_point = 1234;
        u.max_point = 5678;
        u.tasks.put(1, new int[]{1, 0});
        u.tasks.put(2, new int[]{1, 0});
        NumSharedPreferences.AddHongBaoMoney(App.getAppContext(), 3.5f);
        NetDataCache.setLoginCache(null); // a new process
        launch();
        // the figures come from HomeActivity's own login: the earlier one answered zeros
        assertEquals("12.34", text(R.id.home_page_today_earn));
        assertEquals("56.78", text(R.id.home_page_accumulated_earn));
        assertEquals("2", text(R.id.home_page_try_play_num));
        assertEquals("3.50", text(R.id.home_page_accumulated_redpacket_money));
        AdapterView<?> grid = view(R.id.home_page_gridview);
        assertEquals("示例记账", ((HomePageTaskListEntity) grid.getItemAtPosition(0)).getName());
        assertEquals(16, ((HomePageTaskListEntity) grid.getItemAtPosition(14)).getUser_task_status());
        assertTrue(shown() instanceof HomeFragment);

        waitFor(() -> NetDataCache.getTaskList(TaskListType.Playing).size() == 2);
        view(R.id.home_page_try_play_layout).performClick();
        assertTrue(shown() instanceof TaskGroundFragment);
        ListView tasks = view(R.id.task_listview);
        waitFor(() -> tasks.getCount() - tasks.getHeaderViewsCount() - tasks.getFooterViewsCount() == 2);
        assertEquals(1, HomeActivity.taskGroundTabIndex);

        int[] tabs = {R.id.home_tab_home, R.id.home_tab_task_ground, R.id.home_tab_share_task,
                R.id.home_tab_hot_news, R.id.home_tab_person_center};
        Class<?>[] kinds = {HomeFragment.class, TaskGroundFragment.class, ShareSoftTaskFragment.class,
                HotNewsFragment.class, PersonCenterFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            view(tabs[i]).performClick();
            assertEquals(kinds[i], shown().getClass());
            assertEquals(0xFFFE5900, ((TextView) view(tabs[i])).getCurrentTextColor());
        }
    }

    @Test
    public void hotNewsLoadsConfiguredPageAndBackWalksItsHistory() {
        launch();
        view(R.id.home_tab_hot_news).performClick();
        shown();
        WebView web = view(R.id.webView);
        ShadowWebView page = shadowOf(web);
        String news = backend().url() + "/news";
        waitFor(() -> news.equals(page.getLastLoadedUrl()));
        page.pushEntryToHistory(news);
        page.pushEntryToHistory(news + "#story");
        home.onBackPressed();
        assertEquals(news, web.getUrl());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void hotNewsFallsBackToDefaultPageWhenConfigFails() {
        launch();
        backend().setDown(true);
        view(R.id.home_tab_hot_news).performClick();
        shown();
        ShadowWebView page = shadowOf((WebView) view(R.id.webView));
        waitFor(() -> page.getLastLoadedUrl() != null);
        backend().setDown(false);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("http://cpu.baidu.com/"));
    }

    @Test
    public void shareTasksListTenSamplesSwitchTabsAndOpenDetails() {
        launch();
        view(R.id.home_tab_share_task).performClick();
        shown();
        ListView list = view(R.id.share_task_listview);
        assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        view(R.id.share_ongoind_play_layout).performClick();
        assertEquals(0xfffe5900, ((TextView) view(R.id.share_ongoind_play)).getCurrentTextColor());
        assertEquals(0xff666666, ((TextView) view(R.id.share_no_play)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.share_task_line_second).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.share_task_line_first).getVisibility());
        view(R.id.share_no_play_layout).performClick();
        assertEquals(0xfffe5900, ((TextView) view(R.id.share_no_play)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.share_task_line_first).getVisibility());

        list.performItemClick(null, 3, 3); // the third row: its sample money is 0.01 + 2
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareTaskDetailsActivity.class.getName(), open.getComponent().getClassName());
        ShareTaskDetailsActivity details = Robolectric.buildActivity(ShareTaskDetailsActivity.class, open).setup().get();
        assertEquals("任务详情", ((TextView) details.findViewById(R.id.base_header_title)).getText().toString());
        assertEquals("妞妞飞车", ((TextView) details.findViewById(R.id.share_task_details_title)).getText().toString());
        assertEquals("+2.01元", ((TextView) details.findViewById(R.id.share_task_details_money)).getText().toString());
        details.findViewById(R.id.share_friends_circle_button).performClick();
        waitFor(() -> ShadowToast.showedToast("分享成功"));
        assertEquals("WechatMoments share: 妞妞飞车 / 无首次下载2 / null", ShadowLog.getLogsForTag("ShareSDK").get(0).msg);
    }

    /**
     * Back leaves HomeActivity; starting it again in the same process takes the cached login, which binds a new user
     * to the default inviter, and shows the home screen with the reward.
     */
    @Test
    public void secondStartAfterBackTakesTheCachedLogin() {
        ActivityController<HomeActivity> first = launch();
        String token = NetDataCache.getAppToken();
        home.onBackPressed();
        first.pause().stop().destroy();
        launch();
        assertEquals(token, NetDataCache.getAppToken());
        waitFor(() -> "1.00".equals(text(R.id.home_page_today_earn)));
        assertEquals("118003", backend().user(ImeiTelephonyShadow.IMEI).parent_id);
    }

    /** A login that fails at start leaves no login pending: once the backend is back, a resume loads the grid. */
    @Test
    public void afterAFailedLoginAResumeLoadsTheGrid() {
        backend().setDown(true);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        home = c.get();
        waitFor(() -> ShadowToast.showedToast("HOME:服务器错误: HTTP 500"));
        settle();
        backend().setDown(false);
        c.pause().resume();
        waitFor(() -> ((AdapterView<?>) view(R.id.home_page_gridview)).getCount() == 15);
    }
}
