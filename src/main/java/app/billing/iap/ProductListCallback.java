/*
 * Handles the server's product-list answer for a BillingManager. A successful
 * BillingGetProductsResponse is split by product type: one kind is stored raw in
 * SysApplication.billingProducts, and the other becomes PurchaseBeans, one for each Google Play
 * payment method. The beans' product names are then sent to Google Play as a subscription SKU
 * query, and SkuDetailsHandler finishes the work by enriching and publishing those beans. Errors
 * and unexpected payloads are reported to the owner's listener as FAIL_SUBSCRIPTION_GET_LIST.
 */
package app.billing.iap;

import android.text.TextUtils;
import android.widget.Toast;


import app.boost.BillingUtils;
import app.boost.BillingListener;
import app.api.Callback2;

import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingGetProductsResponse;
import io.swagger.client.billing.model.BillingPaymentMethod;
import io.swagger.client.billing.model.BillingPaymentMethodType;
import io.swagger.client.billing.model.BillingProductDetail;
import io.swagger.client.billing.model.BillingProductPrice;
import io.swagger.client.billing.model.BillingResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;


import mobi.quarador.music.standard.application.SysApplication;

import app.model.PurchaseBean;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

public final class ProductListCallback implements Callback2 {
    /**
     * Its listener and billingClient are read at call time, so both must be set before the server
     * answers.
     */
    public final BillingManager owner;

