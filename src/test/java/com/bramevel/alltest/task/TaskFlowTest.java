package com.bramevel.alltest.task;

import static com.bramevel.alltest.TestSupport.settle;
import static com.bramevel.alltest.task.Tasks.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevel.alltest.R;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.config.SettingConfigHelper;
import com.bramevel.alltest.entity.TaskListEntity;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.observer.DownloadObserver;
import com.bramevel.alltest.provider.AppProviderHelper;
import com.bramevel.alltest.provider.AppProviderHelper.AppStatus;
import com.bramevel.alltest.service.DownLoadService;
import com.bramevel.alltest.service.MonitorService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;

import stubserver.StubServer;

/** Accepting a task, its download and install, opening it and the reward after the monitored time. */
@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {
	/**
	 * The package that task 1 installs in the stub data.
	 */
	private static final String LEDGER = PKG + "ledger";
	private StubServer.User user;
	private ShadowApplication shadowApp;
	private AppProviderHelper records;

	@BeforeClass
	public static void server() {
		TestSupport.backend();
	}

	@Before
	public void setUp() {
		user = start();
		shadowApp = shadowOf(app());
		records = AppProviderHelper.getInstance(app());
	}

	@Test
	public void withoutUsageAccessTheButtonOnlyOpensTheSettings() {
		usageAccess(false);
		ActivityController<TaskDetailsActivity> c = details(1);
		assertEquals(app().getString(R.string.need_permission), button(c).getText());
		button(c).performClick();
		settle();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowApp.getNextStartedActivity().getAction());
		// Nothing was accepted at the backend and no download was started.
		assertTrue(user.tasks.isEmpty());
		assertNull(shadowApp.getNextStartedService());
	}

	@Test
	public void acceptDownloadsAndTheInstallBringsDetailsBackToOpen() throws Exception {
		usageAccess(true);
		// Only-Wi-Fi is on, so the download request must be limited to Wi-Fi.
		SettingConfigHelper.setIsOnlyWifi(app(), true);
		ActivityController<TaskDetailsActivity> c = details(1);
		assertEquals("下载安装", button(c).getText());
		button(c).performClick();
		settle();
		assertArrayEquals(new int[]{1, 0}, user.tasks.get(1));
		assertEquals(AppStatus.NEW_TASK_0_0_0, records.getAppStatusForEnum(LEDGER));
		Intent start = shadowApp.getNextStartedService();
		assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
		assertEquals("示例记账", start.getStringExtra("name"));
		// Robolectric only records started services, so the service is run by hand.
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);

		DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cur = dm.query(new DownloadManager.Query());
		assertTrue(cur.moveToFirst());
		long id = cur.getLong(cur.getColumnIndex(DownloadManager.COLUMN_ID));
		// The one row in the download table leads to the enqueued request.
		ShadowDownloadManager.ShadowRequest req = shadowOf(shadowOf(dm).getRequest(id));
		assertEquals(TestSupport.backend().url() + "/apk/ledger.apk", req.getUri().toString());
		assertTrue(req.getDestination().getPath().endsWith("/Download/apk/download/示例记账"));
		assertEquals(DownloadManager.Request.NETWORK_WIFI, req.getAllowedNetworkTypes());
		// Progress is followed through the downloads content URI.
		assertTrue(shadowOf(app().getContentResolver()).getContentObservers(Uri.parse("content://downloads/my_downloads"))
				.stream().anyMatch(o -> o instanceof DownloadObserver));

		// The download finishes: the installer opens over the details screen.
		req.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// install() also puts the package on the device, before the added broadcast below arrives.
		shadowOf(app().getPackageManager()).setPackageArchiveInfo(req.getDestination().getPath(), install(LEDGER));
		app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		settle();
		Intent installer = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(AppStatus.JUST_DOWNLOADED_0_1_0, records.getAppStatusForEnum(LEDGER));
		// The installer now covers the details, which pause.
		c.pause();

		// The record moves to doing, and the details screen is started again on top.
		broadcast(Intent.ACTION_PACKAGE_ADDED, LEDGER);
		assertEquals(AppStatus.N_DOING_1_1_0, records.getAppStatusForEnum(LEDGER));
		assertEquals(TaskDetailsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		// On resume the button reads the new record and shows "open".
		c.resume();
		settle();
		assertEquals("打开", button(c).getText());
		assertTrue(button(c).isEnabled());
	}

	@Test
	public void packageBroadcastsMoveTheRecord_anUnrecordedInstallOpensNothing() throws Exception {
		// Recorded as installed for a task, the same state as N_DOING_1_1_0.
		records.insertApp(LEDGER);
		records.changeStatus(LEDGER, 1, 1, 0);
		broadcast(Intent.ACTION_PACKAGE_REMOVED, LEDGER);
		assertEquals(AppStatus.INNER_REMOVE_0_0_1, records.getAppStatusForEnum(LEDGER));
		broadcast(Intent.ACTION_PACKAGE_REPLACED, LEDGER);
		assertEquals(AppStatus.REPLACE_M_0_1, records.getAppStatusForEnum(LEDGER));
		// A package with no record gets no record and brings no screen up.
		broadcast(Intent.ACTION_PACKAGE_ADDED, "org.example.notes");
		assertFalse(records.hasAppRecord("org.example.notes"));
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void aReinstallIsPostedToTheDetailsOnScreen() throws Exception {
		usageAccess(true);
		user.tasks.put(1, new int[]{1, 0});
		// Accepted but unrecorded: the screen makes a record and offers the download again.
		ActivityController<TaskDetailsActivity> c = details(1);
		button(c).performClick();
		assertEquals(AppStatus.REPLACE_DOWNLOAD_0_2_0, records.getAppStatusForEnum(LEDGER));
		assertEquals(DownLoadService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		// The package must be known to the package manager before its added broadcast.
		install(LEDGER);
		broadcast(Intent.ACTION_PACKAGE_ADDED, LEDGER);
		assertEquals(AppStatus.N_DOING_1_1_0, records.getAppStatusForEnum(LEDGER));
		assertEquals("打开", button(c).getText());
		// Removed with no broadcast: the record says installed, yet the details offer the download again.
		shadowOf(app().getPackageManager()).removePackage(LEDGER);
		c.pause().resume();
		settle();
		assertEquals("下载安装", button(c).getText());
		assertTrue(button(c).isEnabled());
		assertEquals(AppStatus.INNER_REMOVE_0_0_1, records.getAppStatusForEnum(LEDGER));
	}

	@Test
	public void openStartsMonitorAndTheTimeInFrontEarnsTheStep() throws Exception {
		usageAccess(true);
		user.tasks.put(1, new int[]{1, 0});
		install(LEDGER);
		records.insertApp(LEDGER);
		records.changeStatus(LEDGER, 1, 1, 0);
		NetDataCache.setLoginCache(null); // the app starts: HomeActivity logs in
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		// Home is paused, since the details open over it.
		home.pause();
		ActivityController<TaskDetailsActivity> c = details(1);
		// With the backend down, the first open fails.
		TestSupport.backend().setDown(true);
		button(c).performClick();
		settle();
		assertTrue(button(c).isEnabled()); // a failed open can be tried again
		TestSupport.backend().setDown(false);
		button(c).performClick();
		settle();
		Intent monitor = shadowApp.getNextStartedService();
		assertEquals(MonitorService.class.getName(), monitor.getComponent().getClassName());
		assertEquals(LEDGER, monitor.getStringExtra("pkg_name"));
		// The step is monitored for 180 seconds.
		assertEquals(180, monitor.getIntExtra("duration", 0));
		assertEquals(1, monitor.getIntExtra("task_id", 0));
		assertEquals(1, monitor.getIntExtra("step", 0));
		assertEquals(LEDGER, shadowApp.getNextStartedActivity().getComponent().getPackageName());
		c.pause();

		// Started services are only recorded, so the monitor is run by hand.
		Robolectric.buildService(MonitorService.class, monitor).create().startCommand(0, 1);
		UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
		// A single move to the foreground, stamped now.
		shadowOf(usm).addEvent(LEDGER, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
		Thread.sleep(5); // MonitorService asks for the events up to the wall clock's now: let it pass the event
		// After 170 of the 180 seconds there is no reward yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170));
		settle();
		assertEquals(0, user.point);
		// 15 more seconds pass the 180-second mark. The reward is 150 points, which home shows as
		// 150 / 100 = "1.50".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		settle();
		assertEquals(150, user.point);
		assertEquals(150, user.today_point);
		// The backend marks the task finished.
		assertEquals(1, user.tasks.get(1)[1]);

		c.resume();
		settle();
		assertEquals("任务已完成", button(c).getText());
		assertFalse(button(c).isEnabled());
		home.resume();
		settle();
		assertEquals("1.50", ((TextView) home.get().findViewById(R.id.home_page_today_earn)).getText());
		home.get().findViewById(R.id.home_tab_task_ground).performClick();
		settle();
		home.get().findViewById(R.id.complete_play_layout).performClick();
		ListView complete = home.get().findViewById(R.id.task_listview);
		// Position 0 is the header, so position 1 is the first complete task.
		assertEquals(1, ((TaskListEntity) complete.getItemAtPosition(1)).getTask_id());
	}
}
