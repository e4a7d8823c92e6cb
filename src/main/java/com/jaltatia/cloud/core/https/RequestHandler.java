/*
 * Lets repositories hold any request sender and release its connections through shutdown.
 */
package com.jaltatia.cloud.core.https;

/**
 * Sends a repository's cloud requests; shutdown releases its connections.
 */
public interface RequestHandler {
    void shutdown();
}
