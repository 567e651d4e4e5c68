package com.bramevel.alltest.task;

import static com.bramevel.alltest.TestSupport.settle;
import static com.bramevel.alltest.task.Tasks.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevel.alltest.App;
import com.bramevel.alltest.R;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.net.NetDataManager.TaskListType;
import com.bramevel.alltest.provider.AppProviderHelper;
import com.bramevel.alltest.util.PhoneIsRoot;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** What the task details screen shows, when it closes, and when its button refuses the task. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailsTest {
	/**
	 * This holds the fake su file for the root check and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer.User user;

	@BeforeClass
	public static void server() {
		TestSupport.backend();
	}

	@Before
	public void setUp() {
		user = start();
		usageAccess(true);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheTaskWithItsCurrentStepSetApart() {
		// Task 3 is accepted and on its second step, not finished. The backend keeps a task as
		// {step, finished}.
		user.tasks.put(3, new int[]{2, 0});
		Activity a = details(3).get();
		assertEquals("示例阅读", text(a, R.id.task_details_title));
		assertEquals("海量小说免费读", text(a, R.id.task_state));
		assertEquals("打开后阅读任意一章\n阅读满3分钟", text(a, R.id.task_description));
		assertEquals("大小：20.5M", text(a, R.id.app_size));
		assertEquals("+3.40元", text(a, R.id.task_details_money));
		ListView steps = a.findViewById(R.id.task_details_listview);
		assertEquals(3, steps.getAdapter().getCount());
		int[] colours = new int[3];
		for (int i = 0; i < 3; i++) {
			View row = steps.getAdapter().getView(i, null, steps);
			assertEquals("" + (i + 1), ((TextView) row.findViewById(R.id.task_num)).getText());
			colours[i] = ((TextView) row.findViewById(R.id.task_des)).getCurrentTextColor();
			if (i == 1) {
				assertEquals("+0.80元", ((TextView) row.findViewById(R.id.get_task_money)).getText());
			}
		}
		// Only the current step (the second row) is dark grey; the steps before and after it are
		// light grey.
		assertArrayEquals(new int[]{0xffc2c2c2, 0xff666666, 0xffc2c2c2}, colours);
	}

	@Test
	public void aBadStepNumberDropsTheCachesAndCloses() {
		// The can-get list is cached first, so that the test can see it being dropped.
		App.getNetDataManager().loadTaskListData(TaskListType.CanGet, 1, true);
		settle();
		assertFalse(NetDataCache.getTaskList(TaskListType.CanGet).isEmpty());
		user.tasks.put(1, new int[]{5, 0}); // past the task's only step
		ActivityController<TaskDetailsActivity> c = details(1);
		assertTrue(c.get().isFinishing());
		assertEquals(app().getString(R.string.task_step_null), ShadowToast.getTextOfLatestToast());
		assertNull(NetDataCache.getDetailEntity().get(1));
		assertTrue(NetDataCache.getTaskList(TaskListType.CanGet).isEmpty());

		// A negative step closes the screen too, but with its own message.
		user.tasks.put(1, new int[]{-1, 0});
		assertTrue(details(1).get().isFinishing());
		assertEquals(app().getString(R.string.task_step_ot), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The button's text carries the reason, and the button can't be clicked.
	 */
	private static void assertRefused(int taskId, String why) {
		ActivityController<TaskDetailsActivity> c = details(taskId);
		assertEquals(why, button(c).getText());
		assertFalse(button(c).isEnabled());
	}

	@Test
	public void theButtonIsDisabledWithItsReason() throws Exception {
		user.tasks.put(10, new int[]{1, 1});
		assertRefused(10, "任务已完成");

		// The app is on the device before task 2 is ever accepted.
		install(PKG + "weather");
		assertRefused(2, "您安装过此应用,请尝试其他任务");
		assertEquals(app().getString(R.string.task_detail_ex_toast_hasapp), ShadowToast.getTextOfLatestToast());

		broadcast(Intent.ACTION_PACKAGE_REMOVED, PKG + "camera"); // removed outside any task: a record is left
		assertRefused(4, "您安装过此应用,请尝试其他任务");

		AppProviderHelper.getInstance(app()).insertApp(PKG + "reader"); // taken before, yet new to the backend
		assertRefused(3, "系统监测到您的IMEI有变化,请尝试其他任务");

		// A rooted device: the first place PhoneIsRoot looks holds an su binary.
		Field f = PhoneIsRoot.class.getDeclaredField("SU_PATHS");
		f.setAccessible(true);
		String[] paths = (String[]) f.get(null);
		String first = paths[0];
		tmp.newFile("su");
		// The entry is the folder with a trailing slash, and the file name su follows it.
		paths[0] = tmp.getRoot() + "/";
		try {
			assertRefused(1, "系统监测到您的手机被ROOT,请尝试其他任务");
		} finally {
			paths[0] = first;
		}
	}
}
