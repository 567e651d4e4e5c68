/*
 * Packages a feedback retry as a Runnable. The factory captures the manager, fresher, content and
 * device, and run passes them unchanged to the manager's retryLoadFeedBack, so whoever holds the
 * task can queue it and execute it later.
 */
package com.bramevel.alltest.net;

//Lambda
/*package*/ final class FeedbackRunnable implements Runnable {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * content and device are fixed at creation, so a run, however delayed, uses those same
     * values.
     */
    private final String content;
    private final String device;

    /**
     * The references are stored as given and nothing is checked for null, so a null manager only
     * fails, with a NullPointerException, once run is called.
     */
    private FeedbackRunnable(NetDataManager manager, IAsyncFresher fresher, String content, String device) {
        this.manager = manager;
        this.fresher = fresher;
        this.content = content;
        this.device = device;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, String content, String device) {
        return new FeedbackRunnable(manager, fresher, content, device);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String content, String device) {
        return new FeedbackRunnable(manager, fresher, content, device);
    }

    @Override
    public void run() {
        manager.retryLoadFeedBack(fresher, content, device);
    }

}
