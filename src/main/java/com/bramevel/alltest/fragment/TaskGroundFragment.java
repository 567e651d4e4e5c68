package com.bramevel.alltest.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.fish.coreui.BaseFragment;
import cc.fish.coreui.view.xlistview.XListView;
import cc.fish.coreui.view.xlistview.XListView.IXListViewListener;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.adapter.TaskAdapter;
import com.bramevel.alltest.entity.ResponseTaskListEntity;
import com.bramevel.alltest.entity.TaskListEntity;
import com.bramevel.alltest.net.IAsyncFresher;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager;
import com.bramevel.alltest.net.NetDataManager.TaskListType;
import com.bramevel.alltest.util.MobclickAgentUtils;
import com.bramevel.alltest.util.ProgressBarDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three task tabs (CanGet, Playing, Complete) over one shared XListView. The selected tab
 * index is kept in HomeActivity.taskGroundTabIndex.
 */
public class TaskGroundFragment extends BaseFragment implements OnItemClickListener, IXListViewListener {

	private NetDataManager mNetDataManager;
	private FrameLayout taskLayout;
	private LinearLayout noPlayLayout, ongoindPlayLayout, completePlayLayout;
	private TextView noPlay, ongoindPlay, completePlay;
	private android.view.View taskLineFirst, taskLineSecond, taskLineThird;
	private TaskAdapter adapter;
	private XListView taskListview;
	private int dataType;
	private ImageView noData;
	private List<TaskListEntity> entities = new ArrayList<TaskListEntity>();
	private Intent intent;
	private ResponseTaskListEntity mTaskListEntity;
	private TaskListType mCheckedType = TaskListType.CanGet;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private int mPage = 1;
	private boolean isPaused=false;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_task_ground, null);
		// task list
		taskLayout = v.findViewById(R.id.task_layout);
		// tabbar
		noPlayLayout = v.findViewById(R.id.no_play_layout);
		ongoindPlayLayout = v.findViewById(R.id.ongoind_play_layout);
		completePlayLayout = v.findViewById(R.id.complete_play_layout);
		noPlay = v.findViewById(R.id.no_play);
		ongoindPlay = v.findViewById(R.id.ongoind_play);
		completePlay = v.findViewById(R.id.complete_play);
		noData = v.findViewById(R.id.no_data_layout);
		// tab lines
		taskLineFirst = v.findViewById(R.id.task_line_first);
		taskLineSecond = v.findViewById(R.id.task_line_second);
		taskLineThird = v.findViewById(R.id.task_line_third);
		adapter = new TaskAdapter(getActivity(), entities);
		taskListview = v.findViewById(R.id.task_listview);
		taskListview.setAdapter(adapter);
		taskListview.setOnItemClickListener(this);
		taskListview.setXListViewListener(this);
		taskListview.setEmptyView(noData);
		// Load-more stays off until SetListPullStatus sees a full page of 10 entries.
		taskListview.setPullLoadEnable(false);
		// Setting a listener, even null, makes the layout clickable, so touches on it do not reach
		// the views underneath.
		taskLayout.setOnClickListener(null);

		noPlayLayout.setOnClickListener(this);
		ongoindPlayLayout.setOnClickListener(this);
		completePlayLayout.setOnClickListener(this);

		// Closed in asyncData by whichever presenter answers first, even one for a tab that is not
		// shown.
		ProgressBarDialogUtil.showProgressDialog(getActivity());
		freshData();
		return v;
	}
	
	/**
	 * Requests page 1 of all three lists without forcing, so cached data may be used. Only the
	 * presenter matching mCheckedType updates the visible list. click() depends on mNetDataManager
	 * being assigned here.
	 */
	private void freshData(){
		mNetDataManager = App.getNetDataManager();
		mPage = 1;
		mNetDataManager.loadTaskListData(new TaskListDataPresenter(
				TaskListType.CanGet, mPage),
		// 数据类型
				TaskListType.CanGet,
				// 当前获取的page
				mPage,
				// 是否强制刷新为true强刷为false的话只要有缓存就直接取缓存的数据
				false);
		
		mNetDataManager.loadTaskListData(new TaskListDataPresenter(
				TaskListType.Playing, mPage),
		// 数据类型
				TaskListType.Playing,
				// 当前获取的page
				mPage,
				// 是否强制刷新为true强刷为false的话只要有缓存就直接取缓存的数据
				false);
		
		
		mNetDataManager.loadTaskListData(new TaskListDataPresenter(
				TaskListType.Complete, mPage),
		// 数据类型
				TaskListType.Complete,
				// 当前获取的page
				mPage,
				// 是否强制刷新为true强刷为false的话只要有缓存就直接取缓存的数据
				false);
	}

	@Override
	protected void initData() {
		// Reopens the last chosen tab. Any other index selects no tab and leaves mCheckedType at
		// CanGet.
		switch (HomeActivity.taskGroundTabIndex) {
		case 0:
			MobclickAgentUtils.setUmengMobclickAgent("TASK_LIST_NO_ACCEPT");
			click(noPlayLayout);
			break;
		case 1:
			MobclickAgentUtils.setUmengMobclickAgent("TASK_LIST_DOING");
			click(ongoindPlayLayout);
			break;
		case 2:
			MobclickAgentUtils.setUmengMobclickAgent("TASK_LIST_COMPLETE");
			click(completePlayLayout);
			break;

		default:
			break;
		}
	}

	@Override
	protected void click(View v) {
		// Stores the index back in HomeActivity so the tab is restored next time. The non-forced
		// load can show a cached page at once; an uncached tab starts from page 1.
		mPage = 1;
		switch (v.getId()) {
		case R.id.no_play_layout:
			HomeActivity.taskGroundTabIndex = 0;
			setTabBackground(v);
			noPlay.setBackgroundResource(R.drawable.task_no_appect_checked);
			ongoindPlay.setBackgroundResource(R.drawable.task_doing_unchecked);
			completePlay.setBackgroundResource(R.drawable.task_complete_unchecked);
			mCheckedType = TaskListType.CanGet;
			mNetDataManager.loadTaskListData(
					new TaskListDataPresenter(mCheckedType, mPage),
					mCheckedType, mPage, false);
			break;
		case R.id.ongoind_play_layout:
			HomeActivity.taskGroundTabIndex = 1;
			setTabBackground(v);
			noPlay.setBackgroundResource(R.drawable.task_no_appect_unchecked);
			ongoindPlay.setBackgroundResource(R.drawable.task_doing_checked);
			completePlay.setBackgroundResource(R.drawable.task_complete_unchecked);
			mCheckedType = TaskListType.Playing;
			mNetDataManager.loadTaskListData(
					new TaskListDataPresenter(mCheckedType, mPage),
					mCheckedType, mPage, false);
			break;
		case R.id.complete_play_layout:
			HomeActivity.taskGroundTabIndex = 2;
			setTabBackground(v);
			noPlay.setBackgroundResource(R.drawable.task_no_appect_unchecked);
			ongoindPlay.setBackgroundResource(R.drawable.task_doing_unchecked);
			completePlay.setBackgroundResource(R.drawable.task_complete_checked);
			mCheckedType = TaskListType.Complete;
			mNetDataManager.loadTaskListData(
					new TaskListDataPresenter(mCheckedType, mPage),
					mCheckedType, mPage, false);
			break;
		}
	}

	/**
	 * Expects tabView to be a ViewGroup whose first child is the tab's TextView. All labels are
	 * reset to the unselected colour before that one is set to white.
	 */
	private void setTabBackground(android.view.View tabView) {
		taskLineFirst.setVisibility(android.view.View.GONE);
		taskLineSecond.setVisibility(android.view.View.GONE);
		taskLineThird.setVisibility(android.view.View.GONE);
		noPlay.setTextColor(0xFFFE5900);
		ongoindPlay.setTextColor(0xFFFE5900);
		completePlay.setTextColor(0xFFFE5900);
		TextView text = (TextView) ((ViewGroup) tabView).getChildAt(0);
		text.setTextColor(Color.WHITE);
	}

	/**
	 * 任务列表的点击事件
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		// The row is read from the list's adapter, which holds what is shown. Header and footer
		// positions give null and are ignored. Tasks with status 1 do not open details.
		TaskListEntity entity = (TaskListEntity) parent.getItemAtPosition(position);
		if (entity != null) {
			if (entity.getUser_task_status() != 1) {
				intent = new Intent(getActivity(), TaskDetailsActivity.class);
				intent.putExtra("TASK_ID", entity.getTask_id());
				startActivity(intent);
			}
		}
	}

	/**
	 * 刷新列表
	 * */
	@Override
	public void onRefresh() {
		// dataType records which action is pending, so the restore methods know whether to stop
		// the refresh or the load-more indicator; they clear it once it has ended.
		dataType = 2;
		mPage = 1;
		NetDataCache.setHomeTaskCache(new ArrayList<>());
		mNetDataManager.loadTaskListData(
				new TaskListDataPresenter(mCheckedType, mPage),
				mCheckedType, mPage, true);
	}

	/**
	 * 获取更多
	 * */
	@Override
	public void onLoadMore() {
		// The page is advanced before the request. failedRestoreListViewStatus undoes this if the
		// request fails.
		dataType = 3;
		mPage++;
		mNetDataManager.loadTaskListData(
				new TaskListDataPresenter(mCheckedType, mPage),
				mCheckedType, mPage, true);
	}

	/**
	 * 恢复列表视图的状态
	 * */
	public void restoreListViewStatus() {
		if (dataType == 2 && taskListview != null) {
			taskListview.stopRefresh();
			SetListPullStatus();
		}
		if (dataType == 3 && taskListview != null) {
			taskListview.stopLoadMore();
			// Page count is the ceiling of the shown tab's task count over 10 per page. For example,
			// a count of 25 gives (25 + 9) / 10 = 3, so the toast appears once mPage reaches 3. A
			// count of 0 never shows the toast.
			int count = mCheckedType == TaskListType.Playing ? NetDataCache.getsPlayingTaskCount()
					: mCheckedType == TaskListType.Complete ? NetDataCache.getsCompleteTaskCount() : NetDataCache.getsCanGetTaskCount();
			if (count != 0 && (count + 10 - 1) / 10 <= mPage) {
				Toast.makeText(getActivity(), "已经没有更多数据了", Toast.LENGTH_SHORT).show();
			}
		}
		// The pending refresh or load-more has ended.
		dataType = 0;
	}

	/**
	 * 加载失败时恢复列表视图的状态
	 * */
	public void failedRestoreListViewStatus() {
		if (dataType == 2 && taskListview != null) {
			taskListview.stopRefresh();
			SetListPullStatus();
		}
		if (dataType == 3 && taskListview != null) {
			mPage--;
			SetListPullStatus();
			taskListview.stopLoadMore();
		}
		dataType = 0;
	}

	/**
	 * 动态设置列表的pull状态
	 * */
	public void SetListPullStatus() {
		// A full page of 10 or more enables load-more.
		taskListview.setPullLoadEnable(entities.size() >= 10 ? true : false);
	}

	/**
	 * Captures the tab type and page at request time, so each reply can be matched against the tab
	 * that is currently selected.
	 */
	public class TaskListDataPresenter implements IAsyncFresher<List<TaskListEntity>> {
		private TaskListType mType;
		private int page;

		public TaskListDataPresenter(TaskListType type, int page) {
			mType = type;
			this.page = page;
		}

		@Override
		public void asyncData(List<TaskListEntity> dc) {
			ProgressBarDialogUtil.dismissProgressDialog();
			// Replies for a tab that is no longer selected are dropped, so they cannot replace the
			// list on screen. The list is read from NetDataCache rather than from dc.
			if (mType == mCheckedType) {
				entities = NetDataCache.getTaskList(mType);
				adapter.changeData(entities);
				// A cached list may hold more pages than were asked for: load-more asks for the next one.
				mPage = Math.max(1, (entities.size() + 9) / 10);
				restoreListViewStatus();
				SetListPullStatus();
			}


		}

		@Override
		public void asyncFailed(String errorMsg) {
			// Runs whatever mType is, so a failure for any tab closes the loading dialog and
			// restores the list state of the current tab.
			ProgressBarDialogUtil.dismissProgressDialog();
			Toast.makeText(getActivity(), "error : " + errorMsg, Toast.LENGTH_SHORT).show();
			failedRestoreListViewStatus();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//后台回来刷新
		if (isPaused) {
			ProgressBarDialogUtil.showProgressDialog(getActivity());
			freshData();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isPaused=true;
	}

}
