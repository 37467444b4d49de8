package io.swagger.client.membership.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson request body for obtaining a service ticket. The required flags are schema documentation
 * only, and no value is checked or normalised here.
 */
public class ServiceTicketRequest {
  @SerializedName("id")
  public String id = null;

  @SerializedName("password")
  public String password = null;

  @SerializedName("clientIdentifier")
  public String clientIdentifier = null;

  @SerializedName("clientVersion")
  public String clientVersion = null;

  @SerializedName("packageName")
  public String packageName = null;

  /**
   * The schema documents 0 as fb and 1 as google. Other values pass through unchecked, and null is
   * sent as a missing or null field.
   */
  @SerializedName("idProvider")
  public Integer idProvider = null;

  @SerializedName("oldAccount")
  public String oldAccount = null;

  /**
   * The schema documents 0 as Android and 1 as iOS. Like idProvider, nothing here restricts the
   * range.
   */
  @SerializedName("platform")
  public Integer platform = null;

  /**
   * Nested profile data. It is optional in the schema, and a null meta is allowed by equals,
   * hashCode and toString alike.
   */
  @SerializedName("meta")
  public ServiceTicketMeta meta = null;

  public ServiceTicketRequest id(String id) {
    this.id = id;
    return this;
  }

   /**
   * a unique identifier which is provided by 3rd account connection provider. Here are principles for diverse id provider &gt;&gt; 1. Google &gt;&gt; a user&#39;s gmail account 2. FB &gt;&gt; a user&#39;s email or phone number 3. own accounts &gt;&gt; a user-defined account under specified naming rules
   * @return id
  **/
  @ApiModelProperty(required = true, value = "a unique identifier which is provided by 3rd account connection provider. Here are principles for diverse id provider >> 1. Google >> a user's gmail account 2. FB >> a user's email or phone number 3. Northwind >> a user-defined account under specified naming rules")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ServiceTicketRequest password(String password) {
    this.password = password;
    return this;
  }

   /**
   * A member&#39;s password. For 3rd account connection provider, this value  should be an access token given by 3rd account provider.
   * @return password
  **/
  @ApiModelProperty(required = true, value = "A member's password. For 3rd account connection provider, this value  should be an access token given by 3rd account provider.")
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public ServiceTicketRequest clientIdentifier(String clientIdentifier) {
    this.clientIdentifier = clientIdentifier;
    return this;
  }

   /**
   * It&#39;s a security option like anti-csrf token, let client to confirm the response is from trusted server.For apps, deviceId is a good option for this.
   * @return clientIdentifier
  **/
  @ApiModelProperty(required = true, value = "It's a security option like anti-csrf token, let client to confirm the response is from trusted server.For apps, deviceId is a good option for this.")
  public String getClientIdentifier() {
    return clientIdentifier;
  }

  public void setClientIdentifier(String clientIdentifier) {
    this.clientIdentifier = clientIdentifier;
  }

  public ServiceTicketRequest clientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
    return this;
  }

   /**
   * version of client app
   * @return clientVersion
  **/
  @ApiModelProperty(required = true, value = "version of client app")
  public String getClientVersion() {
    return clientVersion;
  }

  public void setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
  }

  public ServiceTicketRequest packageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

   /**
   * unique identifier for specified app.
   * @return packageName
  **/
  @ApiModelProperty(required = true, value = "unique identifier for specified app.")
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public ServiceTicketRequest idProvider(Integer idProvider) {
    this.idProvider = idProvider;
    return this;
  }

   /**
   * a 3rd platform where is a user&#39;s ID come from. 0&#x3D;fb, 1&#x3D;google
   * @return idProvider
  **/
  @ApiModelProperty(required = true, value = "a 3rd platform where is a user's ID come from. 0=fb, 1=google")
  public Integer getIdProvider() {
    return idProvider;
  }

  public void setIdProvider(Integer idProvider) {
    this.idProvider = idProvider;
  }

  public ServiceTicketRequest oldAccount(String oldAccount) {
    this.oldAccount = oldAccount;
    return this;
  }

   /**
   * account value which is used in old system desgin
   * @return oldAccount
  **/
  @ApiModelProperty(value = "account value which is used in old system desgin")
  public String getOldAccount() {
    return oldAccount;
  }

  public void setOldAccount(String oldAccount) {
    this.oldAccount = oldAccount;
  }

  public ServiceTicketRequest platform(Integer platform) {
    this.platform = platform;
    return this;
  }

   /**
   * which platform a user login. 0&#x3D;Android, 1&#x3D;iOS
   * @return platform
  **/
  @ApiModelProperty(required = true, value = "which platform a user login. 0=Android, 1=iOS")
  public Integer getPlatform() {
    return platform;
  }

  public void setPlatform(Integer platform) {
    this.platform = platform;
  }

  public ServiceTicketRequest meta(ServiceTicketMeta meta) {
    this.meta = meta;
    return this;
  }

   /**
   * Get meta
   * @return meta
  **/
  @ApiModelProperty(value = "")
  public ServiceTicketMeta getMeta() {
    return meta;
  }

  public void setMeta(ServiceTicketMeta meta) {
    this.meta = meta;
  }


  /**
   * Equality covers all nine fields, including password and the nested meta, which is compared
   * through ServiceTicketMeta.equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || ServiceTicketRequest.class != o.getClass()) {
      return false;
    }
    ServiceTicketRequest serviceTicketRequest = (ServiceTicketRequest) o;
    return Objects.equals(this.id, serviceTicketRequest.id) &&
        Objects.equals(this.password, serviceTicketRequest.password) &&
        Objects.equals(this.clientIdentifier, serviceTicketRequest.clientIdentifier) &&
        Objects.equals(this.clientVersion, serviceTicketRequest.clientVersion) &&
        Objects.equals(this.packageName, serviceTicketRequest.packageName) &&
        Objects.equals(this.idProvider, serviceTicketRequest.idProvider) &&
        Objects.equals(this.oldAccount, serviceTicketRequest.oldAccount) &&
        Objects.equals(this.platform, serviceTicketRequest.platform) &&
        Objects.equals(this.meta, serviceTicketRequest.meta);
  }

  @Override
  public int hashCode() {
    // Must hash the same fields equals compares. The meta field contributes through
    // ServiceTicketMeta.hashCode.
    return Objects.hash(id, password, clientIdentifier, clientVersion, packageName, idProvider, oldAccount, platform, meta);
  }


  /**
   * Prints the password field's raw value, and meta's fields through its own toString, so the
   * result should not reach logs that outsiders can read.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceTicketRequest {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    clientIdentifier: ").append(toIndentedString(clientIdentifier)).append("\n");
    sb.append("    clientVersion: ").append(toIndentedString(clientVersion)).append("\n");
    sb.append("    packageName: ").append(toIndentedString(packageName)).append("\n");
    sb.append("    idProvider: ").append(toIndentedString(idProvider)).append("\n");
    sb.append("    oldAccount: ").append(toIndentedString(oldAccount)).append("\n");
    sb.append("    platform: ").append(toIndentedString(platform)).append("\n");
    // The nested meta dump is multi-line, and toIndentedString shifts its inner lines so they sit
    // under this label.
    sb.append("    meta: ").append(toIndentedString(meta)).append("\n");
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
    // Indents continuation lines. For example a nested "class ServiceTicketMeta {\n    nickName:
    // x" gains four more spaces per inner line.
    return o.toString().replace("\n", "\n    ");
  }

}
