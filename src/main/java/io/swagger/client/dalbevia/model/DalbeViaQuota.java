/*
 * Holds a user's fan-feed trial quota as Gson reads it: a super-fan flag plus a maximum and a
 * remaining count. All three fields start null, so a key absent from the JSON leaves its getter
 * returning null. Unboxing that null into a primitive throws NullPointerException. Each property
 * has a getter, a setter and a chainable same-named method.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaQuota  {
  
  @SerializedName("isSuperFan")
  public Boolean isSuperFan = null;

  @SerializedName("maxQuota")
  public Integer maxQuota = null;

  @SerializedName("remainQuota")
  public Integer remainQuota = null;

  
  /**
   * indicate whether the user is a superfan.
   * @return isSuperFan
  **/
  @ApiModelProperty(value = "indicate whether the user is a superfan.")
  public Boolean getIsSuperFan() {
    return isSuperFan;
  }

  public void setIsSuperFan(Boolean isSuperFan) {
    this.isSuperFan = isSuperFan;
  }

  public DalbeViaQuota isSuperFan(Boolean isSuperFan) {
    this.isSuperFan = isSuperFan;
    return this;
  }

   /**
   * The maximum free trial quota of the fan feed.
   * @return maxQuota
  **/
  @ApiModelProperty(value = "The maximum free trial quota of the fan feed.")
  public Integer getMaxQuota() {
    return maxQuota;
  }

  public void setMaxQuota(Integer maxQuota) {
    this.maxQuota = maxQuota;
  }

  public DalbeViaQuota maxQuota(Integer maxQuota) {
    this.maxQuota = maxQuota;
    return this;
  }

   /**
   * The remaining free trial quota.
   * @return remainQuota
  **/
  @ApiModelProperty(value = "The remaining free trial quota.")
  public Integer getRemainQuota() {
    return remainQuota;
  }

  public void setRemainQuota(Integer remainQuota) {
    this.remainQuota = remainQuota;
  }

  /**
   * Nothing here ties remainQuota to maxQuota, so any Integer is stored as given, including a
   * negative value or one above maxQuota.
   */
  public DalbeViaQuota remainQuota(Integer remainQuota) {
    this.remainQuota = remainQuota;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Only the exact class DalbeViaQuota can match; subclasses and other types return false.
    if (o == null || DalbeViaQuota.class != o.getClass()) {
      return false;
    }
    DalbeViaQuota dalbeViaQuota = (DalbeViaQuota) o;
    // Two quotas are equal only when all three values match, with null matching only null.
    // hashCode below hashes the same three fields.
    return Objects.equals(this.isSuperFan, dalbeViaQuota.isSuperFan) &&
        Objects.equals(this.maxQuota, dalbeViaQuota.maxQuota) &&
        Objects.equals(this.remainQuota, dalbeViaQuota.remainQuota);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isSuperFan, maxQuota, remainQuota);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DalbeViaQuota {\n");
    
    sb.append("    isSuperFan: ").append(toIndentedString(isSuperFan)).append("\n");
    sb.append("    maxQuota: ").append(toIndentedString(maxQuota)).append("\n");
    sb.append("    remainQuota: ").append(toIndentedString(remainQuota)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the text null for a missing value. Otherwise it indents continuation lines by four
    // spaces so they nest inside toString output.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
