package com.bramevel.alltest.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bramevel.alltest.App;
import com.bramevel.alltest.ImeiTelephonyShadow;
import com.bramevel.alltest.TestSupport;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.receiver.EventPoster;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shared steps of the account tests: a fresh backend, a login, screens and their toasts and dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    /**
     * Every screen a test starts, so drain can take it down after the test.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void server() {
        TestSupport.backend();
    }

    @Before
    public void fresh() {
        TestSupport.backend().reset();
        // Statics outlive a test: drop the screens of earlier tests that wait for a login, and the old login.
        App.sLoginPoster = new EventPoster<>();
        NetDataCache.setLoginCache(null);
        NetDataCache.setAppToken("");
    }

    @After
    public void drain() {
        // Pending requests finish first, so no answer lands on a destroyed screen or in the next
        // test.
        TestSupport.settle();
        for (ActivityController<?> c : controllers) {
            // Each screen goes through pause, stop and destroy, in that order.
            c.pause().stop().destroy();
        }
        // Reset after the test as well, so a class that does not reset the backend itself starts
        // from the initial users.
        TestSupport.backend().reset();
    }

    static StubServer.User user() {
        return TestSupport.backend().user(ImeiTelephonyShadow.IMEI);
    }

    /** Logs in (again, so the app caches the backend's current record) and returns the live backend user. */
    static StubServer.User login() {
        // A throwaway poster: no screen receives this login, and the result is read from
        // NetDataCache.
        App.getNetDataManager().loadLoginData(new EventPoster<>(), true);
        // Both must hold: the login has ended, and the cached token is the backend's current one
        // for this IMEI.
        TestSupport.waitFor(() -> !App.isLoggingIn && user().token.equals(NetDataCache.getAppToken()));
        // This is the backend's live record: changing its fields changes what the next login
        // returns.
        return user();
    }

    <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() runs the whole start: create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitToast(String text) {
        TestSupport.waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The showing alert dialog with this title, null when none. */
    static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are matched. The title is compared as text;
            // String.valueOf turns a null title into "null".
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    static Intent nextStarted() {
        // Removes and returns the oldest started-activity intent; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
