package com.bramevel.alltest.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.fragment.HomeFragment;
import com.bramevel.alltest.fragment.HotNewsFragment;
import com.bramevel.alltest.fragment.PersonCenterFragment;
import com.bramevel.alltest.fragment.ShareSoftTaskFragment;
import com.bramevel.alltest.fragment.TaskGroundFragment;

/**
 * 主页：首页、试玩任务、分享任务、热点新闻、个人中心五个TAB
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * 试玩任务页当前选中的子TAB(0 未参与, 1 进行中, 2 已完成)
     */
    public static int taskGroundTabIndex;

    /**
     * The position of the news tab in TAB_IDS. onBackPressed casts the fragment at this index, so
     * it must match the HotNewsFragment case in newFragment.
     */
    private static final int NEWS_INDEX = 3;
    /**
     * Array order sets each tab's index; newFragment maps indexes by this order, so reorder both
     * together.
     */
    private static final int[] TAB_IDS = {R.id.home_tab_home, R.id.home_tab_task_ground, R.id.home_tab_share_task,
            R.id.home_tab_hot_news, R.id.home_tab_person_center};

    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    private TextView[] tabs = new TextView[TAB_IDS.length];
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 先开始登录，各页面创建时据此等待登录结果
        App.getNetDataManager().loadLoginData(App.sLoginPoster, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        // The first tab is created and shown on every onCreate.
        changeFragment(0);
    }

    @Override
    public void onClick(View v) {
        // No break is needed: the ids are distinct, so at most one tab matches.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                changeFragment(i);
            }
        }
    }

    /**
     * 显示第index个页面并隐藏其他页面，页面第一次显示时才添加
     */
    public void changeFragment(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // Fragments are created on first use and then only hidden, never removed, so each
                // page keeps its state across tab switches.
                if (fragments[i] == null) {
                    fragments[i] = newFragment(i);
                    transaction.add(R.id.home_fragment_container, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            // The selected tab gets the first color; all others get the second.
            tabs[i].setTextColor(i == index ? 0xFFFE5900 : 0xFF666666);
        }
        transaction.commit();
        // Set right after commit(), which only schedules the transaction, so currentIndex can lead
        // the visible page briefly.
        currentIndex = index;
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new TaskGroundFragment();
            case 2:
                return new ShareSoftTaskFragment();
            case NEWS_INDEX:
                return new HotNewsFragment();
            default:
                // Index 4, and any index outside 0 to 3, gets the personal center page.
                return new PersonCenterFragment();
        }
    }

    /**
     * currentIndex equals NEWS_INDEX only after changeFragment has created that fragment, so the
     * cast and the call below do not see null.
     */
    @Override
    public void onBackPressed() {
        // 热点新闻页先在网页历史中后退
        if (currentIndex == NEWS_INDEX && ((HotNewsFragment) fragments[NEWS_INDEX]).canGoBack()) {
            ((HotNewsFragment) fragments[NEWS_INDEX]).back();
        } else {
            super.onBackPressed();
        }
    }
}
