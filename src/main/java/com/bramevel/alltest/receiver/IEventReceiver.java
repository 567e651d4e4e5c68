/*
 * Callback for typed event data, with a separate method for error messages.
 */
package com.bramevel.alltest.receiver;

public interface IEventReceiver<T> {
    void onReceived(T data);
    void onReceivedError(String msg);
}
