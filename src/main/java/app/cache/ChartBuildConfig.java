/*
 * Holds fixed build settings as compile-time constants: package name, debug flag and build type.
 */
package app.cache;

public final class ChartBuildConfig {
    public static final String packageName = "com.example.chart";
    public static final boolean debugEnabled = false;
    public static final String buildType = "release";
}
