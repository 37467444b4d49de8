/*
 * Builds the body of a request for a member access token, where grantType selects which other
 * fields carry the credentials. The field descriptions pair FACEBOOK, GOOGLE and PHONE with
 * accessToken, SMS with phoneNumber and pincode, and REFRESH_TOKEN with refreshToken. The class
 * itself checks none of these pairings and serialises whatever has been set. Gson maps each field
 * to its SerializedName key and converts grantType through the nested enum's adapter. Every field
 * starts as null and is set through a setter or a chaining fluent method; equals, hashCode and
 * toString cover all seven fields.
 */
package io.swagger.client.member.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;

public class MembershipAccessTokenRequest {
  @SerializedName("forumId")
  public String forumId = null;

  /**
   * the grant type is to indicate the way of how to grant(issue) user access(token).
   */
  @JsonAdapter(GrantTypeEnum.Adapter.class)
  public enum GrantTypeEnum {
    /**
     * Each constant's value matches its name, so name() and getValue() give the same string, for
     * example "REFRESH_TOKEN".
     */
    FACEBOOK("FACEBOOK"),
    GOOGLE("GOOGLE"),
    PHONE("PHONE"),
    SMS("SMS"),
    REFRESH_TOKEN("REFRESH_TOKEN");

    public String value;

    GrantTypeEnum(String value) {
      this.value = value;
    }

