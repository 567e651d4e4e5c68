package com.bramevel.alltest.task;

import static com.bramevel.alltest.TestSupport.settle;
import static com.bramevel.alltest.task.Tasks.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bramevel.alltest.R;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.entity.TaskListEntity;
import com.bramevel.alltest.net.NetDataCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.fish.coreui.view.xlistview.XListView;
import stubserver.StubServer;

/** The task ground tab of the home screen: its three lists, refresh, load-more and rows. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
	private StubServer.User user;
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private XListView list;

	@BeforeClass
	public static void server() {
		TestSupport.backend();
	}

	@Before
	public void setUp() {
		user = start();
		user.tasks.put(2, new int[]{1, 0}); // playing
		user.tasks.put(3, new int[]{3, 1}); // complete
		// The tab index is static and carries over between tests, so it is reset to the can-get
		// tab before home opens.
		HomeActivity.taskGroundTabIndex = 0;
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		settle();
		home.findViewById(R.id.home_tab_task_ground).performClick();
		settle();
		list = home.findViewById(R.id.task_listview);
	}

	private List<Integer> ids() {
		List<Integer> ids = new ArrayList<>();
		for (int p = 1; p < list.getCount() - 1; p++) { // row 0 is the header, the last the footer
			ids.add(((TaskListEntity) list.getItemAtPosition(p)).getTask_id());
		}
		return ids;
	}

	/**
	 * This gives the leading ids, then from to to inclusive. For example, range(4, 12, 1) is [1,
	 * 4, 5, ..., 12].
	 */
	private static List<Integer> range(int from, int to, Integer... first) {
		List<Integer> l = new ArrayList<>(Arrays.asList(first));
		for (int i = from; i <= to; i++) {
			l.add(i);
		}
		return l;
	}

	private void tab(int id) {
		home.findViewById(id).performClick();
		settle();
	}

	/**
	 * A 390 px downward drag in 100 ms from the top of the list, which the list takes as
	 * pull-to-refresh.
	 */
	private void pull() {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		settle();
	}

	/**
	 * The footer is the last adapter position, and its first child is the clickable view.
	 */
	private View footer() {
		return ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
	}

	private void loadMore() {
		footer().performClick();
		settle();
	}

	/** Home goes behind the details of the task, which is accepted there; back press brings home back. */
	private void acceptAndBack(int taskId) {
		usageAccess(true);
		controller.pause();
		ActivityController<TaskDetailsActivity> c = details(taskId);
		button(c).performClick();
		settle();
		assertArrayEquals(new int[]{1, 0}, user.tasks.get(taskId));
		c.pause().stop().destroy();
		controller.resume();
		settle();
	}

	@Test
	public void theTabsShowTheirLists() {
		// Tasks 2 and 3 are taken, so page one of can-get holds ten rows: 1, then 4 to 12.
		assertEquals(range(4, 12, 1), ids());
		tab(R.id.ongoind_play_layout);
		assertEquals(Arrays.asList(2), ids());
		tab(R.id.complete_play_layout);
		assertEquals(Arrays.asList(3), ids());
		// The chosen tab is kept in the static index.
		assertEquals(2, HomeActivity.taskGroundTabIndex);
	}

	@Test
	public void pullToRefreshReloadsThePageOne() {
		// Task 1 is taken before the refresh, so page one now runs from 4 to 13.
		user.tasks.put(1, new int[]{1, 0});
		pull();
		assertEquals(range(4, 13), ids());
	}

	@Test
	public void loadMoreAppendsTheNextPage_aFailedOneStepsThePageBack() {
		assertEquals(View.VISIBLE, footer().getVisibility()); // a full first page enables load-more at once
		TestSupport.backend().setDown(true);
		loadMore();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error : "));
		assertEquals(range(4, 12, 1), ids());
		TestSupport.backend().setDown(false);
		loadMore();
		// The second page adds 13 and 14 and is the last one.
		assertEquals(range(4, 14, 1), ids());
		assertEquals("已经没有更多数据了", ShadowToast.getTextOfLatestToast());
		controller.pause().resume(); // the cached pages come back; load-more asks for the page after them
		settle();
		loadMore();
		// No duplicate rows are added and no rows are lost.
		assertEquals(range(4, 14, 1), ids());
	}

	@Test
	public void aResumeWithoutNetworkClosesItsDialogAndKeepsTheLoadMorePage() {
		user.tasks.clear(); // nothing playing or complete: those lists stay empty and are asked for on each resume
		controller.pause();
		NetDataCache.clearTaskListCache(); // as an accepted task does
		TestSupport.backend().setDown(true);
		controller.resume();
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // all three lists failed
		TestSupport.backend().setDown(false);
		controller.pause().resume();
		settle();
		loadMore();
		// Nothing is taken, so page one plus load-more gives all fourteen tasks.
		assertEquals(range(1, 14), ids());
		TestSupport.backend().setDown(true);
		controller.pause().resume(); // the empty lists fail again; the shown one comes from the cache
		settle();
		TestSupport.backend().setDown(false);
		loadMore();
		assertEquals(range(1, 14), ids());
	}

	@Test
	public void aRowOpensItsDetailsUnlessComplete() {
		// Row 0 is the header and row 1 is task 1, so row 2 is task 4.
		list.performItemClick(null, 2, 0);
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(TaskDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(4, i.getIntExtra("TASK_ID", 0));
		tab(R.id.complete_play_layout);
		// Task 3 is complete, and its row opens nothing.
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void afterAnAcceptARowOpensTheTaskItShows() {
		acceptAndBack(9);
		// Accepting 9 shifts the rows, so task 12 is found by its id. The +1 skips the header.
		int p = ids().indexOf(12) + 1;
		list.performItemClick(null, p, 0);
		assertEquals(12, shadowOf(home).getNextStartedActivity().getIntExtra("TASK_ID", 0));
	}

	@Test
	public void afterLoadMoreAnAcceptShowsTheListsFromPageOne() {
		pull();
		loadMore();
		assertEquals(range(4, 14, 1), ids());
		acceptAndBack(9);
		tab(R.id.ongoind_play_layout);
		// The ongoing list comes back from page one with both accepted tasks.
		assertEquals(Arrays.asList(2, 9), ids());
	}
}
