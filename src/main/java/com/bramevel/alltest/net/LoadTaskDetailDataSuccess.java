package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager, an IAsyncFresher and an int; run(Object) forwards all
 * three plus the delivered object to loadTaskDetailDataSuccess, with no null or type check
 * here.
 */
final class LoadTaskDetailDataSuccess implements Done {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * The id is copied at construction, so the handler sees the id from when the callback was
     * built.
     */
    private final int taskID;

    private LoadTaskDetailDataSuccess(NetDataManager manager, IAsyncFresher fresher, int taskID) {
        this.manager = manager;
        this.fresher = fresher;
        this.taskID = taskID;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int taskID) {
        return new LoadTaskDetailDataSuccess(manager, fresher, taskID);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int taskID) {
        return new LoadTaskDetailDataSuccess(manager, fresher, taskID);
    }

    @Override
    public void run(Object r) {
        // A null manager throws here, only when run is invoked, not at construction.
        this.manager.loadTaskDetailDataSuccess(this.fresher, this.taskID, r);
    }
}
