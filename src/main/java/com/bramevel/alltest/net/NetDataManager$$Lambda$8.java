package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding a NetDataManager and an IAsyncFresher; run(Object) passes the fresher and
 * the delivered object, unchecked, to _lambda$loadCanGetTaskListData$10.
 */
final class NetDataManager$$Lambda$8 implements Done {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;

    private NetDataManager$$Lambda$8(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
    }

    private static Done get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$8(netDataManager, iAsyncFresher);
    }

    public static Done lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$8(netDataManager, iAsyncFresher);
    }

    @Override
    public void run(Object obj) {
        this.arg$1._lambda$loadCanGetTaskListData$10(this.arg$2, obj);
    }
}
