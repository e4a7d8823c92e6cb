/*
 * Holds a nested class with a single integer resource id constant.
 */
package com.jaltatia.libtpwifi;

public final class Resources2 {

  private Resources2() {}

  /** A resource class. */
  public static final class ResourceIds {

    public static final int RESOURCE_ID = 2131820791;

    private ResourceIds() {}
  }
}
