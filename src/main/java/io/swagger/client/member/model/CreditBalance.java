/*
 * Describes one credit balance entry: the forum, the user, the balance type and unit count, and
 * the type and id of the source it came from. Gson maps each field to the JSON key in its
 * SerializedName annotation. The two nested enums go through their own adapters, which write a
 * constant's string value and read it back with fromValue. Every field starts as null and is
 * filled through a setter or through a fluent method that returns this. equals, hashCode and
 * toString cover all six fields in the same order.
 */
package io.swagger.client.member.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;

/**
 * credit balance
 */
@ApiModel(description = "credit balance")

public class CreditBalance {
  @SerializedName("forumId")
  public String forumId = null;

  /**
   * Boxed Long, so an id absent from the JSON stays null rather than reading as zero; the same
   * holds for creditBalanceUnit and sourceId.
   */
  @SerializedName("userId")
  public Long userId = null;

  /**
   * the credit balance type.
   */
  @JsonAdapter(CreditBalanceTypeEnum.Adapter.class)
  public enum CreditBalanceTypeEnum {
    /**
     * The constant name POST differs from its JSON value "UNLOCK_POST". Use getValue or toString
     * for the wire form, because name() returns "POST".
     */
    POST("UNLOCK_POST");

    public String value;

    CreditBalanceTypeEnum(String value) {
      this.value = value;
    }

    /**
     * Linear scan over the constants matching on the value, not the name. Any other string,
     * including "POST", returns null.
     */
    public static CreditBalanceTypeEnum fromValue(String str) {
      for (CreditBalanceTypeEnum b : CreditBalanceTypeEnum.values()) {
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

    public static class Adapter extends TypeAdapter<CreditBalanceTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final CreditBalanceTypeEnum enumeration) throws IOException {
        // Writes the value string, so POST goes out as "UNLOCK_POST".
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public CreditBalanceTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Reading "UNLOCK_POST" yields POST, while reading "POST" yields null, because the lookup
        // goes by value.
        String value = String.valueOf(jsonReader.nextString());
        return CreditBalanceTypeEnum.fromValue(value);
      }
    }
  }

  @SerializedName("creditBalanceType")
  public CreditBalanceTypeEnum creditBalanceType = null;

  @SerializedName("creditBalanceUnit")
  public Long creditBalanceUnit = null;

  /**
   * the source type.
   */
  @JsonAdapter(SourceTypeEnum.Adapter.class)
  public enum SourceTypeEnum {
    /**
     * Here the name and the value are both "POST". The JSON string "POST" therefore reads as
     * SourceTypeEnum.POST in sourceType, but as null in creditBalanceType.
     */
    POST("POST");

    public String value;

    SourceTypeEnum(String value) {
      this.value = value;
    }

    /**
     * Exact, case-sensitive lookup by value; an unknown or differently cased string gives null.
     */
    public static SourceTypeEnum fromValue(String str) {
      for (SourceTypeEnum b : SourceTypeEnum.values()) {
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

    public static class Adapter extends TypeAdapter<SourceTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final SourceTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public SourceTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Maps the incoming string through fromValue, so an unknown source type leaves sourceType
        // null instead of failing the whole read.
        String value = String.valueOf(jsonReader.nextString());
        return SourceTypeEnum.fromValue(value);
      }
    }
  }

  @SerializedName("sourceType")
  public SourceTypeEnum sourceType = null;

  @SerializedName("sourceId")
  public Long sourceId = null;

  /**
   * Returns "null" for a missing field, and indents any line breaks in a value by four spaces so
   * it stays under its label in toString.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public CreditBalance creditBalanceType(CreditBalanceTypeEnum creditBalanceType) {
    this.creditBalanceType = creditBalanceType;
    return this;
  }

  public CreditBalance creditBalanceUnit(Long creditBalanceUnit) {
    this.creditBalanceUnit = creditBalanceUnit;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact class, so a subclass instance never compares equal.
    if (o == null || CreditBalance.class != o.getClass()) {
      return false;
    }
    // Objects.equals on the enum fields amounts to an identity check, since each enum constant
    // exists once.
    CreditBalance balance = (CreditBalance) o;
    return Objects.equals(forumId, balance.forumId) && Objects.equals(userId, balance.userId)
        && Objects.equals(creditBalanceType, balance.creditBalanceType)
        && Objects.equals(creditBalanceUnit, balance.creditBalanceUnit)
        && Objects.equals(sourceType, balance.sourceType)
        && Objects.equals(sourceId, balance.sourceId);
  }

  public CreditBalance forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

  /**
   * the credit balance type.
   *
   * @return creditBalanceType
   **/
  @ApiModelProperty(value = "the credit balance type.")
  public CreditBalanceTypeEnum getCreditBalanceType() {
    return creditBalanceType;
  }

  /**
   * The credit balance unit
   *
   * @return creditBalanceUnit
   **/
  @ApiModelProperty(value = "The credit balance unit")
  public Long getCreditBalanceUnit() {
    return creditBalanceUnit;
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
   * the id of the source.
   *
   * @return sourceId
   **/
  @ApiModelProperty(value = "the id of the source.")
  public Long getSourceId() {
    return sourceId;
  }

  /**
   * the source type.
   *
   * @return sourceType
   **/
  @ApiModelProperty(value = "the source type.")
  public SourceTypeEnum getSourceType() {
    return sourceType;
  }

  /**
   * The user identify
   *
   * @return userId
   **/
  @ApiModelProperty(value = "The user identify")
  public Long getUserId() {
    return userId;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields, in the same order, that equals compares, so equal balances share
    // a hash code.
    return Objects.hash(forumId, userId, creditBalanceType, creditBalanceUnit, sourceType, sourceId);
  }

  public void setCreditBalanceType(CreditBalanceTypeEnum creditBalanceType) {
    this.creditBalanceType = creditBalanceType;
  }

  public void setCreditBalanceUnit(Long creditBalanceUnit) {
    this.creditBalanceUnit = creditBalanceUnit;
  }

  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  public void setSourceId(Long sourceId) {
    this.sourceId = sourceId;
  }

  public void setSourceType(SourceTypeEnum sourceType) {
    this.sourceType = sourceType;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public CreditBalance sourceId(Long sourceId) {
    this.sourceId = sourceId;
    return this;
  }

  public CreditBalance sourceType(SourceTypeEnum sourceType) {
    this.sourceType = sourceType;
    return this;
  }

  @Override
  public String toString() {
    // Example: forumId "f1", userId 7, creditBalanceType POST and the rest null print as "forumId:
    // f1", "userId: 7", "creditBalanceType: UNLOCK_POST", followed by three null lines. The enum
    // prints its value, not its name.
    StringBuilder builder = new StringBuilder("class CreditBalance {\n").append("    forumId: ");
    builder.append(toIndentedString(forumId)).append("\n").append("    userId: ");
    builder.append(toIndentedString(userId)).append("\n").append("    creditBalanceType: ");
    builder.append(toIndentedString(creditBalanceType)).append("\n").append("    creditBalanceUnit: ");
    builder.append(toIndentedString(creditBalanceUnit)).append("\n").append("    sourceType: ");
    builder.append(toIndentedString(sourceType)).append("\n").append("    sourceId: ");
    return builder.append(toIndentedString(sourceId)).append("\n").append("}").toString();
  }

  public CreditBalance userId(Long userId) {
    this.userId = userId;
    return this;
  }
}
