package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

import com.bramevel.alltest.receiver.EventPoster;

//Lambda
/*package*/ final class LoadLoginDataFailed implements Done {

    /**
     * Carries only the poster. run hands it, with the result, to a different static handler than
     * the success callback uses.
     */
    private final EventPoster poster;

    private LoadLoginDataFailed(EventPoster poster) {
        this.poster = poster;
    }

    private static Done create(EventPoster poster) {
        return new LoadLoginDataFailed(poster);
    }

    /**
     * Each call builds a new instance. The poster is not checked for null, so a null one reaches
     * the static handler as is.
     */
    public static Done lambdaFactory$(EventPoster poster) {
        return new LoadLoginDataFailed(poster);
    }

    @Override
    public void run(Object r) {
        // The result is forwarded as Object, with no cast or null check.
        NetDataManager.loadLoginDataFailed(poster, r);
    }

}
