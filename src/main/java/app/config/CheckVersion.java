package app.config;

import l.i.e.a0.b;

/**
 * Holds one VersionInfo per Android distribution key.
 */
public class CheckVersion {

  @b("android")
  public VersionInfo android;

  @b("android_apk")
  public VersionInfo androidApk;
}
