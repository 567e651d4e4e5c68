package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadNewSAndShareFriendsUrlSuccess implements Done {

    /**
     * No request values are captured. run passes just the fresher and the result to the manager
     * instance.
     */
    private final NetDataManager manager;
    /**
     * Because this field is final, every run of this instance passes its result along with the
     * same fresher.
     */
    private final IAsyncFresher fresher;

    private LoadNewSAndShareFriendsUrlSuccess(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadNewSAndShareFriendsUrlSuccess(manager, fresher);
    }

    /**
     * Each call returns a new instance. Nothing is cached or shared between callbacks.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadNewSAndShareFriendsUrlSuccess(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // A null manager surfaces here as an exception, only when run is invoked.
        manager.loadNewSAndShareFriendsUrlSuccess(fresher, r);
    }

}
