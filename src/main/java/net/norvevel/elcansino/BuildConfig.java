package net.norvevel.elcansino;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
