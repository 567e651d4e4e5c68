package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and an int set once at creation; run()
 * forwards the fresher and the int to retryLoadCanGetTaskListData.
 */
final class CanGetTaskListDataRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * Captured at creation: a retry asks for this same page even if the caller has since moved on.
     */
    private final int page;

    private CanGetTaskListDataRunnable(NetDataManager manager, IAsyncFresher fresher, int page) {
        this.manager = manager;
        this.fresher = fresher;
        this.page = page;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new CanGetTaskListDataRunnable(manager, fresher, page);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new CanGetTaskListDataRunnable(manager, fresher, page);
    }

    @Override
    public void run() {
        // The manager is the receiver of the call, not an argument.
        this.manager.retryLoadCanGetTaskListData(this.fresher, this.page);
    }
}
