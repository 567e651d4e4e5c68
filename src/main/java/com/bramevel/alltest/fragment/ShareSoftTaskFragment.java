/*
 * Shows the share-task screen: two tabs above a scrolling list of tasks, where tapping a row opens
 * that task's details. initData builds ten generated entries into entities and hands them to a new
 * ShareTaskAdapter. Tab taps only restyle the tabs and do not change the list. A row tap reads its
 * entry through the list and starts ShareTaskDetailsActivity with the name, description, money and
 * state as extras.
 */
package com.bramevel.alltest.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fish.coreui.BaseFragment;
import cc.fish.coreui.view.xlistview.XListView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.ShareTaskDetailsActivity;
import com.bramevel.alltest.adapter.ShareTaskAdapter;
import com.bramevel.alltest.entity.ShareTaskListEntity;
import com.bramevel.alltest.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享任务
 */
public class ShareSoftTaskFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * 未参与试玩布局
     */
    private LinearLayout shareNoPlayLayout;

    /**
     * 进行中的试玩布局
     */
    private LinearLayout shareOngoindPlayLayout;

    /**
     * 未参与试玩字
     */
    private TextView noPlay;

    /**
     * 进行中的试玩字
     */
    private TextView ongoindPlay;

    /**
     * 未参与试玩下面显示的线
     */
    private View shareTaskLineFirst;

    /**
     * 进行中的试玩下面显示的线
     */
    private View shareTaskLineSecond;

    /**
     * 任务列表
     */
    private XListView shareTaskListview;

    /**
     * 任务列表适配器
     */
    private ShareTaskAdapter adapter;

    /**
     *任务列表实体
     */
    private List<ShareTaskListEntity> entities = new ArrayList<ShareTaskListEntity>();

    /**
     * 用于页面跳转
     */
    private Intent intent;

    /**
     * 告诉activity进行初始化视图操作
     */
    @Override
    protected View initView(LayoutInflater inflater) {
       // Inflated with no parent, so the root's layout params from XML are not applied.
       View v = inflater.inflate(R.layout.fragment_share_soft_task, null);
        shareNoPlayLayout = v.findViewById(R.id.share_no_play_layout);
        shareOngoindPlayLayout = v.findViewById(R.id.share_ongoind_play_layout);
        noPlay = v.findViewById(R.id.share_no_play);
        ongoindPlay = v.findViewById(R.id.share_ongoind_play);
        shareTaskLineFirst =  v.findViewById(R.id.share_task_line_first);
        shareTaskLineSecond = v.findViewById(R.id.share_task_line_second);

        shareTaskListview = v.findViewById(R.id.share_task_listview);
        // Row taps go to onItemClick; the two tab layouts below go to click.
        shareTaskListview.setOnItemClickListener(this);

        shareNoPlayLayout.setOnClickListener(this);
        shareOngoindPlayLayout.setOnClickListener(this);
        return v;
    }

    /**
     * Entries are appended to the existing list, so each call adds ten more rows rather than
     * replacing them.
     */
    @Override
    protected void initData() {
        // For i from 0 to 9: the number becomes "1000" to "1009", and the money is the double 0.01
        // + i turned to text, e.g. i = 2 gives "2.01".
        for (int i = 0; i < 10; i++) {
            ShareTaskListEntity entity = new ShareTaskListEntity();
            entity.setTaskname("妞妞飞车");
            entity.setTaskdes("无首次下载" + i);
            entity.setTasknum(1000 + i + "");
            entity.setTaskmoney(0.01 + i + "");
            entity.setTaskstate("1");
            entity.setTasklastdate(DateUtil.dateToFormateString());
            entities.add(entity);
        }
        // A new adapter is created on each call and replaces the list's previous one.
        adapter = new ShareTaskAdapter(getActivity(),entities);
        shareTaskListview.setAdapter(adapter);
    }

    @Override
    protected void click(View v) {
        // Both tabs run the same restyling; which tab is active is decided by the view passed in.
        switch(v.getId()){
            case R.id.share_no_play_layout:
                setTabBackground(v);
                break;
            case R.id.share_ongoind_play_layout:
                setTabBackground(v);
                break;
        }
    }

    /**
     * 设置TAB背景
     */
    private void setTabBackground(View tabView){
        // Both tabs are reset to grey with hidden underlines, then the tapped tab is highlighted.
        // This relies on each tab layout holding its text as child 0 and its underline as child 1.
        shareTaskLineFirst.setVisibility(View.INVISIBLE);
        shareTaskLineSecond.setVisibility(View.INVISIBLE);
        noPlay.setTextColor(0xff666666);
        ongoindPlay.setTextColor(0xff666666);
        ((TextView)((ViewGroup)tabView).getChildAt(0)).setTextColor(0xfffe5900);
        ((ViewGroup)tabView).getChildAt(1).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the list's adapter, so the header row gives null and opens nothing.
        ShareTaskListEntity entity = (ShareTaskListEntity) parent.getItemAtPosition(position);
        if (entity == null) {
            return;
        }
        // The task number and last date are not passed to the details screen, only the four extras
        // below.
        intent = new Intent(getActivity(), ShareTaskDetailsActivity.class);
        intent.putExtra("TASK_NAME", entity.getTaskname());
        intent.putExtra("TASK_DES", entity.getTaskdes());
        intent.putExtra("TASK_MONEY", entity.getTaskmoney());
        intent.putExtra("TASK_STATE", entity.getTaskstate());
        startActivity(intent);
    }
}
