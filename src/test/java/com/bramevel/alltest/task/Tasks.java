package com.bramevel.alltest.task;

import static com.bramevel.alltest.TestSupport.settle;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import com.bramevel.alltest.App;
import com.bramevel.alltest.ImeiTelephonyShadow;
import com.bramevel.alltest.R;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.activity.TaskDetailsActivity;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.receiver.EventPoster;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import stubserver.StubServer;

/** Shared by the task tests: a fresh backend user, empty task caches, and a wait for every request's answer. */
final class Tasks {
	/**
	 * Package name prefix of the apps in the stub data.
	 */
	static final String PKG = "com.example.stub.";

	private Tasks() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Backend back to data.json, the device logged in, the task caches empty; returns the live backend user. */
	static StubServer.User start() {
		// The backend is reset before the login below, so the login reaches the reset user.
		TestSupport.backend().reset();
		NetDataCache.clearTaskListCache();
		NetDataCache.setHomeTaskCache(null);
		NetDataCache.getDetailEntity().clear();
		App.getNetDataManager().loadLoginData(new EventPoster<>(), true);
		settle();
		// The user is looked up by the IMEI that the telephony shadow reports.
		return TestSupport.backend().user(ImeiTelephonyShadow.IMEI);
	}


	static void usageAccess(boolean granted) {
		// The mode is set for the app's own uid and package, the pair that the usage-stats check
		// is made for.
		shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
				app().getApplicationInfo().uid, app().getPackageName(),
				granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
	}

	static ActivityController<TaskDetailsActivity> details(int taskId) {
		Intent i = new Intent(app(), TaskDetailsActivity.class).putExtra("TASK_ID", taskId);
		ActivityController<TaskDetailsActivity> c = Robolectric.buildActivity(TaskDetailsActivity.class, i).setup();
		// Waits for the detail requests, so the button already shows its final state.
		settle();
		return c;
	}

	static Button button(ActivityController<TaskDetailsActivity> c) {
		return c.get().findViewById(R.id.download_and_install);
	}

	/** Installs the package with a launcher screen. */
	static PackageInfo install(String pkg) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// getLaunchIntentForPackage resolves only an activity with MAIN and LAUNCHER, so opening
		// the task needs one.
		pm.addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, f);
		return info;
	}

	/**
	 * A package broadcast (e.g. PACKAGE_ADDED) handed to each receiver the manifest declares for it: Robolectric
	 * registers manifest receivers without their data scheme, so sendBroadcast would miss them.
	 */
	static void broadcast(String action, String pkg) throws Exception {
		Intent i = new Intent(action, Uri.parse("package:" + pkg));
		List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(i, 0);
		// Fails when no manifest receiver takes the action, so a renamed receiver can't pass
		// unnoticed.
		assertFalse(receivers.isEmpty());
		for (ResolveInfo r : receivers) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app(), i);
		}
		settle();
	}
}
