/*
 * Holds a bill's shipping and contact details as ten nullable strings: name, phone, email and a
 * postal address split from country down to street. Gson maps each field by its annotated key.
 * Each field can be set directly, by setter, or by a chaining method that returns this, so an
 * address can be built in one expression. equals, hashCode and toString all walk the same ten
 * fields in the same order. No field is validated or normalised, so formats such as country codes
 * and phone numbers pass through exactly as given.
 */
package io.swagger.client.billing.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * The bill shipping details.
 **/
@ApiModel(description = "The bill shipping details.")
public class BillingShippingDetails {
    
    /**
     * Each of these strings is stored exactly as given. An empty string and null are distinct
     * values, and equals treats them as different.
     */
    @SerializedName("displayName")
    public String displayName = null;
    @SerializedName("phoneNumber")
    public String phoneNumber = null;
    @SerializedName("email")
    public String email = null;
    /**
     * The country code is plain text and nothing here checks its length or case, so "id" and "ID"
     * make unequal objects.
     */
    @SerializedName("countryCode")
    public String countryCode = null;
    @SerializedName("postalCode")
    public String postalCode = null;
    @SerializedName("province")
    public String province = null;
    @SerializedName("city")
    public String city = null;
    @SerializedName("district")
    public String district = null;
    @SerializedName("subDistrict")
    public String subDistrict = null;
    @SerializedName("address")
    public String address = null;

    /**
     * Chaining setters like this one return the same instance. For example, new
     * BillingShippingDetails().city("X").postalCode("123") fills two fields and leaves the other
     * eight null.
     */
    public BillingShippingDetails displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    /**
     * Customer name. For midtrans use only.
     * @return displayName
     **/
    @ApiModelProperty(value = "Customer name. For midtrans use only.")
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Keeping the phone number as a String lets leading zeros and a plus sign survive
     * serialisation, which a numeric type would drop.
     */
    public BillingShippingDetails phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Customer phone. For midtrans use only.
     * @return phoneNumber
     **/
    @ApiModelProperty(value = "Customer phone. For midtrans use only.")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public BillingShippingDetails email(String email) {
        this.email = email;
        return this;
    }

    /**
     * Customer email. For midtrans use only.
     * @return email
     **/
    @ApiModelProperty(value = "Customer email. For midtrans use only.")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public BillingShippingDetails countryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    /**
     * Customer address - country code. For midtrans use only.
     * @return countryCode
     **/
    @ApiModelProperty(value = "Customer address - country code. For midtrans use only.")
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The postal code is text too, keeping leading zeros such as 01234 that a number would lose.
     */
    public BillingShippingDetails postalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    /**
     * Customer address - postal code. For midtrans use only.
     * @return postalCode
     **/
    @ApiModelProperty(value = "Customer address - postal code. For midtrans use only.")
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public BillingShippingDetails province(String province) {
        this.province = province;
        return this;
    }

    /**
     * Customer address - province. For midtrans use only.
     * @return province
     **/
    @ApiModelProperty(value = "Customer address - province. For midtrans use only.")
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public BillingShippingDetails city(String city) {
        this.city = city;
        return this;
    }

    /**
     * Customer address - city. For midtrans use only.
     * @return city
     **/
    @ApiModelProperty(value = "Customer address - city. For midtrans use only.")
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The district and subDistrict fields sit between city and address in every field walk below,
     * so any new address level needs a slot in each of those walks.
     */
    public BillingShippingDetails district(String district) {
        this.district = district;
        return this;
    }

    /**
     * Customer address - district. For midtrans use only.
     * @return district
     **/
    @ApiModelProperty(value = "Customer address - district. For midtrans use only.")
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public BillingShippingDetails subDistrict(String subDistrict) {
        this.subDistrict = subDistrict;
        return this;
    }

    /**
     * Customer address - sub district. For midtrans use only.
     * @return subDistrict
     **/
    @ApiModelProperty(value = "Customer address - sub district. For midtrans use only.")
    public String getSubDistrict() {
        return subDistrict;
    }

    public void setSubDistrict(String subDistrict) {
        this.subDistrict = subDistrict;
    }

    public BillingShippingDetails address(String address) {
        this.address = address;
        return this;
    }

    /**
     * Customer address - address. For midtrans use only.
     * @return address
     **/
    @ApiModelProperty(value = "Customer address - address. For midtrans use only.")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillingShippingDetails billingShippingDetails = (BillingShippingDetails) o;
        // Compares all ten fields with Objects.equals and stops at the first difference. String
        // comparison is case-sensitive, so addresses that differ only in case are unequal.
        return Objects.equals(this.displayName, billingShippingDetails.displayName) &&
                Objects.equals(this.phoneNumber, billingShippingDetails.phoneNumber) &&
                Objects.equals(this.email, billingShippingDetails.email) &&
                Objects.equals(this.countryCode, billingShippingDetails.countryCode) &&
                Objects.equals(this.postalCode, billingShippingDetails.postalCode) &&
                Objects.equals(this.province, billingShippingDetails.province) &&
                Objects.equals(this.city, billingShippingDetails.city) &&
                Objects.equals(this.district, billingShippingDetails.district) &&
                Objects.equals(this.subDistrict, billingShippingDetails.subDistrict) &&
                Objects.equals(this.address, billingShippingDetails.address);
    }

    @Override
    public int hashCode() {
        // Hashes the ten fields in the order equals checks them. A field added to one method but
        // not the other would let equal objects hash differently.
        return java.util.Objects.hash(displayName, phoneNumber, email, countryCode, postalCode, province, city, district, subDistrict, address);
    }


    @Override
    public String toString() {
        // Prints one labelled line per field in declaration order, showing null fields as null, so
        // a half-filled address still lists all ten labels.
        StringBuilder builder = new StringBuilder("class BillingShippingDetails {\n").append("    displayName: ");
        builder.append(toIndentedString(displayName)).append("\n").append("    phoneNumber: ");
        builder.append(toIndentedString(phoneNumber)).append("\n").append("    email: ");
        builder.append(toIndentedString(email)).append("\n").append("    countryCode: ");
        builder.append(toIndentedString(countryCode)).append("\n").append("    postalCode: ");
        builder.append(toIndentedString(postalCode)).append("\n").append("    province: ");
        builder.append(toIndentedString(province)).append("\n").append("    city: ");
        builder.append(toIndentedString(city)).append("\n").append("    district: ");
        builder.append(toIndentedString(district)).append("\n").append("    subDistrict: ");
        builder.append(toIndentedString(subDistrict)).append("\n").append("    address: ");
        return builder.append(toIndentedString(address)).append("\n").append("}").toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // A newline inside a value, such as in a multi-line address, is followed by four spaces so
        // the later lines stay indented under their label.
        return o.toString().replace("\n", "\n    ");
    }

}
