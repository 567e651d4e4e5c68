package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadBindUserInfoFailed implements Done {

    /**
     * Only the fresher is kept, because the handler it calls is static and takes no manager.
     */
    private final IAsyncFresher fresher;

    private LoadBindUserInfoFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadBindUserInfoFailed(fresher);
    }

    /**
     * Each call builds a new instance holding the given fresher, which is not checked for null.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadBindUserInfoFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result is passed on as Object, uncast and unchecked.
        NetDataManager.loadBindUserInfoFailed(fresher, r);
    }

}
