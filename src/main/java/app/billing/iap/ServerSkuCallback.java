/*
 * Handles the server's full SKU list for a BillingRepository and publishes it to SysApplication
 * without any store query. Ordinal-0 products are kept raw in billingProducts, but only if all of
 * them are priced in USD. Ordinal-1 products become PurchaseBeans, one for each Stripe payment
 * method, and are stored in dalbeViaItems. Once both lists are published, the repository's
 * listener hears onSubscriptionGetListFinished; errors and unexpected payloads are reported as
 * FAIL_SUBSCRIPTION_GET_LIST.
 */
package app.billing.iap;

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

import mobi.quarador.music.standard.application.SysApplication;

import app.model.PurchaseBean;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class ServerSkuCallback implements Callback2 {
    /**
     * Only its listener is read, at call time; a null listener silences both success and failure.
     */
    public final BillingRepository owner;

    public ServerSkuCallback(BillingRepository billingRepository) {
        this.owner = billingRepository;
    }

    @Override
    public void onError(Object o) {
        BillingUtils.BillingFailure failure = BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_GET_LIST;
        // A null payload throws from the Kotlin null check before anything is reported.
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        // errorToString builds the message from the payload and the failure kind.
        String message = BillingUtils.errorToString(o, failure);
        BillingListener listener = this.owner.listener;
        if (listener != null) {
            listener.onError(failure, message);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        // Any payload other than this one is reported as a failure below, even though it arrived
        // on the success path.
        if (o instanceof BillingGetProductsResponse) {
            List<BillingProductDetail> detailList = ((BillingGetProductsResponse) o).getData();
            String message = "getServerAllSku - size: " + detailList.size();
            Object[] logArgs = new Object[0];
            Timber.d(message, logArgs);
            // There are two outputs, raw ordinal-0 details and ordinal-1 beans, and both replace
            // the earlier SysApplication values at the end.
            ArrayList<BillingProductDetail> inAppList = new ArrayList<>();
            ArrayList<PurchaseBean> purchaseBeanList = new ArrayList<>();
            // in-app products are only kept when every one of them is priced in USD
            boolean validProducts = true;
            for (BillingProductDetail detail : detailList) {
                Intrinsics.checkExpressionValueIsNotNull(detail, "detail");
                BillingProductDetail.ProductTypeEnum productType = detail.getProductType();
                List<BillingPaymentMethod> paymentMethods = detail.getPaymentMethods();
                // A typeless detail shows a long toast and is skipped without touching
                // validProducts.
                if (productType == null) {
                    Toast.makeText(SysApplication.instance, "productType is null", 1).show();
                } else {
                    int ordinal = productType.ordinal();
                    // Dispatch follows enum declaration order: ordinal 1 builds beans, ordinal 0
                    // goes to the USD check, and later ordinals are ignored.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            for (BillingPaymentMethod bpm : paymentMethods) {
                                Intrinsics.checkExpressionValueIsNotNull(bpm, "m");
                                // Only STRIPE methods make beans, one per method, so a product
                                // with no Stripe method is absent from dalbeViaItems.
                                if (bpm.getMethodType() == BillingPaymentMethodType.STRIPE) {
                                    String productName = detail.getProductName();

                                    BillingProductPrice productPrice = detail.getProductPrice();
                                    Intrinsics.checkExpressionValueIsNotNull(productPrice, "detail.productPrice");
                                    // productPrice must be non-null or this check throws; its
                                    // price is kept as text.
                                    String priceUsd = productPrice.getPrice().toString();

                                    Integer productCredit = detail.getProductCredit();
                                    // A null credit, product id or method id throws here and
                                    // aborts the whole response, so neither list is published and
                                    // the listener hears nothing.
                                    if (productCredit == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // The unboxed values are kept in locals, so the bean and the
                                    // log line use the same numbers.
                                    int intValue = productCredit;

                                    Long productId = detail.getProductId();
                                    if (productId == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    long longValue = productId;

                                    String initialDuration = detail.getInitialDuration();
                                    Map<String, BillingProductPrice> countryProductPrices = detail.getCountryProductPrices();
                                    String methodCode = bpm.getMethodCode();

                                    Long methodId = bpm.getMethodId();
                                    if (methodId == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    long longValue1 = methodId;

                                    String productCode = detail.getProductCode();

                                    // The bean type is always SUBSCRIPTION, whatever constant
                                    // matched above.
                                    PurchaseBean purchaseBean = new PurchaseBean(BillingProductDetail.ProductTypeEnum.SUBSCRIPTION, productName, priceUsd, methodCode, intValue);
                                    purchaseBean.productId = longValue;
                                    purchaseBean.methodId = longValue1;
                                    purchaseBean.countryPriceMap = countryProductPrices;
                                    purchaseBean.initialDuration = initialDuration;
                                    // The local price stays the server's USD price, because this
                                    // path never replaces it with a store price.
                                    purchaseBean.setLocalPrice(priceUsd);
                                    String extraInfo = productCode;
                                    purchaseBean.extraInfo = extraInfo;
                                    // Beyond the fields ProductListCallback sets, this path also
                                    // carries the campaign, the bonus text, the freebies and the
                                    // full default price object.
                                    purchaseBean.extraNote = detail.getProductCampaign();
                                    purchaseBean.extraCode = detail.getBonusDescription();
                                    purchaseBean.freebies = detail.getProductFreebies();
                                    purchaseBean.defaultPrice = detail.getProductPrice();

                                    StringBuilder append = new StringBuilder().append("convertToBean - SUBSCRIPTION - productCode: ").append(extraInfo).append(", priceUSD: ").append(priceUsd).append(", hearts: ");
                                    append.append(intValue);
                                    append.append(",productId: ");
                                    append.append(longValue);
                                    append.append(", methodId: ");
                                    append.append(longValue1);
                                    append.append(", initialDuration: ");
                                    append.append(initialDuration);

                                    Timber.d(append.toString(), new Object[0]);
                                    // A null country map fails this check and throws, which again
                                    // aborts the response.
                                    Intrinsics.checkExpressionValueIsNotNull(countryProductPrices, "countryPriceMap");
                                    for (Map.Entry<String, BillingProductPrice> entry : countryProductPrices.entrySet()) {
                                        String message2 = "convertToBean - countryPriceMap - key: " + entry.getKey() + ", price: " + entry.getValue().getPrice() + ", currency: " + entry.getValue().getCurrencyCode();
                                        Object[] logArgs2 = new Object[0];
                                        Timber.d(message2, logArgs2);
                                    }

                                    PurchaseBean bean = purchaseBean;
                                    purchaseBeanList.add(bean);
                                }
                            }
                        }
                    } else {
                        // Intrinsics.areEqual is null-safe, so a missing currency code counts as
                        // non-USD and clears the list.
                        BillingProductPrice detailPrice = detail.getProductPrice();
                        Intrinsics.checkExpressionValueIsNotNull(detailPrice, "detail.productPrice");
                        if (Intrinsics.areEqual(detailPrice.getCurrencyCode(), "USD")) {
                            inAppList.add(detail);
                        } else {
                            validProducts = false;
                        }
                    }
                }
            }
            // Clearing after the loop, rather than breaking out of it, keeps the subscription
            // beans built from later products.
            if (!validProducts) {
                inAppList.clear();
            }
            // A null SysApplication.instance fails this check before anything is published.
            SysApplication application = SysApplication.instance;
            Intrinsics.checkExpressionValueIsNotNull(application, "SysApplication.getInstance()");
            // Both fields are overwritten on every successful parse, even with empty lists.
            application.billingProducts = inAppList;
            SysApplication application2 = SysApplication.instance;
            Intrinsics.checkExpressionValueIsNotNull(application2, "SysApplication.getInstance()");
            application2.dalbeViaItems = purchaseBeanList;
            // Success is signalled only when a listener is set, but the data is published either
            // way.
            BillingListener listener = this.owner.listener;
            if (listener != null) {
                listener.onSubscriptionGetListFinished();
                return;
            }
            return;
        }
        Object[] logArgs3 = new Object[0];
        Timber.w("getServerAllSku - NOT successful", logArgs3);
        String errStr;
        // Typed payloads yield bracketed text, e.g. code 500 with message "error" gives "[500:
        // error]", and only these are logged a second time; other objects get a fixed text.
        if (o instanceof BillingResponse) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("[");
            sb2.append(((BillingResponse) o).getCode());
            sb2.append(": ");
            sb2.append(((BillingResponse) o).getMessage());
            sb2.append("]");
            errStr = sb2.toString();
            Object[] logArgs4 = new Object[0];
            Timber.w(errStr, logArgs4);
        } else if (o instanceof BillingApiGatewayResponse) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("[");
            sb3.append(((BillingApiGatewayResponse) o).getMessage());
            sb3.append("]");
            errStr = sb3.toString();
            Object[] logArgs5 = new Object[0];
            Timber.w(errStr, logArgs5);
        } else {
            errStr = "Billing_getProductList fail";
        }
        BillingListener listener3 = this.owner.listener;
        if (listener3 != null) {
            // This uses the same failure kind as onError.
            BillingUtils.BillingFailure failure = BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_GET_LIST;
            listener3.onError(failure, errStr);
        }
    }
}
