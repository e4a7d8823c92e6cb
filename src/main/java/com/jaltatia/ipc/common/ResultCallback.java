/*
 * Reports an operation's outcome as a success flag plus a result string.
 */
package com.jaltatia.ipc.common;

public interface ResultCallback {
    void onResult(boolean isSuccess, String result);
}
