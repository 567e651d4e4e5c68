/*
 * Holds a manager, fresher and version string so a version-update retry can be passed around as a
 * Runnable and executed later through retryLoadUpdateAppVersion.
 */
package com.bramevel.alltest.net;

//Lambda
/*package*/ final class UpdateAppVersionRunnable implements Runnable {

    private final NetDataManager manager;
    private final IAsyncFresher fresher;
    /**
     * Fixed at construction, so repeated or delayed runs retry with the version captured when the
     * task was created.
     */
    private final String version;

    private UpdateAppVersionRunnable(NetDataManager manager, IAsyncFresher fresher, String version) {
        this.manager = manager;
        this.fresher = fresher;
        this.version = version;
    }

    private static Runnable create(NetDataManager manager, IAsyncFresher fresher, String version) {
        return new UpdateAppVersionRunnable(manager, fresher, version);
    }

    public static Runnable lambdaFactory$(NetDataManager manager, IAsyncFresher fresher, String version) {
        return new UpdateAppVersionRunnable(manager, fresher, version);
    }

    @Override
    public void run() {
        manager.retryLoadUpdateAppVersion(fresher, version);
    }

}
