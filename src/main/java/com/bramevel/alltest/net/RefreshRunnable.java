/*
 * Binds a manager and fresher into a Runnable whose run retries the refresh-data load through the
 * manager.
 */
package com.bramevel.alltest.net;

//Lambda
/*package*/ final class RefreshRunnable implements Runnable {

    /**
     * Both references are captured at creation, so each run repeats the retry with the same
     * fresher.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private RefreshRunnable(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher) {
        return new RefreshRunnable(manager, fresher);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new RefreshRunnable(manager, fresher);
    }

    @Override
    public void run() {
        manager.retryLoadRefreshData(fresher);
    }

}
