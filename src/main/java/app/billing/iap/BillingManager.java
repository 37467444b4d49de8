/*
 * Sells credit packs and subscriptions by pairing server-side bills with the store billing client.
 * setEnabled builds the client and connects; onBillingSetupFinished then either fetches the full
 * product catalogue or assembles the in-app list from cached items, leftover owned purchases,
 * cached products or a product request, and queryInventory matches that list against store SKU
 * details before handing it to the listener. purchaseItem and purchaseSubscription create a bill,
 * keep its id in activeBillId and launch the store flow, after which onPurchasesUpdated sends each
 * purchase's order id and token for verification under that id. billingClient, iapList,
 * activeBillId and paymentType are shared by all these steps. Most methods dereference
 * billingClient, which stays null until setEnabled has run.
 */
package app.billing.iap;

import kotlin.collections.CollectionsKt;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;


import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.analytics2.AnalyticsDispatcher;
import app.api.BillingApi;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.BillingListener;
import app.boost.BillingUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.model.PurchaseBean;

import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingBillStatus;
import io.swagger.client.billing.model.BillingBillVerificationRequest;
import io.swagger.client.billing.model.BillingCreateBillPaymentMethod;
import io.swagger.client.billing.model.BillingCreateBillProduct;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingCreateBillResponse;
import io.swagger.client.billing.model.BillingCreateBillResponseData;
import io.swagger.client.billing.model.BillingGetProductsResponse;
import io.swagger.client.billing.model.BillingPaymentMethod;
import io.swagger.client.billing.model.BillingPaymentMethodType;
import io.swagger.client.billing.model.BillingProductDetail;
import io.swagger.client.billing.model.BillingProductPrice;
import io.swagger.client.billing.model.BillingResponse;
import io.swagger.client.billing.model.BillingRestoreBill;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.android.billingclient.api.SkuDetailsParams;

/**
 * Coordinates server-side bills with the store client. Buying is a two-step flow: create a bill on
 * the backend, then launch the store flow. Purchase results arrive through onPurchasesUpdated, setup
 * results through onBillingSetupFinished. The single activeBillId field means only one purchase can be in flight at a time.
 */
