/*
 * Holds one OkHttp client, built at construction and returned by every getClient call. The
 * no-argument form builds a default client; the other adds a logging interceptor that writes
 * through the given logger.
 */
package com.jaltatia.cloud.https;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The shared cloud HTTP client (CloudConfig.getCloudClient), logging through the given logger
 * when one is given.
 */
public class PagerAdapterWrapper {
    private final OkHttpClient client;

    public PagerAdapterWrapper() {
        client = new OkHttpClient();
    }

    public PagerAdapterWrapper(HttpLoggingInterceptor.Logger logger) {
        client = new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor(logger)).build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
