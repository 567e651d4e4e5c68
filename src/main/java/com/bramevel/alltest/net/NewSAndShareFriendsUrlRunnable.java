package com.bramevel.alltest.net;

/**
 * Runnable that keeps a NetDataManager and an IAsyncFresher fixed at creation; run() calls
 * retryLoadNewSAndShareFriendsUrl on that manager with that same fresher.
 */
final class NewSAndShareFriendsUrlRunnable implements Runnable {
    /**
     * Neither field is checked for null. A null manager throws only when run() executes.
     */
    private final NetDataManager manager;
    private final IAsyncFresher fresher;

    private NewSAndShareFriendsUrlRunnable(NetDataManager manager, IAsyncFresher fresher) {
        this.manager = manager;
        this.fresher = fresher;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher) {
        return new NewSAndShareFriendsUrlRunnable(manager, fresher);
    }

    /**
     * Every call builds a new instance; nothing is cached or reused.
     */
    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher) {
        return new NewSAndShareFriendsUrlRunnable(manager, fresher);
    }

    @Override
    public void run() {
        // The same fresher is passed on every run, so running this instance twice calls
        // retryLoadNewSAndShareFriendsUrl twice with it.
        this.manager.retryLoadNewSAndShareFriendsUrl(this.fresher);
    }
}
