package com.misator.recipebook.breakfastbook;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * The permission name carries the application id of the build, so it changes with the flavor.
   */
  public final static class permission {
    public final static String C2D_MESSAGE = "com.desertstrom.recipebook.grillbook.permission.C2D_MESSAGE";
  }
}