    /**
     * Case-sensitive match on the value, so "sms" or any grant type not listed returns null rather
     * than throwing.
     */
    public static GrantTypeEnum fromValue(String str) {
      for (GrantTypeEnum b : GrantTypeEnum.values()) {
        if (String.valueOf(b.value).equals(str)) {
          return b;
        }
      }
      return null;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<GrantTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final GrantTypeEnum enumeration) throws IOException {
        // Writes the constant's value string, so SMS goes out as "SMS".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public GrantTypeEnum read(final JsonReader jsonReader) throws IOException {
        // An unrecognised grant type string becomes a null grantType instead of aborting the read.
        String value = String.valueOf(jsonReader.nextString());
        return GrantTypeEnum.fromValue(value);
      }
    }
  }

  /**
   * Marked required in the model annotation on its getter, yet it starts as null. Nothing in this
   * class enforces that it is set before the body is sent.
   */
  @SerializedName("grantType")
  public GrantTypeEnum grantType = null;

  /**
   * Starts as null like the other credential fields. Gson usually omits null fields when writing
   * unless it is set to serialise nulls, so unused credentials normally do not appear in the body.
   */
  @SerializedName("accessToken")
  public String accessToken = null;

  @SerializedName("refreshToken")
  public String refreshToken = null;

  @SerializedName("deviceUuid")
  public String deviceUuid = null;

  @SerializedName("phoneNumber")
  public String phoneNumber = null;

  @SerializedName("pincode")
  public String pincode = null;

  /**
   * Returns "null" for a missing value, and indents line breaks inside a value by four spaces so
   * it stays aligned in toString.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public MembershipAccessTokenRequest accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  public MembershipAccessTokenRequest deviceUuid(String deviceUuid) {
    this.deviceUuid = deviceUuid;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires exactly this class, so subclass instances never compare equal.
    if (o == null || MembershipAccessTokenRequest.class != o.getClass()) {
      return false;
    }
    MembershipAccessTokenRequest request = (MembershipAccessTokenRequest) o;
    // Compares all seven fields, so two requests with the same grant but different device ids or
    // pincodes are unequal.
    return Objects.equals(forumId, request.forumId) && Objects.equals(grantType, request.grantType)
        && Objects.equals(accessToken, request.accessToken)
        && Objects.equals(refreshToken, request.refreshToken)
        && Objects.equals(deviceUuid, request.deviceUuid)
        && Objects.equals(phoneNumber, request.phoneNumber)
        && Objects.equals(pincode, request.pincode);
  }

  public MembershipAccessTokenRequest forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

  /**
   * the third-party access token format from the Oauth authorization process. Required for grant types FACEBOOK, GOOGLE and PHONE.
   *
   * @return accessToken
   **/
  @ApiModelProperty(value = "the third-party access token format from the Oauth authorization process. " +
      "Required for grant types FACEBOOK, GOOGLE and PHONE.")
  public String getAccessToken() {
    return accessToken;
  }

  /**
   * the user's device uuid. Required for all platforms except WEB.
   *
   * @return deviceUuid
   **/
  @ApiModelProperty(value = "the user's device uuid. " +
      "Required for all platforms except WEB.")
  public String getDeviceUuid() {
    return deviceUuid;
  }

  /**
   * the forum id, eg - a062escapex, a999
   *
   * @return forumId
   **/
  @ApiModelProperty(value = "the forum id, eg - a062escapex, a999")
  public String getForumId() {
    return forumId;
  }

  /**
   * the grant type is to indicate the way of how to grant(issue) user access(token).
   *
   * @return grantType
   **/
  @ApiModelProperty(required = true, value = "the grant type is to indicate the way of how to grant(issue) user access(token).")
  public GrantTypeEnum getGrantType() {
    return grantType;
  }

  /**
   * the phone number used for granting user access(token). Required for grant type SMS.
   *
   * @return phoneNumber
   **/
  @ApiModelProperty(value = "the phone number used for granting user access(token). " +
      "Required for grant type SMS.")
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * a pincode is used for validating user's phone number, and is valid only for a period of time. Required for grant type SMS.
   *
   * @return pincode
   **/
  @ApiModelProperty(value = "a pincode is used for validating user's phone number, " +
      "and is valid only for a period of time. " +
      "Required for grant type SMS.")
  public String getPincode() {
    return pincode;
  }

  /**
   * the token used for refreshing user token. Required for grant type REFRESH_TOKEN.
   *
   * @return refreshToken
   **/
  @ApiModelProperty(value = "the token used for refreshing user token. " +
      "Required for grant type REFRESH_TOKEN.")
  public String getRefreshToken() {
    return refreshToken;
  }

  public MembershipAccessTokenRequest grantType(GrantTypeEnum grantType) {
    this.grantType = grantType;
    return this;
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals uses, so equal requests produce equal hash codes.
    return Objects.hash(forumId, grantType, accessToken, refreshToken, deviceUuid, phoneNumber, pincode);
  }

  public MembershipAccessTokenRequest phoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  public MembershipAccessTokenRequest pincode(String pincode) {
    this.pincode = pincode;
    return this;
  }

  public MembershipAccessTokenRequest refreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
    return this;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setDeviceUuid(String deviceUuid) {
    this.deviceUuid = deviceUuid;
  }

  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  public void setGrantType(GrantTypeEnum grantType) {
    this.grantType = grantType;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPincode(String pincode) {
    this.pincode = pincode;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  @Override
  public String toString() {
    // Example: forumId "f1", grantType SMS, phoneNumber "555" and pincode "1234", with the others
    // null, print seven indented lines in field order, such as "grantType: SMS" and "accessToken:
    // null".
    StringBuilder builder = new StringBuilder("class MembershipAccessTokenRequest {\n").append("    forumId: ");
    builder.append(toIndentedString(forumId)).append("\n").append("    grantType: ");
    builder.append(toIndentedString(grantType)).append("\n").append("    accessToken: ");
    builder.append(toIndentedString(accessToken)).append("\n").append("    refreshToken: ");
    builder.append(toIndentedString(refreshToken)).append("\n").append("    deviceUuid: ");
    builder.append(toIndentedString(deviceUuid)).append("\n").append("    phoneNumber: ");
    builder.append(toIndentedString(phoneNumber)).append("\n").append("    pincode: ");
    return builder.append(toIndentedString(pincode)).append("\n").append("}").toString();
  }
}
