package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadFeedbackDoneA implements Done {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * content and contact are stored as given, with no null or empty check, and cannot change
     * after construction.
     */
    private final String content;
    private final String contact;

    private LoadFeedbackDoneA(NetDataManager manager, IAsyncFresher fresher, String content, String contact) {
        this.manager = manager;
        this.fresher = fresher;
        this.content = content;
        this.contact = contact;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, String content, String contact) {
        return new LoadFeedbackDoneA(manager, fresher, content, contact);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String content, String contact) {
        return new LoadFeedbackDoneA(manager, fresher, content, contact);
    }

    @Override
    public void run(Object r) {
        // Both are Strings, so their order here must match the handler. The compiler cannot catch
        // a swap.
        manager._lambda$loadFeebBack$33(fresher, content, contact, r);
    }

}
