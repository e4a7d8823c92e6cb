package app.cloud;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jaltatia.cloud";
    public static final String BUILD_TYPE = "release";
}
