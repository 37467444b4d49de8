/*
 * Holds one purchasable product. The constructor takes the product type, description, USD price,
 * name and heart count. Callers fill the other public fields later: local currency and price,
 * product and method ids, trial data, country prices, freebies and the Play Billing SkuDetails.
 */
package app.model;

import com.android.billingclient.api.SkuDetails;

import io.swagger.client.billing.model.BillingProductDetail;
import io.swagger.client.billing.model.BillingProductFreebie;
import io.swagger.client.billing.model.BillingProductPrice;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PurchaseBean{
    public String description;
    public String priceUsd;
    public String productName;
    public int hearts;

    public String currency;
    public String localPrice;

    public boolean purchasing;
    public long productId;
    public long methodId;

    public String initialDuration;
    public String freeTrialPeriod;
    public BillingProductPrice defaultPrice;
    public Map<String, BillingProductPrice> countryPriceMap;
    public List<BillingProductFreebie> freebies;
    public SkuDetails priceUnit;

    public String extraCode;
    public String extraNote;
    public String extraInfo;
    public BillingProductDetail.ProductTypeEnum productType;

    public PurchaseBean(BillingProductDetail.ProductTypeEnum productType, String description, String priceUsd, String productName, int hearts) {
        this.productType = productType;
        this.description = description;
        this.priceUsd = priceUsd;
        this.productName = productName;
        this.hearts = hearts;
    }

    public BigDecimal getPriceUsdAmount(){
        // Parses priceUsd as a decimal string, so "4.99" gives exactly 4.99. A null value, or text
        // such as "$4.99", makes the BigDecimal constructor throw.
        return new BigDecimal(priceUsd);
    }

    @Override
    public String toString() {
        // Leaves out productType, defaultPrice, freebies, priceUnit and the three extra fields.
        return "PurchaseBean{" +
                "description='" + description + '\'' +
                ", priceUSD='" + priceUsd + '\'' +
                ", productName='" + productName + '\'' +
                ", hearts=" + hearts +
                ", currency='" + currency + '\'' +
                ", localPrice='" + localPrice + '\'' +
                ", purchasing=" + purchasing +
                ", productId=" + productId +
                ", methodId=" + methodId +
                ", countryPriceMap=" + countryPriceMap +
                ", initialDuration='" + initialDuration + '\'' +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                '}';
    }

    public void setLocalPrice(String localPrice) {
        // Removes only the first "NT", so "NT$150" becomes "$150"; the argument must not be null.
        this.localPrice = localPrice.replaceFirst("NT","");
    }
}
