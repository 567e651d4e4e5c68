package com.bramevel.alltest.net;

/**
 * Runnable holding a NetDataManager, an IAsyncFresher, two ints and a NetDataManager.TaskOption.
 * run() forwards them unchanged to retryLoadTaskOperation; swapping the two ints in lambdaFactory$ would
 * still type-check.
 */
final class TaskOperationRunnable implements Runnable {
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    private final int taskId;
    private final int step;
    /**
     * The option is held by reference, not copied, so the retry sees the option object as it is
     * when run() executes.
     */
    private final NetDataManager.TaskOption option;

    private TaskOperationRunnable(NetDataManager manager, IAsyncFresher fresher, int taskId, int step, NetDataManager.TaskOption option) {
        this.manager = manager;
        this.fresher = fresher;
        this.taskId = taskId;
        this.step = step;
        this.option = option;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, int taskId, int step, NetDataManager.TaskOption option) {
        return new TaskOperationRunnable(manager, fresher, taskId, step, option);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int taskId, int step, NetDataManager.TaskOption option) {
        return new TaskOperationRunnable(manager, fresher, taskId, step, option);
    }

    @Override
    public void run() {
        // A null manager throws here, only when run() executes. Running this instance twice
        // retries twice with the same values.
        this.manager.retryLoadTaskOperation(this.fresher, this.taskId, this.step, this.option);
    }
}
