/*
 * Adapts a login response to Done, forwarding it with the held Runnable to
 * NetDataManager.freshTokenWithCallbackSuccess.
 */
package com.bramevel.alltest.net;

import cc.fish.fishhttp.thread.Done;

import com.bramevel.alltest.entity.ResponseLoginEntity;

//Lambda
/*package*/ final class FreshTokenCallbackDone implements Done {

    private final Runnable callback;

    private FreshTokenCallbackDone(Runnable callback) {
        this.callback = callback;
    }

    private static Done create(Runnable callback) {
        return new FreshTokenCallbackDone(callback);
    }

    public static Done lambdaFactory$(Runnable callback) {
        return new FreshTokenCallbackDone(callback);
    }

    @Override
    public void run(Object r) {
        // A result that is not a ResponseLoginEntity throws ClassCastException here, before the
        // manager is reached; null casts without error.
        NetDataManager.freshTokenWithCallbackSuccess(callback, (ResponseLoginEntity) r);
    }

}
