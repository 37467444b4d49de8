/*
 * Gson model of two booleans and a URL. The booleans default to false when their keys are missing,
 * and toString quotes only the URL, so a null URL prints as 'null'.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class Store {

  /**
   * Is enable widget?
   */
  @SerializedName("is_enable_widget")
  public boolean isEnableWidget;

  /**
   * Is enable menu item?
   */
  @SerializedName("is_enable_menu")
  public boolean isEnableMenu;

  @SerializedName("url")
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
