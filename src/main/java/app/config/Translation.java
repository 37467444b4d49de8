package app.config;

import l.i.e.a0.b;

/**
 * All flags default to false when absent.
 */
public class Translation {
  @b("feedPostEnable")
  public boolean feedPostEnable;

  @b("feedCommentEnable")
  public boolean feedCommentEnable;

  @b("dalbeViaPostEnable")
  public boolean dalbeViaPostEnable;

  @b("dalbeViaCommentEnable")
  public boolean dalbeViaCommentEnable;
}
