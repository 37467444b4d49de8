/*
 * Holds eight String values (names, contact details, picture, country code and social id) as a
 * Gson-mapped data object, with each field bound to a JSON key by @SerializedName and null until
 * set. Values go in through the chained methods that return this, through the void setters or
 * straight into the public fields. equals, hashCode and toString all cover the same eight fields.
 */
package io.swagger.client.membership.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ServiceTicketMeta {
  /**
   * All fields are plain Strings with no format checks, so an email, phone or country code is
   * stored exactly as given, empty strings included.
   */
  @SerializedName("nickName")
  public String nickName = null;

  @SerializedName("firstName")
  public String firstName = null;

  @SerializedName("lastName")
  public String lastName = null;

  @SerializedName("email")
  public String email = null;

  @SerializedName("phone")
  public String phone = null;

  @SerializedName("picture")
  public String picture = null;

  @SerializedName("countryCode")
  public String countryCode = null;

  @SerializedName("socialId")
  public String socialId = null;

  /**
   * Chained setter: it assigns and returns this, so one expression such as new
   * ServiceTicketMeta().nickName(n).email(e) can set several values; each field has the same pair
   * of chained and void setters.
   */
  public ServiceTicketMeta nickName(String nickName) {
    this.nickName = nickName;
    return this;
  }

   /**
   * a member&#39;s nick name
   * @return nickName
  **/
  @ApiModelProperty(required = true, value = "a member's nick name")
  public String getNickName() {
    // Only this getter is annotated required, but nothing here enforces that, and it returns null
    // if nickName was never set.
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public ServiceTicketMeta firstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

   /**
   * a member&#39;s first name
   * @return firstName
  **/
  @ApiModelProperty(value = "a member's first name")
  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public ServiceTicketMeta lastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

   /**
   * a member&#39;s last name
   * @return lastName
  **/
  @ApiModelProperty(value = "a member's last name")
  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public ServiceTicketMeta email(String email) {
    this.email = email;
    return this;
  }

   /**
   * a member&#39;s email
   * @return email
  **/
  @ApiModelProperty(value = "a member's email")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public ServiceTicketMeta phone(String phone) {
    this.phone = phone;
    return this;
  }

   /**
   * a member&#39;s cell phone number
   * @return phone
  **/
  @ApiModelProperty(value = "a member's cell phone number")
  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public ServiceTicketMeta picture(String picture) {
    this.picture = picture;
    return this;
  }

   /**
   * a member&#39;s picture
   * @return picture
  **/
  @ApiModelProperty(value = "a member's picture")
  public String getPicture() {
    return picture;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public ServiceTicketMeta countryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

   /**
   * unique identifier for specified app.
   * @return countryCode
  **/
  @ApiModelProperty(value = "unique identifier for specified app.")
  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public ServiceTicketMeta socialId(String socialId) {
    this.socialId = socialId;
    return this;
  }

   /**
   * unique identifier from third party connecton.
   * @return socialId
  **/
  @ApiModelProperty(value = "unique identifier from third party connecton.")
  public String getSocialId() {
    return socialId;
  }

  public void setSocialId(String socialId) {
    this.socialId = socialId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance never equals a ServiceTicketMeta.
    if (o == null || ServiceTicketMeta.class != o.getClass()) {
      return false;
    }
    ServiceTicketMeta serviceTicketMeta = (ServiceTicketMeta) o;
    // Null-aware comparison of all eight fields; String equality is case sensitive, so two emails
    // that differ only in letter case make the objects unequal.
    return Objects.equals(this.nickName, serviceTicketMeta.nickName) &&
        Objects.equals(this.firstName, serviceTicketMeta.firstName) &&
        Objects.equals(this.lastName, serviceTicketMeta.lastName) &&
        Objects.equals(this.email, serviceTicketMeta.email) &&
        Objects.equals(this.phone, serviceTicketMeta.phone) &&
        Objects.equals(this.picture, serviceTicketMeta.picture) &&
        Objects.equals(this.countryCode, serviceTicketMeta.countryCode) &&
        Objects.equals(this.socialId, serviceTicketMeta.socialId);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals, which keeps the two consistent; changing a field while
    // the object sits in a hash-based collection makes it unfindable.
    return Objects.hash(nickName, firstName, lastName, email, phone, picture, countryCode, socialId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceTicketMeta {\n");
    
    // One field per line, each indented four spaces, with an unset field printed as null.
    sb.append("    nickName: ").append(toIndentedString(nickName)).append("\n");
    sb.append("    firstName: ").append(toIndentedString(firstName)).append("\n");
    sb.append("    lastName: ").append(toIndentedString(lastName)).append("\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
    sb.append("    picture: ").append(toIndentedString(picture)).append("\n");
    sb.append("    countryCode: ").append(toIndentedString(countryCode)).append("\n");
    sb.append("    socialId: ").append(toIndentedString(socialId)).append("\n");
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
    // A String with no newline comes back unchanged, while "a\nb" becomes "a\n    b", so a
    // multi-line value's later lines stay indented under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
