package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher, two ints and a NetDataManager.TaskOption.
 * run() forwards them unchanged to _lambda$null$17; swapping the two ints in lambdaFactory$ would
 * still type-check.
 */
final class NetDataManager$$Lambda$34 implements Runnable {
    private final NetDataManager arg$1;
    private final IAsyncFresher arg$2;
    private final int arg$3;
    private final int arg$4;
    private final NetDataManager.TaskOption arg$5;

    private NetDataManager$$Lambda$34(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i, int i2, NetDataManager.TaskOption taskOption) {
        this.arg$1 = netDataManager;
        this.arg$2 = iAsyncFresher;
        this.arg$3 = i;
        this.arg$4 = i2;
        this.arg$5 = taskOption;
    }

    private static Runnable get$Lambda(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i, int i2, NetDataManager.TaskOption taskOption) {
        return new NetDataManager$$Lambda$34(netDataManager, iAsyncFresher, i, i2, taskOption);
    }

    public static Runnable lambdaFactory$(NetDataManager netDataManager, IAsyncFresher iAsyncFresher, int i, int i2, NetDataManager.TaskOption taskOption) {
        return new NetDataManager$$Lambda$34(netDataManager, iAsyncFresher, i, i2, taskOption);
    }

    @Override
    public void run() {
        this.arg$1._lambda$null$17(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
