/*
 * Lazily builds one OkHttp client and one Retrofit instance per object and returns the same
 * Retrofit on every later getRequest call. The config is read only on that first call, so a later
 * change to its base URL or logger has no effect. shutdown cancels queued and running calls and
 * drops pooled connections but keeps the built instances. A getRequest after shutdown therefore
 * still returns the same Retrofit.
 */
package com.jaltatia.cloud.core.https;

import com.jaltatia.cloud.https.CloudHttpClient;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for the config's base URL on first use; every request passes
 * through the given interceptor (and the config's logger, when one is set).
 */
public class BaseHttpClient implements RequestHandler {
    protected final CloudHttpClient.Config config;
    protected final Interceptor handler;
    private OkHttpClient client;
    private Retrofit retrofit;

    public BaseHttpClient(CloudHttpClient.Config config, Interceptor handler) {
        this.config = config;
        this.handler = handler;
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public synchronized Retrofit getRequest() {
        if (retrofit == null) {
            // The given interceptor is added before the logger, so it sees each request first.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(handler);
            if (config.getLogLevel() != null) {
                builder.addInterceptor(new HttpLoggingInterceptor(config.getLogLevel()));
            }
            client = builder.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @Override
    public synchronized void shutdown() {
        // Before the first getRequest no client exists yet, and shutdown does nothing.
        if (client != null) {
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();
        }
    }
}
