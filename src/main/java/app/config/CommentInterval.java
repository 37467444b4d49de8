package app.config;

import l.i.e.a0.b;

/**
 * Boxed fields stay null when the key is missing, unlike primitives.
 */
public class CommentInterval {

  @b("cool_down_time")
  public Integer coolDownTime;

  @b("content_limit")
  public Integer contentLimit;

  @b("content_limit_cooling_time")
  public Integer contentLimitCoolingTime;

  @b("same_content_time")
  public Integer sameContentTime;
}
