package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager and an IAsyncFresher; run(Object) passes the fresher and
 * the delivered object, unchecked, to loadCanGetTaskListDataFailed.
 */
final class LoadCanGetTaskListDataFailed implements Done {
    /**
     * Both fields are final and unchecked, so a null manager throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private LoadCanGetTaskListDataFailed(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadCanGetTaskListDataFailed(manager, fresher);
    }

    /**
     * Each call builds a new instance. Nothing is cached or shared between callbacks.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadCanGetTaskListDataFailed(manager, fresher);
    }

    @Override
    public void run(Object r) {
        this.manager.loadCanGetTaskListDataFailed(this.fresher, r);
    }
}
