package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadFeedbackDoneB implements Done {

    /**
     * Carries only the fresher into the static handler, along with the raw result. No feedback
     * text is kept.
     */
    private final IAsyncFresher fresher;

    private LoadFeedbackDoneB(IAsyncFresher fresher) {
        this.fresher = fresher;
    }

    private static Done create(IAsyncFresher fresher) {
        return new LoadFeedbackDoneB(fresher);
    }

    public static Done lambdaFactory$(IAsyncFresher fresher) {
        return new LoadFeedbackDoneB(fresher);
    }

    @Override
    public void run(Object r) {
        NetDataManager._lambda$loadFeebBack$34(fresher, r);
    }

}
