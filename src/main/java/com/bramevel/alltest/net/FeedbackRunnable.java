package com.bramevel.alltest.net;

//Lambda
/*package*/ final class FeedbackRunnable implements Runnable {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * content and contact are fixed at creation, so a run, however delayed, uses those same
     * values.
     */
    private final String content;
    private final String contact;

    private FeedbackRunnable(NetDataManager manager, IAsyncFresher fresher, String content, String contact) {
        this.manager = manager;
        this.fresher = fresher;
        this.content = content;
        this.contact = contact;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, String content, String contact) {
        return new FeedbackRunnable(manager, fresher, content, contact);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String content, String contact) {
        return new FeedbackRunnable(manager, fresher, content, contact);
    }

    @Override
    public void run() {
        // Both are Strings, passed content first. A swap would compile unnoticed.
        manager._lambda$null$32(fresher, content, contact);
    }

}
