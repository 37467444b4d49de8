package app.config;

import l.i.e.a0.b;

/**
 * isOpen is an int flag, 0 when the key is missing.
 */
public class Emoji {
  @b("is_open")
  public int isOpen;

  @b("widget_link")
  public String widgetLink;
}
