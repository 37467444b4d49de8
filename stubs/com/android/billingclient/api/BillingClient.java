// Stand-in for Play Billing 2.x's BillingClient: with no store on the device it answers unpaid (billing unavailable) unless a test opens the test store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {
    // Test hook: the products of the test store. While null (the default) no store is available.
    static volatile List<SkuDetails> testProducts;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    // Test hook: opens a store selling these products, or closes it with null.
    public static void setTestProducts(List<SkuDetails> products) {
        testProducts = products == null ? null : new ArrayList<>(products);
    }

    // Lookup for the local server: whether the store holds this purchase, not yet consumed.
    public static boolean owns(String orderId, String purchaseToken, String sku) {
        synchronized (BillingClientImpl.ownedPurchases) {
            for (Purchase purchase : BillingClientImpl.ownedPurchases.keySet()) {
                if (purchaseToken.equals(purchase.getPurchaseToken()) && orderId.equals(purchase.getOrderId())
                        && sku.equals(purchase.getSku())) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    /**
     * This stub defines only some response codes; Play Billing's BillingResponseCode also has
     * others, such as SERVICE_UNAVAILABLE, ERROR and ITEM_ALREADY_OWNED.
     */
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            // The context is only checked for null and then dropped, while Play Billing uses it to
            // bind to the store service.
            return new BillingClientImpl(listener);
        }
    }
}
