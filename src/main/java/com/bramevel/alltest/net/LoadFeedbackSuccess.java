package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadFeedbackSuccess implements Done {

    /**
     * Neither reference is checked for null. A null manager throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * content and device are stored as given, with no null or empty check, and cannot change
     * after construction.
     */
    private final String content;
    private final String device;

    private LoadFeedbackSuccess(NetDataManager manager, IAsyncFresher fresher, String content, String device) {
        this.manager = manager;
        this.fresher = fresher;
        this.content = content;
        this.device = device;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, String content, String device) {
        return new LoadFeedbackSuccess(manager, fresher, content, device);
    }

    /**
     * Each call returns a new instance. Give content before device, because the handler takes them
     * in that order.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String content, String device) {
        return new LoadFeedbackSuccess(manager, fresher, content, device);
    }

    @Override
    public void run(Object r) {
        // Both are Strings, so their order here must match the handler. The compiler cannot catch
        // a swap.
        manager.loadFeedBackSuccess(fresher, content, device, r);
    }

}
