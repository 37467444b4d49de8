/*
 * Carries a product's list price, actual price and currency code as a Gson-mapped record. The
 * fields are public, start as null, and can be set directly, through plain setters, or through
 * chaining methods that return this. equals and hashCode compare all three fields, and toString
 * prints them one per line.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * the product price
 **/
@ApiModel(description = "the product price")
public class BillingProductPrice {
    
    /**
     * BigDecimal keeps decimal amounts exact, avoiding the binary rounding a double would bring to
     * values such as 0.1.
     */
    @SerializedName("listPrice")
    public BigDecimal listPrice = null;
    @SerializedName("price")
    public BigDecimal price = null;
    @SerializedName("currencyCode")
    public String currencyCode = null;

    /**
     * Returns this so the price fields can be chained, e.g. new
     * BillingProductPrice().listPrice(a).price(b).currencyCode("USD").
     */
    public BillingProductPrice listPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
        return this;
    }

    /**
     * the product list price in USD
     * @return listPrice
     **/
    @ApiModelProperty(value = "the product list price in USD")
    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public BillingProductPrice price(BigDecimal price) {
        this.price = price;
        return this;
    }

    /**
     * the product price in USD
     * @return price
     **/
    @ApiModelProperty(value = "the product price in USD")
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BillingProductPrice currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    /**
     * the currency code. Currently only USD is used.
     * @return currencyCode
     **/
    @ApiModelProperty(value = "the currency code. Currently only USD is used.")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillingProductPrice billingProductPrice = (BillingProductPrice) o;
        // BigDecimal.equals counts scale, so prices of 9.9 and 9.90 make two objects unequal even
        // though the amounts match. Code that needs numeric equality has to compare the fields
        // with compareTo.
        return Objects.equals(this.listPrice, billingProductPrice.listPrice) &&
                Objects.equals(this.price, billingProductPrice.price) &&
                Objects.equals(this.currencyCode, billingProductPrice.currencyCode);
    }

    @Override
    public int hashCode() {
        // BigDecimal.hashCode is also scale-sensitive, so it stays consistent with equals above.
        return java.util.Objects.hash(listPrice, price, currencyCode);
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("class BillingProductPrice {\n").append("    listPrice: ");
        builder.append(toIndentedString(listPrice)).append("\n").append("    price: ");
        builder.append(toIndentedString(price)).append("\n").append("    currencyCode: ");
        return builder.append(toIndentedString(currencyCode)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the literal null instead of failing on a toString call.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
