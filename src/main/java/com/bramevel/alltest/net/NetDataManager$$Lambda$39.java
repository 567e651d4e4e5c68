package com.bramevel.alltest.net;

/**
 * Runnable that keeps a NetDataManager and an IAsyncFresher fixed at creation; run() calls
 * _lambda$null$2 on that manager with the same fresher.
 */
final class NetDataManager$$Lambda$39 implements Runnable {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;

    private NetDataManager$$Lambda$39(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
    }

    private static Runnable get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$39(netDataManager, iAsyncFresher);
    }

    public static Runnable lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$39(netDataManager, iAsyncFresher);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$2(this.arg$2);
    }
}
