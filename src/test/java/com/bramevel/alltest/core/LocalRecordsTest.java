package com.bramevel.alltest.core;

import static com.bramevel.alltest.provider.AppProviderHelper.AppStatus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.bramevel.alltest.ImeiTelephonyShadow;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.entity.PackagesInfo;
import com.bramevel.alltest.provider.AppProviderConst;
import com.bramevel.alltest.provider.AppProviderHelper;

import java.io.File;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import u.aly.v;

/** What the app keeps on the device: app records, installed apps, the Umeng id cache. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Test
    public void appRecordsGoThroughTheProviderTable() {
        AppProviderHelper h = AppProviderHelper.getInstance(app);
        String pkg = "com.example.stub.ledger";
        assertNull(h.getAppStatusForEnum(pkg));
        h.insertApp(pkg);
        assertTrue(h.hasAppRecord(pkg));
        assertTrue(h.getAppTs(pkg) > 0);
        assertEquals(NEW_TASK_0_0_0, h.getAppStatusForEnum(pkg));
        h.changeDownloaded(pkg, 1);
        assertEquals(JUST_DOWNLOADED_0_1_0, h.getAppStatusForEnum(pkg));
        h.changeInstall(pkg, 1);
        assertEquals(N_DOING_1_1_0, h.getAppStatusForEnum(pkg));
        h.changeStatus(pkg, 0, 0, 0);
        h.changeRemove(pkg, 1);
        assertEquals(INNER_REMOVE_0_0_1, h.getAppStatusForEnum(pkg));
        h.changeStatus(pkg, 0, 2, 1);
        assertEquals(REPLACE_M_0_1, h.getAppStatusForEnum(pkg));
        h.changeStatus(pkg, 2, 0, 2);
        assertEquals(READY_REPLACE_0_2_2, h.getAppStatusForEnum(pkg));
        h.changeStatus(pkg, 2, 0, 0);
        assertEquals(REPLACE_DOWNLOAD_0_2_0, h.getAppStatusForEnum(pkg));
        h.changeStatus(pkg, 1, 0, 1);
        assertEquals(UNKNOWN, h.getAppStatusForEnum(pkg));
        h.insertRemovedApp("com.example.stub.map");
        assertEquals(OUTER_REMOVE_E_E_1, h.getAppStatusForEnum("com.example.stub.map"));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(AppProviderConst.APP_DB_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, DatabaseUtils.queryNumEntries(db, AppProviderConst.APP_DB_INSTALL_TABLE_NAME));
        db.close();
        h.deleteAppRecord(pkg);
        assertFalse(h.hasAppRecord(pkg));
        assertNull(h.getAppStatus(pkg));
    }

    @Test
    public void packagesInfoFindsTheRunningApp() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.stub.music";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.processName = pi.packageName + ":play";
        shadowOf(app.getPackageManager()).installPackage(pi);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                pi.packageName + ":play", 4321, new String[]{pi.packageName})));

        PackagesInfo info = new PackagesInfo(app);
        ApplicationInfo found = info.getInfo(am.getRunningAppProcesses().get(0).processName);
        assertEquals(pi.packageName, found.packageName);
        assertNull(info.getInfo(pi.packageName + ":other"));
        assertNull(info.getInfo(null));
    }

    @Test
    public void umengTrackerCachesTheIdsAndANewTrackerReadsThem() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        File cache = new File(app.getFilesDir(), "umeng_it.cache");
        cache.delete();
        v.a = null;
        v tracker = v.a(app);
        assertNull(tracker.b());
        tracker.a();
        assertTrue(cache.exists());
        assertEquals(ImeiTelephonyShadow.IMEI, tracker.b().d().get("imei").c());

        v.a = null;
        v again = v.a(app);
        assertNotSame(tracker, again);
        assertEquals(ImeiTelephonyShadow.IMEI, again.b().d().get("imei").c());
        assertEquals(1, again.b().d().get("imei").i());
        v.a = null;
    }
}
