package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher, an int and two strings. The final fields
 * fix these values at creation; run() forwards them unchanged, in the same order, to
 * retryLoadApplyWithDrawals.
 */
final class ApplyWithDrawalsRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    private final int point;
    private final String code;
    private final String fullname;

    private ApplyWithDrawalsRunnable(NetDataManager manager, IAsyncFresher fresher, int point, String code, String fullname) {
        this.manager = manager;
        this.fresher = fresher;
        this.point = point;
        this.code = code;
        this.fullname = fullname;
    }

    /**
     * Both factories return a new instance on every call; nothing is cached.
     */
    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, int point, String code, String fullname) {
        return new ApplyWithDrawalsRunnable(manager, fresher, point, code, fullname);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int point, String code, String fullname) {
        return new ApplyWithDrawalsRunnable(manager, fresher, point, code, fullname);
    }

    @Override
    public void run() {
        // A retry resends exactly the values captured at creation; the caller's inputs are not
        // read again.
        this.manager.retryLoadApplyWithDrawals(this.fresher, this.point, this.code, this.fullname);
    }
}
