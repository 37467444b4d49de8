/*
 * Holds a set of ticket values as a Gson-mapped data object: each public field is bound to a JSON
 * key by @SerializedName, boxed types leave null for a value never set, and permissions starts as
 * an empty list. Values go in through the chained methods that return this, through the void
 * setters or straight into the public fields, and come back out through the getters. equals and
 * hashCode both cover all thirteen fields. toString prints the fields one per line through
 * toIndentedString, so nested multi-line values stay indented.
 */
package io.swagger.client.membership.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ServiceTicketContent {
  /**
   * Every field is public and boxed, so an unset value stays null rather than zero or false, and
   * Gson reads and writes it under the key in its annotation rather than under the Java name.
   */
  @SerializedName("sub")
  public Long sub = null;

  @SerializedName("iss")
  public String iss = null;

  @SerializedName("aud")
  public String aud = null;

  @SerializedName("exp")
  public Long exp = null;

  @SerializedName("iat")
  public Long iat = null;

  @SerializedName("appId")
  public Long appId = null;

  @SerializedName("memberId")
  public Long memberId = null;

  @SerializedName("packageName")
  public String packageName = null;

  /**
   * Unlike the other fields, this one starts as an empty ArrayList, so addPermissionsItem can
   * append on a new instance without any earlier set call.
   */
  @SerializedName("permissions")
  public List<String> permissions = new ArrayList<String>();

  @SerializedName("oldAccount")
  public String oldAccount = null;

  @SerializedName("isSuperFan")
  public Boolean isSuperFan = null;

  @SerializedName("isArtist")
  public Boolean isArtist = null;

  @SerializedName("isNew")
  public Boolean isNew = null;

  /**
   * Chained form of setSub: it assigns and returns this, so one expression such as new
   * ServiceTicketContent().sub(1L).appId(2L) can set several fields; every field has the same pair
   * of chained and void setters.
   */
  public ServiceTicketContent sub(Long sub) {
    this.sub = sub;
    return this;
  }

   /**
   * An id represent a specified app on a specified platform owned by a member.
   * @return sub
  **/
  @ApiModelProperty(required = true, value = "An id represent a specified app on a specified platform owned by a member.")
  public Long getSub() {
    // required = true in the annotation only documents the model; nothing in this class checks it,
    // so this and the other getters can return null.
    return sub;
  }

  public void setSub(Long sub) {
    this.sub = sub;
  }

  public ServiceTicketContent iss(String iss) {
    this.iss = iss;
    return this;
  }

   /**
   * An entry point represents ticket issuer
   * @return iss
  **/
  @ApiModelProperty(required = true, value = "An entry point represents ticket issuer")
  public String getIss() {
    return iss;
  }

  public void setIss(String iss) {
    this.iss = iss;
  }

  public ServiceTicketContent aud(String aud) {
    this.aud = aud;
    return this;
  }

   /**
   * An identifier represents a ticket&#39;s audience
   * @return aud
  **/
  @ApiModelProperty(required = true, value = "An identifier represents a ticket's audience")
  public String getAud() {
    return aud;
  }

  public void setAud(String aud) {
    this.aud = aud;
  }

  public ServiceTicketContent exp(Long exp) {
    this.exp = exp;
    return this;
  }

   /**
   * Expiration time.
   * @return exp
  **/
  @ApiModelProperty(required = true, value = "Expiration time.")
  public Long getExp() {
    return exp;
  }

  public void setExp(Long exp) {
    this.exp = exp;
  }

  public ServiceTicketContent iat(Long iat) {
    this.iat = iat;
    return this;
  }

   /**
   * The time when the JWT was issued.
   * @return iat
  **/
  @ApiModelProperty(required = true, value = "The time when the JWT was issued.")
  public Long getIat() {
    return iat;
  }

  public void setIat(Long iat) {
    this.iat = iat;
  }

  public ServiceTicketContent appId(Long appId) {
    this.appId = appId;
    return this;
  }

   /**
   * An id represent a specified app.
   * @return appId
  **/
  @ApiModelProperty(required = true, value = "An id represent a specified app.")
  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }

  public ServiceTicketContent memberId(Long memberId) {
    this.memberId = memberId;
    return this;
  }

   /**
   * An id represent a specified memeber.
   * @return memberId
  **/
  @ApiModelProperty(required = true, value = "An id represent a specified memebr.")
  public Long getMemberId() {
    return memberId;
  }

  public void setMemberId(Long memberId) {
    this.memberId = memberId;
  }

  public ServiceTicketContent packageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

   /**
   * An identifier for a specified app on specified platform
   * @return packageName
  **/
  @ApiModelProperty(required = true, value = "An identifier for a specified app on specified platform")
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show up here; passing
   * null makes a later addPermissionsItem throw NullPointerException.
   */
  public ServiceTicketContent permissions(List<String> permissions) {
    this.permissions = permissions;
    return this;
  }

  public ServiceTicketContent addPermissionsItem(String permissionsItem) {
    // Appends to whatever list is held now, keeping duplicates; if that list came from outside and
    // is unmodifiable, add throws UnsupportedOperationException.
    this.permissions.add(permissionsItem);
    return this;
  }

   /**
   * Permission owned by a member
   * @return permissions
  **/
  @ApiModelProperty(required = true, value = "Permission owned by a member")
  public List<String> getPermissions() {
    // Returns the live list, so edits by the caller change this object's equals and hashCode
    // results.
    return permissions;
  }

  public void setPermissions(List<String> permissions) {
    this.permissions = permissions;
  }

  public ServiceTicketContent oldAccount(String oldAccount) {
    this.oldAccount = oldAccount;
    return this;
  }

   /**
   * account value for old EMS apis
   * @return oldAccount
  **/
  @ApiModelProperty(required = true, value = "account value for old EMS apis")
  public String getOldAccount() {
    return oldAccount;
  }

  public void setOldAccount(String oldAccount) {
    this.oldAccount = oldAccount;
  }

  public ServiceTicketContent isSuperFan(Boolean isSuperFan) {
    this.isSuperFan = isSuperFan;
    return this;
  }

   /**
   * is user a super fan or not
   * @return isSuperFan
  **/
  @ApiModelProperty(required = true, value = "is user a super fan or not")
  public Boolean getIsSuperFan() {
    // null, true and false are three distinct states here, and unboxing a null result into a
    // boolean throws NullPointerException.
    return isSuperFan;
  }

  public void setIsSuperFan(Boolean isSuperFan) {
    this.isSuperFan = isSuperFan;
  }

  public ServiceTicketContent isArtist(Boolean isArtist) {
    this.isArtist = isArtist;
    return this;
  }

   /**
   * is user an artist or not
   * @return isArtist
  **/
  @ApiModelProperty(required = true, value = "is user an artist or not")
  public Boolean getIsArtist() {
    return isArtist;
  }

  public void setIsArtist(Boolean isArtist) {
    this.isArtist = isArtist;
  }

  public ServiceTicketContent isNew(Boolean isNew) {
    this.isNew = isNew;
    return this;
  }

   /**
   * is new user.
   * @return isNew
  **/
  @ApiModelProperty(required = true, value = "is new user.")
  public Boolean getIsNew() {
    return isNew;
  }

  public void setIsNew(Boolean isNew) {
    this.isNew = isNew;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass must match exactly, so a subclass instance is never equal to a
    // ServiceTicketContent, even when its field values are the same.
    if (o == null || ServiceTicketContent.class != o.getClass()) {
      return false;
    }
    ServiceTicketContent serviceTicketContent = (ServiceTicketContent) o;
    // Objects.equals treats two nulls as equal and null against a value as unequal; permissions
    // uses List.equals, so the same entries in a different order compare unequal, and a null
    // isSuperFan differs from false.
    return Objects.equals(this.sub, serviceTicketContent.sub) &&
        Objects.equals(this.iss, serviceTicketContent.iss) &&
        Objects.equals(this.aud, serviceTicketContent.aud) &&
        Objects.equals(this.exp, serviceTicketContent.exp) &&
        Objects.equals(this.iat, serviceTicketContent.iat) &&
        Objects.equals(this.appId, serviceTicketContent.appId) &&
        Objects.equals(this.memberId, serviceTicketContent.memberId) &&
        Objects.equals(this.packageName, serviceTicketContent.packageName) &&
        Objects.equals(this.permissions, serviceTicketContent.permissions) &&
        Objects.equals(this.oldAccount, serviceTicketContent.oldAccount) &&
        Objects.equals(this.isSuperFan, serviceTicketContent.isSuperFan) &&
        Objects.equals(this.isArtist, serviceTicketContent.isArtist) &&
        Objects.equals(this.isNew, serviceTicketContent.isNew);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields that equals compares, so equal objects give equal codes;
    // changing a field while the object is a key in a hash-based collection makes it unfindable.
    return Objects.hash(sub, iss, aud, exp, iat, appId, memberId, packageName, permissions, oldAccount, isSuperFan, isArtist, isNew);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceTicketContent {\n");
    
    // Each field goes on its own line under a four-space indent, null prints as the word null, and
    // permissions prints through List.toString, so entries a and b show as [a, b].
    sb.append("    sub: ").append(toIndentedString(sub)).append("\n");
    sb.append("    iss: ").append(toIndentedString(iss)).append("\n");
    sb.append("    aud: ").append(toIndentedString(aud)).append("\n");
    sb.append("    exp: ").append(toIndentedString(exp)).append("\n");
    sb.append("    iat: ").append(toIndentedString(iat)).append("\n");
    sb.append("    appId: ").append(toIndentedString(appId)).append("\n");
    sb.append("    memberId: ").append(toIndentedString(memberId)).append("\n");
    sb.append("    packageName: ").append(toIndentedString(packageName)).append("\n");
    sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
    sb.append("    oldAccount: ").append(toIndentedString(oldAccount)).append("\n");
    sb.append("    isSuperFan: ").append(toIndentedString(isSuperFan)).append("\n");
    sb.append("    isArtist: ").append(toIndentedString(isArtist)).append("\n");
    sb.append("    isNew: ").append(toIndentedString(isNew)).append("\n");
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
    // Adds four spaces after every newline so a nested value's later lines sit under its label;
    // "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", and the first line is
    // left as is because the caller already put it after the label.
    return o.toString().replace("\n", "\n    ");
  }

}
