package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager and an IAsyncFresher; run(Object) passes the fresher and
 * the delivered object, with no null or type check, to _lambda$loadHomeTaskData$4.
 */
final class NetDataManager$$Lambda$4 implements Done {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;

    private NetDataManager$$Lambda$4(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
    }

    private static Done get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$4(netDataManager, iAsyncFresher);
    }

    public static Done lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$4(netDataManager, iAsyncFresher);
    }

    @Override
    public void run(Object obj) {
        this.arg$1._lambda$loadHomeTaskData$4(this.arg$2, obj);
    }
}
