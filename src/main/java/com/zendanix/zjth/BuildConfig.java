package com.zendanix.zjth;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
