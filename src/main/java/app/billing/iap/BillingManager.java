package app.billing.iap;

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

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;

import app.analytics.EventParams;
import app.analytics.PrepareProperty;
import app.analytics2.AnalyticsDispatcher;
import app.api.BillingApi;
import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.BillingListener;
import app.boost.BillingUtils;
import app.boost.HelperUtil;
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

import l.b.a.a.b;
import l.b.a.a.k_2;
import l.b.a.a.m_2;
import l.b.a.a.n_2;
import l.b.a.a.o_2;
import l.b.a.a.p_2;
import l.b.a.a.q_2;
import l.b.a.a.s_2;
import l.b.a.a.t_2;
import l.b.a.a.u_2;
import l.b.a.a.v_2;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Coordinates server-side bills with the store client. Buying is a two-step flow: create a bill on
 * the backend, then launch the store flow. Purchase results arrive through d, setup results
 * through e. The single activeBillId field means only one purchase can be in flight at a time.
 */
public final class BillingManager implements BillingController, t_2, m_2 {
    public b billingClient;
    public boolean sandboxMode;
    public long activeBillId;
    public String paymentType;
    public BillingListener listener;
    public List<PurchaseBean> iapList = new ArrayList<>();

    // Builds the billing flow parameters and launches the purchase directly on the client implementation.
    public static final void launchBillingFlow(BillingManager manager, u_2 skuDetails) {
        // Only the SKU is set here, so every extra-params check below fails, and the
        // subscription-replace branch is never taken.
        n_2 flowParams = new n_2();
        flowParams.a = skuDetails;
        flowParams.b = null;
        flowParams.c = null;
        flowParams.d = false;
        flowParams.e = 0;
        flowParams.f = null;
        b bVar = manager.billingClient;
        Activity currentActivity = SysApplication.instance.currentActivity;
        BillingClientImpl bCImpl = (BillingClientImpl) bVar;
        o_2 responseCode;
        // When the client is not ready, the failure goes to the purchase listener and no activity
        // is started.
        if (!bCImpl.b()) {
            responseCode = p_2.k;
            bCImpl.d(responseCode);
        } else {
            u_2 skuDetails2 = flowParams.a;
            // A null skuDetails yields a null sku, so the "SKU can't be null" branch reports it
            // rather than throwing.
            String skuType = skuDetails2 == null ? null : skuDetails2.b.optString("type");
            u_2 skuDetails3 = flowParams.a;
            String sku = skuDetails3 == null ? null : skuDetails3.a();
            u_2 skuDetails4 = flowParams.a;
            boolean mIsOfferPersonalized = skuDetails4 != null && skuDetails4.b.has("rewardToken");
            if (sku == null) {
                l.b.a.b.a.h("BillingClient", "Please fix the input params. SKU can't be null.");
                responseCode = p_2.h;
                bCImpl.d(responseCode);
            } else if (skuType == null) {
                l.b.a.b.a.h("BillingClient", "Please fix the input params. SkuType can't be null.");
                responseCode = p_2.i;
                bCImpl.d(responseCode);
            } else if (skuType.equals("subs") && !bCImpl.j) {
                l.b.a.b.a.h("BillingClient", "Current client doesn't support subscriptions.");
                responseCode = p_2.m;
                bCImpl.d(responseCode);
            } else {
                boolean mCurrentBuyTypeSubscription = flowParams.b != null;
                if (!mCurrentBuyTypeSubscription || bCImpl.k) {
                    boolean extraParamsRequested = flowParams.d || flowParams.c != null || flowParams.f != null || flowParams.e != 0;
                    if (!extraParamsRequested || bCImpl.l_4) {
                        if (!mIsOfferPersonalized || bCImpl.l_4) {
                            l.b.a.b.a.g("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                            Future submit;
                            if (bCImpl.l_4) {
                                boolean enablePendingPurchases = bCImpl.n;
                                boolean pendingPurchasesEnabled = bCImpl.p;
                                Bundle buyIntentExtraParams = new Bundle();
                                buyIntentExtraParams.putString("playBillingLibraryVersion", bCImpl.b);
                                if (flowParams.e != 0) {
                                    buyIntentExtraParams.putInt("prorationMode", flowParams.e);
                                }
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    buyIntentExtraParams.putString("accountId", flowParams.c);
                                }
                                if (flowParams.d) {
                                    buyIntentExtraParams.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty(flowParams.b)) {
                                    buyIntentExtraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(flowParams.b)));
                                }
                                if (!TextUtils.isEmpty(flowParams.f)) {
                                    buyIntentExtraParams.putString("developerId", flowParams.f);
                                }
                                if (enablePendingPurchases && pendingPurchasesEnabled) {
                                    buyIntentExtraParams.putBoolean("enablePendingPurchases", true);
                                }
                                // skuDetails4 cannot be null here, because a null value would
                                // already have ended at the sku == null branch.
                                if (!skuDetails4.b.optString("skuDetailsToken").isEmpty()) {
                                    buyIntentExtraParams.putString("skuDetailsToken", skuDetails4.b.optString("skuDetailsToken"));
                                }
                                if (mIsOfferPersonalized) {
                                    buyIntentExtraParams.putString("rewardToken", skuDetails4.b.optString("rewardToken"));
                                    if (bCImpl.f != 0) {
                                        buyIntentExtraParams.putInt("childDirected", bCImpl.f);
                                    }
                                    if (bCImpl.g != 0) {
                                        buyIntentExtraParams.putInt("underAgeOfConsent", bCImpl.g);
                                    }
                                }
                                // The API version grows with the features requested, and pending
                                // purchases take priority over the vr flag.
                                int apiVersion = bCImpl.n ? 9 : flowParams.d ? 7 : 6;
                                submit = bCImpl.e(new l.b.a.a.i_2(bCImpl, apiVersion, sku, skuType, buyIntentExtraParams), 5000L, null);
                            } else if (mCurrentBuyTypeSubscription) {
                                submit = bCImpl.e(new l.b.a.a.j_2(bCImpl, flowParams, sku), 5000L, null);
                            } else {
                                submit = bCImpl.e(new k_2(bCImpl, sku, skuType), 5000L, null);
                            }
                            try {
                                // The wait is bounded at 5000 ms, the same timeout given to the
                                // task. A timeout or cancellation is reported separately from
                                // other failures.
                                Bundle buyIntentBundle = (Bundle) submit.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode2 = l.b.a.b.a.f(buyIntentBundle, "BillingClient");
                                String str2 = l.b.a.b.a.e(buyIntentBundle, "BillingClient");
                                if (responseCode2 != 0) {
                                    l.b.a.b.a.h("BillingClient", "Unable to buy item, Error response code: " + responseCode2);
                                    o_2.b bVar3 = o_2.a();
                                    bVar3.a = responseCode2;
                                    bVar3.b = str2;
                                    responseCode = bVar3.a();
                                    // A non-zero code from the buy bundle is passed straight to
                                    // the purchase listener, so d runs with an empty purchase
                                    // list.
                                    bCImpl.d.b.a_4.d(responseCode, null);
                                } else {
                                    Intent intent = new Intent(currentActivity, ProxyBillingActivity.class);
                                    intent.putExtra("result_receiver", bCImpl.r);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    // The proxy activity relays its result through
                                    // result_receiver, so the purchase outcome arrives later in d
                                    // and not here.
                                    currentActivity.startActivity(intent);
                                    responseCode = p_2.j;
                                }
                            } catch (TimeoutException | CancellationException e) {
                                l.b.a.b.a.h("BillingClient", "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                                responseCode = p_2.l_4;
                                bCImpl.d(responseCode);
                            } catch (Exception e3) {
                                l.b.a.b.a.h("BillingClient", "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                                responseCode = p_2.k;
                                bCImpl.d(responseCode);
                            }
                        } else {
                            l.b.a.b.a.h("BillingClient", "Current client doesn't support extra params for buy intent.");
                            responseCode = p_2.f;
                            bCImpl.d(responseCode);
                        }
                    } else {
                        l.b.a.b.a.h("BillingClient", "Current client doesn't support extra params for buy intent.");
                        responseCode = p_2.f;
                        bCImpl.d(responseCode);
                    }
                } else {
                    l.b.a.b.a.h("BillingClient", "Current client doesn't support subscriptions update.");
                    responseCode = p_2.n;
                    bCImpl.d(responseCode);
                }
            }
        }
        // This only logs. Every branch above has already set responseCode, and failures have
        // already been delivered to the listener.
        w.a.a.d.a("purchaseItem - responseCode: " + responseCode.b, new Object[0]);
    }

