package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadCompleteTaskListDataSuccess implements Done {

    /**
     * Neither reference is checked for null. A null manager throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * The page number is copied when the callback is built, so later changes by the caller do not
     * reach run.
     */
    private final int page;

    private LoadCompleteTaskListDataSuccess(NetDataManager manager, IAsyncFresher fresher, int page) {
        this.manager = manager;
        this.fresher = fresher;
        this.page = page;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new LoadCompleteTaskListDataSuccess(manager, fresher, page);
    }

    /**
     * Each call builds a new instance. The page is not range-checked, so zero or negative values
     * reach the handler as given.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int page) {
        return new LoadCompleteTaskListDataSuccess(manager, fresher, page);
    }

    @Override
    public void run(Object r) {
        // Argument order matters here: fresher, then page, with the result last.
        manager.loadCompleteTaskListDataSuccess(fresher, page, r);
    }

}
