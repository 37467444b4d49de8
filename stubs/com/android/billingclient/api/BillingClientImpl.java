// Stand-in for Play Billing's BillingClientImpl: the client's work against the test store, or "billing unavailable" when there is none.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class BillingClientImpl extends BillingClient {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    // Purchases owned and not yet consumed, shared by every client like the store's account.
    static final Map<Purchase, String> ownedPurchases = new LinkedHashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int clientState = DISCONNECTED;

    BillingClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
    }

    @Override
    public boolean isReady() {
        // Unlike Play Billing, readiness here also needs open test products, so calling
        // setTestProducts(null) makes a connected client report not ready.
        return clientState == CONNECTED && testProducts != null;
    }

    /**
     * This stub never calls onBillingServiceDisconnected, which Play Billing calls when its
     * service connection drops.
     */
    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (clientState == CLOSED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Client was already closed and can't be reused. Please create another instance.")));
            return;
        }
        if (testProducts == null) {
            mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE,
                    "Billing service unavailable on device.")));
            return;
        }
        clientState = CONNECTED;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        clientState = CLOSED;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult outcome;
        List<Purchase> purchases = null;
        if (!isReady()) {
            outcome = notReady();
        } else if (params.skuDetails == null || params.skuDetails.getSku().isEmpty()) {
            outcome = result(BillingResponseCode.DEVELOPER_ERROR, "Please fix the input params. SKU can't be null.");
        } else if (findProduct(params.skuDetails.getSku(), params.skuDetails.getType()) == null) {
            outcome = result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", "GPA.TEST-" + UUID.randomUUID());
                json.put("productId", params.skuDetails.getSku());
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("purchaseToken", UUID.randomUUID().toString());
                Purchase purchase = new Purchase(json.toString(), "");
                synchronized (ownedPurchases) {
                    ownedPurchases.put(purchase, params.skuDetails.getType());
                }
                purchases = new ArrayList<>();
                purchases.add(purchase);
                outcome = result(BillingResponseCode.OK, "");
            } catch (JSONException e) {
                outcome = result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage());
            }
        }
        BillingResult delivered = outcome;
        List<Purchase> deliveredPurchases = purchases;
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(delivered, deliveredPurchases));
        return outcome;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(notReady(), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (ownedPurchases) {
            for (Map.Entry<Purchase, String> owned : ownedPurchases.entrySet()) {
                if (owned.getValue().equals(skuType)) {
                    purchases.add(owned.getKey());
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    @Override
    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener listener) {
        String token = consumeParams.purchaseToken;
        BillingResult outcome = isReady() ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned") : notReady();
        if (isReady()) {
            synchronized (ownedPurchases) {
                // only in-app products are consumed; a subscription stays owned
                Iterator<Map.Entry<Purchase, String>> purchases = ownedPurchases.entrySet().iterator();
                while (purchases.hasNext()) {
                    Map.Entry<Purchase, String> owned = purchases.next();
                    if (owned.getKey().getPurchaseToken().equals(token) && "inapp".equals(owned.getValue())) {
                        purchases.remove();
                        outcome = result(BillingResponseCode.OK, "");
                        break;
                    }
                }
            }
        }
        BillingResult delivered = outcome;
        mainHandler.post(() -> listener.onConsumeResponse(delivered, token));
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(notReady(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            SkuDetails details = findProduct(sku, params.skuType);
            if (details != null) {
                found.add(details);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    private static SkuDetails findProduct(String sku, String skuType) {
        List<SkuDetails> products = testProducts;
        if (products != null) {
            for (SkuDetails details : products) {
                if (details.getSku().equals(sku) && details.getType().equals(skuType)) {
                    return details;
                }
            }
        }
        return null;
    }
}
