/*
 * Build constants for this library: release build type with DEBUG false.
 */
package widget;

public final class LibraryBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.jaltatia.widget";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
