package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadRefreshDataSuccess implements Done {

    /**
     * Keeps the manager reachable until this callback is released. run forwards the fresher and
     * the result to it.
     */
    private final NetDataManager manager;
    /**
     * This field is final, so every run of this instance hands its result to the same fresher.
     */
    private final IAsyncFresher fresher;

    private LoadRefreshDataSuccess(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadRefreshDataSuccess(manager, fresher);
    }

    /**
     * Each call returns a new instance. Neither argument is checked for null here.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadRefreshDataSuccess(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // A null manager fails here, on run, not at construction.
        manager.loadRefreshDataSuccess(fresher, r);
    }

}
