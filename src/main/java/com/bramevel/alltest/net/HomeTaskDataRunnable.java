package com.bramevel.alltest.net;

/**
 * Runnable that keeps a NetDataManager and an IAsyncFresher fixed at creation; run() calls
 * retryLoadHomeTaskData on that manager with the same fresher.
 */
final class HomeTaskDataRunnable implements Runnable {
    private final NetDataManager manager;
    /**
     * Held strongly, so an activity used as the fresher stays reachable while this runnable is
     * pending.
     */
    private final IAsyncFresher fresher;

    private HomeTaskDataRunnable(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher) {
        return new HomeTaskDataRunnable(manager, fresher);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new HomeTaskDataRunnable(manager, fresher);
    }

    @Override
    public void run() {
        // Takes no page argument; each retry reloads the whole home task data.
        this.manager.retryLoadHomeTaskData(this.fresher);
    }
}
