package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadNewSAndShareFriendsUrlFailed implements Done {

    /**
     * Static counterpart of the success callback. It forwards the fresher and the untouched result
     * without needing a manager.
     */
    private final IAsyncFresher fresher;

    private LoadNewSAndShareFriendsUrlFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadNewSAndShareFriendsUrlFailed(fresher);
    }

    /**
     * Each call builds a new instance. The fresher is not checked for null.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadNewSAndShareFriendsUrlFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result is forwarded as Object, with no cast or null check.
        NetDataManager.loadNewSAndShareFriendsUrlFailed(fresher, r);
    }

}
