package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadApplyWithDrawalsSuccess implements Done {

    /**
     * Neither reference is checked for null here. A null manager throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * point, code and fullname are fixed when the callback is built. code stays a String and is
     * not parsed here.
     */
    private final int point;
    private final String code;
    private final String fullname;

    private LoadApplyWithDrawalsSuccess(NetDataManager manager, IAsyncFresher fresher, int point, String code, String fullname) {
        this.manager = manager;
        this.fresher = fresher;
        this.point = point;
        this.code = code;
        this.fullname = fullname;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int point, String code, String fullname) {
        return new LoadApplyWithDrawalsSuccess(manager, fresher, point, code, fullname);
    }

    /**
     * Each call returns a new instance. Keep the argument order the handler uses, with code before
     * fullname; both are Strings, so a swap would still compile.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int point, String code, String fullname) {
        return new LoadApplyWithDrawalsSuccess(manager, fresher, point, code, fullname);
    }

    @Override
    public void run(Object r) {
        // code and fullname are both Strings, so swapping them would still compile. Keep code
        // before fullname.
        manager.loadApplyWithDrawalsSuccess(fresher, point, code, fullname, r);
    }

}
