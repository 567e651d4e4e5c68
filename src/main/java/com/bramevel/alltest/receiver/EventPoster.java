package com.bramevel.alltest.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted event or error to every registered receiver, in registration order. A
 * receiver registered twice is called once.
 */
public class EventPoster<T> {
    private final List<IEventReceiver<T>> mReceivers = new ArrayList<>();

    public void registered(IEventReceiver<T> receiver) {
        if (!mReceivers.contains(receiver)) {
            mReceivers.add(receiver);
        }
    }

    public void unregistered(IEventReceiver<T> receiver) {
        mReceivers.remove(receiver);
    }

    public void post(T data) {
        // Iterates a copy, so a receiver may unregister itself while being called.
        for (IEventReceiver<T> receiver : new ArrayList<>(mReceivers)) {
            receiver.onReceived(data);
        }
    }

    public void postError(String msg) {
        for (IEventReceiver<T> receiver : new ArrayList<>(mReceivers)) {
            receiver.onReceivedError(msg);
        }
    }
}
