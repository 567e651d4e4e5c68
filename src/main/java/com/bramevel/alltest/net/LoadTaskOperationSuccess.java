package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadTaskOperationSuccess implements Done {

    /**
     * Neither reference is checked for null. A null manager throws only when run is invoked.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * taskId and step are ints copied at creation and fixed from then on. option is held by
     * reference.
     */
    private final int taskId;
    private final int step;
    private final NetDataManager.TaskOption option;

    private LoadTaskOperationSuccess(NetDataManager manager, IAsyncFresher fresher, int taskId, int step, NetDataManager.TaskOption option) {
        this.manager = manager;
        this.fresher = fresher;
        this.taskId = taskId;
        this.step = step;
        this.option = option;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int taskId, int step, NetDataManager.TaskOption option) {
        return new LoadTaskOperationSuccess(manager, fresher, taskId, step, option);
    }

    /**
     * Each call returns a new instance. Pass taskId before step; both are int, so a swap at the
     * call site compiles and goes unnoticed.
     */
    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int taskId, int step, NetDataManager.TaskOption option) {
        return new LoadTaskOperationSuccess(manager, fresher, taskId, step, option);
    }

    @Override
    public void run(Object result) {
        // Values go on in declared order with the result last. taskId and step are both int, so
        // swapping them would compile silently.
        manager.loadTaskOperationSuccess(fresher, taskId, step, option, result);
    }

}
