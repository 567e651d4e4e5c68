package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager and an IAsyncFresher; run(Object) passes the fresher and
 * the delivered object, with no null or type check, to loadHomeTaskDataFailed.
 */
final class LoadHomeTaskDataFailed implements Done {
    /**
     * This field is final and set once. A null manager is not caught here and throws only when run
     * is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private LoadHomeTaskDataFailed(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadHomeTaskDataFailed(manager, fresher);
    }

    /**
     * Each call returns a new instance that is not shared.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadHomeTaskDataFailed(manager, fresher);
    }

    @Override
    public void run(Object r) {
        this.manager.loadHomeTaskDataFailed(this.fresher, r);
    }
}
