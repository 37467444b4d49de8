/*
 * Carries two optional values, nickName and userIcon, as a Gson-mapped object whose fields default
 * to null, with chained and void setters, getters, and equals, hashCode and toString over both
 * fields.
 */
package io.swagger.client.membership.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class UpdateMemberMe {
  @SerializedName("nickName")
  public String nickName = null;



  @SerializedName("userIcon")
  public String userIcon = null;

  public UpdateMemberMe nickName(String nickName) {
    this.nickName = nickName;
    return this;
  }

  /**
   * a member&#39;s nick name
   * @return nickName
   **/
  @ApiModelProperty(value = "a member's nick name")
  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }


  public UpdateMemberMe userIcon(String userIcon) {
    this.userIcon = userIcon;
    return this;
  }

   /**
   * The user&#39;s portrait.
   * @return userIcon
  **/
  @ApiModelProperty(value = "The user's portrait.")
  public String getUserIcon() {
    return userIcon;
  }

  public void setUserIcon(String userIcon) {
    this.userIcon = userIcon;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass instance never compares equal.
    if (o == null || UpdateMemberMe.class != o.getClass()) {
      return false;
    }
    UpdateMemberMe updateMeberMe = (UpdateMemberMe) o;
    // Both fields are compared with Objects.equals, so two instances with neither value set are
    // equal.
    return Objects.equals(this.nickName, updateMeberMe.nickName) &&
        Objects.equals(this.userIcon, updateMeberMe.userIcon);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so two empty instances share a hash code.
    return Objects.hash(nickName, userIcon);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateMemberMe {\n");

    sb.append("    nickName: ").append(toIndentedString(nickName)).append("\n");
    sb.append("    userIcon: ").append(toIndentedString(userIcon)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents the later lines of a multi-line value by four spaces; a single-line String is
    // returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }

}
