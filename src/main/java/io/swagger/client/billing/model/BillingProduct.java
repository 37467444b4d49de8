/*
 * Holds one billing product as a Gson-mapped value object. Each public field is bound to a JSON
 * key through @SerializedName, and three nested enums carry their own TypeAdapters so that enum
 * constants travel as their string values. Callers fill an instance with either the chained
 * methods that return this or the void setters, and both write the same fields. The add method
 * creates the label list on first use. equals and hashCode cover the same eight fields, and
 * toString renders them through one indenting helper.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * No constructor is declared, so every field starts as null; a JSON key absent from the input
 * leaves its field null, and two fresh instances are equal.
 */
@ApiModel(description = "The product information.")
public class BillingProduct {
  @SerializedName("productId")
  public Long productId = null;

  @SerializedName("forumId")
  public String forumId = null;

  @SerializedName("productName")
  public String productName = null;

  /**
   * Typed with the nested enum below, so Gson reads this key through ProductTypeEnum.Adapter; text
   * that matches no constant becomes null rather than raising an error.
   */
  @SerializedName("productType")
  public ProductTypeEnum productType = null;

  @SerializedName("purchaseType")
  public PurchaseTypeEnum purchaseType = null;

  /**
   * Stays null until a list is set or addLabelTypesItem is first called; under equals a null list
   * and an empty list are not equal.
   */
  @SerializedName("labelTypes")
  public List<LabelTypesEnum> labelTypes = null;

  @SerializedName("productCredit")
  public Integer productCredit = null;

  /**
   * Kept as raw text; nothing in this class parses it or checks its format.
   */
  @SerializedName("initialDuration")
  public String initialDuration = null;

  /**
   * Creates an ArrayList on first use, then appends, so repeats and nulls are kept in call order.
   * If a list was handed in through labelTypes or setLabelTypes, the item goes into that same list
   * object and its owner sees the change.
   */
  public BillingProduct addLabelTypesItem(LabelTypesEnum labelTypesItem) {
    if (this.labelTypes == null) {
      this.labelTypes = new ArrayList<LabelTypesEnum>();
    }
    this.labelTypes.add(labelTypesItem);
    return this;
  }

  public BillingProduct forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

  /**
   * Get forumId
   * @return forumId
  **/
  @ApiModelProperty(value = "name of the artist's forum")
  public String getForumId() {
    return forumId;
  }

  /**
   * the subscription product's duration.
   * @return initialDuration
  **/
  @ApiModelProperty(value = "the subscription product's duration.")
  public String getInitialDuration() {
    return initialDuration;
  }

  /**
   * Get labelTypes
   * @return labelTypes
  **/
  @ApiModelProperty(value = "")
  public List<LabelTypesEnum> getLabelTypes() {
    return labelTypes;
  }

  /**
   * The product credit
   * @return productCredit
  **/
  @ApiModelProperty(value = "The product credit")
  public Integer getProductCredit() {
    return productCredit;
  }

  /**
   * The product id
   * @return productId
  **/
  @ApiModelProperty(value = "The product id")
  public Long getProductId() {
    return productId;
  }

  /**
   * the product name
   * @return productName
  **/
  @ApiModelProperty(value = "the product name")
  public String getProductName() {
    return productName;
  }

  /**
   * the product type
   * @return productType
  **/
  @ApiModelProperty(value = "the product type")
  public ProductTypeEnum getProductType() {
    return productType;
  }

  /**
   * the purchase type
   * @return purchaseType
  **/
  @ApiModelProperty(value = "the purchase type")
  public PurchaseTypeEnum getPurchaseType() {
    return purchaseType;
  }

  public BillingProduct initialDuration(String initialDuration) {
    this.initialDuration = initialDuration;
    return this;
  }

  /**
   * Stores the caller's list reference as is, so later changes to that list show up in this
   * object, in equals and in hashCode.
   */
  public BillingProduct labelTypes(List<LabelTypesEnum> labelTypes) {
    this.labelTypes = labelTypes;
    return this;
  }

  public BillingProduct productCredit(Integer productCredit) {
    this.productCredit = productCredit;
    return this;
  }

  public BillingProduct productId(Long productId) {
    this.productId = productId;
    return this;
  }

  public BillingProduct productName(String productName) {
    this.productName = productName;
    return this;
  }

  public BillingProduct productType(ProductTypeEnum productType) {
    this.productType = productType;
    return this;
  }

  public BillingProduct purchaseType(PurchaseTypeEnum purchaseType) {
    this.purchaseType = purchaseType;
    return this;
  }

  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  public void setInitialDuration(String initialDuration) {
    this.initialDuration = initialDuration;
  }

  public void setLabelTypes(List<LabelTypesEnum> labelTypes) {
    this.labelTypes = labelTypes;
  }

