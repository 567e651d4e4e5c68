package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadApplyWithDrawalsDoneA implements Done {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * type, amount and account are fixed when the callback is built. amount stays a String and is
     * not parsed here.
     */
    private final int type;
    private final String amount;
    private final String account;

    private LoadApplyWithDrawalsDoneA(NetDataManager manager, IAsyncFresher fresher, int type, String amount, String account) {
        this.manager = manager;
        this.fresher = fresher;
        this.type = type;
        this.amount = amount;
        this.account = account;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int type, String amount, String account) {
        return new LoadApplyWithDrawalsDoneA(manager, fresher, type, amount, account);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int type, String amount, String account) {
        return new LoadApplyWithDrawalsDoneA(manager, fresher, type, amount, account);
    }

    @Override
    public void run(Object r) {
        // amount and account are both Strings, so swapping them would still compile. Keep amount
        // before account.
        manager._lambda$loadApplyWithDrawals$21(fresher, type, amount, account, r);
    }

}
