package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadUpdateAppVersionFailed implements Done {

    /**
     * Holds only the fresher. Each factory call builds a new instance, so nothing is shared
     * between callbacks.
     */
    private final IAsyncFresher fresher;

    /**
     * The fresher is stored without a null check.
     */
    private LoadUpdateAppVersionFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadUpdateAppVersionFailed(fresher);
    }

    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadUpdateAppVersionFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result goes to the static handler as Object, with no cast or null check.
        NetDataManager.loadUpdateAppVersionFailed(fresher, r);
    }

}
