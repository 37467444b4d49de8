/*
 * Holds the full billing record for one product as a Gson-mapped value object. It carries every
 * key of BillingProduct plus campaign, code, price, per-country prices, trial and grace durations,
 * payment methods and freebies. Public fields are bound to JSON keys by @SerializedName, and three
 * nested enums convert to and from their wire strings through their own TypeAdapters. Chained
 * methods that return this and void setters write the same fields, while the add and put methods
 * create their list or map on first use. equals, hashCode and toString all walk the same seventeen
 * fields in one fixed order.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * No constructor is declared, so Gson and callers start from the implicit no-argument one with
 * every field null.
 */
@ApiModel(description = "The product detail information.")
public class BillingProductDetail {
  @SerializedName("productId")
  public Long productId = null;

  @SerializedName("forumId")
  public String forumId = null;

  @SerializedName("productName")
  public String productName = null;

  @SerializedName("productCampaign")
  public String productCampaign = null;

  @SerializedName("bonusDescription")
  public String bonusDescription = null;

  @SerializedName("productCode")
  public String productCode = null;

  /**
   * Uses this file's own ProductTypeEnum, which has no SUBSCRIPTION_GOODS constant, so that wire
   * value reads as null here even though BillingProduct accepts it.
   */
  @SerializedName("productType")
  public ProductTypeEnum productType = null;

  @SerializedName("purchaseType")
  public PurchaseTypeEnum purchaseType = null;

  @SerializedName("labelTypes")
  public List<LabelTypesEnum> labelTypes = null;

  /**
   * A nested object mapped by BillingProductPrice; how it compares and prints comes from that
   * class.
   */
  @SerializedName("productPrice")
  public BillingProductPrice productPrice = null;

  /**
   * Gson fills this from a JSON object whose member names become the keys; nothing here checks the
   * keys' format.
   */
  @SerializedName("countryProductPrices")
  public Map<String, BillingProductPrice> countryProductPrices = null;

  @SerializedName("productCredit")
  public Integer productCredit = null;

  /**
   * initialDuration, trialDuration and graceDuration are kept as raw strings; nothing in this
   * class parses them or enforces the ISO 8601 form that the property docs name.
   */
  @SerializedName("initialDuration")
  public String initialDuration = null;

  @SerializedName("trialDuration")
  public String trialDuration = null;

  @SerializedName("graceDuration")
  public String graceDuration = null;

  @SerializedName("paymentMethods")
  public List<BillingPaymentMethod> paymentMethods = null;

  @SerializedName("productFreebies")
  public List<BillingProductFreebie> productFreebies = null;

  /**
   * Creates the list lazily, then appends; items, including nulls and repeats, are kept in call
   * order. When the list came from labelTypes or setLabelTypes, that caller-owned object is the
   * one modified.
   */
  public BillingProductDetail addLabelTypesItem(LabelTypesEnum labelTypesItem) {
    if (this.labelTypes == null) {
      this.labelTypes = new ArrayList<LabelTypesEnum>();
    }
    this.labelTypes.add(labelTypesItem);
    return this;
  }

  /**
   * Applies the same create-on-first-use-then-append rule as addLabelTypesItem to paymentMethods.
   */
  public BillingProductDetail addPaymentMethodsItem(BillingPaymentMethod paymentMethodsItem) {
    if (this.paymentMethods == null) {
      this.paymentMethods = new ArrayList<BillingPaymentMethod>();
    }
    this.paymentMethods.add(paymentMethodsItem);
    return this;
  }

  /**
   * Applies the same create-on-first-use-then-append rule to productFreebies, keeping items in
   * call order.
   */
  public BillingProductDetail addProductFreebiesItem(BillingProductFreebie productFreebiesItem) {
    if (this.productFreebies == null) {
      this.productFreebies = new ArrayList<BillingProductFreebie>();
    }
    this.productFreebies.add(productFreebiesItem);
    return this;
  }

  public BillingProductDetail bonusDescription(String bonusDescription) {
    this.bonusDescription = bonusDescription;
    return this;
  }

