package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding only an IAsyncFresher; it calls the static loadTaskDetailDataFailed,
 * so it keeps no NetDataManager reference.
 */
final class LoadTaskDetailDataFailed implements Done {
    private final IAsyncFresher fresher;

    private LoadTaskDetailDataFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadTaskDetailDataFailed(fresher);
    }

    /**
     * Each call builds a new instance. The fresher is not checked for null.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadTaskDetailDataFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result goes on as Object, with no cast or check.
        NetDataManager.loadTaskDetailDataFailed(this.fresher, r);
    }
}
