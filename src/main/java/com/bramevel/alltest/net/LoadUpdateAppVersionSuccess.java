package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadUpdateAppVersionSuccess implements Done {

    /**
     * Neither reference is checked for null. A null manager throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * The version string is captured at creation, so the handler sees the value current when the
     * callback was built, not a later one.
     */
    private final String version;

    private LoadUpdateAppVersionSuccess(NetDataManager manager, IAsyncFresher fresher, String version) {
        this.manager = manager;
        this.fresher = fresher;
        this.version = version;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, String version) {
        return new LoadUpdateAppVersionSuccess(manager, fresher, version);
    }

    /**
     * Each call returns a new instance. The version is stored as given, so a null or empty string
     * reaches the handler unchanged.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String version) {
        return new LoadUpdateAppVersionSuccess(manager, fresher, version);
    }

    @Override
    public void run(Object r) {
        // The result goes last, after fresher and version.
        manager.loadUpdateAppVersionSuccess(fresher, version, r);
    }

}
