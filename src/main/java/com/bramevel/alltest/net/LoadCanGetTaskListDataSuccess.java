package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager, an IAsyncFresher and an int; run(Object) forwards all
 * three plus the delivered object to loadCanGetTaskListDataSuccess, with no null or type check.
 */
final class LoadCanGetTaskListDataSuccess implements Done {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * The page is copied at construction, so the handler gets the value from when the callback was
     * built, even if the caller's variable changes later.
     */
    private final int page;

    private LoadCanGetTaskListDataSuccess(NetDataManager manager, IAsyncFresher fresher, int page) {
        this.manager = manager;
        this.fresher = fresher;
        this.page = page;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new LoadCanGetTaskListDataSuccess(manager, fresher, page);
    }

    /**
     * Each call builds a new instance. The page is not range-checked here.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new LoadCanGetTaskListDataSuccess(manager, fresher, page);
    }

    @Override
    public void run(Object r) {
        this.manager.loadCanGetTaskListDataSuccess(this.fresher, this.page, r);
    }
}
