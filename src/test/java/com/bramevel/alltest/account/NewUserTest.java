package com.bramevel.alltest.account;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.bramevel.alltest.TestSupport.backend;
import static com.bramevel.alltest.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bramevel.alltest.R;
import com.bramevel.alltest.activity.HomeActivity;
import com.bramevel.alltest.net.NetDataCache;
import com.bramevel.alltest.service.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** HomeFragment at a new user's first login, and the update check at home start. */
public class NewUserTest extends AccountTestBase {
    /**
     * Title of the dialog that asks a new user for an invitation code.
     */
    private static final String INVITE = "填写邀请码";

    /**
     * Puts the text on the clipboard, where the home screen reads it at first login.
     */
    private static void clip(String s) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", s));
    }

    @Test
    public void clipboardCodeIsBoundAsParentWithoutAsking() {
        clip("118003");
        HomeActivity a = start(HomeActivity.class);
        // the bind's reward (100 fen) reaches the home figures through the refresh
        waitFor(() -> "1.00".equals(text(a, R.id.home_page_today_earn)));
        assertEquals("118003", user().parent_id);
        assertEquals("118003", NetDataCache.getLoginCache().getParent_id());
        // The code's owner (the backend user with this IMEI) gains one child.
        assertEquals(1, backend().user("860000000000003").children_num);
        // A successful clipboard bind never opens the dialog.
        assertNull(dialog(INVITE));
    }

    @Test
    public void failedBindOfClipboardCodeAsksForOne() {
        clip("999");
        start(HomeActivity.class);
        waitFor(() -> dialog(INVITE) != null);
        // After the failed bind, parent_id keeps the backend's default "0".
        assertEquals("0", user().parent_id);
    }

    @Test
    public void emptyClipboardAsksForCode() {
        HomeActivity a = start(HomeActivity.class);
        waitFor(() -> dialog(INVITE) != null);
        AlertDialog d = dialog(INVITE);
        d.getButton(BUTTON_POSITIVE).performClick();
        // An empty field is refused locally, and the dialog stays open for a retry.
        assertTrue(ShadowToast.showedToast("邀请码不能为空！"));
        ((EditText) shadowOf(d).getView()).setText("118003");
        d.getButton(BUTTON_POSITIVE).performClick();
        waitToast("邀请码绑定成功，奖励已到账！");
        assertFalse(d.isShowing());
        assertEquals("118003", user().parent_id);
        assertEquals("118003", NetDataCache.getLoginCache().getParent_id());
        waitFor(() -> "1.00".equals(text(a, R.id.home_page_today_earn)));
    }

    @Test
    public void forcedUpdateAtHomeStartLeavesOnlyUpdating() {
        // A newer version, marked as forced.
        backend().setLatestVersion(221, true);
        HomeActivity a = start(HomeActivity.class);
        waitFor(() -> dialog("发现新版本") != null);
        AlertDialog d = dialog("发现新版本");
        assertFalse(shadowOf(d).isCancelable());
        // A forced update offers no way out: the dialog is not cancelable and has no visible
        // negative button.
        assertNotEquals(View.VISIBLE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        d.getButton(BUTTON_POSITIVE).performClick();
        // Runs the click's posted work, so the service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent s = shadowOf(a).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), s.getComponent().getClassName());
        assertEquals(backend().url() + "/apk/alltest-latest.apk", s.getStringExtra("url"));
        // Robolectric does not run started services by itself. Running this intent by hand checks
        // that exactly one download is enqueued.
        Robolectric.buildService(DownLoadService.class, s).create().startCommand(0, 1);
        assertEquals(1, shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
