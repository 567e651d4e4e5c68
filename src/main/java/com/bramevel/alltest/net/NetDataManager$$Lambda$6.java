package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

/**
 * Done callback holding only an IAsyncFresher; it calls the static _lambda$loadTaskDetailData$7,
 * so it keeps no NetDataManager reference.
 */
final class NetDataManager$$Lambda$6 implements Done {
    private final IAsyncFresher arg$1;

    private NetDataManager$$Lambda$6(IAsyncFresher fresher) {
        this.arg$1 = fresher;
    }

    private static Done get$Lambda(IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$6(iAsyncFresher);
    }

    public static Done lambdaFactory$(IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$6(iAsyncFresher);
    }

    @Override
    public void run(Object obj) {
        NetDataManager._lambda$loadTaskDetailData$7(this.arg$1, obj);
    }
}
