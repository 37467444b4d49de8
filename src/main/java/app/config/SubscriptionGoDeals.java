/*
 * Gson model of a deal offer, with equality, hashing and toString over all four fields. The string
 * fields start with defaults that survive when a key is missing.
 */
package app.config;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class SubscriptionGoDeals {
  @SerializedName("enable")
  public boolean enable;

  @SerializedName("pricing")
  public String pricing = "0";

  @SerializedName("month")
  public String month = "1";

  @SerializedName("voucherLink")
  public String voucherLink = "";

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SubscriptionGoDeals)) {
      return false;
    }

    final SubscriptionGoDeals other = (SubscriptionGoDeals) obj;
    // Objects.equals is needed because an explicit JSON null can still replace the string
    // defaults.
    return enable == other.enable
        && Objects.equals(pricing, other.pricing)
        && Objects.equals(month, other.month)
        && Objects.equals(voucherLink, other.voucherLink);
  }

  @Override
  public int hashCode() {
    // For enable true and all three strings null, this yields ((1 * 31) * 31) * 31 = 29791.
    int result = enable ? 1 : 0;
    result = result * 31 + (pricing != null ? pricing.hashCode() : 0);
    result = result * 31 + (month != null ? month.hashCode() : 0);
    result = result * 31 + (voucherLink != null ? voucherLink.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SubscriptionGoDeals(enable=" + enable
        + ", pricing=" + pricing
        + ", month=" + month
        + ", voucherLink=" + voucherLink
        + ")";
  }
}
