package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager, an IAsyncFresher and an int; run(Object) forwards all
 * three plus the delivered object to _lambda$loadPlayingTaskListData$12, with no null or type
 * check.
 */
final class NetDataManager$$Lambda$9 implements Done {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;
    private final int arg$3;

    private NetDataManager$$Lambda$9(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
        this.arg$3 = i;
    }

    private static Done get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i) {
        return new NetDataManager$$Lambda$9(netDataManager, iAsyncFresher, i);
    }

    public static Done lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i) {
        return new NetDataManager$$Lambda$9(netDataManager, iAsyncFresher, i);
    }

    @Override
    public void run(Object obj) {
        this.arg$1._lambda$loadPlayingTaskListData$12(this.arg$2, this.arg$3, obj);
    }
}
