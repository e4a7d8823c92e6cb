/*
 * Uninstantiable holder of Listener. RequestTracker reports only IOException failures to onError
 * and then rethrows them.
 */
package com.jaltatia.cloud.https;

public final class HttpCallbacks {

    /** Told of every failed request and of every request the server asked to retry. */
    public interface Listener {
        void onError(Throwable er);

        void markRetry();
    }

    private HttpCallbacks() {
    }
}