    public ProductListCallback(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override
    public void onError(Object o) {
        // onError always reports this kind; BillingUtils.errorToString turns the payload into the
        // message.
        BillingUtils.BillingFailure billingFailure = BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_GET_LIST;
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        String errorToString = BillingUtils.errorToString(o, billingFailure);
        BillingListener listener = this.owner.listener;
        // With no listener attached, the formatted error is discarded.
        if (listener != null) {
            listener.onError(billingFailure, errorToString);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        // Only this payload counts as success; any other object that reaches onSuccess falls
        // through to the failure report below.
        if (o instanceof BillingGetProductsResponse) {
            List<BillingProductDetail> data = ((BillingGetProductsResponse) o).getData();
            Timber.d("Billing_getProductList - size: " + data.size(), new Object[0]);
            ArrayList arrayList = new ArrayList();
            ArrayList<PurchaseBean> beanList = new ArrayList<>();
            for (final BillingProductDetail detail : data) {
                Intrinsics.checkExpressionValueIsNotNull(detail, "detail");
                BillingProductDetail.ProductTypeEnum productType = detail.getProductType();
                List<BillingPaymentMethod> paymentMethods = detail.getPaymentMethods();
                // A detail without a type shows a long toast and lands in neither list.
                if (productType == null) {
                    Toast.makeText(SysApplication.instance, "productType is null", 1).show();
                } else {
                    // Dispatch follows enum declaration order: ordinal 0 is kept raw, ordinal 1 is
                    // expanded into beans, and any later constant is ignored.
                    int ordinal = productType.ordinal();
                    if (ordinal == 0) {
                        arrayList.add(detail);
                    } else if (ordinal == 1) {
                        // One bean is made per GOOGLE_PLAY method, so a product that lists that
                        // method twice yields two beans with the same productName, and other
                        // methods add nothing.
                        for (BillingPaymentMethod bpm : paymentMethods) {
                            Intrinsics.checkExpressionValueIsNotNull(bpm, "m");
                            if (bpm.getMethodType() == BillingPaymentMethodType.GOOGLE_PLAY) {
                                String productName = detail.getProductName();
                                BillingProductPrice productPrice = detail.getProductPrice();
                                Intrinsics.checkExpressionValueIsNotNull(productPrice, "detail.productPrice");
                                String priceUsd = productPrice.getPrice().toString();
                                Integer productCredit = detail.getProductCredit();
                                Long productId = detail.getProductId();
                                String initialDuration = detail.getInitialDuration();
                                Map<String, BillingProductPrice> countryProductPrices = detail.getCountryProductPrices();
                                String productCode = detail.getProductCode();
                                Long methodId = bpm.getMethodId();
                                // productCredit is unboxed here, so a null credit throws; the bean
                                // type is always SUBSCRIPTION.
                                PurchaseBean purchaseBean = new PurchaseBean(BillingProductDetail.ProductTypeEnum.SUBSCRIPTION, productName, priceUsd, bpm.getMethodCode(), productCredit.intValue());
                                Intrinsics.checkExpressionValueIsNotNull(productId, "productId");
                                purchaseBean.productId = productId;
                                Intrinsics.checkExpressionValueIsNotNull(methodId, "methodId");
                                purchaseBean.methodId = methodId;
                                purchaseBean.countryPriceMap = countryProductPrices;
                                purchaseBean.initialDuration = initialDuration;
                                // The server's USD price is also the initial local price, and
                                // SkuDetailsHandler replaces it with the store's price when the
                                // SKU matches.
                                purchaseBean.setLocalPrice(priceUsd);
                                purchaseBean.extraInfo = productCode;
                                StringBuilder append = new StringBuilder().append("convertToBean - SUBSCRIPTION - productCode: ");
                                append = append.append(productCode).append(", priceUSD: ").append(priceUsd).append(", hearts: ").append(productCredit).append(", productId: ");
                                append = append.append(productId).append(", methodId: ").append(methodId).append(", initialDuration: ").append(initialDuration);
                                Timber.d(append.toString(), new Object[0]);
                                // The country price map is iterated with no null check, so it must
                                // be present.
                                for (Map.Entry<String, BillingProductPrice> entry : countryProductPrices.entrySet()) {
                                    Timber.d("convertToBean - countryPriceMap - key: " + entry.getKey() + ", price: " + entry.getValue().getPrice() + ", currency: " + entry.getValue().getCurrencyCode(), new Object[0]);
                                }
                                beanList.add(purchaseBean);
                            }
                        }
                    }
                }
            }
            SysApplication sysApplication = SysApplication.instance;
            Intrinsics.checkExpressionValueIsNotNull(sysApplication, "SysApplication.getInstance()");
            // The raw details replace billingProducts now, before the store query, while the beans
            // are published only after SkuDetailsHandler runs.
            sysApplication.billingProducts = arrayList;

            // query Google Play for the details of the subscription SKUs
            ArrayList<String> skuNames = new ArrayList<>();
            // Product names double as the Play SKU ids queried below.
            for (PurchaseBean bean : beanList) {
                String productName = bean.productName;
                Intrinsics.checkExpressionValueIsNotNull(productName, "bean.productName");
                skuNames.add(productName);
            }
            ArrayList<String> skuList = new ArrayList<>(skuNames);
            BillingClient billingClient = this.owner.billingClient;
            // If billingClient was never assigned, this throws
            // UninitializedPropertyAccessException and no query starts.
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // The handler receives beanList itself and fills those same beans in place.
            SkuDetailsHandler handler = new SkuDetailsHandler(this.owner, beanList);
            // The handler receives the store's answer, or FAIL_GET_LIST when the query fails.
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build(), handler);
            // This class never calls onSubscriptionGetListFinished; on this path that call comes
            // from SkuDetailsHandler.
            return;
        }
        Timber.w("Billing_getProductList - NOT successful", new Object[0]);
        String str;
        // Example: a BillingResponse with code 404 and message "not found" yields "[404: not
        // found]"; unrecognised payloads get a fixed text.
        if (o instanceof BillingResponse) {
            StringBuilder append2 = new StringBuilder().append("[");
            append2 = append2.append(((BillingResponse) o).getCode()).append(": ").append(((BillingResponse) o).getMessage());
            str = append2.append("]").toString();
        } else if (o instanceof BillingApiGatewayResponse) {
            str = "[" + ((BillingApiGatewayResponse) o).getMessage() + "]";
        } else {
            str = "Billing_getProductList fail";
        }
        Timber.w(str, new Object[0]);
        BillingListener listener = this.owner.listener;
        if (listener != null) {
            // This is the same failure kind as onError, so listeners can tell the two cases apart
            // only by the message.
            listener.onError(BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_GET_LIST, str);
        }
    }
}
