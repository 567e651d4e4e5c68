package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadBindUserInfoDoneB implements Done {

    /**
     * Only the fresher is kept, because the handler it calls is static and takes no manager.
     */
    private final IAsyncFresher fresher;

    private LoadBindUserInfoDoneB(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadBindUserInfoDoneB(fresher);
    }

    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadBindUserInfoDoneB(fresher);
    }

    @Override
    public void run(Object r) {
        NetDataManager._lambda$loadBindUserInfo$25(fresher, r);
    }

}
