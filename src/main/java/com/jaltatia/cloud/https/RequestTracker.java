/*
 * Rewrites each outgoing request from the config. The config is read anew on every call, so a
 * token or locale change applies from the next request. The listener is volatile and read once per
 * request, so each request reports to the listener that was set when it started.
 */
package com.jaltatia.cloud.https;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the config's token, locale and custom headers ("Name: value") to each request and reports
 * failures and retry answers (HTTP 503 with Retry-After) to its listener.
 */
public class RequestTracker implements Interceptor {
    private final CloudHttpClient.Config config;
    private volatile HttpCallbacks.Listener listener;

    public RequestTracker(CloudHttpClient.Config config) {
        this.config = config;
    }

    public void setListener(HttpCallbacks.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (config.getToken() != null) {
            // header replaces any existing value of the same name, so a custom header with that
            // name, applied later, overrides this one.
            builder.header("Authorization", config.getToken());
        }
        if (config.getLocale() != null) {
            builder.header("Accept-Language", config.getLocale());
        }
        List<String> headers = config.getCustomHeaders();
        if (headers != null) {
            for (String header : headers) {
                int colon = header.indexOf(':');
                // A header with no colon, or with an empty name (colon at 0), is skipped; "X-Id:
                // 7" becomes header X-Id with value 7.
                if (colon > 0) {
                    builder.header(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
        }
        HttpCallbacks.Listener l = listener;
        try {
            Response response = chain.proceed(builder.build());
            // The 503 response is still returned to the caller; the listener is only told.
            if (l != null && response.code() == 503 && response.header("Retry-After") != null) {
                l.markRetry();
            }
            return response;
        } catch (IOException e) {
            if (l != null) {
                l.onError(e);
            }
            throw e;
        }
    }
}
