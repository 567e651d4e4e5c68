package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadNewSAndShareFriendsUrlDoneB implements Done {

    /**
     * Static counterpart of the A variant. It forwards the fresher and the untouched result
     * without needing a manager.
     */
    private final IAsyncFresher fresher;

    private LoadNewSAndShareFriendsUrlDoneB(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadNewSAndShareFriendsUrlDoneB(fresher);
    }

    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadNewSAndShareFriendsUrlDoneB(fresher);
    }

    @Override
    public void run(Object r) {
        NetDataManager._lambda$loadNewSAndShareFriendsUrl$28(fresher, r);
    }

}
