package app.config;

import l.i.e.a0.b;

/**
 * Version data for one distribution channel; boxed periods stay null when absent.
 */
public class VersionInfo {

  @b("master")
  public String master;

  @b("newest")
  public String newest;

  @b("must")
  public String must;

  @b("update_desc")
  public String updateDesc;

  @b("must_start_period")
  public Integer mustStartPeriod;

  @b("must_max_period")
  public Integer mustMaxPeriod;

  @b("optional_start_period")
  public Integer optionalStartPeriod;

  @b("optional_max_period")
  public Integer optionalMaxPeriod;

  @b("app_download_link")
  public String appDownloadLink;
}
