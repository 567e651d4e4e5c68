package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadPlayingTaskListDataFailed implements Done {

    /**
     * Holds the manager and fresher strongly. Neither is checked for null when the callback is
     * built.
     */
    private final NetDataManager manager;
    /**
     * This field is final, so every run of this instance reports to the same fresher.
     */
    private final IAsyncFresher fresher;

    private LoadPlayingTaskListDataFailed(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadPlayingTaskListDataFailed(manager, fresher);
    }

    /**
     * Each call builds a new instance, so two callbacks never share state through this class.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new LoadPlayingTaskListDataFailed(manager, fresher);
    }

    @Override
    public void run(Object r) {
        // The result reaches the manager unchanged. A null manager fails only when run is invoked.
        manager.loadPlayingTaskListDataFailed(fresher, r);
    }

}
