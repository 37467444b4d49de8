/*
 * Gson model with an integer open flag and a link string; the flag reads as zero when absent.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class Emoji {
  @SerializedName("is_open")
  public int isOpen;

  @SerializedName("widget_link")
  public String widgetLink;
}
