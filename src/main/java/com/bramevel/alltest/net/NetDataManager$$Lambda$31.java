package com.bramevel.alltest.net;

/**
 * Runnable that keeps a NetDataManager and an IAsyncFresher fixed at creation; run() calls
 * _lambda$null$26 on that manager with that same fresher.
 */
final class NetDataManager$$Lambda$31 implements Runnable {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;

    private NetDataManager$$Lambda$31(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
    }

    private static Runnable get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$31(netDataManager, iAsyncFresher);
    }

    /**
     * Every call builds a new instance; nothing is cached or reused.
     */
    public static Runnable lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher) {
        return new NetDataManager$$Lambda$31(netDataManager, iAsyncFresher);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$26(this.arg$2);
    }
}
