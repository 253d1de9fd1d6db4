/*
 * Declares the one custom permission name string, nested under permission.
 */
package com.evvovo;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.daltaria.permission.MIPUSH_RECEIVE";
  }
}
