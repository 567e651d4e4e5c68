package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadBindUserInfoSuccess implements Done {

    /**
     * A null manager is not caught here. It throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * option and code are held as given, with no null or format check here.
     */
    private final String option;
    private final String code;

    private LoadBindUserInfoSuccess(NetDataManager manager, IAsyncFresher fresher, String option, String code) {
        this.manager = manager;
        this.fresher = fresher;
        this.option = option;
        this.code = code;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, String option, String code) {
        return new LoadBindUserInfoSuccess(manager, fresher, option, code);
    }

    /**
     * Each call returns a new instance. Pass option before code, because the handler takes them in
     * that order and a swap would still compile.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String option, String code) {
        return new LoadBindUserInfoSuccess(manager, fresher, option, code);
    }

    @Override
    public void run(Object r) {
        // Both are Strings, so a swapped option and code would still compile. They are passed
        // option first, then code.
        manager.loadBindUserInfoSuccess(fresher, option, code, r);
    }

}
