/*
 * Holds the JPush message permission name as one string constant, built from two concatenated
 * parts.
 */
package com.dalberix.android.property;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalberix.android.property.permission."
        + "JPUSH_MESSAGE";
  }
}
