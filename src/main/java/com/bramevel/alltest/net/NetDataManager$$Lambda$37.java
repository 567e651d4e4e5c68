package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and an int set once at creation; run()
 * forwards the fresher and the int to _lambda$null$8.
 */
final class NetDataManager$$Lambda$37 implements Runnable {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;
    private final int arg$3;

    private NetDataManager$$Lambda$37(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
        this.arg$3 = i;
    }

    private static Runnable get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i) {
        return new NetDataManager$$Lambda$37(netDataManager, iAsyncFresher, i);
    }

    public static Runnable lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i) {
        return new NetDataManager$$Lambda$37(netDataManager, iAsyncFresher, i);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$8(this.arg$2, this.arg$3);
    }
}
