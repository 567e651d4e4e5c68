package com.bramevel.alltest.core;

import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import com.bramevel.alltest.App;
import com.bramevel.alltest.CrashExceptionHandler;
import com.bramevel.alltest.ImeiTelephonyShadow;
import com.bramevel.alltest.R;
import com.bramevel.alltest.entity.LoginEntity;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.receiver.IEventReceiver;
import com.bramevel.alltest.wechatluckymoney.utils.NumSharedPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** App start (App.onCreate, login with the device IMEI, the crash log left by an earlier run) and crash handling. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private App app;
    private File log;

    @BeforeClass
    public static void server() {
        backend();
    }

    @Before
    public void setUp() {
        backend().reset();
        NetDataCache.setLoginCache(null); // a new process: no login cached
        app = (App) RuntimeEnvironment.getApplication();
        // App.onCreate uploads any crash log it finds, so each test starts without one and creates
        // its own.
        log = new File(CrashExceptionHandler.ABSOLUTE_CRASH_LOG_PATH);
        log.delete();
    }

    @After
    public void tearDown() {
        log.delete();
    }

    @Test
    public void startsAndLogsInWithTheDeviceImei() {
        // Robolectric's Application has already run App.onCreate, so these checks cover its
        // effects.
        assertSame(app, App.getAppContext());
        assertEquals(ImeiTelephonyShadow.IMEI, App.gIMEI);
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(CrashExceptionHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Default preferences set at start.
        assertTrue(NumSharedPreferences.getHongBaoPrefwatchnotification(app));
        assertFalse(NumSharedPreferences.getHongBaoPrefwatchlist(app));
        assertEquals(0, (int) NumSharedPreferences.getHongBaoPrefopendelay(app));
        assertEquals(app.getString(R.string.pref_watch_exclude_words_summary),
                NumSharedPreferences.getHongBaoPrewatchexcludewords(app));

        LoginEntity[] got = {null};
        IEventReceiver<LoginEntity> receiver = new IEventReceiver<LoginEntity>() {
            public void onReceived(LoginEntity data) { got[0] = data; }
            public void onReceivedError(String msg) { fail(msg); }
        };
        // Registered on the shared poster and unregistered in finally, so a failed wait does not
        // leave it receiving later logins.
        App.sLoginPoster.registered(receiver);
        try {
            App.getNetDataManager().loadLoginData(App.sLoginPoster, false);
            waitFor(() -> got[0] != null);
        } finally {
            App.sLoginPoster.unregistered(receiver);
        }
        assertEquals(backend().user(ImeiTelephonyShadow.IMEI).uid, got[0].getUid());
        // The delivered entity and the cached one are the same object.
        assertSame(got[0], NetDataCache.getLoginCache());
        assertEquals(backend().user(ImeiTelephonyShadow.IMEI).token, NetDataCache.getAppToken());
        assertFalse(App.isLoggingIn);
    }

    @Test
    public void withoutImeiTheAppExits() {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).removeSystemService(Context.TELEPHONY_SERVICE);
        try {
            withoutExit(app::onCreate);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
            // gIMEI stays null after the failed read.
            assertNull(App.gIMEI);
        } finally {
            // Restores the IMEI so later tests in this JVM see a device id.
            App.gIMEI = ImeiTelephonyShadow.IMEI;
        }
    }

    @Test
    public void leftCrashLogIsUploadedAndDeleted() throws Exception {
        write("old crash");
        // Running onCreate again stands for the next start finding the log.
        app.onCreate();
        // The log is deleted only after its upload, so waiting for the deletion waits for the
        // upload.
        waitFor(() -> !log.exists());
        assertEquals(Collections.singletonList("old crash"), backend().crashes());
    }

    @Test
    public void crashLogIsKeptWhenTheUploadFails() throws Exception {
        write("old crash");
        // With the backend down, the upload fails with a toast starting "failed", and the log is
        // kept for the next start.
        backend().setDown(true);
        app.onCreate();
        // String.valueOf, since there is no latest toast until one shows.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("failed"));
        assertTrue(log.exists());
    }

    @Test
    public void uncaughtExceptionWritesTheLogAndEnds() throws Exception {
        // External storage is mounted, so the handler writes the log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Goes into the log as CURRENT_TASK_ID, and is reset to -1 in finally.
        App.setCurrentTaskId(7);
        try {
            // The crash happens on its own thread, where the default handler runs. The exit
            // refused there ends only that thread, and join waits until the log is written.
            withoutExit(() -> {
                Thread t = new Thread(() -> {
                    throw new IllegalStateException("boom");
                });
                t.start();
                try {
                    t.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            App.setCurrentTaskId(-1);
        }
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("CURRENT_TASK_ID : 7\n"));
        assertTrue(text, text.contains("DEVICE_ID : " + ImeiTelephonyShadow.IMEI + "\n"));
        assertTrue(text, text.contains("VERSION_NAME : 1.0.1-RELEASE-RC2\n"));
        assertTrue(text, text.contains("IllegalStateException: boom"));
        // The handler also kills its own pid, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private void write(String content) throws Exception {
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), content.getBytes("UTF-8"));
    }

    /** Runs the code with System.exit refused (SecurityException "exit <status>"), then restores the JVM's manager. */
    @SuppressWarnings("removal")
    private static void withoutExit(Runnable code) {
        SecurityManager old = System.getSecurityManager();
        // Newer JDKs reject setSecurityManager unless run with -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } finally {
            // The JVM's manager comes back even when the code threw.
            System.setSecurityManager(old);
        }
    }
}
