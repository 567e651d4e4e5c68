package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher, an int and two strings. The final fields
 * fix these values at creation; run() forwards them unchanged, in the same order, to
 * _lambda$null$20.
 */
final class NetDataManager$$Lambda$33 implements Runnable {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;
    private final int arg$3;
    private final String arg$4;
    private final String arg$5;

    private NetDataManager$$Lambda$33(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i, String str, String str2) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
        this.arg$3 = i;
        this.arg$4 = str;
        this.arg$5 = str2;
    }

    private static Runnable get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i, String str, String str2) {
        return new NetDataManager$$Lambda$33(netDataManager, iAsyncFresher, i, str, str2);
    }

    public static Runnable lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i, String str, String str2) {
        return new NetDataManager$$Lambda$33(netDataManager, iAsyncFresher, i, str, str2);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$20(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
