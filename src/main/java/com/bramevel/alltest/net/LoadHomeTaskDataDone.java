package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadHomeTaskDataDone implements Done {

    /**
     * Both references are held for this object's lifetime, so the manager stays reachable while
     * the callback is pending.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private LoadHomeTaskDataDone(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadHomeTaskDataDone(manager, fresher);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadHomeTaskDataDone(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // Instance call: a null manager throws here when run is invoked, not at construction.
        manager._lambda$loadHomeTaskData$3(fresher, r);
    }

}
