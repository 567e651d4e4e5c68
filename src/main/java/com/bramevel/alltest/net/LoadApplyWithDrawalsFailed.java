package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadApplyWithDrawalsFailed implements Done {

    /**
     * Carries only the fresher. The static handler receives it and the raw result, with no manager
     * instance involved.
     */
    private final IAsyncFresher fresher;

    private LoadApplyWithDrawalsFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadApplyWithDrawalsFailed(fresher);
    }

    /**
     * Returns a new instance on each call; nothing is shared between requests.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadApplyWithDrawalsFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // r is forwarded as an Object without inspection; loadApplyWithDrawalsFailed decides how
        // to read it.
        NetDataManager.loadApplyWithDrawalsFailed(fresher, r);
    }

}