  /**
   * Keeps the caller's map reference, so putCountryProductPricesItem later writes into that same
   * map.
   */
  public BillingProductDetail countryProductPrices(Map<String, BillingProductPrice> countryProductPrices) {
    this.countryProductPrices = countryProductPrices;
    return this;
  }

  public BillingProductDetail forumId(String forumId) {
    this.forumId = forumId;
    return this;
  }

  /**
   * the product bonus description
   * @return bonusDescription
  **/
  @ApiModelProperty(value = "the product bonus description")
  public String getBonusDescription() {
    return bonusDescription;
  }

  /**
   * Get countryProductPrices
   * @return countryProductPrices
  **/
  @ApiModelProperty(value = "")
  public Map<String, BillingProductPrice> getCountryProductPrices() {
    return countryProductPrices;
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
   * grace duration, use ISO 8601 format
   * @return graceDuration
  **/
  @ApiModelProperty(value = "grace duration, use ISO 8601 format")
  public String getGraceDuration() {
    return graceDuration;
  }

  /**
   * subscription duration, use ISO 8601 format
   * @return initialDuration
  **/
  @ApiModelProperty(value = "subscription duration, use ISO 8601 format")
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
   * Get paymentMethods
   * @return paymentMethods
  **/
  @ApiModelProperty(value = "")
  public List<BillingPaymentMethod> getPaymentMethods() {
    return paymentMethods;
  }

  /**
   * the product campaign
   * @return productCampaign
  **/
  @ApiModelProperty(value = "the product campaign")
  public String getProductCampaign() {
    return productCampaign;
  }

  /**
   * the product code
   * @return productCode
  **/
  @ApiModelProperty(value = "the product code")
  public String getProductCode() {
    return productCode;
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
   * Get productFreebies
   * @return productFreebies
  **/
  @ApiModelProperty(value = "")
  public List<BillingProductFreebie> getProductFreebies() {
    return productFreebies;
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
   * Get productPrice
   * @return productPrice
  **/
  @ApiModelProperty(value = "")
  public BillingProductPrice getProductPrice() {
    return productPrice;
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

  /**
   * free trial duration, use ISO 8601 format
   * @return trialDuration
  **/
  @ApiModelProperty(value = "free trial duration, use ISO 8601 format")
  public String getTrialDuration() {
    return trialDuration;
  }

  public BillingProductDetail graceDuration(String graceDuration) {
    this.graceDuration = graceDuration;
    return this;
  }

  public BillingProductDetail initialDuration(String initialDuration) {
    this.initialDuration = initialDuration;
    return this;
  }

  /**
   * Replaces the whole list by reference; passing null clears it, and the next addLabelTypesItem
   * call then starts a new ArrayList.
   */
  public BillingProductDetail labelTypes(List<LabelTypesEnum> labelTypes) {
    this.labelTypes = labelTypes;
    return this;
  }

  public BillingProductDetail paymentMethods(List<BillingPaymentMethod> paymentMethods) {
    this.paymentMethods = paymentMethods;
    return this;
  }

  public BillingProductDetail productCampaign(String productCampaign) {
    this.productCampaign = productCampaign;
    return this;
  }

  public BillingProductDetail productCode(String productCode) {
    this.productCode = productCode;
    return this;
  }

  public BillingProductDetail productCredit(Integer productCredit) {
    this.productCredit = productCredit;
    return this;
  }

  public BillingProductDetail productFreebies(List<BillingProductFreebie> productFreebies) {
    this.productFreebies = productFreebies;
    return this;
  }

  public BillingProductDetail productId(Long productId) {
    this.productId = productId;
    return this;
  }

  public BillingProductDetail productName(String productName) {
    this.productName = productName;
    return this;
  }

  public BillingProductDetail productPrice(BillingProductPrice productPrice) {
    this.productPrice = productPrice;
    return this;
  }

  public BillingProductDetail productType(ProductTypeEnum productType) {
    this.productType = productType;
    return this;
  }

  public BillingProductDetail purchaseType(PurchaseTypeEnum purchaseType) {
    this.purchaseType = purchaseType;
    return this;
  }

  public void setBonusDescription(String bonusDescription) {
    this.bonusDescription = bonusDescription;
  }

  public void setCountryProductPrices(Map<String, BillingProductPrice> countryProductPrices) {
    this.countryProductPrices = countryProductPrices;
  }

  public void setForumId(String forumId) {
    this.forumId = forumId;
  }

  public void setGraceDuration(String graceDuration) {
    this.graceDuration = graceDuration;
  }

  public void setInitialDuration(String initialDuration) {
    this.initialDuration = initialDuration;
  }

  public void setLabelTypes(List<LabelTypesEnum> labelTypes) {
    this.labelTypes = labelTypes;
  }

  public void setPaymentMethods(List<BillingPaymentMethod> paymentMethods) {
    this.paymentMethods = paymentMethods;
  }

  public void setProductCampaign(String productCampaign) {
    this.productCampaign = productCampaign;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  public void setProductCredit(Integer productCredit) {
    this.productCredit = productCredit;
  }

  public void setProductFreebies(List<BillingProductFreebie> productFreebies) {
    this.productFreebies = productFreebies;
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductPrice(BillingProductPrice productPrice) {
    this.productPrice = productPrice;
  }

  public void setProductType(ProductTypeEnum productType) {
    this.productType = productType;
  }

  public void setPurchaseType(PurchaseTypeEnum purchaseType) {
    this.purchaseType = purchaseType;
  }

  public void setTrialDuration(String trialDuration) {
    this.trialDuration = trialDuration;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Requires exactly this class, so a subclass instance never equals a BillingProductDetail even
    // with matching fields.
    if (obj == null || BillingProductDetail.class != obj.getClass()) {
      return false;
    }
    BillingProductDetail productDetail = (BillingProductDetail) obj;
    // Compares all seventeen fields in declaration order through Objects.equals and stops at the
    // first difference. Lists compare element by element in order, while countryProductPrices
    // compares as a Map, so the order in which countries were added does not matter.
    return Objects.equals(this.productId, productDetail.productId) &&
            Objects.equals(this.forumId, productDetail.forumId) &&
            Objects.equals(this.productName, productDetail.productName) &&
            Objects.equals(this.productCampaign, productDetail.productCampaign) &&
            Objects.equals(this.bonusDescription, productDetail.bonusDescription) &&
            Objects.equals(this.productCode, productDetail.productCode) &&
            Objects.equals(this.productType, productDetail.productType) &&
            Objects.equals(this.purchaseType, productDetail.purchaseType) &&
            Objects.equals(this.labelTypes, productDetail.labelTypes) &&
            Objects.equals(this.productPrice, productDetail.productPrice) &&
            Objects.equals(this.countryProductPrices, productDetail.countryProductPrices) &&
            Objects.equals(this.productCredit, productDetail.productCredit) &&
            Objects.equals(this.initialDuration, productDetail.initialDuration) &&
            Objects.equals(this.trialDuration, productDetail.trialDuration) &&
            Objects.equals(this.graceDuration, productDetail.graceDuration) &&
            Objects.equals(this.paymentMethods, productDetail.paymentMethods) &&
            Objects.equals(this.productFreebies, productDetail.productFreebies);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals uses, so equal objects share a hash code; Map.hashCode
    // does not depend on entry order, which matches how the map is compared.
    return Objects.hash(productId, forumId, productName, productCampaign, bonusDescription, productCode, productType, purchaseType, labelTypes, productPrice, countryProductPrices, productCredit, initialDuration, trialDuration, graceDuration, paymentMethods, productFreebies);
  }

  @Override
  public String toString() {
    // Each field is rendered through toIndentedString, so the map, the lists and the nested price
    // print with their own toString, and any line breaks inside them are indented one level.
    final StringBuilder sb = new StringBuilder();
    sb.append("class BillingProductDetail {\n");

    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    forumId: ").append(toIndentedString(forumId)).append("\n");
    sb.append("    productName: ").append(toIndentedString(productName)).append("\n");
    sb.append("    productCampaign: ").append(toIndentedString(productCampaign)).append("\n");
    sb.append("    bonusDescription: ").append(toIndentedString(bonusDescription)).append("\n");
    sb.append("    productCode: ").append(toIndentedString(productCode)).append("\n");
    sb.append("    productType: ").append(toIndentedString(productType)).append("\n");
    sb.append("    purchaseType: ").append(toIndentedString(purchaseType)).append("\n");
    sb.append("    labelTypes: ").append(toIndentedString(labelTypes)).append("\n");
    sb.append("    productPrice: ").append(toIndentedString(productPrice)).append("\n");
    sb.append("    countryProductPrices: ").append(toIndentedString(countryProductPrices)).append("\n");
    sb.append("    productCredit: ").append(toIndentedString(productCredit)).append("\n");
    sb.append("    initialDuration: ").append(toIndentedString(initialDuration)).append("\n");
    sb.append("    trialDuration: ").append(toIndentedString(trialDuration)).append("\n");
    sb.append("    graceDuration: ").append(toIndentedString(graceDuration)).append("\n");
    sb.append("    paymentMethods: ").append(toIndentedString(paymentMethods)).append("\n");
    sb.append("    productFreebies: ").append(toIndentedString(productFreebies)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Stores the text and returns this, like the other chained setters, even though it sits after
   * toString.
   */
  public BillingProductDetail trialDuration(String trialDuration) {
    this.trialDuration = trialDuration;
    return this;
  }

  /**
   * Returns the text null for a null field; otherwise it puts four spaces after every line break,
   * so a nested value spanning two lines keeps its second line under the field name.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates a HashMap on first use, then stores the price under key. Putting an existing key
   * replaces the earlier price, so putting US twice leaves one entry that holds the second price.
   */
  public BillingProductDetail putCountryProductPricesItem(String key, BillingProductPrice countryProductPricesItem) {
    if (this.countryProductPrices == null) {
      this.countryProductPrices = new HashMap<String, BillingProductPrice>();
    }
    this.countryProductPrices.put(key, countryProductPricesItem);
    return this;
  }

  /**
   * Defines only CREDIT and SUBSCRIPTION. It is a separate type from
   * BillingProduct.ProductTypeEnum, so copying a value between the two classes has to go through
   * getValue and fromValue.
   */
  @JsonAdapter(ProductTypeEnum.Adapter.class)
  public enum ProductTypeEnum {
    CREDIT("CREDIT"),
    
    SUBSCRIPTION("SUBSCRIPTION");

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
     * Performs a linear, case-sensitive scan for an exact match on value; unmatched or null text
     * returns null, so SUBSCRIPTION_GOODS returns null here.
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
        // Writes the wire string rather than the constant name; in this enum the two are spelled
        // the same for each constant.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public ProductTypeEnum read(final JsonReader jsonReader) throws IOException {
        // Reads one string token and maps it through fromValue, so an unmatched string yields a
        // null field instead of an exception.
        String value = jsonReader.nextString();
        return ProductTypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Its wire strings match BillingProduct.PurchaseTypeEnum constant for constant, yet the two
   * enums are distinct Java types and are not interchangeable.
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

    /**
     * Returns the first constant whose value equals text exactly; null or unknown input returns
     * null.
     */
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
   * Element type of labelTypes. Gson applies this adapter to each list element, so an unknown
   * label becomes a null entry while the rest of the list still reads.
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

    /**
     * Uses the same exact, case-sensitive lookup as the other enums; for example, digital_content
     * returns null.
     */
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
        // Consumes one string token and resolves it through fromValue, which yields null when
        // nothing matches.
        String value = jsonReader.nextString();
        return LabelTypesEnum.fromValue(String.valueOf(value));
      }
    }
  }
}
