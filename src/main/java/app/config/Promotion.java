/*
 * Gson model of a campaign, with start and end times kept as raw strings that nothing here parses,
 * plus a URL. toString quotes every field, so a missing one prints as 'null'.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class Promotion {
  /**
   * campaign name
   */
  @SerializedName("campaign")
  public String campaign;

  /**
   * startTime of the campaign
   */
  @SerializedName("start_time")
  public String startTime;

  /**
   * endTime of the campaign
   */
  @SerializedName("end_time")
  public String endTime;

  @SerializedName("url")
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
