package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and an int fixed at creation; run() hands
 * the fresher and the int to retryLoadCompleteTaskListData on the held manager.
 */
final class CompleteTaskListDataRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * Fixed at creation, so a retry loads the page that was first asked for.
     */
    private final int page;

    private CompleteTaskListDataRunnable(NetDataManager manager, IAsyncFresher fresher, int page) {
        this.manager = manager;
        this.fresher = fresher;
        this.page = page;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new CompleteTaskListDataRunnable(manager, fresher, page);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new CompleteTaskListDataRunnable(manager, fresher, page);
    }

    @Override
    public void run() {
        // The captured manager runs the retry, not whichever manager is current when run()
        // executes.
        this.manager.retryLoadCompleteTaskListData(this.fresher, this.page);
    }
}
