package app.config;

import l.i.e.a0.b;

/**
 * Flags default to false, so widget and menu stay off unless enabled.
 */
public class Store {

  /**
   * Is enable widget?
   */
  @b("is_enable_widget")
  public boolean isEnableWidget;

  /**
   * Is enable menu item?
   */
  @b("is_enable_menu")
  public boolean isEnableMenu;

  @b("url")
  public String url;

  @Override
  public String toString() {
    return "Store{"
        + "isEnableWidget=" + isEnableWidget
        + ", isEnableMenu=" + isEnableMenu
        + ", url='" + url + '\''
        + '}';
  }
}
