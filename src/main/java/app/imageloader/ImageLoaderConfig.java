/*
 * Holds fixed build settings: debug off, a package name and the release build type.
 */
package app.imageloader;

public final class ImageLoaderConfig {
    public static final boolean isDebug = false;
    public static final String packageName = "com.nostra13.universalimageloader";
    public static final String buildType = "release";
}
