package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadFeedbackFailed implements Done {

    /**
     * Carries only the fresher into the static handler, along with the raw result. No feedback
     * text is kept.
     */
    private final IAsyncFresher fresher;

    private LoadFeedbackFailed(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadFeedbackFailed(fresher);
    }

    /**
     * Each call builds a new instance. The fresher is not checked for null.
     */
    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadFeedbackFailed(fresher);
    }

    @Override
    public void run(Object r) {
        // The result goes on as Object, with no cast or check.
        NetDataManager.loadFeedBackFailed(fresher, r);
    }

}
