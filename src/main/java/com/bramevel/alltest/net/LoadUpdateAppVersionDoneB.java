package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadUpdateAppVersionDoneB implements Done {

    /**
     * Holds only the fresher. Each factory call builds a new instance, so nothing is shared
     * between callbacks.
     */
    private final IAsyncFresher fresher;

    private LoadUpdateAppVersionDoneB(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadUpdateAppVersionDoneB(fresher);
    }

    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadUpdateAppVersionDoneB(fresher);
    }

    @Override
    public void run(Object r) {
        NetDataManager._lambda$loadUpdateAppVersion$31(fresher, r);
    }

}
