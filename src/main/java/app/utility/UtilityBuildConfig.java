/*
 * Holds fixed build settings as compile-time constants: package name, debug flag and build type.
 */
package app.utility;

public final class UtilityBuildConfig {
    public static final String packageName = "com.example.libutility";
    public static final boolean debugEnabled = false;
    public static final String buildType = "release";
}
