/*
 * Listener registry for request results: register before issuing a request, and unregister once
 * its replies are in.
 */
package com.jaltatia.ipc.ui.album;

/**
 * Where results of requests are delivered: a listener registered here receives the events posted
 * for the requests until it is unregistered.
 */
public interface ResultCallback {
    void registerEventListener(Object listener);

    void unregisterEventListener(Object listener);
}