public final class BillingManager implements BillingController, BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Null until setEnabled runs; each call to setEnabled replaces it with a newly built client.
     */
    public BillingClient billingClient;
    /**
     * Chooses the branch of onBillingSetupFinished: false loads the whole catalogue once, true
     * builds and publishes the in-app credit list.
     */
    public boolean sandboxMode;
    /**
     * Written by the success callback of either bill-creation request and read for every purchase
     * verified in onPurchasesUpdated; it holds 0 until the first bill is created.
     */
    public long activeBillId;
    /**
     * Either "iap" or "subscription", set by the matching purchase method and used as the revenue
     * type on the StoreSuccess and StoreFailure events; null before any purchase starts.
     */
    public String paymentType;
    /**
     * May be null; every use in this class checks it first, so a missing listener silently drops
     * progress and error reports.
     */
    public BillingListener listener;
    /**
     * Cleared and refilled by addToIapList and pruned by queryInventory. It may become the same
     * list object as SysApplication.feedItems, because onBillingSetupFinished adopts feedItems and
     * queryInventory stores this list back there.
     */
    public List<PurchaseBean> iapList = new ArrayList<>();

    // Builds the billing flow parameters and launches the purchase on the client.
    public static final void launchBillingFlow(BillingManager manager, SkuDetails skuDetails) {
        // Only the SKU is set on the flow parameters.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingClient billingClient = manager.billingClient;
        // The store flow is shown over whichever activity the application currently records, not
        // one supplied by the caller.
        Activity currentActivity = SysApplication.instance.currentActivity;
        // Failures are delivered to the purchase listener; a started flow reports its outcome there
        // later.
        BillingResult responseCode = billingClient.launchBillingFlow(currentActivity, flowParams);
        // The returned code is only logged; no listener callback is made from here.
        Timber.d("purchaseItem - responseCode: " + responseCode.getResponseCode(), new Object[0]);
    }

    /**
     * Asks the server for a page of bills filtered to credit products, consumable purchases, the
     * Google Play payment method and active status; the result goes straight to the caller's
     * callback without passing through this class.
     */
    @Override // app.billing.iap.BillingController
    public void fetchBillingList(int page, int pageSize, Callback2 callback) {
        ServiceFacade.getInstance().getBillList(Collections.singletonList(BillingProductDetail.ProductTypeEnum.CREDIT.getValue()), Collections.singletonList(BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue()), Collections.singletonList(BillingPaymentMethodType.GOOGLE_PLAY.getValue()), Collections.singletonList(BillingBillStatus.ACTIVE.getValue()), page, pageSize, callback);
    }

    /**
     * Stores the mode flag first, so the flag is already changed even if the method then throws
     * for a missing application.
     */
    @Override // app.billing.iap.BillingController
    public void setEnabled(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
        SysApplication application = SysApplication.instance;
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Registering this instance as the purchases listener is what routes store purchase
        // results into onPurchasesUpdated.
        BillingClient build = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build();
        this.billingClient = build;
        // The setup result comes back to this instance through onBillingSetupFinished.
        connectToPlayBillingService();
    }

    /**
     * Starts a credit purchase: records analytics, asks the server for a bill, and only after a
     * successful bill response launches the store flow with the bean's SkuDetails.
     */
    @Override // app.billing.iap.BillingController
    public void purchaseItem(PurchaseBean bean) {
        SysApplication application = SysApplication.instance;
        application.analyticsObservable.trackEventWithParams("StoreItem", new EventParams().setRevenueType("iap").setProperty("productId", bean.productName));
        // Set before the bill request, so the StoreSuccess or StoreFailure event of this purchase
        // carries "iap" as revenue type.
        this.paymentType = "iap";
        AnalyticsDispatcher.sessionEndTime = System.currentTimeMillis();
        long productId = bean.productId;
        long methodId = bean.methodId;
        BigDecimal priceUsd = bean.getPriceUsdAmount();
        // The IAPFailure entry is registered before any request is sent, so it is in place whether
        // or not bill creation succeeds.
        EventPropertyRegistry.properties.put("IAPFailure", new EventParams().setProperty("product_id", productId));
        Timber.d("purchaseItem - productId: " + productId + ", methodId: " + methodId + ", priceUSD: " + priceUsd, new Object[0]);
        BillingCreateBillRequest billingCreateBillRequest = new BillingCreateBillRequest();
        // The bill carries the bean's USD amount with currency fixed to "USD", whatever local
        // price the store shows the user.
        billingCreateBillRequest.product(new BillingCreateBillProduct().productId(productId)).paymentMethod(new BillingCreateBillPaymentMethod().methodId(methodId)).billPrice(new BillingProductPrice().price(priceUsd).currencyCode("USD"));
        ServiceFacade facade = ServiceFacade.getInstance();
        // Receives the bill-creation outcome; a transport error and an unexpected success payload
        // both end in listener.onError with FAIL_CREATE_BILL.
        Callback2 createBillCallback = new Callback2() {
            @Override // app.api.Callback2
            public void onError(Object o) {
                BillingUtils.BillingFailure fail = BillingUtils.BillingFailure.FAIL_CREATE_BILL;
                String err = BillingUtils.errorToString(o, fail);
                BillingListener billingListener = BillingManager.this.listener;
                if (billingListener != null) {
                    billingListener.onError(fail, err);
                }
            }

            @Override // app.api.Callback2
            public void onSuccess(Object o) {
                String msg;
                // Only a BillingCreateBillResponse counts as success; any other payload is turned
                // into an error message below.
                if (o instanceof BillingCreateBillResponse) {
                    BillingCreateBillResponseData data = ((BillingCreateBillResponse) o).getData();
                    BillingManager billingManager = BillingManager.this;
                    Long billId = data.getBillId();
                    // Unboxing the Long throws NullPointerException if the response carries no
                    // bill id, so the store flow would not start.
                    billingManager.activeBillId = billId.longValue();
                    Timber.d("Billing_createBill - activeBillId: " + BillingManager.this.activeBillId, new Object[0]);
                    Map<String, EventParams> properties = EventPropertyRegistry.properties;
                    EventParams iapEvent = new EventParams();
                    // priceUsd is parsed from its string form; a non-numeric string throws
                    // NumberFormatException inside this callback.
                    iapEvent.setProperty("IAPValue", Double.parseDouble(bean.priceUsd));
                    UserAccountManager instance = UserAccountManager.instance;
                    iapEvent.setProperty("Gmail_account", instance.getUserAccount());
                    iapEvent.setProperty("AddingHearts", bean.hearts);
                    iapEvent.setProperty("User_Type", UserPrefs.isSubscribed() ? "Superfan" : "Non_Superfan");
                    properties.put("IAP", iapEvent);
                    EventPropertyRegistry.properties.put("RevenueIAP", new EventParams().setProperty("productPrice", bean.priceUsd).setProperty("productId", bean.extraInfo));
                    BillingListener billingListener = BillingManager.this.listener;
                    if (billingListener != null) {
                        // The listener hears onProductLoaded before the store flow is launched.
                        billingListener.onProductLoaded(bean);
                    }
                    BillingManager billingManager2 = BillingManager.this;
                    // priceUnit is the SkuDetails that queryInventory attached to the bean; beans
                    // without a store match were removed from iapList there.
                    SkuDetails skuDetails = bean.priceUnit;
                    BillingManager.launchBillingFlow(billingManager2, skuDetails);
                    return;
                }
                // Error text is built from the payload, for example a BillingResponse with code
                // 400 and message "bad" gives "[400: bad]".
                if (o instanceof BillingResponse) {
                    msg = "[" + ((BillingResponse) o).getCode() + ": " + ((BillingResponse) o).getMessage() + ']';
                } else if (o instanceof BillingApiGatewayResponse) {
                    msg = '[' + ((BillingApiGatewayResponse) o).getMessage() + ']';
                } else {
                    msg = "Billing_createBill fail";
                }
                Timber.w(msg, new Object[0]);
                BillingListener billingListener2 = BillingManager.this.listener;
                if (billingListener2 != null) {
                    billingListener2.onError(BillingUtils.BillingFailure.FAIL_CREATE_BILL, msg);
                }
            }
        };
        BillingApi billingService = facade.getBillingService();
        Callback2 billingCallback = createBillCallback;
        // The server call is wrapped in a lambda handed to billingService.create together with the
        // callback that receives its outcome.
        billingService.create(billingCallback, () -> {
            return billingService.createBill2(billingCreateBillRequest);
        });
    }

    /**
     * Handles every store purchase result: success sends each purchase for server verification,
     * user cancel only notifies the listener, and any other result logs a failure, consumes
     * returned purchases and reports FAIL_PURCHASE.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Timber.d("onPurchasesUpdated - responseCode: " + billingResult.getResponseCode(), new Object[0]);
        // Code 0 with a null list does not count as success; it falls through to the error branch
        // and reports FAIL_PURCHASE with code 0.
        if (billingResult.getResponseCode() == 0 && list != null) {
            SysApplication application = SysApplication.instance;
            // StoreSuccess is tracked once per update, not once per purchase in the list.
            application.analyticsObservable.trackEventWithParams("StoreSuccess", new EventParams().setRevenueType(this.paymentType).setProperty("store", "GOOGLE_PLAY"));
            for (Purchase purchase : list) {
                Timber.d("handlePurchase - purchase: " + purchase, new Object[0]);
                String orderId = purchase.getOrderId();
                String token = purchase.getPurchaseToken();
                Timber.d("activeBillId: " + this.activeBillId + ", orderId: " + orderId + ", token: " + token, new Object[0]);
                BillingListener billingListener = this.listener;
                if (billingListener != null) {
                    // onReady fires once for each purchase, before its verification request is
                    // sent.
                    billingListener.onReady();
                }
                EventParams instance = EventPropertyRegistry.getOrCreate("RevenueIAP");
                // Every purchase in the list is tied to the same activeBillId, the bill most
                // recently created by either purchase method.
                instance.setProperty("billId", this.activeBillId);
                instance.put("orderId", orderId);
                BillingBillVerificationRequest billingBillVerificationRequest = new BillingBillVerificationRequest();
                // The store order id becomes the payment-method bill id and the purchase token
                // becomes the receipt.
                billingBillVerificationRequest.paymentMethodBillId(orderId).paymentMethodReceipt(token);
                ServiceFacade.getInstance().verifyBill(this.activeBillId, billingBillVerificationRequest, new VerifyBillCallback(this, token, purchase));
            }
        } else if (billingResult.getResponseCode() == 1) {
            Timber.d("onPurchasesUpdated - USER_CANCELED", new Object[0]);
            BillingListener billingListener2 = this.listener;
            if (billingListener2 != null) {
                billingListener2.onUserCancel();
            }
        } else {
            Timber.e("onPurchasesUpdated - ERROR", new Object[0]);
            SysApplication application2 = SysApplication.instance;
            application2.analyticsObservable.trackEventWithParams("StoreFailure", new EventParams().setRevenueType(this.paymentType).setProperty("store", "GOOGLE_PLAY").setProperty("errorCode", billingResult.getResponseCode()));
            if (list != null) {
                for (Purchase purchase2 : list) {
                    Timber.d("onPurchasesUpdated - consume: " + purchase2.getSku(), new Object[0]);
                    String token2 = purchase2.getPurchaseToken();
                    // Purchases with an empty token are skipped; each other one is consumed
                    // through consumeProduct, whose result is only logged.
                    if (!TextUtils.isEmpty(token2)) {
                        consumeProduct(token2);
                    }
                }
            }
            BillingListener billingListener3 = this.listener;
            if (billingListener3 != null) {
                // The message carries the raw store code, for example code 6 gives
                // "onPurchasesUpdated - 6".
                billingListener3.onError(BillingUtils.BillingFailure.FAIL_PURCHASE, "onPurchasesUpdated - " + billingResult.getResponseCode());
            }
        }
    }

    /**
     * Ends the store connection only when a client exists and reports ready; the field is kept, so
     * connectToPlayBillingService can reconnect the same client later.
     */
    @Override // app.billing.iap.BillingController
    public void destroy() {
        if (this.billingClient != null) {
            BillingClient bVar = this.billingClient;
            if (bVar.isReady()) {
                bVar.endConnection();
            }
        }
    }

    /**
     * Runs after each connection attempt; only code 0 leads to any loading, every other code is
     * just logged.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            Timber.d("onBillingSetupFinished successfully", new Object[0]);
            // When sandboxMode is off, the full product catalogue is fetched only once, while
            // dalbeViaItems is still null. The result goes to ProductListCallback, not to the iap
            // list below.
            if (!this.sandboxMode) {
                SysApplication application = SysApplication.instance;
                if (application.dalbeViaItems == null) {
                    // This request covers both credit and subscription products with consumable
                    // and renewable purchase types, unlike getUnionIapList, which asks only for
                    // consumable credits.
                    List<String> product_type_list = new ArrayList<>();
                    String value = BillingProductDetail.ProductTypeEnum.CREDIT.getValue();
                    product_type_list.add(value);
                    String value2 = BillingProductDetail.ProductTypeEnum.SUBSCRIPTION.getValue();
                    product_type_list.add(value2);
                    List<String> purchase_type_list = new ArrayList<>();
                    String value3 = BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue();
                    purchase_type_list.add(value3);
                    String value4 = BillingProductDetail.PurchaseTypeEnum.RENEWABLE_SUBSCRIPTION.getValue();
                    purchase_type_list.add(value4);
                    ServiceFacade facade = ServiceFacade.getInstance();
                    Callback2 productListCallback = new ProductListCallback(this);
                    BillingApi billingService = facade.getBillingService();
                    Callback2 billingCallback = productListCallback;
                    billingService.create(billingCallback, () -> {
                        return billingService.getProducts(product_type_list, purchase_type_list);
                    });
                    return;
                }
                // When the catalogue is already cached nothing happens and the listener is not
                // called.
                return;
            }
            SysApplication application2 = SysApplication.instance;
            // feedItems holds a list that queryInventory published earlier; adopting it skips
            // reloading products and SKU details.
            List<PurchaseBean> iaps = application2.feedItems;
            if (iaps != null) {
                this.iapList = iaps;
            }
            // A non-empty list is delivered at once without querying the store again.
            if (this.iapList.size() > 0) {
                BillingListener billingListener = this.listener;
                if (billingListener != null) {
                    billingListener.onListLoaded(this.iapList);
                }
            } else {
                BillingClient bVar = this.billingClient;
                // Lists one-time purchases the store still reports as owned.
                Purchase.PurchasesResult purchasesResult = bVar.queryPurchases("inapp");
                if (purchasesResult.getResponseCode() != 0) {
                    Timber.w("Billing client result code (" + purchasesResult.getResponseCode() + ") was bad - quitting", new Object[0]);
                    // A bad query code ends the method after logging; the listener is not notified
                    // and no list is loaded.
                    return;
                }
                List<Purchase> list = purchasesResult.getPurchasesList();
                // Any owned purchase is consumed and the method returns without loading the list,
                // so getUnionIapList does not run on this pass.
                if (list.size() > 0) {
                    for (Purchase p : list) {
                        Timber.d("onQueryPurchasesFinished - consume sku: " + p.getSku(), new Object[0]);
                        String token = p.getPurchaseToken();
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
                        BillingClient bVar2 = this.billingClient;
                        bVar2.consumeAsync(consumeParams, new BillingErrorListener(this));
                    }
                    return;
                }
                // Reached only when the store reports no owned one-time purchases.
                getUnionIapList();
            }
        } else if (responseCode == 3) {
            Timber.d(billingResult.getDebugMessage(), new Object[0]);
        } else {
            Timber.d(billingResult.getDebugMessage(), new Object[0]);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Timber.d("onBillingServiceDisconnected", new Object[0]);
        // Reconnects at once; connectToPlayBillingService returns without action if the client
        // already reports ready.
        connectToPlayBillingService();
    }

    /**
     * Restores subscriptions: it reads the subscription purchases the store reports and sends
     * their tokens to the server; with none it reports success with 0 to the caller directly.
     */
    @Override // app.billing.iap.BillingController
    public void signalReady(Callback2 callback) {
        BillingClient bVar = this.billingClient;
        Purchase.PurchasesResult purchasesResult = bVar.queryPurchases("subs");
        List<Purchase> subsPurchaseList = purchasesResult.getPurchasesList();
        Timber.d("doRestoreBills - subsPurchaseList: " + subsPurchaseList, new Object[0]);
        // A null or empty subscription list calls callback.onSuccess(0) synchronously, with no
        // server request.
        if (subsPurchaseList != null && !subsPurchaseList.isEmpty()) {
            List<BillingRestoreBill> bills = new ArrayList<>();
            for (Purchase it : subsPurchaseList) {
                BillingRestoreBill bill = new BillingRestoreBill();
                // Only the purchase token is set on each restore bill; order ids and SKUs are not
                // sent.
                bill.setPaymentMethodReceipt(it.getPurchaseToken());
                bills.add(bill);
            }
            ServiceFacade facade = ServiceFacade.getInstance();
            // The caller's callback is passed into DelegatingCallback, which receives the restore
            // result.
            DelegatingCallback delegatingCallback = new DelegatingCallback(callback);
            BillingApi billingService = facade.getBillingService();
            Callback2 billingCallback = delegatingCallback;
            billingService.create(billingCallback, () -> {
                return billingService.restoreBills2(bills);
            });
            return;
        }
        callback.onSuccess(0);
    }

    /**
     * Follows the same create-bill-then-launch sequence as purchaseItem, but uses "subscription"
     * as revenue type, reports FAIL_SUBSCRIPTION_CREATE_BILL, and records neither the IAPFailure,
     * IAP and RevenueIAP properties nor the sessionEndTime stamp.
     */
    @Override // app.billing.iap.BillingController
    public void purchaseSubscription(PurchaseBean bean) {
        SysApplication application = SysApplication.instance;
        application.analyticsObservable.trackEventWithParams("StoreItem", new EventParams().setRevenueType("subscription").setProperty("productId", bean.productName));
        this.paymentType = "subscription";
        long productId = bean.productId;
        long methodId = bean.methodId;
        BigDecimal priceUsd = bean.getPriceUsdAmount();
        Timber.d("purchaseSubscriptionItem - productId: " + productId + ", methodId: " + methodId + ", priceUSD: " + priceUsd, new Object[0]);
        BillingCreateBillRequest billingCreateBillRequest = new BillingCreateBillRequest();
        billingCreateBillRequest.product(new BillingCreateBillProduct().productId(productId)).paymentMethod(new BillingCreateBillPaymentMethod().methodId(methodId)).billPrice(new BillingProductPrice().price(priceUsd).currencyCode("USD"));
        ServiceFacade facade = ServiceFacade.getInstance();
        Callback2 createBillCallback = new Callback2() {
            @Override // app.api.Callback2
            public void onError(Object o) {
                BillingUtils.BillingFailure fail = BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_CREATE_BILL;
                String err = BillingUtils.errorToString(o, fail);
                BillingListener billingListener = BillingManager.this.listener;
                if (billingListener != null) {
                    billingListener.onError(fail, err);
                }
            }

            @Override // app.api.Callback2
            public void onSuccess(Object o) {
                String msg;
                if (o instanceof BillingCreateBillResponse) {
                    BillingCreateBillResponseData data = ((BillingCreateBillResponse) o).getData();
                    BillingManager billingManager = BillingManager.this;
                    Long billId = data.getBillId();
                    // Overwrites the same activeBillId that purchaseItem uses, so a later bill
                    // from either method replaces an earlier one.
                    billingManager.activeBillId = billId.longValue();
                    Timber.d("Billing_createBill - activeBillId: " + BillingManager.this.activeBillId, new Object[0]);
                    BillingListener billingListener = BillingManager.this.listener;
                    if (billingListener != null) {
                        // The listener hears onProductLoaded before the store flow is launched, as
                        // in purchaseItem.
                        billingListener.onProductLoaded(bean);
                    }
                    BillingManager billingManager2 = BillingManager.this;
                    SkuDetails skuDetails = bean.priceUnit;
                    BillingManager.launchBillingFlow(billingManager2, skuDetails);
                    return;
                }
                if (o instanceof BillingResponse) {
                    msg = "[" + ((BillingResponse) o).getCode() + ": " + ((BillingResponse) o).getMessage() + ']';
                } else if (o instanceof BillingApiGatewayResponse) {
                    msg = '[' + ((BillingApiGatewayResponse) o).getMessage() + ']';
                } else {
                    msg = "Billing_createBill fail";
                }
                Timber.w(msg, new Object[0]);
                BillingListener billingListener2 = BillingManager.this.listener;
                if (billingListener2 != null) {
                    billingListener2.onError(BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_CREATE_BILL, msg);
                }
            }
        };
        BillingApi billingService = facade.getBillingService();
        Callback2 billingCallback = createBillCallback;
        billingService.create(billingCallback, () -> {
            return billingService.createBill2(billingCreateBillRequest);
        });
    }

    @Override // app.billing.iap.BillingController
    public void setListener(BillingListener listener) {
        // Accepts null, which silences all listener callbacks.
        this.listener = listener;
    }

    /**
     * Rebuilds iapList with one bean per Google Play payment method of each product: a product
     * with two such methods yields two beans and a product with none yields nothing. Every bean is
     * typed CREDIT whatever the product's own type.
     */
    public final void addToIapList(List<? extends BillingProductDetail> products) {
        this.iapList.clear();
        Iterator<? extends BillingProductDetail> it = products.iterator();
        while (it.hasNext()) {
            BillingProductDetail detail = it.next();
            List<BillingPaymentMethod> paymentMethods = detail.getPaymentMethods();
            Iterator<BillingPaymentMethod> it2 = paymentMethods.iterator();
            while (it2.hasNext()) {
                BillingPaymentMethod m = it2.next();
                if (m.getMethodType() == BillingPaymentMethodType.GOOGLE_PLAY) {
                    String productName = detail.getProductName();
                    BillingProductPrice productPrice = detail.getProductPrice();
                    // BigDecimal.toString keeps the scale, so a price of 4.990 becomes the string
                    // "4.990", not "4.99".
                    String priceUsd = productPrice.getPrice().toString();
                    // Unboxing with intValue below throws NullPointerException if a product has no
                    // credit count; the same holds for productId and methodId.
                    Integer hearts = detail.getProductCredit();
                    Long productId = detail.getProductId();
                    String productCode = detail.getProductCode();
                    Map<String, BillingProductPrice> priceMap = detail.getCountryProductPrices();
                    String methodCode = m.getMethodCode();
                    Long methodId = m.getMethodId();
                    BillingProductDetail.ProductTypeEnum productType = BillingProductDetail.ProductTypeEnum.CREDIT;
                    PurchaseBean bean = new PurchaseBean(productType, productName, priceUsd, methodCode, hearts.intValue());
                    bean.productId = productId.longValue();
                    bean.extraInfo = productCode;
                    bean.methodId = methodId.longValue();
                    bean.countryPriceMap = priceMap;
                    Timber.d("addToIapList - productCode: " + productCode + ", priceUSD: " + priceUsd + ", hearts: " + hearts + ", " + "productId: " + productId + ", methodId: " + methodId, new Object[0]);
                    // The country prices are only logged here; the bean keeps the whole map.
                    Iterator<Map.Entry<String, BillingProductPrice>> it3 = priceMap.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry<String, BillingProductPrice> entry = it3.next();
                        String countryCode = entry.getKey();
                        BillingProductPrice price = entry.getValue();
                        Timber.d("addToIapList - countryPriceMap - key: " + countryCode + ", price: " + price.getPrice() + ", currency: " + price.getCurrencyCode(), new Object[0]);
                    }
                    this.iapList.add(bean);
                }
            }
        }
    }

    // Starts the billing connection; this instance receives the setup result.
    public final boolean connectToPlayBillingService() {
        Timber.d("connectToPlayBillingService", new Object[0]);
        BillingClient bVar = this.billingClient;
        // Returns false without starting a connection when the client is already ready; true means
        // startConnection was issued.
        if (bVar.isReady()) {
            return false;
        }
        // The setup result comes back to this instance through onBillingSetupFinished.
        bVar.startConnection(this);
        return true;
    }

    /**
     * Consumes a purchase by token without waiting; the outcome is only logged by
     * ConsumeResultLogger.
     */
    public final void consumeProduct(String purchaseToken) {
        Timber.d("consumeProduct - token: " + purchaseToken, new Object[0]);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        BillingClient bVar = this.billingClient;
        bVar.consumeAsync(consumeParams, ConsumeResultLogger.INSTANCE);
    }

    /**
     * Asks the store for "inapp" SKU details of every bean in iapList, keyed by productName, then
     * drops beans with no match, copies store price data into the rest and publishes the list.
     */
    public final void queryInventory() {
        // collectionSizeOrDefault returns the list size as initial capacity, falling back to 10
        // only for iterables that are not collections.
        List<String> skuList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.iapList, 10));
        for (PurchaseBean bean : this.iapList) {
            skuList.add(bean.productName);
        }
        ArrayList<String> skusToQuery = new ArrayList<>(skuList);
        BillingClient bVar = this.billingClient;
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Timber.d("billingResult responseCode: " + billingResult.getResponseCode() + ", skuDetailsList: " + skuDetailsList, new Object[0]);
                if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                    // Removal goes through the iterator so the list can shrink during the loop;
                    // for names a, b, c and store SKUs a and c, bean b is dropped.
                    Iterator<PurchaseBean> it = BillingManager.this.iapList.iterator();
                    while (it.hasNext()) {
                        PurchaseBean iap = it.next();
                        String item = iap.productName;
                        SkuDetails skuDetails = null;
                        for (SkuDetails candidate : skuDetailsList) {
                            // Each bean scans the whole detail list, so the matching costs beans
                            // times details comparisons.
                            if (TextUtils.equals(candidate.getSku(), item)) {
                                skuDetails = candidate;
                                break;
                            }
                        }
                        Timber.d("item: " + item + ", details: " + skuDetails, new Object[0]);
                        if (skuDetails == null) {
                            it.remove();
                        } else {
                            iap.priceUnit = skuDetails;
                            iap.currency = skuDetails.getPriceCurrencyCode();
                            iap.setLocalPrice(skuDetails.getPrice());
                            String des = skuDetails.getDescription();
                            // The server description is kept when the store gives an empty one.
                            if (!TextUtils.isEmpty(des)) {
                                iap.description = des;
                            }
                        }
                    }
                    SysApplication application = SysApplication.instance;
                    // The application keeps a reference to this same list, which
                    // onBillingSetupFinished later adopts instead of reloading.
                    application.feedItems = BillingManager.this.iapList;
                    BillingListener billingListener = BillingManager.this.listener;
                    if (billingListener != null) {
                        billingListener.onListLoaded(BillingManager.this.iapList);
                        return;
                    }
                    return;
                }
                // On a failed query or a null detail list, iapList is left as filled by
                // addToIapList, feedItems is not set and the listener gets FAIL_GET_LIST.
                BillingListener billingListener2 = BillingManager.this.listener;
                if (billingListener2 != null) {
                    billingListener2.onError(BillingUtils.BillingFailure.FAIL_GET_LIST, "querySkuDetailsAsync - " + billingResult.getResponseCode());
                }
            }
        };
        bVar.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skusToQuery).setType("inapp").build(), listener);
    }

    /**
     * Does nothing when iapList already has items; otherwise builds it from the application's
     * cached billingProducts or, if that cache is null or empty, from a server request for
     * consumable credit products, and both paths end in addToIapList and queryInventory.
     */
    public final void getUnionIapList() {
        if (this.iapList.size() > 0) {
            return;
        }
        Timber.d("getUnionIapList", new Object[0]);
        SysApplication application = SysApplication.instance;
        List<BillingProductDetail> list = application.billingProducts;
        // A null or empty cache falls through to the server request below.
        if (list != null && list.size() > 0) {
            Timber.d("getCreditList - size: " + list.size(), new Object[0]);
            addToIapList(list);
            queryInventory();
            return;
        }
        List<String> product_type_list = new ArrayList<>();
        String value = BillingProductDetail.ProductTypeEnum.CREDIT.getValue();
        product_type_list.add(value);
        List<String> purchase_type_list = new ArrayList<>();
        String value2 = BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue();
        purchase_type_list.add(value2);
        ServiceFacade facade = ServiceFacade.getInstance();
        Callback2 productListCallback = new Callback2() {
            @Override // app.api.Callback2
            public void onError(Object o) {
                BillingUtils.BillingFailure fail = BillingUtils.BillingFailure.FAIL_GET_LIST;
                String err = BillingUtils.errorToString(o, fail);
                BillingListener billingListener = BillingManager.this.listener;
                if (billingListener != null) {
                    billingListener.onError(fail, err);
                }
            }

            @Override // app.api.Callback2
            public void onSuccess(Object o) {
                String msg;
                // Only a BillingGetProductsResponse counts as success; other payloads become
                // FAIL_GET_LIST errors.
                if (o instanceof BillingGetProductsResponse) {
                    List<BillingProductDetail> products = ((BillingGetProductsResponse) o).getData();
                    Timber.d("Billing_getProductList - size: " + products.size(), new Object[0]);
                    BillingManager billingManager = BillingManager.this;
                    billingManager.addToIapList(products);
                    BillingManager.this.queryInventory();
                    return;
                }
                Timber.w("Billing_getProductList - NOT successful", new Object[0]);
                if (o instanceof BillingResponse) {
                    // For example a BillingResponse with code 500 and message "down" gives "[500:
                    // down]".
                    msg = "[" + ((BillingResponse) o).getCode() + ": " + ((BillingResponse) o).getMessage() + ']';
                } else if (o instanceof BillingApiGatewayResponse) {
                    msg = '[' + ((BillingApiGatewayResponse) o).getMessage() + ']';
                } else {
                    msg = "Billing_getProductList fail";
                }
                Timber.w(msg, new Object[0]);
                BillingListener billingListener = BillingManager.this.listener;
                if (billingListener != null) {
                    billingListener.onError(BillingUtils.BillingFailure.FAIL_GET_LIST, msg);
                }
            }
        };
        BillingApi billingService = facade.getBillingService();
        Callback2 billingCallback = productListCallback;
        billingService.create(billingCallback, () -> {
            return billingService.getProducts(product_type_list, purchase_type_list);
        });
    }
}
