package app.zalvadex;

public final class BuildConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.jaltatia.tpfdsan";
    public static final String buildType = "release";
}
