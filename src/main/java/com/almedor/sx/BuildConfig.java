package com.almedor.sx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
