package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadCompleteTaskListDataFailed implements Done {

    /**
     * Unlike the success callback, no page is captured. The handler gets only the fresher and the result.
     */
    private final NetDataManager manager;
    /**
     * The fresher is held until this callback is released, which keeps it reachable while the
     * callback is pending.
     */
    private final IAsyncFresher fresher;

    private LoadCompleteTaskListDataFailed(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadCompleteTaskListDataFailed(manager, fresher);
    }

    /**
     * Each call returns a new instance. Neither argument is checked, so a null fresher reaches the
     * handler unchanged.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadCompleteTaskListDataFailed(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // A null manager throws here on run, not at construction.
        manager.loadCompleteTaskListDataFailed(fresher, r);
    }

}
