package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

//Lambda
/*package*/ final class LoadTaskOperationDoneA implements Done {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * page and pageSize are ints copied at creation and fixed from then on. option is held by
     * reference.
     */
    private final int page;
    private final int pageSize;
    private final NetDataManager.TaskOption option;

    private LoadTaskOperationDoneA(NetDataManager manager, IAsyncFresher fresher, int page, int pageSize, NetDataManager.TaskOption option) {
        this.manager = manager;
        this.fresher = fresher;
        this.page = page;
        this.pageSize = pageSize;
        this.option = option;
    }

    private static Done create(NetDataManager manager, IAsyncFresher fresher, int page, int pageSize, NetDataManager.TaskOption option) {
        return new LoadTaskOperationDoneA(manager, fresher, page, pageSize, option);
    }

    public static Done lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, int page, int pageSize, NetDataManager.TaskOption option) {
        return new LoadTaskOperationDoneA(manager, fresher, page, pageSize, option);
    }

    @Override
    public void run(Object result) {
        // Values go on in declared order with the result last. page and pageSize are both int, so
        // swapping them would compile silently.
        manager._lambda$loadTaskOperation$18(fresher, page, pageSize, option, result);
    }

}
