package app.config;

import l.i.e.a0.b;

/**
 * Start and end times are kept as the raw strings from the JSON, with no parsing here.
 */
public class Promotion {
  /**
   * campaign name
   */
  @b("campaign")
  public String campaign;

  /**
   * startTime of the campaign
   */
  @b("start_time")
  public String startTime;

  /**
   * endTime of the campaign
   */
  @b("end_time")
  public String endTime;

  @b("url")
  public String url;

  @Override
  public String toString() {
    return "Promotion{"
        + "campaign='" + campaign + '\''
        + ", startTime='" + startTime + '\''
        + ", endTime='" + endTime + '\''
        + ", url='" + url + '\''
        + '}';
  }
}
