package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadHomeTaskDataSuccess implements Done {

    /**
     * Both references are held for this object's lifetime, so the manager stays reachable while
     * the callback is pending.
     */
    private final NetDataManager manager;
    /**
     * The fresher is not checked for null. Whatever is given reaches the handler unchanged with
     * each result.
     */
    private final IAsyncFresher fresher;

    private LoadHomeTaskDataSuccess(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadHomeTaskDataSuccess(manager, fresher);
    }

    /**
     * Each call builds a new instance. Nothing is cached, so two calls never share state.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadHomeTaskDataSuccess(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // Instance call: a null manager throws here when run is invoked, not at construction.
        manager.loadHomeTaskDataSuccess(fresher, r);
    }

}
