/*
 * Holds one freebie attached to a product as a Gson-mapped record: two ids, a description, a type
 * and a unit count. Every field is public and starts as null. Each field can be set by direct
 * assignment, by a plain setter, or by a chaining method that returns this. The nested enum brings
 * its own Gson adapter, so freebieType is written and read as its bare string value. equals,
 * hashCode and toString all cover the same five fields.
 */
package io.swagger.client.billing.model;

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
 * the product freebie of product
 **/
@ApiModel(description = "the product freebie of product")
public class BillingProductFreebie {
    
    /**
     * The annotation string is the JSON key Gson reads and writes. Renaming the Java field leaves
     * the wire name unchanged, while editing the string changes the wire format.
     */
    @SerializedName("productFreebieId")
    public Long productFreebieId = null;
    @SerializedName("productId")
    public Long productId = null;
    
    /**
     * Gson uses Adapter for this enum wherever the enum appears. The JSON text is therefore the
     * value string rather than the constant name, though here the two are spelled alike.
     */
    @JsonAdapter(FreebieTypeEnum.Adapter.class)
    public enum FreebieTypeEnum {
        TEXT("TEXT"),

        CREDIT("CREDIT");


        /**
         * The wire text for each constant. fromValue and the adapter both match on it, so changing
         * it changes which JSON is accepted and produced.
         */
        public String value;

        FreebieTypeEnum(String value) {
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
         * Linear search over the constants, with an exact, case-sensitive match on value. Input
         * such as "credit", or null, finds nothing and yields null instead of throwing, so callers
         * must handle a null type.
         */
        public static FreebieTypeEnum fromValue(String text) {
            for (FreebieTypeEnum b : FreebieTypeEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }
        public static class Adapter extends TypeAdapter<FreebieTypeEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final FreebieTypeEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public FreebieTypeEnum read(final JsonReader jsonReader) throws IOException {
                // A JSON string "CREDIT" becomes CREDIT. Any unknown string becomes null through
                // fromValue, so an unrecognised type reads as a missing type rather than failing
                // the whole parse.
                String value = String.valueOf(jsonReader.nextString());
                return FreebieTypeEnum.fromValue(value);
            }
        }
    }
    @SerializedName("freebieDesc")
    public String freebieDesc = null;
    /**
     * Gson matches incoming keys by name, so this field is filled from the freebieType key
     * regardless of where it is declared relative to the enum.
     */
    @SerializedName("freebieType")
    public FreebieTypeEnum freebieType = null;
    @SerializedName("freebieUnit")
    public Long freebieUnit = null;

    /**
     * Chaining setter that returns this, so several fields can be filled in one expression, e.g.
     * new BillingProductFreebie().productId(7L).freebieUnit(20L).
     */
    public BillingProductFreebie productFreebieId(Long productFreebieId) {
        this.productFreebieId = productFreebieId;
        return this;
    }

    /**
     * the product freebie id
     * @return productFreebieId
     **/
    @ApiModelProperty(value = "the product freebie id")
    public Long getProductFreebieId() {
        return productFreebieId;
    }

    public void setProductFreebieId(Long productFreebieId) {
        this.productFreebieId = productFreebieId;
    }

    public BillingProductFreebie productId(Long productId) {
        this.productId = productId;
        return this;
    }

    /**
     * the product id
     * @return productId
     **/
    @ApiModelProperty(value = "the product id")
    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BillingProductFreebie freebieType(FreebieTypeEnum freebieType) {
        this.freebieType = freebieType;
        return this;
    }

    /**
     * the type of the product freebie
     * @return freebieType
     **/
    @ApiModelProperty(value = "the type of the product freebie")
    public FreebieTypeEnum getFreebieType() {
        return freebieType;
    }

    public void setFreebieType(FreebieTypeEnum freebieType) {
        this.freebieType = freebieType;
    }

    public BillingProductFreebie freebieDesc(String freebieDesc) {
        this.freebieDesc = freebieDesc;
        return this;
    }

    /**
     * product freebie desc
     * @return freebieDesc
     **/
    @ApiModelProperty(example = "Freebie1 - 20% off discount !!!", value = "product freebie desc")
    public String getFreebieDesc() {
        return freebieDesc;
    }

    public void setFreebieDesc(String freebieDesc) {
        this.freebieDesc = freebieDesc;
    }

    public BillingProductFreebie freebieUnit(Long freebieUnit) {
        this.freebieUnit = freebieUnit;
        return this;
    }

    /**
     * the product freebie unit
     * @return freebieUnit
     **/
    @ApiModelProperty(value = "the product freebie unit")
    public Long getFreebieUnit() {
        return freebieUnit;
    }

    public void setFreebieUnit(Long freebieUnit) {
        this.freebieUnit = freebieUnit;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillingProductFreebie billingProductFreebie = (BillingProductFreebie) o;
        // Objects.equals treats two nulls as equal, so two freshly built objects with every field
        // unset compare equal.
        return Objects.equals(this.productFreebieId, billingProductFreebie.productFreebieId) &&
                Objects.equals(this.productId, billingProductFreebie.productId) &&
                Objects.equals(this.freebieDesc, billingProductFreebie.freebieDesc) &&
                Objects.equals(this.freebieType, billingProductFreebie.freebieType) &&
                Objects.equals(this.freebieUnit, billingProductFreebie.freebieUnit);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. Add or drop a field in both places
        // together, or equal objects may hash differently.
        return java.util.Objects.hash(productFreebieId, productId, freebieDesc, freebieType, freebieUnit);
    }


    @Override
    public String toString() {
        // Each field prints on its own line indented by four spaces, and a null field prints as
        // the word null.
        StringBuilder builder = new StringBuilder("class BillingProductFreebie {\n").append("    productFreebieId: ");
        builder.append(toIndentedString(productFreebieId)).append("\n").append("    productId: ");
        builder.append(toIndentedString(productId)).append("\n").append("    freebieDesc: ");
        builder.append(toIndentedString(freebieDesc)).append("\n").append("    freebieType: ");
        builder.append(toIndentedString(freebieType)).append("\n").append("    freebieUnit: ");
        return builder.append(toIndentedString(freebieUnit)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline in a value's text so multi-line output lines up
        // under its label. The first line is left alone because it follows the label.
        return o.toString().replace("\n", "\n    ");
    }

}
