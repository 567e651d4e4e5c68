package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher and an int set once at creation; run()
 * forwards the fresher and the int to retryLoadTaskDetailData.
 */
final class TaskDetailDataRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * The id is copied at creation, so every run passes the same id.
     */
    private final int taskID;

    private TaskDetailDataRunnable(NetDataManager manager, IAsyncFresher fresher, int taskID) {
        this.manager = manager;
        this.fresher = fresher;
        this.taskID = taskID;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, int taskID) {
        return new TaskDetailDataRunnable(manager, fresher, taskID);
    }

    /**
     * Each call builds a new instance. Nothing is checked, so a null manager throws only when
     * run() executes.
     */
    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int taskID) {
        return new TaskDetailDataRunnable(manager, fresher, taskID);
    }

    @Override
    public void run() {
        this.manager.retryLoadTaskDetailData(this.fresher, this.taskID);
    }
}
