package com.jaltatia.media;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.jaltatia.media";
    public static final String BUILD_TYPE = "release";
}
