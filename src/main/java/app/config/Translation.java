/*
 * Gson model of four translation toggles, split between feed and dalbeVia and between posts and
 * comments; each is false when its key is missing.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class Translation {
  @SerializedName("feedPostEnable")
  public boolean feedPostEnable;

  @SerializedName("feedCommentEnable")
  public boolean feedCommentEnable;

  @SerializedName("dalbeViaPostEnable")
  public boolean dalbeViaPostEnable;

  @SerializedName("dalbeViaCommentEnable")
  public boolean dalbeViaCommentEnable;
}