    @Override // app.billing.iap.BillingController
    public void queryBills(int page, int pageSize, Callback2 callback) {
        // Every filter is fixed: consumable credit products paid through the store that are still
        // active. Only the paging varies.
        ServiceFacade.getInstance().getBillList(Collections.singletonList(BillingProductDetail.ProductTypeEnum.CREDIT.getValue()), Collections.singletonList(BillingProductDetail.PurchaseTypeEnum.CONSUMABLE.getValue()), Collections.singletonList(BillingPaymentMethodType.GOOGLE_PLAY.getValue()), Collections.singletonList(BillingBillStatus.ACTIVE.getValue()), page, pageSize, callback);
    }

    @Override // app.billing.iap.BillingController
    public void setEnabled(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
        SysApplication application = SysApplication.instance;
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Each call builds a new client and drops the previous one without ending its connection.
        BillingClientImpl build = new BillingClientImpl(application, 0, 0, true, this);
        this.billingClient = build;
        // The setup result comes back to this instance through e.
        connectToPlayBillingService();
    }

    @Override // app.billing.iap.BillingController
    public void purchaseItem(PurchaseBean bean) {
        SysApplication application = SysApplication.instance;
        // This event is tracked before the bill exists, so it also counts attempts that later
        // fail.
        application.analyticsObservable.trackEventWithParams("StoreItem", new EventParams().setRevenueType("iap").setProperty("productId", bean.productName));
        this.paymentType = "iap";
        AnalyticsDispatcher.sessionEndTime = System.currentTimeMillis();
        long productId = bean.productId;
        long methodId = bean.methodId;
        BigDecimal priceUsd = bean.getPriceUsdAmount();
        // This entry is pre-registered so a failure event can carry the product id.
        PrepareProperty.properties.put("IAPFailure", new EventParams().setProperty("product_id", productId));
        w.a.a.d.a("purchaseItem - productId: " + productId + ", methodId: " + methodId + ", priceUSD: " + priceUsd, new Object[0]);
        BillingCreateBillRequest billingCreateBillRequest = new BillingCreateBillRequest();
        billingCreateBillRequest.product(new BillingCreateBillProduct().productId(productId)).paymentMethod(new BillingCreateBillPaymentMethod().methodId(methodId)).billPrice(new BillingProductPrice().price(priceUsd).currencyCode("USD"));
        ServiceFacade facade = ServiceFacade.getInstance();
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
                if (o instanceof BillingCreateBillResponse) {
                    BillingCreateBillResponseData data = ((BillingCreateBillResponse) o).getData();
                    BillingManager billingManager = BillingManager.this;
                    Long billId = data.getBillId();
                    // getBillId is unboxed here, so a null id throws. The stored id is later used
                    // by d to verify the purchase.
                    billingManager.activeBillId = billId.longValue();
                    w.a.a.d.a("Billing_createBill - activeBillId: " + BillingManager.this.activeBillId, new Object[0]);
                    Map<String, EventParams> properties = PrepareProperty.properties;
                    EventParams iapEvent = new EventParams();
                    // priceUsd is parsed as a double and throws on a non-numeric string, which
                    // would skip launching the flow.
                    iapEvent.setProperty("IAPValue", Double.parseDouble(bean.priceUsd));
                    HelperUtil instance = HelperUtil.instance;
                    iapEvent.setProperty("Gmail_account", instance.getUserAccount());
                    iapEvent.setProperty("AddingHearts", bean.hearts);
                    iapEvent.setProperty("User_Type", UserPrefs.isSubscribed() ? "Superfan" : "Non_Superfan");
                    properties.put("IAP", iapEvent);
                    PrepareProperty.properties.put("RevenueIAP", new EventParams().setProperty("productPrice", bean.priceUsd).setProperty("productId", bean.extraInfo));
                    BillingListener billingListener = BillingManager.this.listener;
                    if (billingListener != null) {
                        billingListener.onProductLoaded(bean);
                    }
                    BillingManager billingManager2 = BillingManager.this;
                    u_2 skuDetails = bean.skuDetails;
                    // The store flow starts only after the backend bill exists, so verification in
                    // d has a bill id to refer to.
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
                w.a.a.d.k(msg, new Object[0]);
                BillingListener billingListener2 = BillingManager.this.listener;
                if (billingListener2 != null) {
                    billingListener2.onError(BillingUtils.BillingFailure.FAIL_CREATE_BILL, msg);
                }
            }
        };
        BillingApi billingService = facade.getBillingService();
        Callback2 billingCallback = createBillCallback;
        // create2 receives the request as a lambda, so the call is built only when the service
        // runs it.
        billingService.create2(billingCallback, () -> {
            return billingService.createBill2(billingCreateBillRequest);
        });
    }

    @Override // l.b.a.a.m_2
    public void d(o_2 billingResult, List<? extends s_2> list) {
        w.a.a.d.a("onPurchasesUpdated - responseCode: " + billingResult.a, new Object[0]);
        // A success with a null list is treated as an error and falls to the last branch.
        if (billingResult.a == 0 && list != null) {
            SysApplication application = SysApplication.instance;
            application.analyticsObservable.trackEventWithParams("StoreSuccess", new EventParams().setRevenueType(this.paymentType).setProperty("store", "GOOGLE_PLAY"));
            for (s_2 purchase : list) {
                w.a.a.d.a("handlePurchase - purchase: " + purchase, new Object[0]);
                String orderId = purchase.a();
                String token = purchase.b();
                w.a.a.d.a("activeBillId: " + this.activeBillId + ", orderId: " + orderId + ", token: " + token, new Object[0]);
                BillingListener billingListener = this.listener;
                if (billingListener != null) {
                    // onReady fires once for each purchase, before verification completes.
                    billingListener.onReady();
                }
                EventParams instance = PrepareProperty.getOrCreate("RevenueIAP");
                instance.setProperty("billId", this.activeBillId);
                instance.put("orderId", orderId);
                BillingBillVerificationRequest billingBillVerificationRequest = new BillingBillVerificationRequest();
                billingBillVerificationRequest.paymentMethodBillId(orderId).paymentMethodReceipt(token);
                // Every purchase in the batch is verified against the same activeBillId.
                ServiceFacade.getInstance().verifyBill(this.activeBillId, billingBillVerificationRequest, new VerifyBillCallback(this, token, purchase));
            }
        } else if (billingResult.a == 1) {
            w.a.a.d.a("onPurchasesUpdated - USER_CANCELED", new Object[0]);
            BillingListener billingListener2 = this.listener;
            if (billingListener2 != null) {
                billingListener2.onUserCancel();
            }
        } else {
            w.a.a.d.b("onPurchasesUpdated - ERROR", new Object[0]);
            SysApplication application2 = SysApplication.instance;
            application2.analyticsObservable.trackEventWithParams("StoreFailure", new EventParams().setRevenueType(this.paymentType).setProperty("store", "GOOGLE_PLAY").setProperty("errorCode", billingResult.a));
            if (list != null) {
                for (s_2 purchase2 : list) {
                    w.a.a.d.a("onPurchasesUpdated - consume: " + purchase2.c(), new Object[0]);
                    String token2 = purchase2.b();
                    if (!TextUtils.isEmpty(token2)) {
                        // On error, any purchase that still has a token is consumed so it does not
                        // stay owned and block buying the same item again.
                        consumeProduct(token2);
                    }
                }
            }
            BillingListener billingListener3 = this.listener;
            if (billingListener3 != null) {
                billingListener3.onError(BillingUtils.BillingFailure.FAIL_PURCHASE, "onPurchasesUpdated - " + billingResult.a);
            }
        }
    }

    @Override // app.billing.iap.BillingController
    public void destroy() {
        if (this.billingClient != null) {
            b bVar = this.billingClient;
            // Teardown runs only when the client reports ready, so a client that is connecting or
            // disconnected is left open.
            if (bVar.b()) {
                // Ends the connection directly on the client implementation.
                BillingClientImpl bCImpl = (BillingClientImpl) this.billingClient;
                try {
                    bCImpl.d.a();
                    if (bCImpl.i != null) {
                        BillingClientImpl.e connection = bCImpl.i;
                        // The lock is taken so a late service callback sees the cleared listener
                        // and the disconnected flag together.
                        synchronized (connection.a_4) {
                            connection.c = null;
                            connection.b = true;
                        }
                    }
                    if (bCImpl.i != null && bCImpl.h != null) {
                        l.b.a.b.a.g("BillingClient", "Unbinding from service.");
                        bCImpl.e_3.unbindService(bCImpl.i);
                        bCImpl.i = null;
                    }
                    bCImpl.h = null;
                    if (bCImpl.q != null) {
                        bCImpl.q.shutdownNow();
                        bCImpl.q = null;
                    }
                } catch (Exception e) {
                    l.b.a.b.a.h("BillingClient", "There was an exception while ending connection: " + e);
                } finally {
                    // State 3 is the closed state, and connectToPlayBillingService refuses to
                    // reuse it. It is set even when teardown throws.
                    bCImpl.a_4 = 3;
                }
            }
        }
    }

    @Override // l.b.a.a.t_2
    public void e(o_2 billingResult) {
        int responseCode = billingResult.a;
        if (responseCode == 0) {
            w.a.a.d.a("onBillingSetupFinished successfully", new Object[0]);
            // When sandboxMode is off, the full product catalogue is fetched only once, while
            // dalbeViaItems is still null. The result goes to ProductListCallback, not to the iap
            // list below.
            if (!this.sandboxMode) {
                SysApplication application = SysApplication.instance;
                if (application.dalbeViaItems == null) {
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
                    billingService.create2(billingCallback, () -> {
                        return billingService.getProducts(product_type_list, purchase_type_list);
                    });
                    return;
                }
                return;
            }
            SysApplication application2 = SysApplication.instance;
            List<PurchaseBean> iaps = application2.feedItems;
            if (iaps != null) {
                // A cached feed list from an earlier queryInventory is reused, so no new server or
                // store query is made.
                this.iapList = iaps;
            }
            if (this.iapList.size() > 0) {
                BillingListener billingListener = this.listener;
                if (billingListener != null) {
                    billingListener.onListLoaded(this.iapList);
                }
            } else {
                b bVar = this.billingClient;
                s_2.a purchasesResult = bVar.c("inapp");
                if (purchasesResult.b.a != 0) {
                    w.a.a.d.k("Billing client result code (" + purchasesResult.b.a + ") was bad - quitting", new Object[0]);
                    return;
                }
                List<s_2> list = purchasesResult.a;
                // Leftover in-app purchases are consumed first, and the product list is not loaded
                // on this pass. BillingErrorListener receives each result.
                if (list.size() > 0) {
                    for (s_2 p : list) {
                        w.a.a.d.a("onQueryPurchasesFinished - consume sku: " + p.c(), new Object[0]);
                        String token = p.b();
                        q_2 consumeParams = new q_2(null);
                        consumeParams.a = token;
                        consumeParams.b = null;
                        b bVar2 = this.billingClient;
                        bVar2.a(consumeParams, new BillingErrorListener(this));
                    }
                    return;
                }
                // Reached only when there is no cached list and nothing is left to consume.
                getUnionIapList();
            }
        } else if (responseCode == 3) {
            w.a.a.d.a(billingResult.b, new Object[0]);
        } else {
            w.a.a.d.a(billingResult.b, new Object[0]);
        }
    }

    @Override // l.b.a.a.t_2
    public void f() {
        // Every disconnect reconnects straight away, with no limit or backoff.
        w.a.a.d.a("onBillingServiceDisconnected", new Object[0]);
        connectToPlayBillingService();
    }

    @Override // app.billing.iap.BillingController
    public void restoreBills(Callback2 callback) {
        b bVar = this.billingClient;
        s_2.a purchasesResult = bVar.c("subs");
        List<s_2> subsPurchaseList = purchasesResult.a;
        w.a.a.d.a("doRestoreBills - subsPurchaseList: " + subsPurchaseList, new Object[0]);
        // A null or empty list reports 0 through the caller's callback without contacting the
        // backend.
        if (subsPurchaseList != null && !subsPurchaseList.isEmpty()) {
            List<BillingRestoreBill> bills = new ArrayList<>();
            for (s_2 it : subsPurchaseList) {
                BillingRestoreBill bill = new BillingRestoreBill();
                // Only the purchase token is sent for each subscription, with no bill id.
                bill.setPaymentMethodReceipt(it.b());
                bills.add(bill);
            }
            ServiceFacade facade = ServiceFacade.getInstance();
            DelegatingCallback delegatingCallback = new DelegatingCallback(callback);
            BillingApi billingService = facade.getBillingService();
            Callback2 billingCallback = delegatingCallback;
            billingService.create2(billingCallback, () -> {
                return billingService.restoreBills2(bills);
            });
            return;
        }
        callback.onSuccess(0);
    }

    @Override // app.billing.iap.BillingController
    public void purchaseSubscriptionItem(PurchaseBean bean) {
        SysApplication application = SysApplication.instance;
        application.analyticsObservable.trackEventWithParams("StoreItem", new EventParams().setRevenueType("subscription").setProperty("productId", bean.productName));
        // This subscription flow does not set sessionEndTime or the IAPFailure and IAP analytics
        // entries that purchaseItem sets.
        this.paymentType = "subscription";
        long productId = bean.productId;
        long methodId = bean.methodId;
        BigDecimal priceUsd = bean.getPriceUsdAmount();
        w.a.a.d.a("purchaseSubscriptionItem - productId: " + productId + ", methodId: " + methodId + ", priceUSD: " + priceUsd, new Object[0]);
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
                    billingManager.activeBillId = billId.longValue();
                    w.a.a.d.a("Billing_createBill - activeBillId: " + BillingManager.this.activeBillId, new Object[0]);
                    BillingListener billingListener = BillingManager.this.listener;
                    if (billingListener != null) {
                        billingListener.onProductLoaded(bean);
                    }
                    BillingManager billingManager2 = BillingManager.this;
                    u_2 skuDetails = bean.skuDetails;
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
                w.a.a.d.k(msg, new Object[0]);
                BillingListener billingListener2 = BillingManager.this.listener;
                if (billingListener2 != null) {
                    billingListener2.onError(BillingUtils.BillingFailure.FAIL_SUBSCRIPTION_CREATE_BILL, msg);
                }
            }
        };
        BillingApi billingService = facade.getBillingService();
        Callback2 billingCallback = createBillCallback;
        billingService.create2(billingCallback, () -> {
            return billingService.createBill2(billingCreateBillRequest);
        });
    }

    @Override // app.billing.iap.BillingController
    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public final void addToIapList(List<? extends BillingProductDetail> products) {
        // The list is rebuilt from scratch. A product with several store payment methods becomes
        // several beans.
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
                    String priceUsd = productPrice.getPrice().toString();
                    Integer hearts = detail.getProductCredit();
                    Long productId = detail.getProductId();
                    String productCode = detail.getProductCode();
                    Map<String, BillingProductPrice> priceMap = detail.getCountryProductPrices();
                    String methodCode = m.getMethodCode();
                    Long methodId = m.getMethodId();
                    BillingProductDetail.ProductTypeEnum productType = BillingProductDetail.ProductTypeEnum.CREDIT;
                    // Every bean is typed as CREDIT, whatever the product's own type is.
                    PurchaseBean bean = new PurchaseBean(productType, productName, priceUsd, methodCode, hearts.intValue());
                    bean.productId = productId.longValue();
                    bean.extraInfo = productCode;
                    bean.methodId = methodId.longValue();
                    bean.countryPriceMap = priceMap;
                    w.a.a.d.a("addToIapList - productCode: " + productCode + ", priceUSD: " + priceUsd + ", hearts: " + hearts + ", " + "productId: " + productId + ", methodId: " + methodId, new Object[0]);
                    // This loop only logs the country prices. The map itself is stored on the bean
                    // above.
                    Iterator<Map.Entry<String, BillingProductPrice>> it3 = priceMap.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry<String, BillingProductPrice> entry = it3.next();
                        String countryCode = entry.getKey();
                        BillingProductPrice price = entry.getValue();
                        w.a.a.d.a("addToIapList - countryPriceMap - key: " + countryCode + ", price: " + price.getPrice() + ", currency: " + price.getCurrencyCode(), new Object[0]);
                    }
                    this.iapList.add(bean);
                }
            }
        }
    }

    // Starts the billing connection directly on the client implementation; this instance receives the setup result.
    public final boolean connectToPlayBillingService() {
        w.a.a.d.a("connectToPlayBillingService", new Object[0]);
        b bVar = this.billingClient;
        if (bVar.b()) {
            return false;
        }
        BillingClientImpl bCImpl = (BillingClientImpl) this.billingClient;
        // After the check just above, this branch is not reached.
        if (bCImpl.b()) {
            l.b.a.b.a.g("BillingClient", "Service connection is valid. No need to re-initialize.");
            e(p_2.j);
        } else {
            int connectionState = bCImpl.a_4;
            if (connectionState == 1) {
                l.b.a.b.a.h("BillingClient", "Client is already in the process of connecting to billing service.");
                e(p_2.c);
            } else if (connectionState == 3) {
                l.b.a.b.a.h("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                e(p_2.k);
            } else {
                // The client is marked as connecting before binding. It is reset to 0 if binding
                // cannot start.
                bCImpl.a_4 = 1;
                l.b.a.a.a broadcastManager = bCImpl.d;
                l.b.a.a.a.b receiver = broadcastManager.b;
                Context context = broadcastManager.a_4;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The receiver is registered at most once, guarded by its flag, so repeated
                // connects do not register it twice.
                if (!receiver.b) {
                    context.registerReceiver(broadcastManager.b, filter);
                    receiver.b = true;
                }
                l.b.a.b.a.g("BillingClient", "Starting in-app billing setup.");
                bCImpl.i = bCImpl.new e(this, null);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = bCImpl.e_3.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        // The bind goes only to a service that belongs to the store package and
                        // resolves to a named class.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(component);
                            explicitIntent.putExtra("playBillingLibraryVersion", bCImpl.b);
                            // A true return only means binding has started. The setup result
                            // arrives later through the connection object, which was created with
                            // this instance.
                            if (bCImpl.e_3.bindService(explicitIntent, bCImpl.i, 1)) {
                                l.b.a.b.a.g("BillingClient", "Service was bonded successfully.");
                                return true;
                            }
                            l.b.a.b.a.h("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            l.b.a.b.a.h("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                bCImpl.a_4 = 0;
                l.b.a.b.a.g("BillingClient", "Billing service unavailable on device.");
                e(p_2.b);
            }
        }
        return true;
    }

    public final void consumeProduct(String purchaseToken) {
        w.a.a.d.a("consumeProduct - token: " + purchaseToken, new Object[0]);
        q_2 consumeParams = new q_2(null);
        consumeParams.a = purchaseToken;
        consumeParams.b = null;
        b bVar = this.billingClient;
        bVar.a(consumeParams, ConsumeResultLogger.INSTANCE);
    }

    public final void queryInventory() {
        // The number passed in is only a capacity hint for the list.
        List<String> skuList = new ArrayList<>(l.l.a.s.f.a.o(this.iapList, 10));
        for (PurchaseBean bean : this.iapList) {
            skuList.add(bean.productName);
        }
        // The SKU query uses its own copy, so later edits to the list do not change the request.
        ArrayList<String> skusToQuery = new ArrayList<>(skuList);
        b bVar = this.billingClient;
        v_2 listener = new v_2() {
            @Override // l.b.a.a.v_2
            public final void a(o_2 billingResult, List<u_2> skuDetailsList) {
                w.a.a.d.a("billingResult responseCode: " + billingResult.a + ", skuDetailsList: " + skuDetailsList, new Object[0]);
                if (billingResult.a == 0 && skuDetailsList != null) {
                    Iterator<PurchaseBean> it = BillingManager.this.iapList.iterator();
                    while (it.hasNext()) {
                        PurchaseBean iap = it.next();
                        String item = iap.productName;
                        u_2 skuDetails = null;
                        for (u_2 candidate : skuDetailsList) {
                            if (TextUtils.equals(candidate.a(), item)) {
                                skuDetails = candidate;
                                break;
                            }
                        }
                        w.a.a.d.a("item: " + item + ", details: " + skuDetails, new Object[0]);
                        if (skuDetails == null) {
                            // A product the store does not return is removed and never shown.
                            it.remove();
                        } else {
                            iap.skuDetails = skuDetails;
                            iap.currency = skuDetails.b.optString("price_currency_code");
                            iap.setLocalPrice(skuDetails.b.optString("price"));
                            String des = skuDetails.b.optString("description");
                            if (!TextUtils.isEmpty(des)) {
                                iap.description = des;
                            }
                        }
                    }
                    SysApplication application = SysApplication.instance;
                    // The filtered list is cached for later setups, which check feedItems.
                    application.feedItems = BillingManager.this.iapList;
                    BillingListener billingListener = BillingManager.this.listener;
                    if (billingListener != null) {
                        billingListener.onListLoaded(BillingManager.this.iapList);
                        return;
                    }
                    return;
                }
                BillingListener billingListener2 = BillingManager.this.listener;
                if (billingListener2 != null) {
                    billingListener2.onError(BillingUtils.BillingFailure.FAIL_GET_LIST, "querySkuDetailsAsync - " + billingResult.a);
                }
            }
        };
        // Queries the SKU details directly on the client implementation.
        BillingClientImpl bCImpl = (BillingClientImpl) bVar;
        if (!bCImpl.b()) {
            listener.a(p_2.k, null);
        } else if (TextUtils.isEmpty("inapp")) {
            l.b.a.b.a.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
            listener.a(p_2.e, null);
        } else if (bCImpl.e(new l.b.a.a.d_2(bCImpl, "inapp", skusToQuery, listener), 30000L, new l.b.a.a.e(bCImpl, listener)) == null) {
            listener.a(bCImpl.f(), null);
        }
    }

    public final void getUnionIapList() {
        // A list that is already loaded is not refreshed.
        if (this.iapList.size() > 0) {
            return;
        }
        w.a.a.d.a("getUnionIapList", new Object[0]);
        SysApplication application = SysApplication.instance;
        List<BillingProductDetail> list = application.billingProducts;
        // A cached backend product list skips the network call.
        if (list != null && list.size() > 0) {
            w.a.a.d.a("getCreditList - size: " + list.size(), new Object[0]);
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
                if (o instanceof BillingGetProductsResponse) {
                    List<BillingProductDetail> products = ((BillingGetProductsResponse) o).getData();
                    w.a.a.d.a("Billing_getProductList - size: " + products.size(), new Object[0]);
                    BillingManager billingManager = BillingManager.this;
                    billingManager.addToIapList(products);
                    BillingManager.this.queryInventory();
                    return;
                }
                w.a.a.d.k("Billing_getProductList - NOT successful", new Object[0]);
                if (o instanceof BillingResponse) {
                    msg = "[" + ((BillingResponse) o).getCode() + ": " + ((BillingResponse) o).getMessage() + ']';
                } else if (o instanceof BillingApiGatewayResponse) {
                    msg = '[' + ((BillingApiGatewayResponse) o).getMessage() + ']';
                } else {
                    msg = "Billing_getProductList fail";
                }
                w.a.a.d.k(msg, new Object[0]);
                BillingListener billingListener = BillingManager.this.listener;
                if (billingListener != null) {
                    billingListener.onError(BillingUtils.BillingFailure.FAIL_GET_LIST, msg);
                }
            }
        };
        BillingApi billingService = facade.getBillingService();
        Callback2 billingCallback = productListCallback;
        billingService.create2(billingCallback, () -> {
            return billingService.getProducts(product_type_list, purchase_type_list);
        });
    }
}
