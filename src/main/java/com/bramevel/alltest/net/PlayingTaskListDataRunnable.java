package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and an int, all final; run() passes the
 * fresher and the int to retryLoadPlayingTaskListData on that manager.
 */
final class PlayingTaskListDataRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * The page is copied at creation, so every run passes the same page even if the caller's value
     * changes later.
     */
    private final int page;

    private PlayingTaskListDataRunnable(NetDataManager manager, IAsyncFresher fresher, int page) {
        this.manager = manager;
        this.fresher = fresher;
        this.page = page;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new PlayingTaskListDataRunnable(manager, fresher, page);
    }

    /**
     * Each call builds a new instance. The page is not range-checked, and a null manager fails
     * only in run().
     */
    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new PlayingTaskListDataRunnable(manager, fresher, page);
    }

    @Override
    public void run() {
        this.manager.retryLoadPlayingTaskListData(this.fresher, this.page);
    }
}
