package com.bramevel.alltest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the in-process stub backend and a wait that lets the main looper run while the
 * app's requests are answered on their own threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the backend (once) and points NetConfig at it; call before the app's classes load (@BeforeClass). */
    public static StubServer backend() {
        return StubServer.shared();
    }

    /**
     * Runs the main looper until no request is on its way and nothing is due (threads first: a request's thread posts
     * its answer before it ends).
     */
    public static void settle() {
        // Request threads are matched by the name "RequestHelper". If that name changes, this part
        // holds at once and settle stops waiting early.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "RequestHelper".equals(t.getName()))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle() runs only work that is already due; delayed posts need the clock to advance
            // (idleFor).
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives request threads time to answer; the main looper does not run while this
                // thread sleeps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
