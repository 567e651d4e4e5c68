package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadTaskOperationFailed implements Done {

    /**
     * Needs no manager. run calls a static NetDataManager method, passing only the fresher and the
     * result.
     */
    private final IAsyncFresher fresher;

    private LoadTaskOperationFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadTaskOperationFailed(fresher);
    }

    /**
     * Each call builds a new instance. The fresher is not checked for null.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadTaskOperationFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result reaches the handler as Object, with no cast.
        NetDataManager.loadTaskOperationFailed(fresher, r);
    }

}
