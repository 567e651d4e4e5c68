package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadCompleteTaskListDataDoneB implements Done {

    /**
     * Unlike the A variant, no page is captured. The handler gets only the fresher and the result.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private LoadCompleteTaskListDataDoneB(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadCompleteTaskListDataDoneB(manager, fresher);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadCompleteTaskListDataDoneB(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // A null manager throws here on run, not at construction.
        manager._lambda$loadCompleteTaskListData$16(fresher, r);
    }

}
