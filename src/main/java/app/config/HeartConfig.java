/*
 * Gson model of two event queue settings, both boxed so that an absent key leaves null.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class HeartConfig {
  @SerializedName("event_queue_size")
  public Integer eventQueueSize;

  @SerializedName("event_queue_freq")
  public Integer eventQueueFreq;
}
