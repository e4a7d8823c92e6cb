/*
 * Uninstantiable holder of the Config contract. A Config may return null for several values. The
 * request interceptor skips a null token, locale or header list, and the HTTP client skips a null
 * logger.
 */
package com.jaltatia.cloud.https;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public final class CloudHttpClient {

    /** What a cloud client sends with each request. */
    public interface Config {
        String getAppName();

        String getBrand();

        String getAppVersion();

        String getOspfInfo();

        String getTermName();

        String getTermId();

        String getModel();

        String getTermMeta();

        String getBaseUrl();

        String getSessionId();

        HttpLoggingInterceptor.Logger getLogLevel();

        List<String> getCustomHeaders();

        String getLocale();

        JudgeScoreUtils getRequestHandler();

        String getToken();

        String getNetType();
    }

    private CloudHttpClient() {
    }
}
