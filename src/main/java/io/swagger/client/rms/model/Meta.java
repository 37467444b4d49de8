/*
 * Gathers display data for one notification as a Gson-mapped model: a title, context text, a deep
 * link, an optional nickname and icon, a top-three flag and a time value. The descriptions on its
 * getters split the fields into push-notification ones and live-streaming ones, but the class
 * itself applies no rule tying a field to either use. Fresh instances hold sample values in every
 * field, so the object can serve as an example without any setter call. equals, hashCode and
 * toString cover all seven fields.
 */
package io.swagger.client.rms.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Meta {

  @SerializedName("title")
  public String title = "Test Title";

  @SerializedName("context")
  public String context = "Feed is updated";

  /**
   * Kept as a plain string; nothing here parses it or checks it against the format given in the
   * getter's description.
   */
  @SerializedName("deeplink")
  public String deeplink = "esc://a070sampleartist/feed/1399";

  /**
   * The default is literal placeholder text, not null, so a reader that tests for null to detect
   * an absent nickname will see this text on a fresh instance.
   */
  @SerializedName("nickName")
  public String nickName = "(Optional)";

  @SerializedName("userIcon")
  public String userIcon = "(Optional)";

  /**
   * Boxed, so it can be null after setIsTop3(null) or a JSON null, and a caller that unboxes
   * getIsTop3() directly would then throw NullPointerException.
   */
  @SerializedName("isTop3")
  public Boolean isTop3 = false;

  /**
   * A Long with no unit stated here; it is passed through unchanged, so whatever scale the
   * producer uses is what the consumer receives.
   */
  @SerializedName("time")
  public Long time = 12345678L;


  public Meta title(String title) {
    
    this.title = title;
    return this;
  }

   /**
   * (For push notification) Title
   * @return title
  **/
  @ApiModelProperty(value = "(For push notification) Title")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  public Meta context(String context) {
    
    this.context = context;
    return this;
  }

   /**
   * (For push notification) context string which we want to display
   * @return context
  **/
  @ApiModelProperty(value = "(For push notification) context string which we want to display")
  public String getContext() {
    return context;
  }

  public void setContext(String context) {
    this.context = context;
  }


  public Meta deeplink(String deeplink) {
    
    this.deeplink = deeplink;
    return this;
  }

   /**
   * (For push notification) Page which we want to jump into. The format is like \&quot;esc://#{ArtistID}/#{UI}/#{ElementID}\&quot;.
   * @return deeplink
  **/
  @ApiModelProperty(value = "(For push notification) Page which we want to jump into. The format is like \"esc://#{ArtistID}/#{UI}/#{ElementID}\".")
  public String getDeeplink() {
    return deeplink;
  }

  public void setDeeplink(String deeplink) {
    this.deeplink = deeplink;
  }


  public Meta nickName(String nickName) {
    
    this.nickName = nickName;
    return this;
  }

   /**
   * (For live streaming) The nick name of the user.
   * @return nickName
  **/
  @ApiModelProperty(value = "(For live streaming) The nick name of the user.")
  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }


  public Meta userIcon(String userIcon) {
    
    this.userIcon = userIcon;
    return this;
  }

   /**
   * (For live streaming) The URL of the user icon.
   * @return userIcon
  **/
  @ApiModelProperty(value = "(For live streaming) The URL of the user icon.")
  public String getUserIcon() {
    return userIcon;
  }

  public void setUserIcon(String userIcon) {
    this.userIcon = userIcon;
  }


  public Meta isTop3(Boolean isTop3) {
    
    this.isTop3 = isTop3;
    return this;
  }

   /**
   * (For live streaming) Check whether the user is top3 fans in this post.
   * @return isTop3
  **/
  @ApiModelProperty(value = "(For live streaming) Check whether the user is top3 fans in this post.")
  public Boolean getIsTop3() {
    return isTop3;
  }

  public void setIsTop3(Boolean isTop3) {
    this.isTop3 = isTop3;
  }


  /**
   * Like each fluent setter in this class, it assigns and returns this, letting a message be built
   * in one expression such as new Meta().title(t).context(c).time(now).
   */
  public Meta time(Long time) {
    
    this.time = time;
    return this;
  }

   /**
   * submission time.
   * @return time
  **/
  @ApiModelProperty(value = "submission time.")
  public Long getTime() {
    return time;
  }

  public void setTime(Long time) {
    this.time = time;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || Meta.class != o.getClass()) {
      return false;
    }
    Meta meta = (Meta) o;
    return Objects.equals(this.title, meta.title) &&
        Objects.equals(this.context, meta.context) &&
        Objects.equals(this.deeplink, meta.deeplink) &&
        Objects.equals(this.nickName, meta.nickName) &&
        Objects.equals(this.userIcon, meta.userIcon) &&
        Objects.equals(this.isTop3, meta.isTop3) &&
        Objects.equals(this.time, meta.time);
  }


  @Override
  public String toString() {
    
    // Each field goes on its own line indented four spaces, e.g. a default instance prints title:
    // Test Title on the second line and the closing brace on the ninth.
    return ("class Meta {\n" + 
            "    title: " + toIndentedString(title) + "\n" + 
            "    context: " + toIndentedString(context) + "\n" + 
            "    deeplink: " + toIndentedString(deeplink) + "\n" + 
            "    nickName: " + toIndentedString(nickName) + "\n" + 
            "    userIcon: " + toIndentedString(userIcon) + "\n" + 
            "    isTop3: " + toIndentedString(isTop3) + "\n" + 
            "    time: " + toIndentedString(time) + "\n" + 
            "}");
  }



  @Override
  public int hashCode() {
    return Objects.hash(title, context, deeplink, nickName, userIcon, isTop3, time);
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
