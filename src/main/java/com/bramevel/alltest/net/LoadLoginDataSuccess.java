package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

import com.bramevel.alltest.receiver.EventPoster;

//Lambda
/*package*/ final class LoadLoginDataSuccess implements Done {

    /**
     * Fixed at construction, so every run reports through the same poster.
     */
    private final EventPoster poster;

    private LoadLoginDataSuccess(EventPoster poster) {
        this.poster = poster;
    }

    private static Done create(EventPoster poster) {
        return new LoadLoginDataSuccess(poster);
    }

    /**
     * Each call returns a new instance. A null poster is stored without complaint and passed to
     * the handler on every run.
     */
    public static Done lambdaFactory$(EventPoster poster) {
        return new LoadLoginDataSuccess(poster);
    }

    @Override
    public void run(Object r) {
        // The result arrives as Object and is forwarded without a cast or null check.
        NetDataManager.loadLoginDataSuccess(poster, r);
    }

}
