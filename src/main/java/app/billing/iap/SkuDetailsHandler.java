/*
 * Completes the subscription list that ProductListCallback started: Google Play's SKU details are
 * copied onto the matching PurchaseBeans. Those beans are then published as
 * SysApplication.dalbeViaItems and announced with onSubscriptionGetListFinished.
 */
package app.billing.iap;

import android.text.TextUtils;

import app.boost.BillingListener;
import app.boost.BillingUtils;

import java.util.Iterator;
import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import mobi.quarador.music.standard.application.SysApplication;

import app.model.PurchaseBean;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final BillingManager owner;
    /**
     * Holds the beans from the server response; they are updated in place and published as this
     * same list.
     */
    public final List skus;

    @Override
    public final void onSkuDetailsResponse(final BillingResult billingResult, List skuDetailsList) {
        // A null billingResult fails this check and throws before anything is reported.
        Intrinsics.checkExpressionValueIsNotNull(billingResult, "billingResult");
        Timber.d("responseCode: " + billingResult.getResponseCode() + ", skuDetailsList: " + skuDetailsList, new Object[0]);
        // A nonzero response code or a null list is reported as FAIL_GET_LIST and the beans are
        // not published, so dalbeViaItems keeps its previous value.
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            BillingListener listener = owner.listener;
            if (listener != null) {
                listener.onError(BillingUtils.BillingFailure.FAIL_GET_LIST, "filterSubscriptionIap - " + billingResult.getResponseCode());
                return;
            }
            return;
        }
        // Every returned SKU is handled, and a SKU with no matching bean changes nothing.
        Iterator it = skuDetailsList.iterator();
        while (it.hasNext()) {
            final SkuDetails skuDetails = (SkuDetails) it.next();
            // Null entries in the store's list are skipped.
            if (skuDetails != null) {
                Object obj;
                Iterator it2 = this.skus.iterator();
                // find the bean whose product name matches this SKU
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    // A linear search takes the first bean whose productName equals the SKU id, so
                    // when two beans share a name only the first is updated.
                    if (Intrinsics.areEqual(((PurchaseBean) obj).productName, skuDetails.getSku())) {
                        break;
                    }
                }
                final PurchaseBean bean = (PurchaseBean) obj;
                if (bean != null) {
                    // The whole SkuDetails object is kept, along with the currency code and the
                    // store's formatted price, which replaces the server price set earlier.
                    bean.priceUnit = skuDetails;
                }
                if (bean != null) {
                    bean.currency = skuDetails.getPriceCurrencyCode();
                }
                if (bean != null) {
                    bean.setLocalPrice(skuDetails.getPrice());
                }

                final String desc = skuDetails.getDescription();
                // An empty description or free-trial period leaves the bean's earlier value in
                // place.
                if ((!TextUtils.isEmpty(desc)) && bean != null) {
                    bean.description = desc;
                }

                final String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                if ((!TextUtils.isEmpty(freeTrialPeriod)) && bean != null) {
                    bean.freeTrialPeriod = freeTrialPeriod;
                }
            }
        }
        SysApplication sysApplication = SysApplication.instance;
        Intrinsics.checkExpressionValueIsNotNull(sysApplication, "SysApplication.getInstance()");
        // Unmatched beans are published too, still carrying only server data.
        sysApplication.dalbeViaItems = this.skus;
        // The beans are published even when no listener is set.
        BillingListener listener = owner.listener;
        if (listener != null) {
            listener.onSubscriptionGetListFinished();
        }
    }

    public SkuDetailsHandler(BillingManager billingManager, List list) {
        this.owner = billingManager;
        this.skus = list;
    }
}