  public void setProductCredit(Integer productCredit) {
    this.productCredit = productCredit;
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductType(ProductTypeEnum productType) {
    this.productType = productType;
  }

  public void setPurchaseType(PurchaseTypeEnum purchaseType) {
    this.purchaseType = purchaseType;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires exactly this class, so an instance of a subclass never equals a BillingProduct,
    // even when every field matches.
    if (obj == null || BillingProduct.class != obj.getClass()) {
      return false;
    }
    BillingProduct product = (BillingProduct) obj;
    // Objects.equals treats two nulls as equal and stops at the first differing field; labelTypes
    // compares as a List, so the same labels in another order are unequal.
    return Objects.equals(this.productId, product.productId) &&
            Objects.equals(this.forumId, product.forumId) &&
            Objects.equals(this.productName, product.productName) &&
            Objects.equals(this.productType, product.productType) &&
            Objects.equals(this.purchaseType, product.purchaseType) &&
            Objects.equals(this.labelTypes, product.labelTypes) &&
            Objects.equals(this.productCredit, product.productCredit) &&
            Objects.equals(this.initialDuration, product.initialDuration);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal objects share a hash code;
    // changing a field after the object is placed in a hash-based collection changes its hash.
    return Objects.hash(productId, forumId, productName, productType, purchaseType, labelTypes, productCredit, initialDuration);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("class BillingProduct {\n");

    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    forumId: ").append(toIndentedString(forumId)).append("\n");
    sb.append("    productName: ").append(toIndentedString(productName)).append("\n");
    sb.append("    productType: ").append(toIndentedString(productType)).append("\n");
    sb.append("    purchaseType: ").append(toIndentedString(purchaseType)).append("\n");
    // The list prints through List.toString and each enum's toString, so two labels appear as
    // [CREDIT, SUBSCRIPTION].
    sb.append("    labelTypes: ").append(toIndentedString(labelTypes)).append("\n");
    sb.append("    productCredit: ").append(toIndentedString(productCredit)).append("\n");
    sb.append("    initialDuration: ").append(toIndentedString(initialDuration)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Returns the text null for a null field; otherwise it puts four spaces after every line break
   * so that a multi-line nested value lines up under its field name, turning a then newline then b
   * into a, newline, four spaces, b.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Pairs each constant with its wire string; the adapter writes getValue() and reads by matching
   * that string. This enum includes SUBSCRIPTION_GOODS, which the same-named enum in
   * BillingProductDetail lacks.
   */
  @JsonAdapter(ProductTypeEnum.Adapter.class)
  public enum ProductTypeEnum {
    CREDIT("CREDIT"),
    
    SUBSCRIPTION("SUBSCRIPTION"),
    
    SUBSCRIPTION_GOODS("SUBSCRIPTION_GOODS");

    public String value;

    ProductTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans constants in declaration order and returns the first whose value equals text exactly,
     * case included; null, unknown or differently cased text returns null, so credit yields null
     * while CREDIT yields CREDIT.
     */
    public static ProductTypeEnum fromValue(String text) {
      for (ProductTypeEnum b : ProductTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<ProductTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final ProductTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ProductTypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString consumes one JSON string token; wrapping it in String.valueOf leaves a string
        // unchanged, so the lookup is simply fromValue on the token.
        String value = jsonReader.nextString();
        return ProductTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Uses the same mapping scheme as ProductTypeEnum. The adapter uses value, not the constant
   * name, so renaming a constant alone would not change the JSON.
   */
  @JsonAdapter(PurchaseTypeEnum.Adapter.class)
  public enum PurchaseTypeEnum {
    CONSUMABLE("CONSUMABLE"),
    
    RENEWABLE_SUBSCRIPTION("RENEWABLE_SUBSCRIPTION"),
    
    NON_RENEWABLE_SUBSCRIPTION("NON_RENEWABLE_SUBSCRIPTION");

    public String value;

    PurchaseTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static PurchaseTypeEnum fromValue(String text) {
      for (PurchaseTypeEnum b : PurchaseTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<PurchaseTypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final PurchaseTypeEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public PurchaseTypeEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return PurchaseTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Element type of labelTypes. Gson applies this adapter to each list element in turn, so one
   * unknown label becomes a null entry while the rest of the list still reads.
   */
  @JsonAdapter(LabelTypesEnum.Adapter.class)
  public enum LabelTypesEnum {
    DIGITAL_CONTENT("DIGITAL_CONTENT"),
    
    PHYSICAL_CONTENT("PHYSICAL_CONTENT"),
    
    CREDIT("CREDIT"),
    
    SUBSCRIPTION("SUBSCRIPTION");

    public String value;

    LabelTypesEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    public static LabelTypesEnum fromValue(String text) {
      for (LabelTypesEnum b : LabelTypesEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<LabelTypesEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final LabelTypesEnum enumeration) throws IOException {
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public LabelTypesEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return LabelTypesEnum.fromValue(String.valueOf(value));
      }
    }
  }
}
