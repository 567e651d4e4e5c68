package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadRefreshDataDoneB implements Done {

    /**
     * Only the fresher is captured. The static handler it calls takes no manager.
     */
    private final IAsyncFresher fresher;

    private LoadRefreshDataDoneB(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadRefreshDataDoneB(fresher);
    }

    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadRefreshDataDoneB(fresher);
    }

    @Override
    public void run(Object r) {
        NetDataManager._lambda$loadRefreshData$37(fresher, r);
    }

}
