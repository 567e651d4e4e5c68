package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and two strings; run() passes them to
 * _lambda$null$23 in the captured order, so callers must keep the two strings in order.
 */
final class NetDataManager$$Lambda$32 implements Runnable {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;
    private final String arg$3;
    private final String arg$4;

    private NetDataManager$$Lambda$32(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, String str, String str2) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    private static Runnable get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, String str, String str2) {
        return new NetDataManager$$Lambda$32(netDataManager, iAsyncFresher, str, str2);
    }

    public static Runnable lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, String str, String str2) {
        return new NetDataManager$$Lambda$32(netDataManager, iAsyncFresher, str, str2);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$23(this.arg$2, this.arg$3, this.arg$4);
    }
}
