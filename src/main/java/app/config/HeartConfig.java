package app.config;

import l.i.e.a0.b;

/**
 * Boxed so that a missing key reads as null rather than 0.
 */
public class HeartConfig {
  @b("event_queue_size")
  public Integer eventQueueSize;

  @b("event_queue_freq")
  public Integer eventQueueFreq;
}
