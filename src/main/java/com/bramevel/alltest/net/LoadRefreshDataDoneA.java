package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadRefreshDataDoneA implements Done {

    /**
     * Keeps the manager reachable until this callback is released. run forwards the fresher and
     * the result to it.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private LoadRefreshDataDoneA(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadRefreshDataDoneA(manager, fresher);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadRefreshDataDoneA(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // A null manager fails here, on run, not at construction.
        manager._lambda$loadRefreshData$36(fresher, r);
    }

}
