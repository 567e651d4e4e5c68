package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadBindUserInfoDoneA implements Done {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * phone and code are held as given, with no null or format check here.
     */
    private final String phone;
    private final String code;

    private LoadBindUserInfoDoneA(NetDataManager manager, IAsyncFresher fresher, String phone, String code) {
        this.manager = manager;
        this.fresher = fresher;
        this.phone = phone;
        this.code = code;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, String phone, String code) {
        return new LoadBindUserInfoDoneA(manager, fresher, phone, code);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String phone, String code) {
        return new LoadBindUserInfoDoneA(manager, fresher, phone, code);
    }

    @Override
    public void run(Object r) {
        // Both are Strings, so a swapped phone and code would still compile. They are passed phone
        // first, then code.
        manager._lambda$loadBindUserInfo$24(fresher, phone, code, r);
    }

}
