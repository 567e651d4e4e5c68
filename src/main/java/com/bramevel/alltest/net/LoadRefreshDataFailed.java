package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadRefreshDataFailed implements Done {

    /**
     * Only the fresher is captured. The static handler it calls takes no manager.
     */
    private final IAsyncFresher fresher;

    private LoadRefreshDataFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadRefreshDataFailed(fresher);
    }

    /**
     * Each call builds a new instance. The fresher is not checked for null.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadRefreshDataFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result is passed on as Object, uncast and unchecked.
        NetDataManager.loadRefreshDataFailed(fresher, r);
    }

}
