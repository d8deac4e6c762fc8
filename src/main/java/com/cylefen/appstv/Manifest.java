/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.cylefen.appstv;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cylefen.appstv.permission.C2D_MESSAGE";
  }
}
