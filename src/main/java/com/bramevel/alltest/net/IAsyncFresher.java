/*
 * Callback contract receiving either a typed async result or a failure message.
 */
package com.bramevel.alltest.net;

public interface IAsyncFresher<RESULT> {

    void asyncData(RESULT data);


    void asyncFailed(String msg);
}
