package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and two strings; run() passes them to
 * retryLoadBindUserInfo in the captured order, so callers must keep the two strings in order.
 */
final class BindUserInfoRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    private final String option;
    private final String code;

    /**
     * option and code are both String, so passing them in swapped order compiles and sends the
     * values exchanged.
     */
    private BindUserInfoRunnable(NetDataManager manager, IAsyncFresher fresher, String option, String code) {
        this.manager = manager;
        this.fresher = fresher;
        this.option = option;
        this.code = code;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, String option, String code) {
        return new BindUserInfoRunnable(manager, fresher, option, code);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String option, String code) {
        return new BindUserInfoRunnable(manager, fresher, option, code);
    }

    @Override
    public void run() {
        // The retry reuses the captured option and code unchanged.
        this.manager.retryLoadBindUserInfo(this.fresher, this.option, this.code);
    }
}
